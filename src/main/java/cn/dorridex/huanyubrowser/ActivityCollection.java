/*
 * Lists the saved history or bookmark entries, chosen by the "isHis" intent extra, in a swipe-menu
 * list. initView picks the mode and title. initData then reads a comma-separated URL string from
 * shared preferences under "history" or "collections" and pairs each URL with a title from the
 * application. Tapping a row hands that URL to MainActivity and closes the screen. Swiping a row
 * offers a delete, and the title-bar button clears every entry; both ask for confirmation first
 * and update the on-screen list and the stored preference together.
 */
package cn.dorridex.huanyubrowser;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.dorridex.huanyubrowser.domin.TitleUrl;
import cn.dorridex.huanyubrowser.utils.BaseViewHolder;
import cn.dorridex.huanyubrowser.utils.CommonAdapter;
import cn.dorridex.huanyubrowser.utils.Constant;
import cn.dorridex.huanyubrowser.utils.SPDAO;
import cn.dorridex.huanyubrowser.utils.SharedPreference;
import cn.dorridex.huanyubrowser.utils.YesOrNoDialog;
import cn.dorridex.huanyubrowser.utils.YesOrNoDialogEntity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityCollection extends BaseActivity {

	/**
	 * Backs the adapter directly, so removing from or clearing this list and then calling
	 * notifyDataSetChanged is what updates the rows.
	 */
	private List<TitleUrl> titleUrls;
	private CommonAdapter<TitleUrl> adapter;
	/**
	 * True for history mode and false for bookmarks; it picks both the title and the preference
	 * key used for reading, deleting and clearing.
	 */
	private boolean isHis;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_collection);

		// Defaults to true, so the screen opens in history mode when the extra is absent.
		isHis = getIntentExtra("isHis", true);

		// The char '书' concatenated with "签" yields the two-character String title.
		initTitleBar(isHis ? "历史" : '书'+"签", Constant.DEFAULT_LEFT_BACK,
				R.drawable.ck_icon_qc);
	}

	@Override
	protected void initData() {

		titleUrls = new ArrayList<TitleUrl>();

		String urls;

		if (isHis) {
			urls = SharedPreference.getString(context,
					"history");
		} else {
			urls = SharedPreference.getString(context,
					"collections");
		}

		if (!TextUtils.isEmpty(urls)) {
			// Splitting "a,b" gives two entries. Each URL's title comes from the application's
			// getTitleUrls() lookup keyed by that URL.
			List<String> urlsList = Arrays.asList(urls.split(","));

			if (urlsList != null && urlsList.size() > 0) {
				for (String u : urlsList) {
					titleUrls.add(new TitleUrl(MyApplication.getInstance()
							.getTitleUrls().get(u), u));
				}
			}
		}

		SwipeMenuListView listview = findViewById(R.id.listview);

		adapter = new CommonAdapter<TitleUrl>(context, titleUrls,
				R.layout.item_collection) {

			public void convert(BaseViewHolder holder, TitleUrl itemData,
					int position, ViewGroup parent) {
				holder.setText(R.id.tv_title, itemData.getTitle());

			}
		};
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Passes the choice back through MainActivity's static url field rather than a
				// result intent.
				MainActivity.url = titleUrls.get(position).getUrl();
				finish();
			}

		});
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						ActivityCollection.this);
				deleteItem.setBackground(new ColorDrawable(Color
						.parseColor("#ff2640")));

				// 90 dp is converted for the current screen, giving 180 px at density 2.
				deleteItem.setWidth(dp2px(90));

				deleteItem.setTitle("删除");

				deleteItem.setTitleSize(18);

				deleteItem.setTitleColor(Color.WHITE);

				menu.addMenuItem(deleteItem);

			}
		};
		// set creator
		listview.setMenuCreator(creator);

		listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Captured before the dialog so the confirmed delete removes this exact entry,
				// even if positions shift while the dialog is open.
				final TitleUrl tu = titleUrls.get(position);

				// Index 0 is the only item the creator adds, which is the delete button.
				switch (index) {
				case 0:
					new YesOrNoDialog(
							context,
							new YesOrNoDialogEntity("是否确认删除", "确认", "删除"),
							new YesOrNoDialog.OnYesOrNoDialogClickListener() {

								@Override
								public void onYesOrNoDialogClick(
										YesOrNoDialog.YesOrNoType yesOrNoType) {
									switch (yesOrNoType) {
									case BtnOk:
										// Removal happens in memory first and then in storage,
										// both keyed by the entry's URL.
										titleUrls.remove(tu);
										adapter.notifyDataSetChanged();

										if(isHis){
											SPDAO.getInstance().delete(context,
													"history",
													tu.getUrl());
										}else{
											SPDAO.getInstance().delete(context,
													"collections",
													tu.getUrl());
										}
										
										break;
									case BtnCancel:

										break;
									default:
										break;
									}

								}
							}).show();
					break;
				case 1:

					break;
				}
				return;
			}
		});
	}

	/**
	 * TypedValue.applyDimension returns a float, and the cast truncates it; for example, 90 dp at
	 * density 1.5 gives 135 px.
	 */
	private int dp2px(int dp) {

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	@Override
	protected void processClick(View v) {

		switch (v.getId()) {

		case R.id.bt_title_right:
			new YesOrNoDialog(context, new YesOrNoDialogEntity("是否确认删除", "确认",
					"删除"), new YesOrNoDialog.OnYesOrNoDialogClickListener() {

				@Override
				public void onYesOrNoDialogClick(YesOrNoDialog.YesOrNoType yesOrNoType) {
					switch (yesOrNoType) {
					case BtnOk:
						// Empties the displayed list, then removes the whole stored value for the
						// active key.
						titleUrls.clear();
						adapter.notifyDataSetChanged();

						if(isHis){
							SPDAO.getInstance().clear(context, "history");
							
						}else{
							SPDAO.getInstance().clear(context, "collections");
							
						}
						break;
					case BtnCancel:

						break;
					default:
						break;
					}

				}
			}).show();
			break;
		}
	}

}
