/*
 * Shows a three-page form for raising a travel or hospitality expense-draw application and sends
 * it to the fee server. onCreate reads the operation flag and the cached login JSON, binds the tab
 * labels, then asks the server for the form's base data. Only a reply with resultCode "1" builds
 * the ViewPager, handing the raw reply to the fragments. Submit gathers the fragments' input into
 * ChargesApplySubmintObject, adds fixed fields and sends it as a URL-encoded GET. mPager stays
 * null until the reply arrives, and that null keeps the tab labels and the submit button inert.
 */
package com.lanvania.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.soochowlife.oa.R;
import com.lanvania.adapter.MyFragmentPagerAdapter;
import com.lanvania.application.App;
import com.lanvania.entity.ChargesApplySubmintObject;
import com.lanvania.fragment.BasicInformationFragment;
import com.lanvania.fragment.OtherItemsOfApplicationFragment;
import com.lanvania.fragment.UploadingListFragment;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherFundApplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned only in initviewpager, so a non-null value means the base data has arrived and the
     * fragments exist.
     */
    private ViewPager mPager;//页卡内容
    private ArrayList<Fragment> fragmentList;//tab实体
    private ImageView top_Left_Image;
    private LinearLayout top_Right_Image;
    private TextView top_Title_Name;
    private Context mcontext;
    private LinearLayout ly_head_lable;
    /**
     * These three fragments are created only in initviewpager; Submit calls methods on two of
     * them, which is why onClick checks mPager first.
     */
    BasicInformationFragment basicInformationFragment;
    UploadingListFragment uploadingFragment;
    OtherItemsOfApplicationFragment applicationFragment;
    private TextView tv_basicInformation;
    private TextView tv_downloaded;
    private TextView tv_application;
    private TextView btn_submit;
    /**
     * Cached login JSON; getUrl and Submit both read EMP_SID and userInfo.full_name_en from it.
     */
    private String loginStr;
    //操作类型flg 0：差旅动支 1：招待动支
    private String operation_type_flg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fund_apply);
        // The list screen puts "0" or "1" under this key; if the extra is absent this is null,
        // getUrl then sends no application_type, and Submit treats it as hospitality.
        operation_type_flg = getIntent().getStringExtra("OPERATION_TYPE");
        loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
        mcontext = OtherFundApplyActivity.this;
        // Views must be bound before the request, because the reply callback builds the pager and
        // its listeners restyle these labels.
        initview();
        initdata();
    }


    /**
     * Builds the base-info URL and sends it only when a network is available. resultCode "1"
     * builds the pager from the raw reply. Any other code shows the server's errorMessage, and
     * optString gives "" when that key is absent. A parse error is only logged, so the pager is
     * never built and the screen stays empty.
     */
    private void initdata() {
        String url = getUrl();
        LogUtil.e("111", "请求地址" + url);
        if (NetworkUtils.isNetworkAvailable(this)) {
            IRequest.get(this, url, null, new RequestListener() {

                @Override
                public void requestSuccess(String json) {
                    LogUtil.e("111", "返回" + json);
                    try {
                        JSONObject object = new JSONObject(json);
                        // getString throws when resultCode is missing; the catch below then
                        // swallows it, and the user sees nothing.
                        if (object.getString("resultCode").equals("1")) {
                            initviewpager(json);
                        } else {
                            Toast.makeText(OtherFundApplyActivity.this, object.optString("errorMessage"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestError(VolleyError e) {
                    Toast.makeText(OtherFundApplyActivity.this, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(OtherFundApplyActivity.this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each label maps to a page index that must match the order of fragmentList in initviewpager:
     * basic information 0, application items 1, and the "downloaded" label 2, which is the
     * uploading fragment.
     */
    private void initview() {
        top_Title_Name = (TextView) findViewById(R.id.top_title_name);
        top_Title_Name.setText("费用动支申请");
        top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
        top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
        top_Left_Image.setImageResource(R.drawable.goback);
        top_Left_Image.setOnClickListener(this);
        tv_basicInformation = (TextView) findViewById(R.id.tv_othter_chargs_apply_basicInformation);
        tv_downloaded = (TextView) findViewById(R.id.tv_othter_chargs_apply_downloaded);
        tv_application = (TextView) findViewById(R.id.tv_othter_chargs_apply_application);
        btn_submit = (TextView) findViewById(R.id.btn_othter_charges_apply_submit);


        tv_basicInformation.setOnClickListener(new txListener(0));
        tv_application.setOnClickListener(new txListener(1));
        tv_downloaded.setOnClickListener(new txListener(2));
        btn_submit.setOnClickListener(this);
    }

    /**
     * Only back and submit are handled here; the tab labels have their own txListener instances.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left_image:
                finish();
                break;
            case R.id.btn_othter_charges_apply_submit:
                if (mPager != null) {//页卡在请求返回后才建立
                    Submit();
                }
                break;
        }

    }

    /**
     * 提交差旅/招待动支申请（同日常动支的提交）
     */
    private void Submit() {
        // If JSON building or encoding throws, url keeps this empty value, and the network branch
        // below still runs with it.
        String url = "";
        try {
            JSONObject Loginobject = new JSONObject(loginStr);
            ChargesApplySubmintObject submintObject = ChargesApplySubmintObject.getInstance();
            // Both fragments save their input before anything is serialized; the uploading
            // fragment is not asked to save.
            basicInformationFragment.SaveParameters(0);
            applicationFragment.SaveParameters();
            submintObject.setUserName(Loginobject.getJSONObject("userInfo").getString("full_name_en"));
            submintObject.setEMP_SID(Loginobject.getString("EMP_SID"));
            submintObject.setGetInterfaceFlag("costDZApplySubmit");
            submintObject.setApplication_quantity("COMMON");
            // Unlike getUrl, any flag other than "0", including null, yields APPLICATION_HOSPITAL.
            submintObject.setApplication_type("0".equals(operation_type_flg) ? "APPLICATION_TRAVEL" : "APPLICATION_HOSPITAL");
            submintObject.setOperation("add");
            submintObject.setApproval_mode("SUBDOC");
            submintObject.setAgency_aging("9999");
            submintObject.setApproval_aging("9999");
            submintObject.setLoad_allowed("Y");
            submintObject.setClear_role("APPLICATION");
            submintObject.setStatus("01");
            JSONObject jsonobject = new JSONObject();
            // Gson turns the object into JSON text, and re-parsing it into a JSONObject makes it
            // nest as an object rather than as a quoted string.
            jsonobject.put("requestObject", new JSONObject(new Gson().toJson(submintObject)));
            jsonobject.put("projectType", "1");
            jsonobject.put("version", App.getAppVersionName(this));
            jsonobject.put("platType", "2");
            // The whole envelope travels as one query parameter, requestMessage, encoded as UTF-8
            // so the Chinese text in form fields survives the URL.
            url = "http://fee.insurer.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" + URLEncoder.encode(jsonobject.toString(), "UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            IRequest.get(this, url, null, new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    try {
                        // Only resultCode "1" gives feedback; any other code is silent, and the
                        // screen stays open either way.
                        if (new JSONObject(json).getString("resultCode").equals("1")) {
                            Toast.makeText(mcontext, "保存成功！", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestError(VolleyError e) {
                    Toast.makeText(mcontext, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(mcontext, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wraps a baseInfoPage request, holding the user's identifiers and "add" operation and status,
     * inside the common envelope (empty userToken, projectType, app version, platType). Flag "0"
     * sends APPLICATION_TRAVEL, "1" sends APPLICATION_HOSPITAL, and any other value omits
     * application_type.
     */
    private String getUrl() {
        JSONObject jsonObject = null;
        try {
            JSONObject Loginobject = new JSONObject(loginStr);
            String eMP_SID = Loginobject.getString("EMP_SID");
            String username = Loginobject.getJSONObject("userInfo").getString("full_name_en");
            JSONObject Object = new JSONObject();
            Object.put("operation", "add");
            Object.put("EMP_SID", eMP_SID);
            Object.put("getInterfaceFlag", "baseInfoPage");
            Object.put("application_quantity", "COMMON");
            if("0".equals(operation_type_flg)){
                Object.put("application_type", "APPLICATION_TRAVEL");
            }else if("1".equals(operation_type_flg)){
                Object.put("application_type", "APPLICATION_HOSPITAL");
            }
            Object.put("flag", "2");
            Object.put("status", "add");
            Object.put("userName", username);
            jsonObject = new JSONObject();
            jsonObject.put("userToken", "");
            jsonObject.put("projectType", "1");
            jsonObject.put("requestObject", Object);
            jsonObject.put("version", App.getAppVersionName(OtherFundApplyActivity.this));
            jsonObject.put("platType", "2");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "";
        try {
            url = "http://fee.insurer.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.e("111", "请求" + url);
        return url;
    }


    /**
     * One Bundle carries the reply JSON and two fixed flags to the fragments; the operation flag
     * is put into it just before the application fragment receives it.
     */
    private void initviewpager(String basicJson) {
        mPager = (ViewPager) findViewById(R.id.othter_viewpager_fragment);
        Bundle bundle = new Bundle();
        bundle.putString("basicJson", basicJson);
        bundle.putString("OperatorSchema", "1");
        bundle.putString("isEditable", "3");
        //tab实体
        fragmentList = new ArrayList<Fragment>();
        //Fragment
        basicInformationFragment = new BasicInformationFragment();
        basicInformationFragment.setArguments(bundle);
        uploadingFragment = new UploadingListFragment();
        applicationFragment = new OtherItemsOfApplicationFragment();
        bundle.putString("operation_type_flg", operation_type_flg);
        applicationFragment.setArguments(bundle);
        //添加fragment
        fragmentList.add(basicInformationFragment);
        // The order of these adds defines page indices 0, 1 and 2, which txListener and
        // onPageSelected rely on.
        fragmentList.add(applicationFragment);
        fragmentList.add(uploadingFragment);
        //设置适配器
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The page listener is attached only after this call, so selecting page 0 here does not
        // run onPageSelected.
        mPager.setCurrentItem(0);
        //给viewpager添加一个监听器
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    /**
     * Each tab label holds its page index. A click moves the pager and restyles the labels
     * directly; when the index differs from the current page, the pager's own listener also fires
     * and applies the same styling.
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View view) {
            if (mPager == null) {//请求未返回或失败时还没有页卡
                return;
            }
            mPager.setCurrentItem(index);
            // The chosen label gets the blue shape and white text, and the other two get a white
            // background and black text. For example, index 2 highlights the downloaded label.
            // Only 0 to 2 are ever constructed, so default is not reached.
            switch (index) {
                case 0:
                    tv_basicInformation.setBackgroundResource(R.drawable.bg_shape_blue);
                    tv_basicInformation.setTextColor(Color.WHITE);
                    tv_application.setBackgroundColor(Color.WHITE);
                    tv_application.setTextColor(Color.BLACK);
                    tv_downloaded.setBackgroundColor(Color.WHITE);
                    tv_downloaded.setTextColor(Color.BLACK);
                    break;
                case 1:
                    tv_basicInformation.setBackgroundColor(Color.WHITE);
                    tv_basicInformation.setTextColor(Color.BLACK);
                    tv_application.setBackgroundResource(R.drawable.bg_shape_blue);
                    tv_application.setTextColor(Color.WHITE);
                    tv_downloaded.setBackgroundColor(Color.WHITE);
                    tv_downloaded.setTextColor(Color.BLACK);
                    break;
                case 2:
                    tv_basicInformation.setBackgroundColor(Color.WHITE);
                    tv_basicInformation.setTextColor(Color.BLACK);
                    tv_application.setBackgroundColor(Color.WHITE);
                    tv_application.setTextColor(Color.BLACK);
                    tv_downloaded.setBackgroundResource(R.drawable.bg_shape_blue);
                    tv_downloaded.setTextColor(Color.WHITE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Keeps the labels in step when the user swipes between pages; its three cases must stay
     * identical to txListener's, or the label styles will differ depending on whether the user
     * taps or swipes.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    tv_basicInformation.setBackgroundResource(R.drawable.bg_shape_blue);
                    tv_basicInformation.setTextColor(Color.WHITE);
                    tv_application.setBackgroundColor(Color.WHITE);
                    tv_application.setTextColor(Color.BLACK);
                    tv_downloaded.setBackgroundColor(Color.WHITE);
                    tv_downloaded.setTextColor(Color.BLACK);
                    break;
                case 1:
                    tv_basicInformation.setBackgroundColor(Color.WHITE);
                    tv_basicInformation.setTextColor(Color.BLACK);
                    tv_application.setBackgroundResource(R.drawable.bg_shape_blue);
                    tv_application.setTextColor(Color.WHITE);
                    tv_downloaded.setBackgroundColor(Color.WHITE);
                    tv_downloaded.setTextColor(Color.BLACK);
                    break;
                case 2:
                    tv_basicInformation.setBackgroundColor(Color.WHITE);
                    tv_basicInformation.setTextColor(Color.BLACK);
                    tv_application.setBackgroundColor(Color.WHITE);
                    tv_application.setTextColor(Color.BLACK);
                    tv_downloaded.setBackgroundResource(R.drawable.bg_shape_blue);
                    tv_downloaded.setTextColor(Color.WHITE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


}
