/*
 * Shows the open pages as a StackView of screenshots, taken from a list the application object
 * holds and shares with other screens. Tapping a card records its index and sends its URL back to
 * MainActivity. A card whose URL is the "blank" marker sets MainActivity.isBlank instead. The
 * close icon removes a card, and the add, delete and mode buttons insert or reset cards. Each path
 * that could empty the list puts a blank card back, so the stack never shows empty after these
 * actions.
 */
package cn.dorridex.huanyubrowser;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.StackView;

import cn.dorridex.huanyubrowser.domin.Henji;
import cn.dorridex.huanyubrowser.utils.BaseViewHolder;
import cn.dorridex.huanyubrowser.utils.CommonAdapter;
import cn.dorridex.huanyubrowser.utils.SharedPreference;

public class ActivityHenji extends BaseActivity {

	private StackView stackview;

	private CommonAdapter<Henji> henjiAdapter;

	private ImageView bt_mode;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_henji);

		bt_mode = findImageView(R.id.bt_mode);

		// Icon reflects whether history recording is on, as set when toggling.
		if (MyApplication.getInstance().isRecordHis) {
			bt_mode.setImageResource(R.drawable.ck_icon_wh_pre);
		} else {
			bt_mode.setImageResource(R.drawable.tab_icon_wh);
		}

		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_add).setOnClickListener(this);
		bt_mode.setOnClickListener(this);
		findViewById(R.id.bt_delete).setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {

		stackview = findViewById(R.id.stackview);

		henjiAdapter = new CommonAdapter<Henji>(context, MyApplication
				.getInstance().getHenjiBitmaps(), R.layout.item_stack) {

			public void convert(BaseViewHolder holder, Henji itemData,
					int position, ViewGroup parent) {

				// Stores the bound index on the item so a later tap can report which card was
				// chosen. It is refreshed every time the item is bound.
				itemData.setPosition(position);

				holder.setImageBitmap(R.id.iv_img, itemData.getImg());

				// Both the close icon and the image are registered, and processClick below tells
				// them apart by view id.
				addClickListener(holder.getView(R.id.iv_close), position);
				addClickListener(holder.getView(R.id.iv_img), position);
			}

			@Override
			public void processClick(int viewId, Henji itemData) {
				super.processClick(viewId, itemData);

				switch (viewId) {
				case R.id.iv_img:
					MyApplication.getInstance().currentHenjiPos = itemData
							.getPosition();

					String url = itemData.getUrl();

					// "blank" is the marker URL for an empty page, so no address is handed over.
					if ("blank".equals(url)) {
						MainActivity.isBlank = true;
						finish();
					} else {
						MainActivity.url = itemData.getUrl();
						finish();
					}

					break;
				case R.id.iv_close:
					MyApplication.getInstance().getHenjiBitmaps()
							.remove(itemData);

					// Re-adds a blank card when the last one is closed, keeping at least one
					// entry.
					if (MyApplication.getInstance().getHenjiBitmaps().size() == 0) {
						MyApplication.getInstance().getHenjiBitmaps()
								.add(new Henji("blank",
										MyApplication.getInstance().bitmapBlank));
					}
					henjiAdapter.notifyDataSetChanged();
					break;
				}

			}

		};
		stackview.setAdapter(henjiAdapter);
	}

	@Override
	protected void processClick(View v) {

		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_add:
			// Index 0 puts the new blank card at the front of the stack.
			MyApplication.getInstance().getHenjiBitmaps()
					.add(0, new Henji("blank", MyApplication.getInstance().bitmapBlank));
			
			henjiAdapter.notifyDataSetChanged();
			break;
		case R.id.bt_mode:
			// Flips the flag and persists it under "isRecordHis", so the setting survives
			// restarts.
			MyApplication.getInstance().isRecordHis = !MyApplication
					.getInstance().isRecordHis;

			SharedPreference.saveToSP(context, "isRecordHis",
					MyApplication.getInstance().isRecordHis);

			if (MyApplication.getInstance().isRecordHis) {
				bt_mode.setImageResource(R.drawable.ck_icon_wh_pre);
			} else {
				bt_mode.setImageResource(R.drawable.tab_icon_wh);

				// Switching recording off discards every card, leaves a single blank one, and
				// closes the screen.
				MyApplication.getInstance().getHenjiBitmaps().clear();
				MyApplication.getInstance().getHenjiBitmaps()
						.add(0, new Henji("blank", MyApplication.getInstance().bitmapBlank));
				henjiAdapter.notifyDataSetChanged();

				finish();
			}

			break;
		case R.id.bt_delete:
			MyApplication.getInstance().getHenjiBitmaps().clear();

			MyApplication.getInstance().getHenjiBitmaps()
					.add(0, new Henji("blank", MyApplication.getInstance().bitmapBlank));

			henjiAdapter.notifyDataSetChanged();

			break;
		}

	}

}
