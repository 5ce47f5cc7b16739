/*
 * Checks rendering by painting into a 200 by 400 bitmap and sampling pixels, both through
 * WallpaperPaint directly and through the service engine, whose frame loop runs on Robolectric's
 * paused main looper and advances one frame delay at a time.
 */
package com.cyrinix.livewp.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
	private static final int NAVY = 0xff1a237e, YELLOW = 0xffffd600, RED = 0xffe53935, GREEN = 0xff43a047;
	
	private final WallpaperPaint __wallpaperPaint = new WallpaperPaint();
	private final Bitmap __screen = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
	
	private Bitmap paint(double stepAmount, int frameIndex) {
		__wallpaperPaint.paint(new Canvas(__screen), new Paint(), 200, 400, stepAmount, frameIndex);
		return __screen;
	}
	
	@Test
	public void backgroundAndWatermarkScrollAndReload() {
		__wallpaperPaint.clearBackgroundBitmap();
		assertEquals(0xffffffff, paint(0.5, 0).getPixel(100, 200));
		// Clearing twice in a row must not fail, and the next paint must still draw the background
		// again.
		__wallpaperPaint.clearBackgroundBitmap();
		__wallpaperPaint.clearBackgroundBitmap();
		assertEquals(YELLOW, paint(0, 0).getPixel(100, 100));
		assertEquals(NAVY, __screen.getPixel(100, 200));
		// A step amount of 1 changes what is drawn at the point that showed YELLOW at step 0.
		assertEquals(NAVY, paint(1, 0).getPixel(100, 100));
	}
	
	@Test
	public void objectsFollowTheirFrames() {
		assertEquals(RED, paint(0, 0).getPixel(50, 300));
		assertEquals(GREEN, paint(0, 1).getPixel(150, 325));
		assertEquals(NAVY, __screen.getPixel(127, 302));
		// Frame 2 must give the same result as frame 0.
		assertEquals(RED, paint(0, 2).getPixel(50, 300));
	}
	
	@Test
	public void serviceDrawsFramesWhileVisible() {
		var engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		engine.onSurfaceCreated(new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(__screen);
			}
		});
		// Becoming visible draws the first frame at once; later frames appear only when the looper
		// advances.
		engine.onVisibilityChanged(true);
		assertEquals(RED, __screen.getPixel(50, 300));
		nextFrame();
		assertEquals(GREEN, __screen.getPixel(150, 325));
		engine.onOffsetsChanged(1, 0, 0, 0, 0, 0);
		nextFrame();
		assertEquals(NAVY, __screen.getPixel(100, 100));
		engine.onVisibilityChanged(false);
		// With the callback removed on hiding, the erased screen must stay blank through a full
		// frame delay.
		__screen.eraseColor(0);
		nextFrame();
		assertEquals(0, __screen.getPixel(100, 100));
		engine.onVisibilityChanged(true);
		assertEquals(NAVY, __screen.getPixel(100, 100));
	}
	
	private void nextFrame() {
		// Runs the frame posted one delay ahead; the frame that it reposts falls due later and
		// stays queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LiveWallpaperService.FRAME_DELAY));
	}
}
