/*
 * Caches a row's child views by id and stores itself as the row's tag, which is how CommonAdapter
 * gets the holder back when a row is reused. Each setter looks its view up through getView and
 * fills it with text, a bitmap or an image loaded from a URL.
 */
package cn.dorridex.huanyubrowser.utils;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The views of one list row, looked up once and kept as the row's tag. */
public class BaseViewHolder {

	private final View convertView;
	private final SparseArray<View> views = new SparseArray<View>();

	public BaseViewHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	/**
	 * The first lookup of an id searches the row and later ones come from the cache. The cast is
	 * unchecked, so asking for the wrong view type fails at the caller with a ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (V) view;
	}

	public void setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
	}

	public void setImageByUrl(int viewId, String url, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, (ImageView) getView(viewId), options);
	}

	public void setImageBitmap(int viewId, Bitmap bitmap) {
		((ImageView) getView(viewId)).setImageBitmap(bitmap);
	}
}
