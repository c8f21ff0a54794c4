/*
 * Shows the detail of one workflow item and, when the screen was opened from the pending list,
 * lets the user agree, veto, send back or add a countersign before or after the current step.
 * onCreate resolves the item from the launch intent or from a stored push payload, then Request(…,
 * 0) fetches the detail JSON; AnalyticalJson keeps that JSON and loads an HTML view of the form
 * into the WebView. When the page reaches full progress, the action menu pops up. Picking an
 * action sets isflag and opens the bottom popup; for agree and send back, SelectRequest first
 * fetches the next-step candidates. On confirmation, submit merges the login JSON, the stored
 * detail JSON and the candidate response into one request, and on success returns RESULT_OK and
 * finishes. These steps share state in fields: loginStr, backlogDetails_jsonStr,
 * TheApproveReponse, Nextnodeuser, Nextnodeid, grantorUserInfo, isflag and iselectFlag.
 */
package com.lanvania.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.soochowlife.oa.R;
import com.lanvania.application.App;
import com.lanvania.entity.BacklogResponseObject;
import com.lanvania.entity.CountersignedRequest;
import com.lanvania.entity.EmployeeInformation;
import com.lanvania.entity.SelctItemsRequest;
import com.lanvania.entity.TheApproverRequest;
import com.lanvania.entity.VetoRequest;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.view.LoadingFragment;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待办/已办 详情赛选
 * 
 */
public class BacklogDetailsActivity extends BaseActivity {
	/**
	 * Bound only inside setWebviewUrl, so it stays null until a detail response has been parsed;
	 * MyWebChromeClient later casts its layout params to LinearLayout.LayoutParams.
	 */
	private WebView webView;
	private ImageView top_Left_Image;
	private LinearLayout top_Right_Image;
	/**
	 * Action menu (agree, veto, send back, pre- and post-countersign); showpopwindow builds it
	 * lazily once and reuses it, and onDestroy dismisses it.
	 */
	private PopupWindow right_popwindow;
	private TextView top_Title_Name;
	private final static int SELECTION_0 = 0;
	private final static int SELECTION_1 = 1;
	/**
	 * Item being shown, either from the "backlog_details" extra or parsed from the stored push
	 * JSON; if neither exists it stays null and getUrl sends an empty request object.
	 */
	private BacklogResponseObject backlogobject;
	/**
	 * Extra key under which SelectCountersignActivity hands back the picked EmployeeInformation
	 * for request code 2.
	 */
	private String P_KEY = "SelectCountersign";
	/**
	 * Raw JSON of the latest next-step lookup, set by selectAnalyticalJson or by the
	 * request-code-1 result; when it is non-null, submit copies announceuser, wfvariable, result,
	 * submitUrl and similar fields from its responseObject.
	 */
	private String TheApproveReponse;
	/**
	 * Shows the chosen approver. Its text being non-empty is what the OK button and the add button
	 * treat as "an approver is chosen", so every cancel or back path blanks it.
	 */
	private TextView tv_bottom_name;
	/**
	 * Rebuilt on every shoubottompop call; only the newest instance is dismissed by the cancel,
	 * back and success paths.
	 */
	private PopupWindow bottom_popWindow;
	/**
	 * Current action code, set by OnClick: 1 agree, 2 post-countersign, 3 send back, 4
	 * pre-countersign, 5 veto. It stays 0 until an action is picked, and in that case the submit
	 * switch matches no case.
	 */
	private int isflag = 0;

	/**
	 * Raw detail response stored when Request(…, 0) succeeds; submit and SlectgetUrl re-parse it
	 * and the picker screens receive it. While still empty, new JSONObject on it throws
	 * JSONException.
	 */
	private String backlogDetails_jsonStr = "";
	/**
	 * Login JSON from shared preferences; the parsers here expect an EMP_SID value and a userInfo
	 * object holding user_id and full_name_en.
	 */
	private String loginStr;
	/**
	 * Set only from a request-code-2 result; submit cases 2 and 4 read its user id and name, so a
	 * countersign needs this picker result first.
	 */
	private EmployeeInformation information;
	private Context mcontext;
	/**
	 * Next-step user, node and grantor info. They are filled either by the single-candidate
	 * auto-pick in selectAnalyticalJson or by the request-code-1 result, and are then copied into
	 * agree and send-back requests.
	 */
	private String Nextnodeuser = "";
	/**
	 * pk_value of the detail responseObject, captured in AnalyticalJson and sent as pkVal by
	 * submit.
	 */
	private String pk_val = "";
	private String Nextnodeid = "";
	private String grantorUserInfo = "";
	/**
	 * Last URL intercepted by MyWebViewClient; it is forwarded to the attachment screen.
	 */
	private String url_Str = "";// 附件url
	/**
	 * Which list opened this screen. "undoList" enables the action menu and the back-key reopening
	 * of it; getUrl maps the value to a detail interface name.
	 */
	private String getInterfaceFlag = "undoList";// 请求接口标识
	private String um_backlogobject = "";// UM推送数据
	/**
	 * Loading indicator. Each Request call replaces it, and it is dismissed by the error paths,
	 * the i==1 success, onPageFinished or full progress.
	 */
	LoadingFragment dialog;
	private String eMP_SID = "";
	/**
	 * full_name_en of the logged-in user, refreshed by getUrl and SlectgetUrl and sent as userName
	 * in every request.
	 */
	private String username = "";
	/**
	 * Opinion box of the current bottom popup, replaced each time one is built; submit reads and
	 * trims it and substitutes the action name when it is empty.
	 */
	private EditText ed_audit_opinion;
	/**
	 * "0" for agree or "1" for send back. It selects both the lookup interface in SlectgetUrl and
	 * the parse branch in selectAnalyticalJson.
	 */
	private String iselectFlag = "";
	/**
	 * Set by SlectgetUrl; send-back parsing uses it to drop the logged-in user from the candidate
	 * list.
	 */
	private String currentuserid = "";
	/**
	 * Candidates from the latest lookup, rebuilt on each response.
	 */
	private List<SelctItemsRequest> list;
	/**
	 * Result of NetworkUtils.URLRequest on an intercepted reference URL; getUrl(…, 1) reads its
	 * agency_id entry, so it must be set before Request(…, 1).
	 */
	private Map<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backlog_details);
		mcontext = BacklogDetailsActivity.this;
		loginStr = SharedPreferencesHelper.getSharedPreferences().getString(
				"loginStr", "");
		// Normal entry: the list screens pass the selected item as a serializable extra.
		backlogobject = (BacklogResponseObject) getIntent().getSerializableExtra(
				"backlog_details");
		getInterfaceFlag = getIntent().getStringExtra("GETINTERFACR_FLAG");
		// A missing flag, for example on a push launch, falls back to the pending-list behaviour,
		// which shows the action menu.
		if (getInterfaceFlag == null) {// 有可能是UM推送数据
			getInterfaceFlag = "undoList";
		}
		um_backlogobject = SharedPreferencesHelper.getSharedPreferences()
				.getString("UM_RESPONSE", "");
		LogUtil.e("111", "数据" + um_backlogobject.toString());
		// The stored push JSON is used only when no extra was passed; it is then blanked and
		// committed so that a later launch does not reopen the same item.
		if (backlogobject == null && !um_backlogobject.equals("")) {
			Gson gson = new Gson();
			backlogobject = gson.fromJson(um_backlogobject,
					BacklogResponseObject.class);
			SharedPreferencesHelper.getEditor().putString("UM_RESPONSE", "");
			SharedPreferencesHelper.getEditor().commit();
		}
		// Views must be bound before Request, because the response callbacks touch the dialog and
		// later the WebView.
		initview();
		Request(backlogobject, 0);
	}

	private void initview() {
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("事项详情");
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		top_Left_Image.setImageResource(R.drawable.goback);

		top_Left_Image.setOnClickListener(new OnClick());
	}


	/**
	 * Configures the WebView on every call and then loads the given address; MyWebViewClient and
	 * MyWebChromeClient drive everything after the load.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void setWebviewUrl(String webviewurl) {
		webView = (WebView) findViewById(R.id.backlog_details_webView);
		// On Android 5.0 and later, mixed content is blocked by default; compatibility mode lets
		// some insecure subresources load inside a secure page.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 设置 缓存模式
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.requestFocus();

		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);// 隐藏缩放工具
		// 自适应屏幕
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);

		webView.getSettings().setDomStorageEnabled(false);

		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		// Screen density is read only for the log line; zoom is fixed to FAR regardless.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int mDensity = metrics.densityDpi;
		LogUtil.e("111", "densityDpi = " + mDensity);
		webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		String appCachePath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setTextSize(WebSettings.TextSize.LARGEST);

		// File access and the application cache are switched off, so pages cannot read local files
		// and the cache path and size above are not used for storage.
		webView.getSettings().setAllowFileAccess(false); // 禁止访问文件
		webView.getSettings().setAppCacheEnabled(false);// 应用缓存api
		webView.getSettings().setLoadsImagesAutomatically(true);
		// The client reroutes document links to native screens, and the chrome client shows the
		// action menu once loading completes.
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.loadUrl(webviewurl);
		Log.e("json", webviewurl);
	}

	/**
	 * 左侧滑pop
	 * 
	 * */
	@SuppressLint("InlinedApi")
	@SuppressWarnings("deprecation")
	public void showpopwindow() {

		// Built only on the first call; all five entries share one OnClick implementation that
		// dispatches on the view id.
		if (right_popwindow == null) {
			LogUtil.e("111", "liawi");
			LayoutInflater layoutInflater = (LayoutInflater) mcontext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View notelayout = layoutInflater.inflate(
					R.layout.pop_details_right, null);

			TextView tv_agree = (TextView) notelayout
					.findViewById(R.id.pop_details_right_agree);

			TextView tv_veto = (TextView) notelayout
					.findViewById(R.id.pop_details_right_veto);

			TextView tv_back = (TextView) notelayout
					.findViewById(R.id.pop_details_right_back);

			TextView tv_presigned = (TextView) notelayout
					.findViewById(R.id.pop_details_right_presigned);

			TextView tv_addasign = (TextView) notelayout
					.findViewById(R.id.pop_details_right_addasign);

			tv_agree.setOnClickListener(new OnClick());
			tv_veto.setOnClickListener(new OnClick());
			tv_back.setOnClickListener(new OnClick());
			tv_presigned.setOnClickListener(new OnClick());
			tv_addasign.setOnClickListener(new OnClick());

			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.WRAP_CONTENT;

			right_popwindow = new PopupWindow(notelayout, width, height);
			LogUtil.e("111", "是否为空"+right_popwindow);
			right_popwindow.setBackgroundDrawable(new BitmapDrawable());
			
		}
		// Anchored to the bottom of the screen's root view. PopupWindow ignores showAtLocation
		// while it is already showing, so a repeated call from the progress callback has no
		// effect.
		right_popwindow.showAtLocation(
				(View) findViewById(R.id.backlog_details), Gravity.BOTTOM, -1,
				-1);
				

	}
	/**
	 * 底部pop
	 * 
	 * */
	private void shoubottompop(int i) {
		// Builds a fresh full-screen bottom popup for action code i (same codes as isflag) each
		// time it is called, wiring OK, cancel, name and add buttons.
		LayoutInflater layoutInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View notelayout = layoutInflater.inflate(R.layout.pop_details_bottom,
				null);

		TextView tv_name = (TextView) notelayout
				.findViewById(R.id.pop_bottom_name);

		ImageView iv_ok = (ImageView) notelayout
				.findViewById(R.id.pop_bottom_ok);
		ImageView iv_cancle = (ImageView) notelayout
				.findViewById(R.id.pop_bottom_cancle);

		TextView tv_add = (TextView) notelayout.findViewById(R.id.pop_bottom_add);

		LinearLayout ly_audit = (LinearLayout) notelayout
				.findViewById(R.id.pop_bottom_ly);

		LinearLayout ly_layout = (LinearLayout) notelayout
				.findViewById(R.id.ly_pop_flg);
		// The popup is focusable, so back-key events go to its content rather than to the
		// activity; this focusable root with a key listener repeats onKeyDown's back handling for
		// that case.
		ly_layout.setFocusable(true);
		ly_layout.setFocusableInTouchMode(true);

		ly_layout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 监听返回键
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					if (bottom_popWindow != null && bottom_popWindow.isShowing()) {
						tv_bottom_name.setText("");
						tv_bottom_name.setVisibility(View.GONE);
						bottom_popWindow.dismiss();
						if(getInterfaceFlag.equals("undoList")){
							LogUtil.e("111", "调用了左侧pop");
							showpopwindow();
						}
					}
				}
				return false;
			}
		});

		// Reassigns the shared field, so submit always reads the opinion box of the newest popup.
		ed_audit_opinion = (EditText) notelayout
				.findViewById(R.id.pop_bottom_ed_audit_opinion);
		ed_audit_opinion.setFocusable(true);
		ed_audit_opinion.setFocusableInTouchMode(true);
		
		tv_bottom_name = (TextView) notelayout
				.findViewById(R.id.pop_bottom_username);

		// Tapping a chosen name opens dialog(), whose confirm button clears the choice.
		tv_bottom_name.setOnClickListener(new OnClick());
		
		iv_ok.setOnClickListener(new OnClick());
		iv_cancle.setOnClickListener(new OnClick());
		
		// The add button carries the same action code, so the picker it opens matches the chosen
		// action.
		tv_add.setOnClickListener(new onSelectClink(i));

		// Agree (1) and send back (3) prefetch candidates right away, and a single candidate is
		// auto-selected. Countersigns (2, 4) wait for the picker. Veto (5) hides the approver row
		// because the OK handler skips the approver check for it.
		switch (i) {

		case 1:
			tv_name.setText("同意人:");
			ed_audit_opinion.setHint("同意");
			ly_audit.setVisibility(View.VISIBLE);
			iselectFlag = "0";
			SelectRequest();
			break;
		case 2:
			tv_name.setText("审批人:");
			ed_audit_opinion.setHint("后加签");
			ly_audit.setVisibility(View.VISIBLE);
			break;
		case 3:
			tv_name.setText("打回:");
			ed_audit_opinion.setHint("打回");
			ly_audit.setVisibility(View.VISIBLE);
			iselectFlag = "1";// 打回
			SelectRequest();
			break;
		case 4:
			tv_name.setText("审批人:");
			ed_audit_opinion.setHint("前加签");
			ly_audit.setVisibility(View.VISIBLE);
			break;
		case 5:
			ly_audit.setVisibility(View.GONE);
			ed_audit_opinion.setHint("否决");
			break;

		}

		// Full-screen and focusable with INPUT_METHOD_NEEDED and ADJUST_RESIZE, so the keyboard
		// can open for the opinion box and the popup resizes instead of being covered.
		bottom_popWindow = new PopupWindow(notelayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		bottom_popWindow.setFocusable(true);
		bottom_popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		bottom_popWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		bottom_popWindow.showAtLocation((View) findViewById(R.id.backlog_details),
				Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 请求接口地址
	 * @param i 0:获取表单接口 1:获取加载参照接口
	 * 
	 * */
	private void Request(BacklogResponseObject backlogobject,final int i) {
		// A new loading fragment is shown per call and replaces the field, so only the newest one
		// is dismissed by later callbacks.
		dialog = new LoadingFragment();// 正在加载
		dialog.show(getSupportFragmentManager(), "Loading");
		String url = getUrl(backlogobject,i);
		LogUtil.e("111", "---" + url);
		if (NetworkUtils.isNetworkAvailable(this)) {
			IRequest.get(this, url, new RequestListener() {

				@Override
				public void requestSuccess(String json) {
					LogUtil.e("111", "返回" + json);
					// The raw detail JSON is kept before parsing because submit, SlectgetUrl and
					// the picker screens all parse it again later; the loader stays up until the
					// page finishes.
					if (i==0) {
						backlogDetails_jsonStr = json;
						AnalyticalJson(json);
					}else if (i==1) {
						// For reference lookups no page is loaded, so the loader is dismissed here
						// before the new screen opens.
						dialog.dismiss();
						setJsonintent(json);
					}

				}

				@Override
				public void requestError(VolleyError error) {
					dialog.dismiss();
					Toast.makeText(mcontext, "服务异常，未能连接到服务器！",
							Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			dialog.dismiss();
			Toast.makeText(BacklogDetailsActivity.this, "网络连接失败,请检查网络配置！",
					Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 解析参照单据的返回数据，并打开该单据的详情
	 * @param json(String)
	 * */
	private void setJsonintent(String json){
	
		try {
			// Expects resultCode "1" and at least one row in responseObject.iCollWL__resultset;
			// only the first row is used. Any missing key throws JSONException, which is only
			// printed, and nothing opens.
			JSONObject jsonObject = new JSONObject(json);
			String resultCode = jsonObject.getString("resultCode");
			if (resultCode.equals("1")) {
				JSONObject obj = jsonObject.getJSONObject("responseObject");
				JSONArray array = obj.getJSONArray("iCollWL__resultset");
				JSONObject detailsObject = array.getJSONObject(0);
				// Copies the row into a new item so the same detail screen can display the
				// referenced document.
				BacklogResponseObject responseobject=new BacklogResponseObject();
				
				responseobject.setJoin_value(detailsObject.getString("join_value"));
				responseobject.setCert_code(detailsObject.getString("cert_code"));
				responseobject.setTerm(detailsObject.getString("term"));
				responseobject.setWfi_start_time(detailsObject
						.getString("wfi_start_time"));
				responseobject.setWfi_end_time(detailsObject
						.getString("wfi_end_time"));
				responseobject.setTable_name(detailsObject.getString("table_name"));
				responseobject.setAmt(detailsObject.getString("amt"));

				responseobject.setBill_type(detailsObject
						.getString("bill_type"));
				responseobject.setCus_name(detailsObject.getString("cus_name"));
				responseobject
						.setDescription(detailsObject.getString("description"));
				responseobject.setOrgan_name(detailsObject
						.getString("organ_name"));
				responseobject.setDept_name(detailsObject.getString("dept_name"));
				responseobject.setRow_num(detailsObject.getString("row_num"));
				responseobject.setInstanceid(detailsObject
						.getString("instanceid"));
				responseobject.setPk_value(detailsObject.getString("pk_value"));// pk_value
				responseobject.setPk_value2(detailsObject
						.getString("pk_value2"));
				responseobject.setWfsign(detailsObject.getString("wfsign"));
				if (responseobject != null) {
					// Opens a new instance of this activity flagged "doneFinishedList", so its
					// getUrl asks for doneFinishedDetail and no action menu appears.
					Intent intent = new Intent(BacklogDetailsActivity.this,
							BacklogDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("backlog_details", responseobject);
					intent.putExtras(mBundle);
					intent.putExtra("GETINTERFACR_FLAG", "doneFinishedList");
					startActivity(intent);
				}

			} else {
				Toast.makeText(BacklogDetailsActivity.this,
						"数据查询失败！请重试或联系客服", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
	}
	/**
	 * 解析获取的数据
	 * */
	private void AnalyticalJson(String json) {

		try {
			// EMP_SID from the login JSON goes into the page request below.
			JSONObject jsonObject = new JSONObject(loginStr);
			String EMP_SID = jsonObject.getString("EMP_SID");
			// 获取详情页数据
			JSONObject object = new JSONObject(json);
			// getInt also accepts a numeric string such as "1", so both number and string result
			// codes work.
			int resultCode = object.getInt("resultCode");
			if (resultCode == 1) {
				LogUtil.e("111", json);
				JSONObject object2 = object.getJSONObject("responseObject");
				// Captured for submit, which sends it as pkVal.
				pk_val = object2.getString("pk_value");
				String applurl = "";
				applurl = applurl + object2.getString("applurl");
				if (applurl != null) {
					NetworkUtils.URLRequest(applurl);
				}

				// The page request names interface undoDetailNext, prefixes "fpmapp_" to the
				// applurl value and wraps everything in requestObject; the JSON text is then
				// URL-encoded into requestMessage.
				JSONObject sonObj = new JSONObject();
				sonObj.put("EMP_SID", EMP_SID);
				sonObj.put("getInterfaceFlag", "undoDetailNext");
				sonObj.put("applurl", "fpmapp_"
						+ object2.getString("applurl"));
				
				sonObj.put("userName", username);
				JSONObject fatherobj = new JSONObject();
				fatherobj.put("requestObject", sonObj);
				String vwebview = "";
				try {
					String str = fatherobj.toString();
					LogUtil.e("111", str);
					vwebview = "http://oa.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
							+ URLEncoder.encode(str, "utf-8");
					LogUtil.e("111", "vwebview +" + vwebview);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				setWebviewUrl(vwebview);
			} else {
				// A non-1 result code dismisses the loader and shows the server's errorMessage
				// text.
				dialog.dismiss();
				// 失败
				Toast.makeText(BacklogDetailsActivity.this,
						object.getString("errorMessage").toString(),
						Toast.LENGTH_LONG).show();
			}

		} catch (JSONException e) {
			// A parse failure only dismisses the loader; no message is shown.
			dialog.dismiss();// 失败 加载框消失
			e.printStackTrace();
		}

	}
	/**
	 * 根据i 拼接URL地址
	 * @param i 0:获取表单接口 1:获取加载参照接口
	 * */
	private String getUrl(BacklogResponseObject backlogobject,int i) {
		// Local variable, not the field of the same name, so intercepted attachment URLs are not
		// overwritten here.
		String url_Str = "";
		JSONObject object = new JSONObject();
		// With a null item the address carries an empty JSON object; JSON errors leave whatever
		// keys were already put.
		if (backlogobject != null) {
			try {
				JSONObject logininStrobject = new JSONObject(loginStr);
				// Side effect: refreshes the eMP_SID and username fields that later requests
				// reuse.
				eMP_SID = logininStrobject.getString("EMP_SID");
				JSONObject userobject = logininStrobject
						.getJSONObject("userInfo");
				username = userobject.getString("full_name_en");
				if (i==0) {
					JSONObject obj = new JSONObject();
					obj.put("instanceid", backlogobject.getInstanceid());
					obj.put("EMP_SID", eMP_SID);
					obj.put("isEnd", backlogobject.getWfstatus());
					// Maps the launching list to a detail interface, for example "doneList" to
					// "doneDetail"; null or unknown flags fall back to "undoDetail".
					String interfaceFlag="";
					if(getInterfaceFlag!=null){
						if(getInterfaceFlag.equals("undoList")){
							interfaceFlag="undoDetail";
						}else if(getInterfaceFlag.equals("doneList")){
							interfaceFlag="doneDetail";
						}else if(getInterfaceFlag.equals("doneFinishedList")){
							interfaceFlag="doneFinishedDetail";
						}else{
							interfaceFlag="undoDetail";
						}
					}else{
						interfaceFlag="undoDetail";
					}
					obj.put("getInterfaceFlag", interfaceFlag);
					obj.put("formid", backlogobject.getWfnodeformid());
					obj.put("nodeid", backlogobject.getNodeid());
					obj.put("wfsign", backlogobject.getWfsign());
					obj.put("userName", username);
					object.put("userToken", "");
					object.put("projectType", "1");
					object.put("requestObject", obj);
					object.put("version", App.getAppVersionName(this));
					object.put("platType", "2");
				}else if (i==1) {
					// Reference lookup: needs map set by MyWebViewClient, sends flag "4" and
					// interface "refrenceDetail" with an empty pk_value.
					JSONObject obj = new JSONObject();
					obj.put("EMP_SID", eMP_SID);
					obj.put("userName", username);
					obj.put("agency_id",map.get("agency_id").toString());
					obj.put("flag", "4");
					obj.put("getInterfaceFlag", "refrenceDetail");
					obj.put("pk_value","");
					object.put("requestObject", obj);
					object.put("projectType", "1");

					object.put("version", App.getAppVersionName(this));
					object.put("platType", "2");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// The JSON text is appended after requestMessage= as is, without passing through
		// URLEncoder.
		url_Str = "http://oa.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
				+ object.toString();
		LogUtil.e("111", "请求json" + object.toString());
		return url_Str;
	}


	/**
	 * 确定或取消dialog
	 * 
	 * */
	private void bottom_ok_dialog() {
		// Confirm runs submit and closes the dialog. Cancel clears the chosen approver, so for
		// every action but veto the OK button then asks for a new pick; the bottom popup stays
		// open either way.
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("提示").setCancelText("取消").setConfirmText("确定")
				.setContentText("确认提交吗?")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						submit();
						sweetAlertDialog.dismiss();
					}
				})
				.setCancelClickListener(
						new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								tv_bottom_name.setText("");
								tv_bottom_name.setVisibility(View.GONE);
								sweetAlertDialog.dismiss();
							}
						}).show();
	}

	/**
	 * 提交 同意/否决/打回/加前签/加后签
	 * 
	 * */
	@SuppressLint("SimpleDateFormat")
	private void submit() {

		// Fields that only the candidate response supplies start as empty strings, so they are
		// sent empty when TheApproveReponse is null; opinTab is never assigned and is always sent
		// empty.
		Gson gson = new Gson();
		String url = "";
		JSONObject json = new JSONObject();

		String result = "";// 处理结果
		String isDraft = "";
		String ext_node_flag = "";
		String wfvariable = "";
		String reserveParam = "";
		String isProcessed = "";
		String subType = "";
		String submitUrl = "";
		String external_user_id = "";
		String announce_user = "";
		String opinTab = "";
		try {
			// Login data gives EMP_SID and the current user id.
			JSONObject jsonObject = new JSONObject(loginStr);
			eMP_SID = jsonObject.getString("EMP_SID");
			JSONObject userobject = jsonObject.getJSONObject("userInfo");
			String Currentuserid = userobject.getString("user_id");
			// The stored detail response supplies the node, form, scene and status values copied
			// into every request type.
			JSONObject object = new JSONObject(backlogDetails_jsonStr);
			JSONObject obj = object.getJSONObject("responseObject");
			// Any key missing from the candidate response throws JSONException; the catch below is
			// then reached with url still empty.
			if (TheApproveReponse != null) {
				JSONObject object2 = new JSONObject(TheApproveReponse);
				JSONObject object3 = object2.getJSONObject("responseObject");
				announce_user = object3.getString("announceuser");
				wfvariable = object3.getString("wfvariable");
				result = object3.getString("result");
				ext_node_flag = object3.getString("ext_node_flag");
				submitUrl = object3.getString("submitUrl");
				subType = object3.getString("subType");
				isDraft = object3.getString("isDraft");
				reserveParam = object3.getString("reserveParam");
				isProcessed = object3.getString("isProcessed");
				external_user_id = object3.getString("external_user_id");
				
			}
			String wfistatus = obj.getString("wfi_status");
			String pkCol = obj.getString("pk_col");
			String wfsign = obj.getString("wfsign");
			String nodeid = obj.getString("nodeid");
			String modelid = obj.getString("formid");
			String scene = obj.getString("scene");
			String type = obj.getString("showType");
			String preventList = obj.getString("preventList");
			String instanceid = obj.getString("instanceid");
			// Timestamp format for the request: local time to the second.
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			TheApproverRequest theApproverReqquest = new TheApproverRequest();
			VetoRequest vetoRequest = new VetoRequest();
			CountersignedRequest Counterrequest = new CountersignedRequest();
			LogUtil.e("111", "标识符" + isflag);
			Currentuserid.split(";");
			// Trimmed opinion text. Each action replaces an empty value with its own name, so a
			// blank box is never sent.
			String ed_str = ed_audit_opinion.getText().toString().trim();
			switch (isflag) {
			// Agree uses interface "submit", takes result and submitUrl from the candidate
			// response, and takes the next node and user from the selection.
			case 1:// 同意
				// 同意实体类赋值
				theApproverReqquest.setAnnounceuser(announce_user);// 转发用户
				theApproverReqquest.setCurrentuserid(Currentuserid);// 当前用户
				theApproverReqquest.setEMP_SID(eMP_SID);// EMP_SID
				theApproverReqquest.setExt_node_flag(ext_node_flag);// 外部节点标识
				theApproverReqquest.setExternal_user_id(external_user_id);// 外部节点用户id
				theApproverReqquest.setGetInterfaceFlag("submit");
				theApproverReqquest.setGrantorUserInfo(grantorUserInfo);// 选择的审批人
				theApproverReqquest.setInstanceid(instanceid);
				theApproverReqquest.setIsDraft(isDraft);
				theApproverReqquest.setIsProcessed(isProcessed);
				theApproverReqquest.setModelid(modelid);
				theApproverReqquest.setNextnodeid(Nextnodeid);// 流程走下一步到哪里
				theApproverReqquest.setNextnodeuser(Nextnodeuser);// 下一步所选转发的人
				theApproverReqquest.setNodeid(nodeid);
				if (ed_str.length() <= 0) {
					ed_str = "同意";
				}
				theApproverReqquest.setOpinion(ed_str);
				theApproverReqquest.setOpinTab(opinTab);
				theApproverReqquest.setPkCol(pkCol);// 主键
				theApproverReqquest.setPkVal(pk_val);// 主键
				theApproverReqquest.setPreventList(preventList);
				theApproverReqquest.setReserveParam(reserveParam);
				theApproverReqquest.setResult(result);
				theApproverReqquest.setScene(scene);
				theApproverReqquest.setSubmitUrl(submitUrl);// 要提交的流程地址
				theApproverReqquest.setSubType(subType);// 执行操作
				theApproverReqquest.setTimeStamp(sDateFormat.format(new Date()));// 系统当前时间
				theApproverReqquest.setType(type);
				theApproverReqquest.setWfistatus(wfistatus);// 流程实例状态
				theApproverReqquest.setWfsign(wfsign);// 签名
				theApproverReqquest.setWfvariable(wfvariable);
				theApproverReqquest.setUserName(username);
				String str = gson.toJson(theApproverReqquest).toString().trim();
				JSONObject sonobj1 = new JSONObject(str);
				json.put("userToken", "");
				json.put("requestObject", sonobj1);
				json.put("projectType", "1");
				json.put("version", App.getAppVersionName(this));
				json.put("platType", "2");
				LogUtil.e("111", "json++" + json.toString().trim());
				try {
					url = "http://oa.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
							+ URLEncoder.encode(json.toString().trim(), "utf-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			// Post-countersign sends interface "addLabel" with conclusion "90" and the person from
			// the countersign picker. It differs from case 4 only in that conclusion and the
			// default opinion.
			case 2:// 后加签
				if (ed_str.length() <= 0) {
					ed_str = "后加签";
				}
				Counterrequest.setApp_advice(ed_str);
				Counterrequest.setApp_conclusion("90");
				Counterrequest.setEMP_SID(eMP_SID);
				Counterrequest.setExt_node_flag(obj.getString("ext_node_flag"));// 外部节点标识
				// information must already hold the request-code-2 result; the OK check only
				// guarantees that some name is shown.
				Counterrequest.setExternal_user_id(information
						.getUser_id());
				Counterrequest.setExternal_user_name(information
						.getUsername());
				Counterrequest.setGetInterfaceFlag("addLabel");
				Counterrequest.setInstance_id(obj.getString("instanceid"));// 实例id
				Counterrequest.setOpinion(ed_str);
				Counterrequest.setTimeStamp(sDateFormat.format(new Date()));
				Counterrequest.setWfi_node_id(obj.getString("nodeid"));// 节点id
				Counterrequest.setWfi_scene_id(scene);
				Counterrequest.setWfsign(obj.getString("wfsign"));
				Counterrequest.setWfi_status(obj.getString("wfi_status"));
				Counterrequest.setUserName(username);
				String stringCounter = gson.toJson(Counterrequest).toString()
						.trim();
				JSONObject sonobj2 = new JSONObject(stringCounter);
				json.put("userToken", "");
				json.put("requestObject", sonobj2);
				json.put("projectType", "1");

				json.put("version", App.getAppVersionName(this));
				json.put("platType", "2");
				LogUtil.e("111", "json++" + json.toString().trim());
				try {
					url = "http://oa.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
							+ URLEncoder.encode(json.toString().trim(), "utf-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			// Send back mirrors agree but names interface "hitBackOK" and overrides result with
			// "30", which the code's comment calls rejection, instead of the lookup's value.
			case 3:// 打回
				theApproverReqquest.setAnnounceuser(announce_user);// 转发用户
				theApproverReqquest.setCurrentuserid(Currentuserid);// 当前用户
				theApproverReqquest.setEMP_SID(eMP_SID);// EMP_SID
				theApproverReqquest.setExt_node_flag(ext_node_flag);// 外部节点标识
				theApproverReqquest.setExternal_user_id(external_user_id);// 外部节点用户id
				theApproverReqquest.setGetInterfaceFlag("hitBackOK");
				theApproverReqquest.setGrantorUserInfo(grantorUserInfo);// 选择的审批人
				theApproverReqquest.setInstanceid(instanceid);
				theApproverReqquest.setIsDraft(isDraft);
				theApproverReqquest.setIsProcessed(isProcessed);
				theApproverReqquest.setModelid(modelid);
				theApproverReqquest.setNextnodeid(Nextnodeid);// 流程走下一步到哪里
				theApproverReqquest.setNextnodeuser(Nextnodeuser);// 下一步所选转发的人
				theApproverReqquest.setNodeid(nodeid);
				if (ed_str.length() <= 0) {
					ed_str = "打回";
				}
				theApproverReqquest.setOpinion(ed_str);
				theApproverReqquest.setOpinTab(opinTab);
				theApproverReqquest.setPkCol(pkCol);// 主键
				theApproverReqquest.setPkVal(pk_val);// 主键
				theApproverReqquest.setPreventList(preventList);
				theApproverReqquest.setReserveParam(reserveParam);
				theApproverReqquest.setResult("30");// 驳回
				theApproverReqquest.setScene(scene);
				theApproverReqquest.setSubmitUrl(submitUrl);// 要提交的流程地址
				theApproverReqquest.setSubType(subType);// 执行操作
				theApproverReqquest.setTimeStamp(sDateFormat.format(new Date()));// 系统当前时间
				theApproverReqquest.setType(type);
				theApproverReqquest.setWfistatus(wfistatus);// 流程实例状态
				theApproverReqquest.setWfsign(wfsign);// 签名
				theApproverReqquest.setWfvariable(wfvariable);
				theApproverReqquest.setUserName(username);
				String stringone = gson.toJson(theApproverReqquest).toString()
						.trim();
				JSONObject sonobj3 = new JSONObject(stringone);
				json.put("userToken", "");
				json.put("requestObject", sonobj3);
				json.put("projectType", "1");

				json.put("version", App.getAppVersionName(this));
				json.put("platType", "2");
				LogUtil.e("111", "json++" + json.toString().trim());
				try {
					url = "http://oa.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
							+ URLEncoder.encode(json.toString().trim(), "utf-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			// Pre-countersign: same request as case 2, but with conclusion "80" and its own
			// default opinion.
			case 4:// 前加签
				if (ed_str.length() <= 0) {
					ed_str = "前加签";
				}
				Counterrequest.setApp_advice(ed_str);
				Counterrequest.setApp_conclusion("80");
				Counterrequest.setEMP_SID(eMP_SID);
				Counterrequest.setExt_node_flag(obj.getString("ext_node_flag"));// 外部节点标识
				Counterrequest.setExternal_user_id(information
						.getUser_id());
				Counterrequest.setExternal_user_name(information
						.getUsername());
				Counterrequest.setGetInterfaceFlag("addLabel");
				Counterrequest.setInstance_id(obj.getString("instanceid"));// 实例id
				Counterrequest.setOpinion(ed_str);
				Counterrequest.setTimeStamp(sDateFormat.format(new Date()));
				Counterrequest.setWfi_node_id(obj.getString("nodeid"));// 节点id
				Counterrequest.setWfi_scene_id(scene);
				Counterrequest.setWfsign(obj.getString("wfsign"));
				Counterrequest.setWfi_status(obj.getString("wfi_status"));
				Counterrequest.setUserName(username);
				String stringCounter2 = gson.toJson(Counterrequest).toString()
						.trim();
				JSONObject sonobj4 = new JSONObject(stringCounter2);
				json.put("userToken", "");
				json.put("requestObject", sonobj4);
				json.put("projectType", "1");

				json.put("version", App.getAppVersionName(this));
				json.put("platType", "2");
				LogUtil.e("111", "json++" + json.toString().trim());
				try {
					url = "http://oa.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
							+ URLEncoder.encode(json.toString().trim(), "utf-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			// Veto sends interface "deagree", result "20" and subType "opin"; the next node and
			// user are blanked because no successor is chosen, and no submitUrl is set.
			case 5:// 否决
				// 否决实体类赋值
				vetoRequest.setAnnounceuser(announce_user);// 转发用户
				vetoRequest.setCurrentuserid(Currentuserid);// 当前用户
				vetoRequest.setEMP_SID(eMP_SID);// EMP_SID
				vetoRequest.setExt_node_flag(ext_node_flag);// 外部节点标识
				vetoRequest.setExternal_user_id(external_user_id);// 外部节点用户id
				vetoRequest.setGetInterfaceFlag("deagree");
				vetoRequest.setGrantorUserInfo(grantorUserInfo);// 选择的审批人
				vetoRequest.setInstanceid(instanceid);
				vetoRequest.setIsDraft(isDraft);
				vetoRequest.setIsProcessed(isProcessed);
				vetoRequest.setModelid(modelid);
				vetoRequest.setNextnodeid("");// 流程走下一步到哪里
				vetoRequest.setNextnodeuser("");// 下一步所选转发的人
				vetoRequest.setNodeid(nodeid);
				if (ed_str.length() <= 0) {
					ed_str = "否决";
				}
				vetoRequest.setOpinion(ed_str);
				vetoRequest.setOpinTab(opinTab);
				vetoRequest.setPkCol(pkCol);// 主键
				vetoRequest.setPkVal(pk_val);// 主键
				vetoRequest.setPreventList(preventList);
				vetoRequest.setReserveParam(reserveParam);
				vetoRequest.setResult("20");// 否决
				vetoRequest.setScene(scene);
				vetoRequest.setSubType("opin");// 执行操作
				vetoRequest.setTimeStamp(sDateFormat.format(new Date()));// 系统当前时间
				vetoRequest.setType(type);
				vetoRequest.setWfistatus(wfistatus);// 流程实例状态
				vetoRequest.setWfsign(wfsign);// 签名
				vetoRequest.setWfvariable(wfvariable);
				vetoRequest.setUserName(username);
				String vetoString = gson.toJson(vetoRequest).toString().trim();
				JSONObject sonobj5 = new JSONObject(vetoString);
				json.put("userToken", "");
				json.put("requestObject", sonobj5);
				json.put("projectType", "1");

				json.put("version", App.getAppVersionName(this));
				json.put("platType", "2");
				LogUtil.e("111", "json++" + json.toString().trim());
				try {
					url = "http://oa.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
							+ URLEncoder.encode(json.toString().trim(), "utf-8");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.e("111", "请求地址" + url);
		// Sent without a network check or loading indicator. On resultCode "1" the popup closes
		// and the screen returns RESULT_OK with admin "Details" before finishing; any other code
		// only shows a message.
		IRequest.get(this, url, null, new RequestListener() {

			@Override
			public void requestSuccess(String json) {
				LogUtil.e("111", "返回" + json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					String resultCode = jsonObject.getString("resultCode");
					if (resultCode.equals("1")) {
						if (bottom_popWindow != null) {
							bottom_popWindow.dismiss();
						}
						Toast.makeText(BacklogDetailsActivity.this.mcontext,
								"业务处理成功,返回其他业务", Toast.LENGTH_SHORT).show();
						
						Intent intent = new Intent();
						intent.putExtra("admin", "Details");
						BacklogDetailsActivity.this.setResult(RESULT_OK,
								intent);

						BacklogDetailsActivity.this.finish();
					} else {
						Toast.makeText(BacklogDetailsActivity.this.mcontext,
								"业务处理异常，请查证参数", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void requestError(VolleyError error) {
				Toast.makeText(BacklogDetailsActivity.this.mcontext,
						"服务异常，未能连接到服务器！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 点击已选审批人时弹出的确认框
	 * 
	 * */
	private void dialog() {
		// Opened by tapping the chosen name; confirm clears the choice so a different person can
		// be picked, and cancel keeps it.
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("更新提示").setCancelText("取消").setConfirmText("确定")
				.setContentText("搜索到新版本,请更新")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						tv_bottom_name.setText("");
						tv_bottom_name.setVisibility(View.GONE);

						sweetAlertDialog.dismiss();
					}
				})
				.setCancelClickListener(
						new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
							}
						}).show();
	}

	/**
	 * Looks up the next-step candidates for the action in iselectFlag and, when exactly one comes
	 * back, selects that candidate automatically.
	 */
	private void SelectRequest() {
		String url = SlectgetUrl();
		// SlectgetUrl returns null only after it has already shown a data error message.
		if (url == null) {// 登陆或详情数据不全，已提示
			return;
		}
		if (NetworkUtils.isNetworkAvailable(this)) {
			IRequest.get(this, url, new RequestListener() {

				@Override
				public void requestSuccess(String json) {
					LogUtil.e("111", "返回" + json);
					selectAnalyticalJson(json);

				}

				/**
				 * 解析下一步审批人 iselectFlag 0:同意 1:打回
				 * 
				 * */
				private void selectAnalyticalJson(String json) {
					// The raw response is stored before parsing, so submit can still read its
					// fields even if candidate parsing fails.
					TheApproveReponse = json;
					try {
						JSONObject jsonObject = new JSONObject(json);
						JSONObject obj = jsonObject
								.getJSONObject("responseObject");
						// New list per response; it is read only for the single-candidate check
						// below.
						list = new ArrayList<SelctItemsRequest>();
						if (iselectFlag.equals("0")) {
							JSONObject _WFI_retObj = obj
									.getJSONObject("_WFI_retObj");
							String ext_node_flag = _WFI_retObj
									.getString("ext_node_flag");
							// For an external node of type "is_ext_node_b", the only candidate is
							// the external user named in _WFI_retObj.
							if (ext_node_flag.equals("is_ext_node_b")) {
								SelctItemsRequest selctItemsRequest = new SelctItemsRequest();
								selctItemsRequest.setMulteitFlag("");
								selctItemsRequest.setUserid(_WFI_retObj
										.getString("ext_user_id"));
								selctItemsRequest.setUsername(_WFI_retObj
										.getString("ext_user_name"));
								selctItemsRequest.setGrantorUserInfo(obj
										.getString("grantorUserInfo"));
								list.add(selctItemsRequest);
							} else {
								JSONArray modelArr = _WFI_retObj
										.getJSONArray("getNextNodeList");
								JSONObject user = _WFI_retObj
										.getJSONObject("getNextUserList");
								// Each next node becomes candidates. A node named "结束" (end)
								// yields one entry with an empty user id, and any other node lists
								// its users from getNextUserList under that node id.
								for (int i = 0; i < modelArr.length(); i++) {
									JSONObject result = modelArr
											.getJSONObject(i);
									String nextnodeid = result
											.getString("nodeid");
									LogUtil.e("111",
											"数据解析"
													+ result.getString("nodeid"));
									String nextnodename = result
											.getString("nodename");
									if (nextnodename.equals("结束")) {
										SelctItemsRequest selctItemsRequest = new SelctItemsRequest();
										selctItemsRequest.setMulteitFlag("");
										selctItemsRequest.setUserid("");
										selctItemsRequest.setUsername(result.getString("nodename"));
										selctItemsRequest.setNodeid(nextnodeid);
										selctItemsRequest.setGrantorUserInfo(obj
												.getString("grantorUserInfo"));
										list.add(selctItemsRequest);
									} else {
										
										JSONArray userArr = user
												.getJSONArray(nextnodeid);
										for (int j = 0; j < userArr.length(); j++) {

											JSONObject userJsonObj = userArr
													.getJSONObject(j);
											SelctItemsRequest selctItemsRequest = new SelctItemsRequest();
											selctItemsRequest.setMulteitFlag(userJsonObj
													.getString("multeitFlag"));
											selctItemsRequest.setUserid(userJsonObj
													.getString("userid"));
											selctItemsRequest.setNodeid(nextnodeid);
											selctItemsRequest.setUsername(userJsonObj
													.getString("username"));
											selctItemsRequest.setGrantorUserInfo(obj
													.getString("grantorUserInfo"));
											// Only users whose id starts with "U" are kept; for
											// example "U7" is listed and "G7" is not.
											if (userJsonObj.getString("userid")
													.substring(0, 1)
													.equals("U")) {
												list.add(selctItemsRequest);
											}
										}
									}
								}
							}
						} else if (iselectFlag.equals("1")) {
							// For send back, _WFI_retObj is an array of earlier handlers; entries
							// whose userid equals the logged-in user are skipped so the item
							// cannot be sent back to oneself.
							JSONArray jsonArray = obj
									.getJSONArray("_WFI_retObj");
							for (int i = 0; i < jsonArray.length(); i++) {
								SelctItemsRequest selctItemsRequest = new SelctItemsRequest();
								JSONObject jsonObject2 = jsonArray
										.getJSONObject(i);
								if (!currentuserid.equals(jsonObject2
										.getString("userid"))) {
									selctItemsRequest.setUserid(jsonObject2
											.getString("userid"));
									selctItemsRequest.setUsername(jsonObject2
											.getString("username"));
									selctItemsRequest.setNodeid(jsonObject2
											.getString("nodeid"));
									selctItemsRequest.setGrantorUserInfo(obj
											.getString("grantorUserInfo"));
									list.add(selctItemsRequest);
								}
							}
						}
						LogUtil.e("111", "条目长度" + list.size());
						// Exactly one candidate is selected and shown at once, so OK works without
						// opening the picker; with zero or several candidates the name stays empty
						// and the add button is needed.
						if (list.size() == 1) {
							String username = list.get(0).getUsername();
							Nextnodeuser = list.get(0).getUserid();
							Nextnodeid = list.get(0).getNodeid();
							LogUtil.e("111", "Nextnodeid:" + Nextnodeid);
							grantorUserInfo = list.get(0).getGrantorUserInfo();
							tv_bottom_name.setVisibility(View.VISIBLE);
							tv_bottom_name.setText(username);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void requestError(VolleyError error) {
					Toast.makeText(BacklogDetailsActivity.this, "服务器异常,请求失败", Toast.LENGTH_LONG).show();
				}
			});
		} else {
			Toast.makeText(BacklogDetailsActivity.this, "网络连接失败,请检查网络配置！",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds the lookup address for the agree or send-back candidates from the login JSON and the
	 * stored detail response.
	 */
	private String SlectgetUrl() {
		JSONObject jsonObject = null;
		String url = "";
		String opinion = "";
		String getInterfaceFlag = "";
		// "0" asks the agree interface, "1" the hitBack interface; any other value leaves both
		// opinion and interface empty.
		if (iselectFlag.equals("0")) {
			opinion = "同意";

			getInterfaceFlag = "agree";
		} else if (iselectFlag.equals("1")) {

			opinion = "打回";
			getInterfaceFlag = "hitBack";
		}
		try {
			JSONObject object = new JSONObject(loginStr);

			JSONObject object2 = object.getJSONObject("userInfo");
			// Also refreshes currentuserid, which the send-back parse uses to exclude the
			// logged-in user.
			currentuserid = object2.getString("user_id");
			username = object2.getString("full_name_en");
			String EMP_SID = object.getString("EMP_SID");

			// Requires the detail response; before it arrives this throws, and the catch shows a
			// message and returns null.
			JSONObject object3 = new JSONObject(backlogDetails_jsonStr);
			JSONObject object4 = object3.getJSONObject("responseObject");
			String nodeid = object4.getString("nodeid");
			String scene = object4.getString("scene");
			String pk_col = object4.getString("pk_col");
			String wfi_status = object4.getString("wfi_status");
			String ext_node_flag = object4.getString("ext_node_flag");
			String wfsign = object4.getString("wfsign");
			String instanceid = object4.getString("instanceid");
			String pk_value = object4.getString("pk_value");

			// Lookup payload with fixed defaults, for example result "10", isProcessed and isDraft
			// "0", subType "opin" and submitUrl "submitWorkFlow.do"; only the node data, user and
			// interface come from real values.
			JSONObject jsonObjectSon = new JSONObject();
			jsonObjectSon.put("currentuserid", currentuserid);
			jsonObjectSon.put("announceuser", "");// "announceuser"
			jsonObjectSon.put("preventList", "");// "preventList"
			jsonObjectSon.put("result", "10");// "result"
			jsonObjectSon.put("type", "");// type
			jsonObjectSon.put("modelid", "EmExpenseApplication");// modelid
			jsonObjectSon.put("nodeid", nodeid);// nodeid
			jsonObjectSon.put("scene", scene);// scene
			jsonObjectSon.put("nextnodeid", "");// nextnodeid
			jsonObjectSon.put("nextnodeuser", "");// nextnodeuser
			jsonObjectSon.put("isProcessed", "0");// isProcessed
			jsonObjectSon.put("grantorUserInfo", "");// grantorUserInfo
			jsonObjectSon.put("pkCol", pk_col);// pkCol
			jsonObjectSon.put("wfistatus", wfi_status);// wfistatus
			jsonObjectSon.put("submitUrl", "submitWorkFlow.do");// submitUrl
			jsonObjectSon.put("external_user_id", "");// external_user_id
			jsonObjectSon.put("EMP_SID", EMP_SID);// EMP_SID
			jsonObjectSon.put("reserveParam", "");// reserveParam
			jsonObjectSon.put("opinTab", "");// opinTab
			jsonObjectSon.put("ext_node_flag", ext_node_flag);// ext_node_flag
			jsonObjectSon.put("isDraft", "0");// isDraft
			jsonObjectSon.put("subType", "opin");// subType
			jsonObjectSon.put("wfsign", wfsign);// wfsign
			jsonObjectSon.put("instanceid", instanceid);// instanceid
			jsonObjectSon.put("wfvariable", "");// wfvariable
			jsonObjectSon.put("pkVal", pk_value);// pkVal
			// 不提交 至下一步获取节点用户信息
			jsonObjectSon.put("getInterfaceFlag", getInterfaceFlag);
			jsonObjectSon.put("opinion", opinion);
			jsonObjectSon.put("userName", username);
			jsonObject = new JSONObject();
			jsonObject.put("userToken", "");
			jsonObject.put("projectType", "1");
			jsonObject.put("requestObject", jsonObjectSon);
			jsonObject.put("version", App.getAppVersionName(this));
			jsonObject.put("platType", "2");
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "数据异常，请重试！！", Toast.LENGTH_SHORT).show();
			return null;
		}
		LogUtil.e("111", jsonObject.toString());
		// Appended without URL encoding, the same way getUrl builds its address.
		url = "http://oa.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
				+ jsonObject.toString();

		LogUtil.e("111", "URL请求" + url);
		return url;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Code 1 comes from SelectTheApproveActivity. It is accepted only with RESULT_OK and
		// replaces the candidate response and the next node, user and grantor with the picker's
		// values.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String result = data.getExtras().getString("result");
					TheApproveReponse = data.getExtras().getString(
							"TheApproveReponse");
					Nextnodeuser = data.getExtras().getString("userid");
					Nextnodeid = data.getExtras().getString("Nextnodeid");
					LogUtil.e("111", "Nextnodeid:" + Nextnodeid);
					grantorUserInfo = data.getExtras().getString(
							"grantorUserInfo");
					tv_bottom_name.setVisibility(View.VISIBLE);
					tv_bottom_name.setText(result);
				}

			}
		} else if (requestCode == 2) {
			// Code 2 comes from SelectCountersignActivity and is accepted whenever data is
			// present, whatever the result code; the picked employee is then read by submit's
			// countersign cases.
			if (data != null) {
				information = (EmployeeInformation) data
						.getSerializableExtra(P_KEY);
				tv_bottom_name.setVisibility(View.VISIBLE);
				tv_bottom_name.setText(information.getUsername());
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * One listener shared by the menu entries, the bottom popup buttons and the back arrow,
	 * dispatching on view id.
	 */
	class OnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_details_right_agree:// 同意
				// Each menu entry closes the menu, records its action code and opens the matching
				// bottom popup; note that the add-sign entry maps to 2 and the pre-sign entry to
				// 4.
				right_popwindow.dismiss();
				isflag = 1;
				shoubottompop(1);
				break;
			case R.id.pop_details_right_veto:// 否决
				right_popwindow.dismiss();
				isflag = 5;
				shoubottompop(5);
				break;
			case R.id.pop_details_right_back:// 打回选择
				right_popwindow.dismiss();
				isflag = 3;
				shoubottompop(3);
				break;
			case R.id.pop_details_right_presigned:// 前加签
				right_popwindow.dismiss();
				isflag = 4;
				shoubottompop(4);
				break;
			case R.id.pop_details_right_addasign:// 后加签
				right_popwindow.dismiss();
				isflag = 2;
				shoubottompop(2);
				break;

			case R.id.pop_bottom_cancle:
				// Cancel discards the chosen approver and returns to the action menu.
				tv_bottom_name.setText("");
				tv_bottom_name.setVisibility(View.GONE);
				bottom_popWindow.dismiss();
				showpopwindow();
				break;
			case R.id.pop_bottom_ok:
				String strname = tv_bottom_name.getText().toString().trim();
				// Every action except veto needs an approver name shown before the confirm dialog
				// opens.
				if (isflag != 5) {
					if (strname.length() > 0) {
						bottom_ok_dialog();
					} else {
						Toast.makeText(mcontext, "请选择审批人", Toast.LENGTH_SHORT).show();
					}

				} else {
					bottom_ok_dialog();
				}

				break;
			case R.id.pop_bottom_username:
				String strusername = tv_bottom_name.getText().toString();

				if (strusername.length() != 0) {

					dialog();
				}

				break;
			case R.id.top_left_image:// 返回
				if (right_popwindow != null) {
					right_popwindow.dismiss();
				}
				// Leaving through the back arrow still reports RESULT_OK, but with an empty admin
				// value, which distinguishes it from a successful submit.
				Intent returnintent = new Intent();
				returnintent.putExtra("admin", "");
				setResult(RESULT_OK, returnintent);
				finish();
				break;
			}
		}
	}

	// 选择审批人点击事件
	class onSelectClink implements View.OnClickListener {
		private int Flg;

		public onSelectClink(int flg) {
			this.Flg = flg;
		}

		@SuppressWarnings("static-access")
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			String strname = tv_bottom_name.getText().toString();
			if (strname.length() != 0) {

				Toast.makeText(mcontext, "您已经选择了审批人", Toast.LENGTH_SHORT).show();
			} else {

				// Agree and send back use SelectTheApproveActivity with IsFlag "0" or "1" and
				// request code 1; both countersigns use SelectCountersignActivity with request
				// code 2.
				switch (this.Flg) {

				// 同意
				case 1:
					intent.setClass(BacklogDetailsActivity.this,
							SelectTheApproveActivity.class);
					intent.putExtra("Details_jsonStr", backlogDetails_jsonStr);// 记录字段返回
					intent.putExtra("IsFlag", "0");// 同意
					startActivityForResult(intent, 1);
					break;
				// 后加签
				case 2:
					intent.setClass(BacklogDetailsActivity.this,
							SelectCountersignActivity.class);
					intent.putExtra("Details_jsonStr", backlogDetails_jsonStr);// 记录字段返回
					startActivityForResult(intent, 2);
					break;
				// 打回
				case 3:
					intent.setClass(BacklogDetailsActivity.this,
							SelectTheApproveActivity.class);
					intent.putExtra("Details_jsonStr", backlogDetails_jsonStr);// 记录字段返回
					intent.putExtra("IsFlag", "1");// 打回
					startActivityForResult(intent, 1);
					break;
				// 前加签
				case 4:
					intent.setClass(BacklogDetailsActivity.this,
							SelectCountersignActivity.class);
					intent.putExtra("Details_jsonStr", backlogDetails_jsonStr);// 记录字段返回
					startActivityForResult(intent, 2);
					break;

				}
			}

		}

	}

	public class MyWebViewClient extends WebViewClient {

		/**
		 * Returns true for every URL, so the WebView never navigates away from the form. Matching
		 * links open native screens, and links that match no pattern do nothing.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			LogUtil.e("111", "URL" + url);
			url_Str = url;
			// Image list links open the preview with BDFlg "1"; the HT variant below uses BDFlg
			// "2" and also passes the item's bill type.
			if (url.contains("getEasyScanImageListPage.do")) {
				Intent intent = new Intent(BacklogDetailsActivity.this,
						ImagePreviewActivity.class);
				intent.putExtra("BDFlg", "1");
				intent.putExtra("url_str", url);
				startActivity(intent);
			} else if (url.contains("getAccessoryListPage.do")) {
				Intent intent = new Intent(BacklogDetailsActivity.this,
						AttachmentDownloadActivity.class);
				intent.putExtra("url_Str",url_Str);
				startActivity(intent);
			} else if (url.contains("getEasyScanImageListPageHT.do")) {// Easyscan
				Intent intent = new Intent(BacklogDetailsActivity.this,
						ImagePreviewActivity.class);
				intent.putExtra("BDFlg", "2");
				intent.putExtra("url_str", url);
				intent.putExtra("bill_type", backlogobject.getBill_type());
				startActivity(intent);

			} else if (url.contains("expenseClaimBillView.do")) {// 费用报销单据
				// danju_type tells DocumentActivity which form to show: 0 for expense claim forms
				// and 1 for loan forms, per the inline comments.
				Intent intent = new Intent(BacklogDetailsActivity.this,
						DocumentActivity.class);
				intent.putExtra("url_str", url);
				int danju_type = 0;
				intent.putExtra("danju_type", danju_type);
				startActivity(intent);
			} else if (url.contains("borrowingApplicationBillView.do")) {// 借款单据
				Intent intent = new Intent(BacklogDetailsActivity.this,
						DocumentActivity.class);
				intent.putExtra("url_str", url);
				int danju_type = 1;
				intent.putExtra("danju_type", danju_type);
				startActivity(intent);
			} else if (url
					.contains("expenseClaimWithoutApplicationViewSingle.do")) {
				// Reference links are parsed into map first, because Request(…, 1) reads agency_id
				// from it.
				map = NetworkUtils
						.URLRequest(url);
				Request(backlogobject, 1);
			}
			return true;
		}

		// 页面加载完成
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// One of two places that hide the loader after a page load; dismissing it again is
			// expected.
			dialog.dismiss();// 加载完成
		}

		// 当加载的页面的某些资源失败的时候就会调用这个方法
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		// 当接收到https错误时，会回调此函数
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error stops that load outright rather than proceeding.
			handler.cancel(); // 证书无效时停止加载
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

	public class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			LogUtil.e("111", "" + newProgress);
			// On full progress the loader is dismissed. For pending items the action menu is shown
			// and a 200-pixel bottom margin keeps the page's end visible above it.
			if (newProgress == 100) {
				LogUtil.e("111", "加载完成");
				dialog.dismiss();// 加载完成
				if(getInterfaceFlag.equals("undoList")){
				showpopwindow();
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView
						.getLayoutParams();

				layoutParams.bottomMargin = 200;// 设置底部边距
				webView.setLayoutParams(layoutParams);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing the menu here keeps the popup from outliving its window, which Android would
		// otherwise report as a leaked window.
		if (right_popwindow != null) {
			right_popwindow.dismiss();
		}
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open bottom popup, clearing the choice and reopening the menu
			// for pending items. Only when no bottom popup is showing does it return RESULT_OK
			// with an empty admin value and finish.
			if (bottom_popWindow != null && bottom_popWindow.isShowing()) {
				tv_bottom_name.setText("");
				tv_bottom_name.setVisibility(View.GONE);
				bottom_popWindow.dismiss();
				if(getInterfaceFlag.equals("undoList")){
					LogUtil.e("111", "调用了左侧pop");
					showpopwindow();
				}
			} else {
				Intent intent = new Intent();
				intent.putExtra("admin", "");
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		return false;
	}
}
