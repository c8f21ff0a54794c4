/*
 * Shows the logged-in user's profile from the cached login JSON, along with the pending-item count
 * stored in preferences. The count is read again in onRestart so it stays current when the user
 * returns, and onKeyDown turns off the default key handling.
 */
package com.lanvania.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.SharedPreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {
    private ImageView top_Left_Image;
    private LinearLayout top_Right_Image;
    private TextView top_Title_Name;
    private TextView personal_name;
    private TextView username;
    private TextView back_count;
    private TextView id;
    private TextView birthday;
    private TextView mechanism;
    private TextView telephone;
    private TextView mobile_phone;
    private TextView mails;
    private long exitTime = 0;
    private String loginStr;
    private int list_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        initview();
    }

    private void initview() {
        loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
        // The count is stored as a string; the default "0" gives 0 when it was never saved, and
        // non-numeric text makes parseInt throw NumberFormatException.
        list_count = Integer.parseInt(SharedPreferencesHelper.getSharedPreferences().getString("Backlog_List_count", "0"));
        LogUtil.e("111", "待办条目数" + list_count);
        top_Title_Name = (TextView) findViewById(R.id.top_title_name);
        top_Title_Name.setText("个人");
        top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
        top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);

        personal_name = (TextView) findViewById(R.id.personal_tv_user_name);
        username = (TextView) findViewById(R.id.personal_tv_username);
        back_count = (TextView) findViewById(R.id.personal_tv_back_count);
        back_count.setText("待办" + list_count + "条");
        id = (TextView) findViewById(R.id.personal_tv_id);
        birthday = (TextView) findViewById(R.id.personal_tv_birthday);
        mechanism = (TextView) findViewById(R.id.personal_tv_mechanism);
        telephone = (TextView) findViewById(R.id.personal_tv_telephone);
        mobile_phone = (TextView) findViewById(R.id.personal_tv_mobile_phone);
        mails = (TextView) findViewById(R.id.personal_tv_mails);
        // A missing key throws JSONException, which stops the remaining setText calls; fields set
        // before it keep their values.
        try {
            JSONObject jsonObject = new JSONObject(loginStr).getJSONObject("userInfo");
            // The userInfo "telephone" value is shown in the mobile phone view.
            mobile_phone.setText(jsonObject.getString("telephone"));
            personal_name.setText(jsonObject.getString("username"));
            username.setText(jsonObject.getString("full_name_en"));
            id.setText(jsonObject.getString("user_id"));
            mails.setText(jsonObject.getString("email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the count again before the activity returns to the foreground, so a count changed on
     * another screen shows without recreating this one.
     */
    @Override
    protected void onRestart() {
        list_count = Integer.parseInt(SharedPreferencesHelper.getSharedPreferences().getString("Backlog_List_count", "0"));
        back_count.setText("待办" + list_count + "条");
        super.onRestart();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * super.onKeyDown is never called, so Activity's default handling is skipped for every key;
     * returning false reports the event as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽所有按键，包括返回键
        return false;

    }
}
