/*
 * Holds app-wide state shared by the activities through the static getInstance(), which returns
 * the instance only after onCreate has run. onCreate sets up the image loader, PurchaseApi,
 * ForceCloseHandler and JPush, and builds empty back and forward URL stacks. It also restores the
 * title map and the history setting from shared preferences. Screenshot state for the henji
 * screens lives here too: the current position, the blank-page bitmap, the bitmap list and the
 * crop height.
 */
package cn.dorridex.huanyubrowser;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.dorridex.huanyubrowser.domin.Henji;
import cn.dorridex.huanyubrowser.utils.CommonUtils;
import cn.dorridex.huanyubrowser.utils.ForceCloseHandler;
import cn.dorridex.huanyubrowser.utils.PurchaseApi;
import cn.dorridex.huanyubrowser.utils.SharedPreference;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

	public static Context applicationContext;
	private static MyApplication instance;
	/**
	 * Back and forward stacks used by MainActivity; the last element of each list is its top.
	 */
	private List<String> urls, forwardUrls;
	private Map<String, String> titleUrls;
	public int currentHenjiPos;
	public Bitmap bitmapBlank;
	private List<Henji> henjiBitmaps;
	public int henjiHeight; // 页面height
	public boolean isRecordHis;// 是否记录浏览历史

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = this;
		instance = this;
		urls = new ArrayList<String>();
		forwardUrls = new ArrayList<String>();
		initImageLoader(getApplicationContext());
		PurchaseApi.init(applicationContext);
		ForceCloseHandler.getInstance().init(applicationContext);
		
		isRecordHis = SharedPreference.getBoolean(applicationContext, "isRecordHis", true);// 默认记录浏览历史
		String titleUrlsJson = SharedPreference.getString(applicationContext, "titleUrls");
		// Half of getScreenSize()[1], e.g. 1920 gives 960; MainActivity uses it as the screenshot
		// crop height.
		henjiHeight = CommonUtils.getScreenSize(applicationContext)[1] / 2;
		if (!TextUtils.isEmpty(titleUrlsJson)) {
			// Restores the URL-to-title map that MainActivity saves as JSON; when nothing was
			// saved, a new empty map is used.
			titleUrls = new Gson().fromJson(titleUrlsJson, Map.class);
		} else {
			titleUrls = new HashMap<String, String>();
		}
		henjiBitmaps = new ArrayList<Henji>();
		// 通知栏
		JPushInterface.setDebugMode(true);// 设置开启日志,发布时请关闭日志。
		JPushInterface.init(this);
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// LIFO order loads the most recently requested images first. Worker threads run at
		// NORM_PRIORITY - 2, which is 3. In-memory decodes are limited to 480x800.
		config.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(1024 * 1024 * 1024) // 1 Gb
				.memoryCacheExtraOptions(480, 800).threadPoolSize(3).denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache()).tasksProcessingOrder(QueueProcessingType.LIFO);

		ImageLoader.getInstance().init(config.build());
	}

	public List<String> getUrls() {
		return urls;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public List<String> getForwardUrls() {
		return forwardUrls;
	}

	public void setForwardUrls(List<String> forwardUrls) {
		this.forwardUrls = forwardUrls;
	}

	public Map<String, String> getTitleUrls() {
		return titleUrls;
	}

	public void setTitleUrls(Map<String, String> titleUrls) {
		this.titleUrls = titleUrls;
	}

	public List<Henji> getHenjiBitmaps() {
		return henjiBitmaps;
	}

	public void setHenjiBitmaps(List<Henji> henjiBitmaps) {
		this.henjiBitmaps = henjiBitmaps;
	}
}
