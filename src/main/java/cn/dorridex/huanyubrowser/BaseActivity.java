/*
 * Gives every screen the same start and end. onCreate registers the activity with AppManager, then
 * calls initView before initData, so a subclass's views exist by the time its data code runs;
 * onDestroy unregisters it. Clicks sent to the activity as a listener go to processClick. Requests
 * queued through addRequestQueue carry a ReqTag holding the caller's id, and their answers return
 * through onResponse and onErrorResponse to onResponseSuccess and onResponseFailure, which
 * subclasses override. initTitleBar looks up views in the layout, so it must run after
 * setContentView.
 */
package cn.dorridex.huanyubrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorridex.huanyubrowser.utils.AppManager;
import cn.dorridex.huanyubrowser.utils.PurchaseApi;
import cn.softbank.purchase.network.AbstractRequest;
import cn.softbank.purchase.network.ReqTag;
import cn.softbank.purchase.network.entity.MamaHaoServerError;

/**
 * Base of every screen: builds it through initView and initData, sends clicks to processClick,
 * and takes the answers of the requests that it queues.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, AbstractRequest.ResponseListener {

	protected Context context;

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void processClick(View v);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is set before initView and initData, so subclasses can already use it there for
		// adapters, preferences and toasts.
		context = this;
		AppManager.getInstance().addActivity(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		processClick(v);
	}

	protected ImageView findImageView(int id) {
		return findViewById(id);
	}

	protected TextView findTextView(int id) {
		return findViewById(id);
	}

	protected void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	protected void jumpToNextActivity(Class<?> cls, boolean isFinish) {
		startActivity(new Intent(context, cls));
		if (isFinish) {
			finish();
		}
	}

	protected boolean getIntentExtra(String name, boolean defaultValue) {
		return getIntent().getBooleanExtra(name, defaultValue);
	}

	/** The included title bar: leftRes closes the screen, rightRes is bt_title_right's icon. */
	protected void initTitleBar(String title, int leftRes, int rightRes) {
		findTextView(R.id.tv_title_name).setText(title);
		ImageView left = findImageView(R.id.bt_title_left);
		left.setImageResource(leftRes);
		// The left button finishes the screen itself and never reaches processClick. The right
		// button goes to processClick, so a subclass tells it apart by v.getId() ==
		// R.id.bt_title_right.
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ImageView right = findImageView(R.id.bt_title_right);
		right.setImageResource(rightRes);
		right.setOnClickListener(this);
	}

	protected void addRequestQueue(AbstractRequest<?> request, int reqId) {
		// The ReqTag set here is the one onResponse and onErrorResponse later hand back, so reqId
		// lets one screen tell several of its requests apart.
		request.setTag(new ReqTag(reqId));
		PurchaseApi.getRequestQueue().add(request);
	}

	@Override
	public void onResponse(ReqTag tag, Object data) {
		onResponseSuccess(tag, data);
	}

	@Override
	public void onErrorResponse(ReqTag tag, MamaHaoServerError error, AbstractRequest.MamaHaoError clientError) {
		onResponseFailure(tag, error, clientError);
	}

	protected void onResponseSuccess(ReqTag tag, Object data) {
	}

	/**
	 * A server error, which means an HTTP answer came back, shows its status code; for example,
	 * 404 gives "服务器错误 404". When there was no answer at all, error is null and the
	 * connection-failure text shows instead.
	 */
	protected void onResponseFailure(ReqTag tag, MamaHaoServerError error, AbstractRequest.MamaHaoError clientError) {
		showToast(error != null ? "服务器错误 " + error.code : "网络连接失败");
	}
}
