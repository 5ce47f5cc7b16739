/*
 * Draws one wallpaper frame. A background image is scaled to the screen height and cropped to the
 * screen width, panned horizontally by stepAmount. Each added object is then drawn at its
 * frame-specific position, size and rotation, mapped from background pixel coordinates to screen
 * coordinates. Last comes a watermark centred on the background. The background is loaded lazily
 * from the path given to setBackground and cached until clearBackgroundBitmap recycles it. Objects
 * are drawn in insertion order, so later ones appear on top.
 */
package com.cyrinix.livewp.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cyrinix.livewp.object.Point;
import com.cyrinix.livewp.object.WallpaperObject;
import com.cyrinix.livewp.resource.WallpaperResource;
import com.cyrinix.livewp.util.Application;

import java.util.ArrayList;

public class WallpaperPaint {
	private String __background = null;
	private Bitmap __backgroundBitmap = null;
	
	private final boolean REGISTER_FLAG = false;
	
	private ArrayList<WallpaperObject> __objects;
	
	public WallpaperPaint() {
		__objects = new ArrayList<WallpaperObject>();
		
		WallpaperResource.init(this);
	}
	
	/**
	 * 根据frameIndex绘制指定帧
	 * @param canvas 画布
	 * @param p 画笔
	 * @param width deviceWidth
	 * @param height deviceHeight
	 * @param stepAmount 背景图水平偏移比例
	 * @param frameIndex frameIndex
	 */
	public void paint(Canvas canvas, Paint p, int width, int height, double stepAmount, int frameIndex) {
		// 取得背景图
		Bitmap b = getBackgroundBitmap();
		
		/*
		 * 按高度比例计算原始图像宽度对应的屏幕图像宽度，由于高度优先
		 */
		int bw = b.getHeight() * width / height;
		
		/*
		 * 背景图宽度没有截完的部位
		 */
		int off = b.getWidth() - bw;
		
		/*
		 * 背景图没有截取的部位偏移位置，如：有80%没有截取部分，则offset=80%*没有截取的宽度部分
		 */
		int offset = (int) (off * stepAmount);
		
		// 背景图截取范围
		Rect src = new Rect(offset, 0, 
				bw + offset, b.getHeight());
		
		// 背景图输出范围
		Rect dst = new Rect(0, 0, 
				width, height);
		// Example: a 1000x800 bitmap on a 480x800 screen gives bw 480 and off 520. A stepAmount of
		// 0.5 gives offset 260, so source columns 260 to 740 fill the screen.
		canvas.drawBitmap(b, 
				src, dst, p);
		
		/*
		 * 绘制其它对象
		 */
		for (int i = 0; i < __objects.size(); i++) {
			WallpaperObject wo = __objects.get(i);
			Bitmap _b = wo.getBitmap(frameIndex);
			
			// 取得动画的逻辑值
			double r = wo.getRotation(frameIndex);
			Point _p = wo.getPoint(frameIndex);
			
			// 指定对象宽度
			int _bw = wo.getWidth();
			
			// 指定对象高度
			int _bh = wo.getHeight();
			
			/*
			 * 按映射比例计算图像输出范围
			 */
			
			// 对象绘制位置
			int _x = (int) _p.getX() - offset;
			int _y = (int) _p.getY();
			
			// Object coordinates are in background pixels, and subtracting offset makes objects
			// pan with the background. Scaling is by height over bitmap height with integer
			// truncation, so with 800 over 1600, x 400 becomes 200.
			int _x1 = _x * height / b.getHeight();
			int _y1 = _y * height / b.getHeight();
			int _x2 = _x1 + _bw * height / b.getHeight();
			int _y2 = _y1 + _bh * height / b.getHeight();
			
			// 对象绘制中心点（用于旋转）
			float _cx = (_bw / 2 + _x) * height / b.getHeight();
			float _cy = (_bh / 2 + _y) * height / b.getHeight();
			
			// 对象源输出范围
			Rect _src = new Rect(0, 0, 
					_b.getWidth(), _b.getHeight());
			Rect _dst = new Rect(_x1, _y1, 
					_x2, _y2);
			
			// 按旋转角度旋转画布
			canvas.save(); // 保存canvas状态
			if (r != 0) {
				canvas.rotate((float) r, _cx, _cy);
			}
			
			canvas.drawBitmap(_b, _src, _dst, p);
			
			canvas.restore(); // 恢复canvas状态
		}
		
		// The watermark is decoded from resources on every paint call.
		Bitmap watermark = BitmapFactory.decodeResource(Application.res, R.drawable.watermark);
		
		// The watermark is centred on the full background image, not the screen, so it also pans
		// with offset.
		int wx1 = (b.getWidth() - watermark.getWidth()) / 2 - offset;
		int wy1 = (b.getHeight() - watermark.getHeight()) / 2;
		int ww = watermark.getWidth();
		int wh = watermark.getHeight();
		
		int wx11 = wx1 * height / b.getHeight();
		int wy11 = wy1 * height / b.getHeight();
		int wx22 = wx11 + ww * height / b.getHeight();
		int wy22 = wy11 + wh * height / b.getHeight();
		
		// 对象源输出范围
		Rect wsrc = new Rect(0, 0, 
				ww, wh);
		Rect wdst = new Rect(wx11, wy11, 
				wx22, wy22);
		
		canvas.drawBitmap(watermark, wsrc, wdst, p);
	}
	
	/**
	 * 设置背景图
	 * @param url 背景图资源路径
	 */
	public void setBackground(String url) {
		this.__background = url;
	}
	
	/**
	 * 添加一个图形对象到对象列表中，注意添加顺序会决定绘制顺序
	 * @param wo 图形对象
	 */
	public void addObject(WallpaperObject wo) {
		this.__objects.add(wo);
	}
	
	private Bitmap getBackgroundBitmap() {
		// The bitmap is reloaded when it is absent or was recycled, so the first paint after
		// clearBackgroundBitmap reloads it.
		if (__backgroundBitmap == null || __backgroundBitmap.isRecycled()) {
			__backgroundBitmap = Application.loadAssetImage(__background);
		}
		
		return __backgroundBitmap;
	}
	
	/**
	 * 回收背景图实例
	 */
	public void clearBackgroundBitmap() {
		if (__backgroundBitmap != null && !__backgroundBitmap.isRecycled()) {
			__backgroundBitmap.recycle();
			__backgroundBitmap = null;
		}
	}
}
