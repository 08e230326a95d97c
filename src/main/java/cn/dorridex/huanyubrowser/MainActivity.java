/*
 * Runs the browser's main screen, which switches between a grid of home entries fetched from the
 * server and a WebView. Navigation keeps its own history in MyApplication. The urls list is a back
 * stack whose last element is the current page, and forwardUrls holds pages removed by back(). The
 * load listener pushes each new URL, back() moves the top to forwardUrls, and the forward button
 * pops it again. Static fields url, isBlank and isUaReset let other code queue a page, a return to
 * the grid or a user-agent change, which onResume then applies. The star button and its icon read
 * and write the "collections" store through SPDAO.
 */
package cn.dorridex.huanyubrowser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorridex.huanyubrowser.domin.Guanggaolist;
import cn.dorridex.huanyubrowser.domin.Henji;
import cn.dorridex.huanyubrowser.utils.AppManager;
import cn.dorridex.huanyubrowser.utils.BaseViewHolder;
import cn.dorridex.huanyubrowser.utils.CommonAdapter;
import cn.dorridex.huanyubrowser.utils.CommonUtils;
import cn.dorridex.huanyubrowser.utils.HomePopSetDialog;
import cn.dorridex.huanyubrowser.utils.ImageUtils;
import cn.dorridex.huanyubrowser.utils.MyWebViewClient;
import cn.dorridex.huanyubrowser.utils.SPDAO;
import cn.dorridex.huanyubrowser.utils.SharedPreference;
import cn.softbank.purchase.network.AbstractRequest;
import cn.softbank.purchase.network.PureListRequest;
import cn.softbank.purchase.network.ReqTag;
import cn.softbank.purchase.network.entity.MamaHaoServerError;

import com.google.gson.Gson;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseWebView {

	private GridView gv_home;
	private WebView mWebView;
	/**
	 * Request id passed to addRequestQueue and matched against tag.getReqId() in onResponseSuccess
	 * to pick the grid handler.
	 */
	private final int REQUEST_DATAS = 0;
	private ImageView bt_back, bt_forward, bt_mode, bt_title_right;
	private EditText mEditSearch;
	private TextView bt_search;
	/**
	 * Any code can set this to ask onResume to show the home grid; it is cleared once applied.
	 */
	public static boolean isBlank;
	/**
	 * Any code can set this to ask onResume to clear the WebView cache and apply the saved "uastr"
	 * user agent.
	 */
	public static boolean isUaReset;
	private List<Guanggaolist> datas;
	/**
	 * A page queued for onResume to load; it is emptied after loading and reset to empty in
	 * initView.
	 */
	public static String url;
	private HomePopSetDialog homePopSetDialog;
	/**
	 * Gate for writing history in onLoad, combined with the app-wide isRecordHis setting; the
	 * forward button clears it.
	 */
	private boolean isRecordHis = true;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_main);
		gv_home = findViewById(R.id.gv_home);
		// progress_bar must be found before MyWebViewClient is built, because it is handed to that
		// client.
		progress_bar = findViewById(R.id.common_webview_progress);
		mWebView = findViewById(R.id.common_webview);
		mWebView.setWebViewClient(new MyWebViewClient(progress_bar, context));
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progress_bar.setProgress(newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Maps the page URL to its title and saves the whole map as JSON under
				// "titleUrls", which MyApplication parses back at startup.
				MyApplication.getInstance().getTitleUrls().put(view.getUrl(), title);
				SharedPreference.saveToSP(context, "titleUrls", new Gson().toJson(MyApplication.getInstance().getTitleUrls()));
			}
		});
		initWebView(mWebView);
		setLoadListener(new LoadListener() {
			@Override
			public void onLoadFinish() {
			}

			@Override
			public void onLoad(String url) {
				// Pushes the loaded URL onto the back stack unless it equals the current top.
				// Example: after back() on [A, B, C] the stack is [A, B] and B is loaded; B
				// matches the top, so nothing is pushed and no history row is written.
				int size = MyApplication.getInstance().getUrls().size();
				mEditSearch.setText(url);
				if (size > 0) {
					if (!MyApplication.getInstance().getUrls().get(size - 1).equals(url)) {
						MyApplication.getInstance().getUrls().add(url);
						if (isRecordHis && MyApplication.getInstance().isRecordHis) {
							SPDAO.getInstance().insertDirect(context, "history", url);
						}
						// isRecordHis is cleared by the forward button so that pages reached that
						// way are not written to history again; it is reset after the first new URL
						// is added. Back only loads the newest entry again, which is never added.
						isRecordHis = true;
					}
				} else {
					MyApplication.getInstance().getUrls().add(url);
					if (isRecordHis && MyApplication.getInstance().isRecordHis) {
						SPDAO.getInstance().insertDirect(context, "history", url);
					}
					isRecordHis = true;
				}
				// A page has loaded, so the back icon takes its WebView drawable and the star icon
				// is refreshed for the new top URL.
				bt_back.setImageResource(R.drawable.nav_icon_fh);
				setCollectionState();
			}
		});
		bt_back = findImageView(R.id.bt_back);
		bt_forward = findImageView(R.id.bt_forward);
		bt_mode = findImageView(R.id.bt_mode);
		bt_title_right = findImageView(R.id.bt_title_right);
		findViewById(R.id.bt_refresh).setOnClickListener(this);
		bt_back.setOnClickListener(this);
		bt_forward.setOnClickListener(this);
		findViewById(R.id.bt_set).setOnClickListener(this);
		findViewById(R.id.bt_home).setOnClickListener(this);
		bt_mode.setOnClickListener(this);
		bt_title_right.setOnClickListener(this);
		mEditSearch = findViewById(R.id.title_name);
		mEditSearch.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(MainActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					if (!TextUtils.isEmpty(mEditSearch.getText())) {
						setShowView(true);
						if (!mEditSearch.getText().toString().startsWith("http")) {
							mWebView.loadUrl("http://" + mEditSearch.getText().toString().trim());
						} else {
							mWebView.loadUrl(mEditSearch.getText().toString().trim());
						}
						
					}
				}
				return false;
			}
		});
		mEditSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The search button is shown only while the box holds text; this also runs when
				// onLoad or setShowView sets the text.
				if (TextUtils.isEmpty(mEditSearch.getText())) {
					bt_search.setVisibility(View.GONE);
				} else {
					bt_search.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		bt_search = findTextView(R.id.bt_search);
		bt_search.setOnClickListener(this);
		url = "";
	}

	@Override
	protected void initData() {
		// The grid request runs asynchronously, and its result arrives in onResponseSuccess.
		requestHomeGridData();
		isBlank = false;
		isUaReset = false;
		homePopSetDialog = new HomePopSetDialog(context, R.style.dialog_sex);
		homePopSetDialog.setOnForResultCallBack(new HomePopSetDialog.OnForResultCallBack() {

			@Override
			public void onCallBack(HomePopSetDialog.HomePopSetType type) {
				// Bookmarks and history both open ActivityCollection and are told apart by the
				// "isHis" extra.
				switch (type) {
				case BtnBook:
					startActivity(new Intent(context, ActivityCollection.class).putExtra("isHis", false));
					break;
				case BtnHis:
					startActivity(new Intent(context, ActivityCollection.class).putExtra("isHis", true));
					break;
				case BtnUa:
					jumpToNextActivity(UAsetActivity.class, false);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Order matters: the new user agent is set before a queued page loads, so that page uses
		// it. isBlank is checked last, so if both url and isBlank are set, the grid ends up
		// showing.
		if (isUaReset) {
			clearWebviewCache();
			isUaReset = false;
			mWebView.getSettings().setUserAgentString(SharedPreference.getString(context, "uastr"));
		}
		if (!TextUtils.isEmpty(url)) {
			setShowView(true);
			mWebView.loadUrl(url);
			url = "";
		}
		if (isBlank) {
			isBlank = false;
			setShowView(false);
		}
		// The mode icon follows the app-wide history setting, which may have changed while another
		// activity was in front.
		if (MyApplication.getInstance().isRecordHis) {
			bt_mode.setImageResource(R.drawable.tab_icon_ym);
		} else {
			bt_mode.setImageResource(R.drawable.tab_icon_wh);
		}
	}

	/** 网络请求 */
	private void requestHomeGridData() {
		// Builds a list request for the "Index/guanggaolist" path, parsed into Guanggaolist items,
		// with this activity receiving the callbacks.
		PureListRequest<Guanggaolist, MamaHaoServerError> req = new PureListRequest<Guanggaolist, MamaHaoServerError>(context, "Index/guanggaolist", MainActivity.this, Guanggaolist.class);
		addRequestQueue(req, REQUEST_DATAS);
	}

	@Override
	protected void onResponseSuccess(ReqTag tag, Object data) {
		super.onResponseSuccess(tag, data);
		switch (tag.getReqId()) {
		case REQUEST_DATAS:
			// The request was built for Guanggaolist, so the cast list holds that type; it is kept
			// in a field because the click listener indexes it by position.
			datas = (List<Guanggaolist>) data;
			gv_home.setAdapter(new CommonAdapter<Guanggaolist>(context, datas, R.layout.item_home_gv) {
				@Override
				public void convert(BaseViewHolder holder, Guanggaolist itemData, int position, ViewGroup parent) {
					holder.setImageByUrl(R.id.iv_img, itemData.getImg_url(), ImageUtils.imgOptionsSmall);
					holder.setText(R.id.tv_title, itemData.getTitle());
				}
			});
			gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					setShowView(true);
					String jumpUrl = datas.get(position).getJump_url();
					// Same prefixing rule as the search box; a null jump URL goes to loadUrl
					// unchanged.
					if (jumpUrl != null && !jumpUrl.startsWith("http")) {
						mWebView.loadUrl("http://" + jumpUrl);
					} else {
						mWebView.loadUrl(jumpUrl);
					}

				}
			});
			// After 500 ms, on the UI thread, the screen is captured and cropped below the status
			// bar to getScreenSize()[0] pixels wide and henjiHeight rows high, e.g. 960 rows on a
			// 1920-high screen. The crop is stored as bitmapBlank and added to the henji list
			// tagged "blank". Only after that is any "jump_url" extra from the launching intent
			// loaded, so the capture is taken before that page opens.
			Timer time = new Timer();
			// 调系统截屏，生成BitMap图片
			time.schedule(new TimerTask() {
				@Override
				public void run() {
					MainActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							MyApplication.getInstance().bitmapBlank = Bitmap.createBitmap(CommonUtils.captureScreen(MainActivity.this), 0, CommonUtils.getStatusHeight(MainActivity.this), CommonUtils.getScreenSize(MainActivity.this)[0], MyApplication.getInstance().henjiHeight, null, false);
							MyApplication.getInstance().getHenjiBitmaps().add(new Henji("blank", MyApplication.getInstance().bitmapBlank));
							if (getIntent() != null) {
								String jumpUrl = getIntent().getStringExtra("jump_url");
								if (!TextUtils.isEmpty(jumpUrl)) {
									setShowView(true);
									if (jumpUrl != null && !jumpUrl.startsWith("http")) {
										mWebView.loadUrl("http://" + jumpUrl);
									} else {
										mWebView.loadUrl(jumpUrl);
									}
								}
							}
						}
					});
				}
			}, 500);
			break;
		}
	}

	/**
	 * Switches between the WebView (true) and the home grid (false). Showing the grid also empties
	 * the search box and hides the progress bar and star button. In both cases the back icon then
	 * follows grid visibility.
	 */
	private void setShowView(boolean isWebview) {
		if (isWebview) {
			gv_home.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			bt_title_right.setVisibility(View.VISIBLE);
		} else {
			gv_home.setVisibility(View.VISIBLE);
			mEditSearch.setText("");
			mWebView.setVisibility(View.GONE);
			progress_bar.setVisibility(View.GONE);
			bt_title_right.setVisibility(View.INVISIBLE);
		}
		if (gv_home.getVisibility() == View.VISIBLE) {
			bt_back.setImageResource(R.drawable.nav_icon_fhbc);
		} else {
			bt_back.setImageResource(R.drawable.nav_icon_fh);
		}
	}

	@Override
	protected void onResponseFailure(ReqTag tag, MamaHaoServerError error, AbstractRequest.MamaHaoError clientError) {
		super.onResponseFailure(tag, error, clientError);
	}

	/**
	 * Counts back presses on the grid: 1 means the next press within 2000 ms exits.
	 */
	private int mBackKeyPressedTimes = 0;

	@Override
	protected void processClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			// Back does nothing while the grid shows or the stack is empty.
			if (MyApplication.getInstance().getUrls().size() > 0 && gv_home.getVisibility() != View.VISIBLE) {
				back();
			}
			break;
		case R.id.bt_mode:
			jumpToNextActivity(ActivityHenji.class, false);
			break;
		case R.id.bt_refresh:
			// Reloads the top of the back stack rather than asking the WebView to reload; onLoad
			// then sees an equal URL and pushes nothing.
			if (MyApplication.getInstance().getUrls().size() > 0) {
				mWebView.loadUrl(MyApplication.getInstance().getUrls().get(MyApplication.getInstance().getUrls().size() - 1));
			}
			break;
		case R.id.bt_title_right:
			// Toggles the WebView's current URL in the collections store, then redraws the star
			// from the back-stack top.
			if (SPDAO.getInstance().judgeExists(context, "collections", mWebView.getUrl())) {
				SPDAO.getInstance().delete(context, "collections", mWebView.getUrl());
			} else {
				SPDAO.getInstance().insert(context, "collections", mWebView.getUrl());
			}
			setCollectionState();
			break;
		case R.id.bt_search:
			if (!TextUtils.isEmpty(mEditSearch.getText())) {
				setShowView(true);
				if (!mEditSearch.getText().toString().startsWith("http")){
					showToast("http://" + mEditSearch.getText().toString().trim());
					mWebView.loadUrl("http://" + mEditSearch.getText().toString().trim());
				}else{
					showToast(mEditSearch.getText().toString().trim());
					mWebView.loadUrl(mEditSearch.getText().toString().trim());
				}
			}
			break;
		case R.id.bt_forward:
			// Cleared before loading so the onLoad from this navigation skips history. It is also
			// cleared when forwardUrls is empty, and then stays false until the next pushed URL.
			isRecordHis = false;
			if (MyApplication.getInstance().getForwardUrls().size() > 0) {
				// While the grid is showing, the WebView is brought back first.
				if (gv_home.getVisibility() == View.VISIBLE) {
					setShowView(true);
				}
				bt_back.setImageResource(R.drawable.nav_icon_fh);
				// Pops the newest forward entry. Example: after back() on [A, B, C], forwardUrls
				// is [C]; C loads and is removed, and onLoad pushes it, so urls is [A, B, C]
				// again.
				mWebView.loadUrl(MyApplication.getInstance().getForwardUrls().get(MyApplication.getInstance().getForwardUrls().size() - 1));
				MyApplication.getInstance().getForwardUrls().remove(MyApplication.getInstance().getForwardUrls().size() - 1);
				if (MyApplication.getInstance().getForwardUrls().size() == 0) {
					bt_forward.setImageResource(R.drawable.nav_icon_xyybc);
				}
			}
			break;
		case R.id.bt_set:
			homePopSetDialog.show();
			break;
		case R.id.bt_home:
			setShowView(false);
			break;
		default:
			break;
		}
	}

	private void setCollectionState() {
		// Nothing changes when the stack is empty, so the star keeps its last drawable.
		if (MyApplication.getInstance().getUrls().size() > 0) {
			if (SPDAO.getInstance().judgeExists(context, "collections", MyApplication.getInstance().getUrls().get(MyApplication.getInstance().getUrls().size() - 1))) {
				bt_title_right.setImageResource(R.drawable.nav_icon_sc_pre);
			} else {
				bt_title_right.setImageResource(R.drawable.nav_icon_sc);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// On the grid, a first press shows a toast and arms the counter, and a helper thread
		// resets it after 2000 ms. A second press inside that window finishes all activities
		// through AppManager. Off the grid, back() runs when the stack is not empty; otherwise the
		// press is ignored.
		if (gv_home.getVisibility() == View.VISIBLE) {
			if (mBackKeyPressedTimes == 0) {
				showToast("再按一次退出程序");
				mBackKeyPressedTimes = 1;
				new Thread() {
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} finally {
							mBackKeyPressedTimes = 0;
						}
					}
				}.start();
			} else {
				AppManager.getInstance().finishAllActivity();
			}
		} else if (MyApplication.getInstance().getUrls().size() > 0) {
			back();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Precondition: urls is not empty, which both callers check. The top moves to forwardUrls and
	 * the new top loads; e.g. size 3 [A, B, C] loads index 1, B. With size 1 the stack empties and
	 * the grid is shown instead. The forward icon gets its active drawable because forwardUrls now
	 * has an entry.
	 */
	private void back() {
		bt_forward.setImageResource(R.drawable.nav_icon_xyy);
		int size = MyApplication.getInstance().getUrls().size();
		MyApplication.getInstance().getForwardUrls().add(MyApplication.getInstance().getUrls().get(size - 1));
		MyApplication.getInstance().getUrls().remove(size - 1);
		if (size > 1) {
			setShowView(true);
			mWebView.loadUrl(MyApplication.getInstance().getUrls().get(size - 2));
		} else {
			setShowView(false);
		}
		setCollectionState();
	}
}
