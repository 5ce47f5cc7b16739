/*
 * Configures a WallpaperPaint with a background asset and one 100 by 100 object whose two frames
 * alternate positions and rotations.
 */
package com.cyrinix.livewp.resource;

import com.cyrinix.livewp.main.WallpaperPaint;
import com.cyrinix.livewp.object.Point;
import com.cyrinix.livewp.object.WallpaperObject;

public class WallpaperResource {
	public static void init(WallpaperPaint wp) {
		wp.setBackground("background.png");
		wp.addObject(new WallpaperObject(100, 100,
				new String[] { "object_0.png", "object_1.png" },
				new Point[] { new Point(50, 550), new Point(250, 600) },
				new double[] { 0, 45 }));
	}
}
