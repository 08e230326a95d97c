/*
 * Fills the dialog_yes_or_no layout from a YesOrNoDialogEntity, setting its title, question and OK
 * text. Either button closes the dialog first and then tells the listener which button was
 * pressed.
 */
package cn.dorridex.huanyubrowser.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.dorridex.huanyubrowser.R;

/** Asks a question; the listener hears which button was pressed. */
public class YesOrNoDialog extends Dialog implements View.OnClickListener {

	private final OnYesOrNoDialogClickListener listener;

	public enum YesOrNoType {
		BtnOk, BtnCancel
	}

	public interface OnYesOrNoDialogClickListener {
		void onYesOrNoDialogClick(YesOrNoType yesOrNoType);
	}

	public YesOrNoDialog(Context context, YesOrNoDialogEntity entity, OnYesOrNoDialogClickListener listener) {
		super(context, R.style.dialog_sex);
		this.listener = listener;
		setContentView(R.layout.dialog_yes_or_no);
		((TextView) findViewById(R.id.tv_title)).setText(entity.title);
		((TextView) findViewById(R.id.tv_content)).setText(entity.content);
		TextView ok = findViewById(R.id.bt_ok);
		ok.setText(entity.btnOk);
		ok.setOnClickListener(this);
		findViewById(R.id.bt_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Only bt_ok and bt_cancel have this listener, so any id other than bt_ok means BtnCancel.
		listener.onYesOrNoDialogClick(v.getId() == R.id.bt_ok ? YesOrNoType.BtnOk : YesOrNoType.BtnCancel);
	}
}
