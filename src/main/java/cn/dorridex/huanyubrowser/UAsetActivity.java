/*
 * Lists the user-agent names from ua_names. Tapping one saves the ua_values entry at the same
 * position under "uastr", sets MainActivity.isUaReset and closes the screen. The two arrays must
 * keep the same length and order, because only the position links a name to its value.
 */
package cn.dorridex.huanyubrowser;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.dorridex.huanyubrowser.utils.Constant;
import cn.dorridex.huanyubrowser.utils.SharedPreference;

/** Lets the user choose the WebView's user agent; MainActivity applies it on return. */
public class UAsetActivity extends BaseActivity {

	@Override
	protected void initView() {
		setContentView(R.layout.activity_ua);
		// Passes 0 as the right icon; clicks on it reach processClick, which does nothing here.
		initTitleBar("浏览器标识", Constant.DEFAULT_LEFT_BACK, 0);
	}

	@Override
	protected void initData() {
		ListView listview = findViewById(R.id.listview);
		listview.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.ua_names)));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SharedPreference.saveToSP(context, "uastr", getResources().getStringArray(R.array.ua_values)[position]);
				MainActivity.isUaReset = true;
				finish();
			}
		});
	}

	@Override
	protected void processClick(View v) {
	}
}
