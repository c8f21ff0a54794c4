/*
 * Settings screen that ties each row of its layout to one action: show and clear the size of an
 * attachment folder on external storage, open the feedback, about and introduction screens, check
 * the server for a newer app version, and log out through a bottom popup. The version check builds
 * a JSON request and sends it with IRequest.get only when NetworkUtils reports a network.
 * AnalyticalJson then compares dotted version strings to choose between a toast, an optional
 * update dialog and a mandatory one. Both dialogs open the download address and finish the
 * activity. Logout wipes the userInfo preferences before starting LoginActivity.
 */
package com.lanvania.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.soochowlife.oa.R;
import com.lanvania.application.App;
import com.lanvania.utils.FileUtils;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout top_Right_Image,clear_Cache,feedback,version_Update,about_Us,app_Introduced,user_Lo_Off;
    private TextView top_Title_Name,PackageSize;
    private ImageView top_Left_Image;

    private SharedPreferences sp;

    private long cachesize, datasize;

    private PopupWindow popupWindow;

    private long exitTime = 0;

    /**
     * Set by AnalyticalJson from the server reply and read later by the update dialogs, so they
     * show the values of the most recent reply.
     */
    String platMinVerStr = "",platNewVerStr="";

    /**
     * Update notes from the reply, shown after the new version number in both update dialogs.
     */
    private String description = "";

    /**
     * The folder whose size PackageSize shows and which the clear-cache dialog deletes; the path
     * is worked out once, when the activity object is built.
     */
    private String FilePath = Environment.getExternalStorageDirectory().getPath() + "/SoochwlifeFiles";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initview();
    }

    private void initview() {
        // The same preferences file that CancelCurrentUser clears on logout.
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        top_Title_Name = (TextView) findViewById(R.id.top_title_name);
        top_Title_Name.setText("设置");
        top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
        top_Right_Image=(LinearLayout)findViewById(R.id.top_right_image);
        clear_Cache=(LinearLayout)findViewById(R.id.more_ly_clear_cache);
        feedback=(LinearLayout)findViewById(R.id.more_ly_feedback);
        version_Update=(LinearLayout)findViewById(R.id.more_ly_version_update);
        about_Us=(LinearLayout)findViewById(R.id.more_ly_about_us);
        app_Introduced=(LinearLayout)findViewById(R.id.more_ly_app_introduced);
        user_Lo_Off=(LinearLayout)findViewById(R.id.more_ly_user_lo_off);
        PackageSize = (TextView) findViewById(R.id.tv_packagesize);

        // The size is computed here, again in onRestart and after each delete through mHandler, so
        // the label follows the folder's real contents.
        PackageSize.setText(FileUtils.getAutoFileOrFilesSize(FilePath));
        clear_Cache.setOnClickListener(this);
        feedback.setOnClickListener(this);
        version_Update.setOnClickListener(this);
        about_Us.setOnClickListener(this);
        app_Introduced.setOnClickListener(this);
        user_Lo_Off.setOnClickListener(this);
    }

    /**
     * One listener serves the settings rows and the two buttons inside the logout popup. The popup
     * cases only arrive after shoubottompop has built popupWindow and registered this activity on
     * those buttons.
     */
    @Override
    public void onClick(View view) {
        // One empty Intent is made on every click; only the cases that start another screen give
        // it a target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.more_ly_clear_cache:
                Cleaqdialog();
                break;
            case R.id.more_ly_feedback:
                intent.setClass(MoreActivity.this, com.lanvania.activity.FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.more_ly_version_update:
                Request();
                break;
            case R.id.more_ly_about_us:
                intent.setClass(MoreActivity.this, com.lanvania.activity.AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.more_ly_app_introduced:
                intent.setClass(MoreActivity.this, AppIntroducedActivity.class);
                startActivity(intent);
                break;
            case R.id.more_ly_user_lo_off:
                shoubottompop(view);
            break;
            // Popup confirm: preferences are cleared and LoginActivity is started, and only then
            // is the popup dismissed.
            case R.id.pop_prompt_dial:
                CancelCurrentUser();
                popupWindow.dismiss();
                break;
            case R.id.pop_prompt_cancel:
                popupWindow.dismiss();
                break;
        }
    }
    /**
     * Two-step confirmation. On confirm the same dialog object is reused: its text becomes
     * DeleteFile's message, the cancel button is hidden, the confirm listener is removed so a
     * second tap only closes it, and the type switches to success.
     */
    private void Cleaqdialog() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setContentText("是否清除附件缓存")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                      String  Returnstr= DeleteFile(FilePath);
                        sweetAlertDialog
                                .setTitleText("提示")
                                .setContentText(Returnstr)
                                .showCancelButton(false) //取消 ，显示与隐藏
                                .setConfirmText("确认")//同意
                                .setConfirmClickListener(null)
                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        })
                .show();
    }
    /**
     * commit writes synchronously, so the cleared userInfo values are stored before LoginActivity
     * starts; finish then takes this screen off the back stack.
     */
    private void CancelCurrentUser() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        Intent intent = new Intent(MoreActivity.this,LoginActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Builds a new popup on every call and stores it in popupWindow, replacing any earlier one, so
     * the dismiss calls in onClick act on the latest popup. It is full-screen, focusable and
     * outside-touchable with a background drawable set, and it is anchored at the bottom of the
     * window holding the clicked view.
     */
    private void shoubottompop(View view){
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_prompt_bottom, null);
        TextView tv_Prompt= (TextView) contentView.findViewById(R.id.pop_prompt_title_Prompt);
        TextView tv_cancle=(TextView)contentView.findViewById(R.id.pop_prompt_cancel);
        TextView tv_OK=(TextView)contentView.findViewById(R.id.pop_prompt_dial);
        tv_OK.setText("确定");
        tv_Prompt.setText("您确定要注销当前用户么？");

        tv_cancle.setOnClickListener(this);
        tv_OK.setOnClickListener(this);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Request body: an empty userToken, projectType "1", platType "2", the installed version name
     * from App, and a fixed inner requestObject. If put throws, jsonObject can be left null before
     * it is used below.
     */
    private void Request() {
        JSONObject jsonObject=null;
        try {
            JSONObject Object=new JSONObject();
            Object.put("1111","111");
            jsonObject=new JSONObject();
            jsonObject.put("userToken","");
            jsonObject.put("projectType", "1");
            jsonObject.put("requestObject",Object);
            jsonObject.put("version", App.getAppVersionName(this));
            jsonObject.put("platType","2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is joined into the requestMessage query parameter exactly as it is; no URL
        // encoding is applied here.
        String url="http://fee.example:9080/sz_yd/api/getAppInfo.do?requestMessage="+jsonObject.toString();
        LogUtil.e("111","请求地址"+url);
        // Without a network nothing is sent and a long toast appears. With one, a successful body
        // goes to AnalyticalJson and any Volley error shows the short toast from Show.
        if (NetworkUtils.isNetworkAvailable(MoreActivity.this)) {
             IRequest.get(this, url, null, new RequestListener() {
                 @Override
                 public void requestSuccess(String json) {
                     LogUtil.e("111","返回"+json);
                     AnalyticalJson(json);
                 }
                 @Override
                 public void requestError(VolleyError volleyError) {
                     Show();
                 }
             });
        }else {
            Toast.makeText(MoreActivity.this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
        }
    }
    private void Show() {
        Toast.makeText(this,"网络异常或者服务器异常",Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads responseObject.appInfo. A missing key throws JSONException, which is only printed.
     * versionStr is read near the end, so a failure at any earlier key leaves it empty and sends
     * the flow to the failure toast below. Fields read before the failing key keep their new
     * values.
     */
    private void AnalyticalJson(String json) {
        String platDownloadUrlStr = "",forceUpdateStr="",versionStr="";
        try {
            JSONObject jsonobj=new JSONObject(json);
             JSONObject Object=jsonobj.getJSONObject("responseObject");
             JSONObject appInfo=Object.getJSONObject("appInfo");
              platMinVerStr=appInfo.getString("platMinVer");
              platNewVerStr=appInfo.getString("platNewVer");
              forceUpdateStr=appInfo.getString("forceUpdate");
              platDownloadUrlStr=appInfo.getString("platDownloadUrl");
              versionStr=appInfo.getString("version");
              description=appInfo.getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each string becomes an int through NetworkUtils.cutStringToInt with "." as separator.
        // Example: if installed, minimum and newest convert to 110, 100 and 120 with forceUpdate
        // "0", the first test fails (110 < 120) and the second passes, giving the optional dialog.
        // The same numbers with forceUpdate "1" give the mandatory dialog, and an installed value
        // of 90 gives it too.
        if (!versionStr.equals("")&&!platMinVerStr.equals("")&&!platNewVerStr.equals("")){
            int version= NetworkUtils.cutStringToInt(versionStr,".");
            int platMinVer=NetworkUtils.cutStringToInt(platMinVerStr,".");
            int platNewVer= NetworkUtils.cutStringToInt(platNewVerStr,".");
            if (version>=platNewVer){
                LogUtil.e("111","最新版本");
                Toast.makeText(this,"已经是最新版本",Toast.LENGTH_SHORT).show();
            }else if (version>=platMinVer&&!forceUpdateStr.equals("1")){
                if (version<platNewVer&&!forceUpdateStr.equals("1")){
                    LogUtil.e("111","建议更新");
                    dialog(platDownloadUrlStr);
                }else {
                    Toast.makeText(this,"已经新版本",Toast.LENGTH_SHORT).show();
                }
            }else {
                LogUtil.e("111","强制更新");
                Radiodialog(platDownloadUrlStr);
            }
        }else {
            Toast.makeText(this,"检测失败,请检查网络",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Optional update: cancel only dismisses, while confirm dismisses and then opens the download
     * address, which also finishes this activity.
     */
    private void dialog(final String platDownloadUrlStr) {
          new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("更新提示")
                .setCancelText("取消")
                .setConfirmText("确定")
                  .setContentText("示例费控V"+platNewVerStr+"更新： "+description)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        Skipbrowser(platDownloadUrlStr);
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        })
                .show();
    }
    /**
     * Mandatory update: no cancel button is set, so the only button opens the download address and
     * finishes the activity.
     */
    private void Radiodialog(final String platDownloadUrlStr){
           new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("更新提示")
                .setConfirmText("确定")
                   .setContentText("示例费控V"+platNewVerStr+"更新： "+description)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Skipbrowser(platDownloadUrlStr);
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * ACTION_VIEW hands the address to whatever app handles that URI; startActivity throws
     * ActivityNotFoundException if none does. finish then closes the settings screen.
     */
    private void Skipbrowser(String platDownloadUrlStr) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(platDownloadUrlStr);
        intent.setData(content_url);
        startActivity(intent);
        finish();
    }
    /**
     * Built when the activity is created, so it runs on the main thread's looper and can update
     * PackageSize when DeleteFile posts to it. Both message codes recompute the folder size.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    PackageSize.setText(FileUtils.getAutoFileOrFilesSize(FilePath));
                    break;
                case 1:
                    PackageSize.setText(FileUtils.getAutoFileOrFilesSize(FilePath));
                    break;
            }
        };
    };
   /**
    * Returns the text for the clear-cache dialog, chosen by the boolean result of
    * FileUtils.DeleteFolder. Either way the size label is refreshed later through mHandler, not
    * during this call.
    */
   public String DeleteFile(String Pth) {
       String Returnstr="";
        if (!FileUtils.DeleteFolder(Pth)) {
            mHandler.sendEmptyMessage(0);
            Returnstr="缓存已经清理";
        } else {
            mHandler.sendEmptyMessage(1);
            Returnstr="缓存清理成功";
        }
       return  Returnstr;
    }
     /**
      * Recomputes the size whenever the user comes back from a screen started here, before the
      * base class restart logic runs.
      */
     @Override
     protected void onRestart() {
         PackageSize.setText(FileUtils.getAutoFileOrFilesSize(FilePath));
         super.onRestart();
     }
    /**
     * Key presses are not passed to the base implementation; every key reports false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
