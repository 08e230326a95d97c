package cn.dorridex.huanyubrowser.domin;

import android.graphics.Bitmap;

/** One card of the pages screen: a page's URL ("blank" for the grid) and its capture. */
public class Henji {

	private String url;
	private Bitmap img;
	/**
	 * Not set by the constructor: it stays 0 until setPosition.
	 */
	private int position;

	/**
	 * url and img are kept as given, with no check.
	 */
	public Henji(String url, Bitmap img) {
		this.url = url;
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public Bitmap getImg() {
		return img;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
