/*
 * Shows the login screen, restores remembered credentials from the private "userInfo" preferences,
 * and registers the device with the push agent so that its registration id is stored as
 * "DeviceToken". On submit, validate trims the inputs and Request sends a GET whose single
 * requestMessage parameter is a URL-encoded Gson JSON of the credentials, device id, stored token
 * and app version. A response with resultCode "1" stores responseObject as "loginStr" through
 * SharedPreferencesHelper, saves the credentials if the remember box is ticked, and opens
 * TabMainActivity. The token only reaches the request if registration finished before the button
 * was pressed; otherwise an empty token is sent.
 */
package com.lanvania.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.soochowlife.oa.R;
import com.lanvania.entity.LoginRequest;
import com.lanvania.entity.loginRequestObject;
import com.lanvania.service.MyPushIntentService;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.utils.VerificationUtil;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 *
 */
public class LoginActivity extends BaseActivity {

	/**
	 * Holds this activity so that the anonymous listeners and request callbacks can show toasts
	 * and start intents.
	 */
	private Context context;
	private CheckBox cb_mima;
	private CheckBox cb_auto;

	private EditText ed_Username;
	private EditText ed_PassWord;

	/**
	 * userName and passWord are set by validate and read again in the success callback, so that
	 * callback sees the values from the last submit.
	 */
	private String userName;
	private String passWord;
	private Button confirm_Login;
	private SharedPreferences sp;
	private LinearLayout ly_phone;
	private PopupWindow popupWindow;
	/**
	 * Comes from the "userCode" intent extra and is never null after onCreate; it picks which name
	 * to prefill and sets IsWXFlg after login.
	 */
	private String userCode="";
	private PushAgent mPushAgent;
	/**
	 * Created on the main thread when the activity is built; the push callback posts through it so
	 * updateStatus runs on that thread.
	 */
	public Handler mhandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// A missing extra is normalized to "" so the later equals calls on userCode cannot meet
		// null.
		userCode=getIntent().getStringExtra("userCode");
		if(userCode==null){
			userCode="";
		}
		context = this;
		init();
	}

	private void init() {
		// Starts the push agent and enables it with mRegisterCallback; the registration id arrives
		// later in that callback, not from these calls.
		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		mPushAgent.enable(mRegisterCallback);
		mPushAgent.setNotificationPlaySound(1);
		mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
		// Remember/auto flags and the saved USER_NAME and PASSWORD live in this file, apart from
		// the SharedPreferencesHelper store used for loginStr and DeviceToken.
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		ed_Username = (EditText) findViewById(R.id.ed_login_name);
		ed_PassWord = (EditText) findViewById(R.id.ed_login_password);
		confirm_Login = (Button) findViewById(R.id.btn_confirm_login);
		ly_phone = (LinearLayout) findViewById(R.id.btn_ly_phone);
		// One listener class serves the login button, the phone row and the popup buttons by
		// switching on the view id.
		ly_phone.setOnClickListener(new loginOnClick());

		cb_mima = (CheckBox) findViewById(R.id.cb_mima);
		cb_auto = (CheckBox) findViewById(R.id.cb_auto);
		confirm_Login.setOnClickListener(new loginOnClick());
		// 判断记住密码多选框的状态
		if (sp.getBoolean("ISCHECK", false)) {
			// 设置默认是记录密码状态

			if(!userCode.equals("")){
				// A userCode that differs from the remembered name wins: for remembered "a" and
				// userCode "b", the name field shows "b", the password is empty and remember is
				// unticked.
				if(sp.getString("USER_NAME", "").equals(userCode)){
					cb_mima.setChecked(true);
					ed_Username.setText(sp.getString("USER_NAME", ""));
					ed_PassWord.setText(sp.getString("PASSWORD", ""));
				}else{
					cb_mima.setChecked(false);
					ed_Username.setText(userCode);
					ed_PassWord.setText("");
				}
			}else{
				cb_mima.setChecked(true);
				ed_Username.setText(sp.getString("USER_NAME", ""));
				ed_PassWord.setText(sp.getString("PASSWORD", ""));
			}

		}
		// 判断自动登陆多选框状态
		if (sp.getBoolean("AUTO_ISCHECK", false)) {
			// 设置默认是自动登录状态
			if (sp.getBoolean("ISCHECK", false)) {
				// Only the box states are restored here; validate is not called, so nothing logs
				// in automatically on this screen.
				cb_mima.setChecked(true);
				cb_auto.setChecked(true);

			}
		}
		// 监听自动登录多选框事件
		cb_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// These listeners are attached after the restore above, so the setChecked calls there
			// do not write the preferences back.
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (cb_auto.isChecked()) {
					// Ticking auto also ticks remember, which fires the cb_mima listener and
					// stores ISCHECK true, so auto never stays on without remember.
					cb_mima.setChecked(true);
					sp.edit().putBoolean("AUTO_ISCHECK", true).commit();

				} else {
					sp.edit().putBoolean("AUTO_ISCHECK", false).commit();
				}
			}
		});

		cb_mima.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {// 监听记住密码多选框按钮事件
					public void onCheckedChanged(CompoundButton arg0,
												 boolean arg1) {
						if (cb_mima.isChecked()) {
							sp.edit().putBoolean("ISCHECK", true).commit();

						} else {
							// Unticking remember also unticks auto, which fires the cb_auto
							// listener and stores AUTO_ISCHECK false.
							cb_auto.setChecked(false);
							sp.edit().putBoolean("ISCHECK", false).commit();
						}
					}
				});

	}

	/**
	 * 获取devicetoken
	 */
	private void updateStatus() {
		String info_token = UmengRegistrar.getRegistrationId(this);
		// Both ids are fetched, but only the push agent's id is stored; the registrar's id is only
		// logged.
		String info = mPushAgent.getRegistrationId();
		LogUtil.e("111","获取token"+info+"token"+info_token);
		// An empty id is not written, so any earlier DeviceToken stays in place for getUrl.
		if (!"".equals(info)){
			SharedPreferencesHelper.getEditor().putString("DeviceToken", info);
			SharedPreferencesHelper.getEditor().commit();

		}
	}
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
		@Override
		public void onRegistered(String registrationId) {
			LogUtil.e("111","获取token"+registrationId);
			// The register callback may arrive off the main thread, so the preference write is
			// posted to mhandler.
			mhandler.post(new Runnable() {

				@Override
				public void run() {
					updateStatus();
				}
			});
		}

	};

	private class loginOnClick implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.btn_confirm_login:
					validate();
					break;
				case R.id.btn_ly_phone:
					shoubottompop(view);
					break;
				case R.id.pop_prompt_cancel: // 取消
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					break;
				case R.id.pop_prompt_dial: // 打电话
					Intent intent1 = new Intent();
					// ACTION_CALL starts dialing straight away instead of opening the dialer, and
					// it needs the call-phone permission.
					Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
					startActivity(intent2);
					popupWindow.dismiss();
					break;


			}
		}

	}

	private void validate() {
		// Both fields are trimmed, so "  bob " is validated and sent as "bob".
		userName = ed_Username.getText().toString().trim();
		passWord = ed_PassWord.getText().toString().trim();
		Log.e("111","用户名"+userName);
		// The request is sent only when VerificationUtil.isLoginNull returns true; otherwise the
		// empty-field toast is shown.
		if (VerificationUtil.isLoginNull(userName, passWord)) {
			Request(userName, passWord);

		} else {
			Toast.makeText(context, "用户名或密码为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 登录接口
	 *
	 * @param username
	 * @param password
	 */
	private void Request(String username, String password) {
		// The URL is built before the network check, so the device id and version are read even
		// when offline.
		String url = getUrl(username, password);
		if (NetworkUtils.isNetworkAvailable(this)) {
			IRequest.get(this, url, null, new RequestListener() {
				@Override
				public void requestSuccess(String json) {
					Log.e("111", "返回" + json);
					// 解析数据
					try {
						JSONObject object = new JSONObject(json);
						Log.e("111", "loading" + object.get("resultCode"));
						// Only resultCode "1" counts as success; any other value shows the
						// server's errorMessage.
						if (object.getString("resultCode").equals("1")) {
							// 保存登录返回的信息
							String loginStr =object.getString("responseObject");
							LogUtil.e("111","登录要保存的信息"+loginStr);
							// The raw responseObject string is kept under "loginStr";
							// MailListActivity later parses EMP_SID and userInfo out of it.
							SharedPreferencesHelper.getEditor().putString("loginStr",loginStr);
							// IsWXFlg records whether the account that logged in is the one passed
							// in as userCode.
							if(userName.equals(userCode)){
								SharedPreferencesHelper.getEditor().putBoolean("IsWXFlg", true);
							}else{
								SharedPreferencesHelper.getEditor().putBoolean("IsWXFlg", false);
							}
							SharedPreferencesHelper.getEditor().commit();
							// Credentials are saved only when remember is ticked at the moment of
							// success; unticking it later does not erase saved values.
							if (cb_mima.isChecked()) {
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("USER_NAME", userName);
								editor.putString("PASSWORD", passWord);
								editor.commit();
							}
							// Navigation comes after every write, so the next screen can read
							// loginStr.
							intentActivity();
						} else {
							Toast.makeText(context, "" + object.getString("errorMessage"), Toast.LENGTH_SHORT).show();

						}
					} catch (JSONException e) {
						// A malformed reply only prints the trace, and the user stays on this
						// screen with no message.
						e.printStackTrace();
					}

				}

				@Override
				public void requestError(VolleyError e) {
					Log.e("111", "返回" + e);
					Toast.makeText(context, "服务器连接异常,请检查网络或致电咨询", Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Toast.makeText(this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
		}

	}

	private void intentActivity(){

		Intent intent = new Intent(context, TabMainActivity.class);
		startActivity(intent);
		// finish removes the login screen, so Back from TabMainActivity does not return here.
		finish();

	}
	/**
	 * 登录接口地址拼接
	 *
	 * @param username
	 * @param password
	 * @return
	 */
	private String getUrl(String username, String password) {
		String uri = "";
		loginRequestObject loginRequestObject = new loginRequestObject();
		loginRequestObject.setUserName(username);
		loginRequestObject.setPassWord(password);
		loginRequestObject.setUserId("");
		loginRequestObject.setChannelId("");
		// The device number is the telephony device id from GetUUID.
		loginRequestObject.setDeviceNumber(GetUUID());
		loginRequestObject.setGetInterfaceFlag("userLogin");
		// Whatever token updateStatus last committed, or "" if registration has not reported yet.
		loginRequestObject.setDeviceToken(SharedPreferencesHelper.getSharedPreferences().getString("DeviceToken", ""));
		loginRequestObject.setPlatType("2");
		loginRequestObject.setVersion(getAppVersionName(context));
		LoginRequest loginRequest = new LoginRequest();
		loginRequest.setProjectType("1");
		loginRequest.setUserToken("YOUR_USER_TOKEN");
		loginRequest.setRequestObject(loginRequestObject);
		Gson gson = new Gson();
		// Gson turns the nested LoginRequest into a JSON string, which is then URL-encoded as
		// UTF-8 into the requestMessage query parameter.
		String loginStr = gson.toJson(loginRequest);
		try {
			 uri = "http://oa.example:9080/sz_yd/api/getAllInterface.do" + "?requestMessage"
					+ "=" + URLEncoder.encode(loginStr, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, uri stays "" and that empty string is returned.
			e.printStackTrace();
		}
		return uri;
	}

	public String getAppVersionName(Context context) {
		PackageInfo pinfo = null;
		try {
			pinfo = this.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reads versionName from the package info of the given context's package.
		return pinfo.versionName;

	}

	/**
	 * 获取设备deviceid
	 *
	 * @return
	 */
	public String GetUUID() {
		TelephonyManager phoneMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String mDeviceIdStr = phoneMgr.getDeviceId();
		return mDeviceIdStr;
	}

	/**
	 * 底部弹出拨打电话框
	 *
	 * @param views
	 */
	private void shoubottompop(View views) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.pop_prompt_bottom, null);
		TextView tv_cancle = (TextView) view.findViewById(R.id.pop_prompt_cancel);
		TextView tv_dial = (TextView) view.findViewById(R.id.pop_prompt_dial);
		tv_cancle.setOnClickListener(new loginOnClick());
		tv_dial.setOnClickListener(new loginOnClick());
		// The popup is created fresh on every tap and fills the screen; popupWindow always refers
		// to the latest one, which the cancel and dial cases dismiss.
		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// A background drawable is set together with outside-touchable and focusable so that
		// touches outside the content and Back can dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(views, Gravity.BOTTOM, 0, 0);
	}


}
