/*
 * Runs an animated wallpaper whose engine repaints through a WallpaperPaint on a main-looper loop
 * that reposts itself every FRAME_DELAY milliseconds. onSurfaceCreated supplies the holder,
 * visibility changes start or stop the loop, and scroll offsets are kept for the next frame.
 */
package com.cyrinix.livewp.main;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class LiveWallpaperService extends WallpaperService {
	/**
	 * Milliseconds between frames, about 25 frames per second when drawing keeps up.
	 */
	static final int FRAME_DELAY = 40;
	
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}
	
	private class WallpaperEngine extends Engine implements Runnable {
		private final Handler __handler = new Handler(Looper.getMainLooper());
		private final WallpaperPaint __wallpaperPaint = new WallpaperPaint();
		private final Paint __paint = new Paint();
		private SurfaceHolder __holder;
		private double __stepAmount;
		private int __frameIndex;
		
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			__holder = holder;
		}
		
		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			onVisibilityChanged(false);
		}
		
		@Override
		public void onVisibilityChanged(boolean visible) {
			// Dropping any pending frame first stops repeated visible events from running two
			// loops at once.
			__handler.removeCallbacks(this);
			if (visible) {
				run();
			} else {
				__wallpaperPaint.clearBackgroundBitmap();
			}
		}
		
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep, float yStep, int xPixels, int yPixels) {
			__stepAmount = xOffset;
		}
		
		@Override
		public void run() {
			Canvas canvas = __holder.lockCanvas();
			// A null canvas skips drawing for this tick, but the loop is still rescheduled below.
			if (canvas != null) {
				__wallpaperPaint.paint(canvas, __paint, canvas.getWidth(), canvas.getHeight(), __stepAmount, __frameIndex++);
				__holder.unlockCanvasAndPost(canvas);
			}
			__handler.postDelayed(this, FRAME_DELAY);
		}
	}
}
