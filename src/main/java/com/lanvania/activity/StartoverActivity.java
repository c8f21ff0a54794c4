/*
 * Acts as the launch screen: it records any deep-link parameters, picks between the first-run
 * welcome screen and a server version check, and then either offers an app update or tries an
 * automatic login with saved credentials. Control runs onCreate → Request → AnalyticalJson →
 * (dialog, Radiodialog or validate) → loginRequest. Each outcome ends in the main tab screen, the
 * browser, or a 2‑second delayed message to handler that opens the login or welcome screen. The
 * fields userCode, description and platNewVerStr are set early in that chain and read later. sp
 * must be assigned before any path reaches login() or validate().
 */
package com.lanvania.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.soochowlife.oa.R;
import com.lanvania.application.App;
import com.lanvania.entity.BacklogResponseObject;
import com.lanvania.entity.LoginRequest;
import com.lanvania.entity.loginRequestObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.utils.VerificationUtil;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class StartoverActivity extends BaseActivity {
    private SharedPreferences sp;
    /**
     * userCode starts as "" so that the equals checks in validate and loginRequest, and the extra
     * passed to the login screen, never see null; description and platNewVerStr are filled by
     * AnalyticalJson and shown in the update dialogs.
     */
    private String userName,passWord,userCode="",description="",platMinVerStr="",platNewVerStr="";
    /**
     * Message codes posted through handler(int) and dispatched in the handler field's
     * handleMessage.
     */
    private static final int GO_LOGIN = 1000;
    private static final int GO_WELCOME = 1001;
    // 引导页标记的KEY
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
    // 定义SharedPreferences名字
    private static final String SHAREDPREFERENCES_NAME = "my_pref";
    /**
     * Filled only from deep-link query parameters in onCreate; otherwise it stays empty and is
     * never saved.
     */
    private BacklogResponseObject backlogobject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startover);
        Intent intent_getValue = getIntent();
        String action = intent_getValue.getAction();
        backlogobject = new BacklogResponseObject();
        // Only a VIEW intent carries the link data; a normal launcher start skips this block and
        // leaves userCode as "".
        if ("android.intent.action.VIEW".equals(action)) {
            Uri uri = intent_getValue.getData();
            LogUtil.e("111", "地址" + uri);
            if (uri != null) {
                userCode = uri.getQueryParameter("userCode");
                // getQueryParameter returns null for an absent key, so it is normalised to "". The
                // workflow fields are saved only when a userCode is present. For example,
                // ?userCode=abc&instanceid=5 saves JSON holding instanceid "5".
                if (userCode == null || "".equals(userCode)) {
                    userCode = "";
                } else {
                    LogUtil.e("111", "用户名" + userCode);
                backlogobject.setInstanceid(uri.getQueryParameter("instanceid"));
                backlogobject.setNodeid(uri.getQueryParameter("nodeid"));
                backlogobject.setWfnodeformid(uri.getQueryParameter("wfnodeformid"));
                backlogobject.setWfsign(uri.getQueryParameter("wfsign"));
                backlogobject.setWfstatus(uri.getQueryParameter("wfstatus"));
                backlogobject.setBill_type(uri.getQueryParameter("billtype"));
                backlogobject.setPk_value2(uri.getQueryParameter("pkvalue2"));
                Gson gson = new Gson();
                // Gson leaves out null fields by default, so any query parameter missing from the
                // link is simply absent from the stored JSON.
                SharedPreferencesHelper.getEditor().putString("WX_backlogobject", gson.toJson(backlogobject).toString());
                SharedPreferencesHelper.getEditor().commit();}
            }
        }
        // 初始化SharedPreferences
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        printKeyValue();
        // A first run skips the version check and login entirely and goes straight to the welcome
        // screen.
        boolean mFirst = isFirstEnter(this, this.getClass().getName());
        if (mFirst) {
            handler(GO_WELCOME);
        } else {
            Request();
        }
    }

    /**
     * 是否首次进入
     *
     * @param context
     * @param className
     * @return
     */
    private boolean isFirstEnter(Context context, String className) {
        // Bad arguments count as "not first run", which sends the flow to the version check
        // instead of the welcome screen.
        if (context == null || className == null || "".equalsIgnoreCase(className))
            return false;
        String mResultStr = context.getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE)
                .getString(KEY_GUIDE_ACTIVITY, "");
        LogUtil.e("111",mResultStr);
        // Only the stored value "false" (any case) marks the guide as seen. A missing key gives
        // "", so a fresh install returns true. Nothing in this class writes the key.
        if (mResultStr.equalsIgnoreCase("false"))
            return false;
        else
            return true;
    }
    /**
     * Logs each launch-intent extra; values are read with getString, so an extra that is not a
     * String logs as null.
     */
    private void printKeyValue() {
        LogUtil.e("111","uuuuu");
        Intent intent = getIntent();
        Bundle bun = intent.getExtras();
        Map<String, String> map = new HashMap<String, String>();
        LogUtil.e("111", bun+"");
        if (bun != null) {
            Set<String> keySet = bun.keySet();
            for (String key : keySet) {
                String value = bun.getString(key);
                LogUtil.e("111", key+":" + value);

                map.put(key, value);
            }
        }
    }

    // 延迟2秒发送跳转消息
    private void handler(final int what) {
        // Each call schedules one delayed message on a new main-thread Handler, so every
        // navigation from this screen waits 2000 ms after it is chosen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(what);
            }
        }, 2000);
    }


    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GO_LOGIN:
                    // Forwards the deep-link userCode (possibly "") and finishes, so Back does not
                    // return to this launch screen.
                    Intent lognintent=new Intent(StartoverActivity.this, LoginActivity.class);
                    lognintent.putExtra("userCode",userCode);
                    startActivity(lognintent);
                    finish();
                    break;
                case GO_WELCOME:
// 存入数据
                    SharedPreferencesHelper.getEditor().putString("Backlog_List_count", "0");
                    SharedPreferences.Editor editor = SharedPreferencesHelper.getEditor();
                    editor.commit();
                    Intent intent = new Intent(StartoverActivity.this, WelcomeActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Builds the version-check request with an empty userToken and requestObject. version is this
     * app's version name and platType is "2".
     */
    private void Request(){
        JSONObject jsonObject=null;
        try {
            JSONObject requestObject = new JSONObject();
            jsonObject = new JSONObject();
            jsonObject.put("userToken", "");
            jsonObject.put("projectType", "1");
            jsonObject.put("requestObject", requestObject);
            jsonObject.put("version", App.getAppVersionName(this));
            jsonObject.put("platType", "2");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = "http://fee.company.example:9080/sz_yd/api/getAppInfo.do?requestMessage=" + jsonObject.toString();
        LogUtil.e("111","请求地址"+ url);
        // With no network, it goes to login right away; a request error also goes to login, and
        // only a successful reply is parsed for update rules.
        if (NetworkUtils.isNetworkAvailable(this)) {
            IRequest.get(this, url, null, new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    LogUtil.e("111","返回"+ json);
                    AnalyticalJson(json);
                }

                @Override
                public void requestError(VolleyError e) {
                    handler(GO_LOGIN);
                }
            });
        }else{
            Toast.makeText(this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
            handler(GO_LOGIN);
        }
    }

    /**
     * The locals start as "". Fields are read in order platMinVer, platNewVer, forceUpdate,
     * platDownloadUrl, version, description, and a JSONException stops at the first bad key,
     * leaving the rest at their earlier values.
     */
    private void AnalyticalJson(String json) {
        String platDownloadUrlStr = "", forceUpdateStr = "", versionStr = "";
        try {
            JSONObject object = new JSONObject(json);
            JSONObject responseObject=object.getJSONObject("responseObject");
            JSONObject appInfo = responseObject.getJSONObject("appInfo");
            platMinVerStr = appInfo.getString("platMinVer");
            platNewVerStr = appInfo.getString("platNewVer");
            forceUpdateStr = appInfo.getString("forceUpdate");
            platDownloadUrlStr = appInfo.getString("platDownloadUrl");
            versionStr = appInfo.getString("version");
            description = appInfo.getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If any version string is missing, the update check is skipped and the flow goes straight
        // to auto-login or the login screen.
        if (versionStr.equals("") || platMinVerStr.equals("") || platNewVerStr.equals("")) {
            if (login()) {
                validate();
            } else {
                handler(GO_LOGIN);
            }
        } else {
            // Once the strings are turned into ints by cutStringToInt, the checks run in this
            // order. If version >= platNewVer, no update is needed. Otherwise, if version >=
            // platMinVer and forceUpdate is not "1", an update is optional. Any other case forces
            // the update.
            int version = NetworkUtils.cutStringToInt(versionStr, ".");
            int  platMinVer = NetworkUtils.cutStringToInt(platMinVerStr, ".");
            int platNewVer = NetworkUtils.cutStringToInt(platNewVerStr, ".");
            LogUtil.e("111", "version" + version +  "platMinVer" + platMinVer + "platNewVer" + platNewVer);
            //判断是否为最新版本，比较服务器最新版本号与客户应用版本号
            if (version >= platNewVer) {
                LogUtil.e("111", "最新版本");
                if (login()) {
                    validate();
                } else {
                    handler(GO_LOGIN);
                }
            } else if(version >= platMinVer && !forceUpdateStr.equals("1")) {
                // Here version is always below platNewVer, so the choice rests on forceUpdate
                // alone. For example, version 10, min 9, new 12: forceUpdate "0" shows the
                // optional dialog, and a value such as "" continues to login.
                if (version < platNewVer && forceUpdateStr.equals("0")) {
                    LogUtil.e("111", "建议更新");
                    dialog(platDownloadUrlStr);
                } else {
                    LogUtil.e("111", "不必更新");
                    if (login()) {
                        validate();
                    } else {
                        handler(GO_LOGIN);
                    }
                }
            } else {
                LogUtil.e("111", "强制更新");
                Radiodialog(platDownloadUrlStr);
            }
        }
    }

    /**
     * Auto-login happens only when both the remember-password and auto-login flags are stored as
     * true.
     */
    private boolean login(){
        boolean ischeck =sp.getBoolean("ISCHECK",false);
            boolean auto_ischeck =sp.getBoolean("AUTO_ISCHECK",false);
            if (ischeck&&auto_ischeck){
                return true;
            }
        return false;
    }
    /**
     * On the branch that goes on to log in, a deep-link userCode must equal the saved USER_NAME. A
     * mismatch sends the user to the login screen, and an empty userCode logs in directly.
     */
    private void validate(){
                userName=sp.getString("USER_NAME","");
                passWord=sp.getString("PASSWORD","");
            if (VerificationUtil.isLoginNull(userName, passWord)) {
                LogUtil.e("111", "登录信息" + userCode);
                if (!userCode.equals("")) {
                    LogUtil.e("111", "验证登录信息" + userCode);
                    if(userCode.equals(userName)){
                        loginRequest(userName,passWord);
                    }else{
                        handler(GO_LOGIN);
                    }
                }else {
                    LogUtil.e("111", "直接登录登录信息");
                    loginRequest(userName,passWord);
                }
            }else{
                Toast.makeText(this, "用户名或密码为空", Toast.LENGTH_SHORT).show();
                handler(GO_LOGIN);
            }
    }
    /**
     * The request URL comes from getUrl; without a network the user is sent to the login screen,
     * and a server error also shows a toast.
     */
    private void loginRequest(final String username,final String password){
        String url = getUrl(username,password);
        if (NetworkUtils.isNetworkAvailable(this)) {
            IRequest.get(this, url, new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    Log.e("111", "返回" + json);
                    try {
                        final JSONObject object = new JSONObject(json);
                        Log.e("111", "loading" + object.get("resultCode"));
                        int resulecode = object.getInt("resultCode");
                        // resultCode 1 means success. The raw responseObject string is stored as
                        // loginStr, and IsWXFlg records whether this login matched the deep-link
                        // userCode.
                        if (resulecode == 1) {
                            String loginStr = object.getString("responseObject");
                            LogUtil.e("111", "登录要保存的信息" + loginStr);
                            SharedPreferencesHelper.getEditor().putString("loginStr", loginStr);
                            if (userName.equals(userCode)){
                                SharedPreferencesHelper.getEditor().putBoolean("IsWXFlg", true);
                            }else{
                                SharedPreferencesHelper.getEditor().putBoolean("IsWXFlg", false);
                            }
                            SharedPreferencesHelper.getEditor().commit();
                            // When remember-password is on, the credentials just used (read from
                            // sp in validate) are written back to sp.
                            if (sp.getBoolean("ISCHECK",false)){
                                SharedPreferences.Editor editor=sp.edit();
                                editor.putString("USER_NAME",userName);
                                editor.putString("PASSWORD",passWord);
                                editor.commit();
                            }
                            intentActivity();
                        } else {
                            // The toast shows at once, while the move to the login screen follows
                            // 2 seconds later.
                            handler(GO_LOGIN);
                            Toast.makeText(StartoverActivity.this, "" + object.getString("errorMessage"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        handler(GO_LOGIN);
                        e.printStackTrace();
                    }
                }

                // Opens the main tab screen and finishes this one, so a successful auto-login
                // skips the login screen.
                private void intentActivity(){
                    Intent intent = new Intent(StartoverActivity.this, TabMainActivity.class);
                    startActivity(intent);
                    finish();
                }
                @Override
                public void requestError(VolleyError e) {
                    Log.e("111", "返回" + e);
                    handler(GO_LOGIN);
                    Toast.makeText(StartoverActivity.this, "服务器连接异常,请检查网络或致电咨询", Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            handler(GO_LOGIN);
            Toast.makeText(this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
        }
    }//用户登录

    /**
     * Builds the login request and serialises it with Gson. deviceNumber is the telephony device
     * ID, deviceToken is read from shared preferences (default ""), and the JSON is URL-encoded as
     * UTF-8. If encoding throws, "" is returned.
     */
    private String getUrl(String username,String password) {
        loginRequestObject loginRequestObject = new loginRequestObject();
        loginRequestObject.setUserName(username);
        loginRequestObject.setPassWord(password);
        loginRequestObject.setUserId("");
        loginRequestObject.setChannelId("");
        loginRequestObject.setDeviceNumber(GetUUID());
        loginRequestObject.setGetInterfaceFlag("userLogin");
        loginRequestObject.setDeviceToken(SharedPreferencesHelper.getSharedPreferences().getString("DeviceToken", ""));
        loginRequestObject.setPlatType("2");
        loginRequestObject.setVersion(App.getAppVersionName(this));
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setProjectType("1");
        loginRequest.setUserToken("YOUR_USER_TOKEN");
        loginRequest.setRequestObject(loginRequestObject);
        Gson gson = new Gson();
        String json = gson.toJson(loginRequest);
        String url = "";
        try {
            url = "http://fee.company.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" + URLEncoder.encode(json, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
     }

    /**
     * Optional update: confirm opens the download link and finishes this screen, while cancel
     * continues to the same auto-login or login-screen choice as when no update is needed.
     */
    private void dialog(final String platDownloadUrlStr){
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("更新提示")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setContentText("示例费控"+platNewVerStr+"更新： " + description)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        Skipbrowser(platDownloadUrlStr);
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        if (login()) {
                            validate();
                        } else {
                            handler(GO_LOGIN);
                        }
                    }
                })
                .show();
    }//建议更新dialog

    /**
     * Forced update: there is only a confirm button, and it opens the download link and finishes
     * this screen, so the login flow never runs.
     */
    private void Radiodialog(final String platDownloadUrlStr){
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("更新提示")
                .setConfirmText("确定")
                .setContentText("示例费控V"+platNewVerStr+"更新： " + description)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        Skipbrowser(platDownloadUrlStr);
                        sDialog.dismiss();
                    }
                })
                .show();
    }//必须更新dialog

    /**
     * Hands the download URL to any app that handles a VIEW intent, such as a browser, then
     * finishes this screen.
     */
    private void Skipbrowser(String platDownloadUrlStr){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(platDownloadUrlStr);
        intent.setData(content_url);
        startActivity(intent);
        finish();
    }


    /**
     * Returns the telephony device ID, which getUrl sends as the login request's deviceNumber.
     */
    public String GetUUID() {
        TelephonyManager TelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String mDeviceIdStr = TelephonyMgr.getDeviceId();
        return mDeviceIdStr;
    }
}
