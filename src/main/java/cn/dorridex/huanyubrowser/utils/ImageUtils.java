package cn.dorridex.huanyubrowser.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * One options object, built once and shared by every caller.
 */
public class ImageUtils {

	/** Small images, kept in memory and on disk. */
	public static final DisplayImageOptions imgOptionsSmall = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
}
