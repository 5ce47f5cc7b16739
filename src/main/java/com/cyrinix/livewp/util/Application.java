/*
 * Keeps the app's Resources in a static field at startup so static code can decode asset images,
 * turning read failures into unchecked exceptions.
 */
package com.cyrinix.livewp.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class Application extends android.app.Application {
	public static Resources res;
	
	@Override
	public void onCreate() {
		super.onCreate();
		res = getResources();
	}
	
	public static Bitmap loadAssetImage(String url) {
		try (InputStream in = res.getAssets().open(url)) {
			// BitmapFactory returns null rather than throwing when the data cannot be decoded.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
