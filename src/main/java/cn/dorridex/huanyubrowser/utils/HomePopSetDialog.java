/*
 * Shows the dialog_home_set layout with three buttons. A click on any of them closes the dialog
 * and reports which button it was through the OnForResultCallBack. That callback must be set
 * before a button is pressed, because onClick calls it without a null check.
 */
package cn.dorridex.huanyubrowser.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.dorridex.huanyubrowser.R;

/** The settings dialog: bookmarks, history or user agent. */
public class HomePopSetDialog extends Dialog implements View.OnClickListener {

	private OnForResultCallBack callBack;

	public enum HomePopSetType {
		BtnBook, BtnHis, BtnUa
	}

	public interface OnForResultCallBack {
		void onCallBack(HomePopSetType type);
	}

	public HomePopSetDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_home_set);
		findViewById(R.id.bt_book).setOnClickListener(this);
		findViewById(R.id.bt_his).setOnClickListener(this);
		findViewById(R.id.bt_ua).setOnClickListener(this);
	}

	public void setOnForResultCallBack(OnForResultCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Only these three buttons have this listener, so any click that is neither bt_book nor
		// bt_his is reported as BtnUa.
		if (v.getId() == R.id.bt_book) {
			callBack.onCallBack(HomePopSetType.BtnBook);
		} else if (v.getId() == R.id.bt_his) {
			callBack.onCallBack(HomePopSetType.BtnHis);
		} else {
			callBack.onCallBack(HomePopSetType.BtnUa);
		}
	}
}
