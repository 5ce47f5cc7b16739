/*
 * Holds a sprite's size and its per-frame bitmaps, positions and rotations; each getter wraps the
 * frame index into its own array with floorMod, so the arrays may differ in length.
 */
package com.cyrinix.livewp.object;

import android.graphics.Bitmap;

import com.cyrinix.livewp.util.Application;

public class WallpaperObject {
	private final int __width;
	private final int __height;
	private final Bitmap[] __bitmaps;
	private final Point[] __points;
	private final double[] __rotations;
	
	public WallpaperObject(int width, int height, String[] urls, Point[] points, double[] rotations) {
		__width = width;
		__height = height;
		__bitmaps = new Bitmap[urls.length];
		for (int i = 0; i < urls.length; i++) {
			// Images load eagerly here, so Application.onCreate must already have set its
			// resources.
			__bitmaps[i] = Application.loadAssetImage(urls[i]);
		}
		__points = points;
		__rotations = rotations;
	}
	
	public Bitmap getBitmap(int frameIndex) {
		// With two bitmaps, index 3 and index -1 both give element 1; an empty array makes
		// floorMod throw ArithmeticException.
		return __bitmaps[Math.floorMod(frameIndex, __bitmaps.length)];
	}
	
	public Point getPoint(int frameIndex) {
		return __points[Math.floorMod(frameIndex, __points.length)];
	}
	
	public double getRotation(int frameIndex) {
		return __rotations[Math.floorMod(frameIndex, __rotations.length)];
	}
	
	public int getWidth() {
		return __width;
	}
	
	public int getHeight() {
		return __height;
	}
}
