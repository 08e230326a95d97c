/*
 * Screen helpers used to capture page cards. captureScreen draws the whole window into a bitmap,
 * and BaseWebView crops that bitmap using getStatusHeight as the top offset and getScreenSize for
 * the width.
 */
package cn.dorridex.huanyubrowser.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

/** Screen measures and captures. */
public class CommonUtils {

	/** {width, height} of the screen in pixels. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** The activity's whole window, drawn into a bitmap. */
	public static Bitmap captureScreen(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// ARGB_8888 uses four bytes per pixel, so a 1080 by 1920 window gives a bitmap of about 8
		// MB.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static int getStatusHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Returns 0 when the platform has no status_bar_height dimension, so the crop then starts
		// at the very top.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
