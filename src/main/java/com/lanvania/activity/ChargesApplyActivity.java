/*
 * Screen for filling in or viewing an expense drawing application. It shows tabbed fragment pages
 * in a ViewPager and has a submit button that sends the form to the server. onCreate reads the
 * intent extras and the stored login JSON, then initview wires the tabs. initview either builds
 * the pager at once from the intent's editorObject (EDIT_STATE "0") or first fetches base
 * information through initdata and builds the pager only after a response with resultCode "1".
 * OPERATION_TYPE "0" gives three pages (basic info, items, uploads) and "1" gives two (basic info,
 * multi-period items). On submit, Request gets its URL from ApplySubmint, which has the fragments
 * save their input, fills fixed fields on a shared submit object, serializes it with Gson and
 * URL-encodes it into a GET query. mPager stays null until the pager is built, and both the tab
 * and submit handlers check it first.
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
import com.lanvania.entity.BasicInformationResposneObject;
import com.lanvania.entity.ChargesApplySubmintObject;
import com.lanvania.entity.ExamineEditorObject;
import com.lanvania.entity.MultitermChargesApplySubmintObject;
import com.lanvania.fragment.BasicInformationFragment;
import com.lanvania.fragment.ItemsOfApplicationFragment;
import com.lanvania.fragment.MultitermItemsOfApplicationFragment;
import com.lanvania.fragment.UploadingListFragment;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks for the submit button and the back arrow; tab clicks go to txListener and
 * page swipes go to MyOnPageChangeListener.
 */
public class ChargesApplyActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Null until initviewpager runs, so the click handlers use it as the sign that the fragments
     * exist.
     */
    private ViewPager mPager;
    private LinearLayout ly_apply_submit,ly_head_lable;
    private TextView top_Title_Name,btn_submit;
    private ImageView top_Left_Image;
    private LinearLayout top_Right_Image;
    /**
     * loginStr is the stored login JSON; getUrl and ApplySubmint read EMP_SID and
     * userInfo.full_name_en from it.
     */
    private String operation_type_flg,loginStr;//0为日常动支，1为多期动支
    /**
     * basicJson keeps the raw base-information response from initdata, and initviewpager passes it
     * to the fragments under the key "basicJson" in new-document mode.
     */
    private String OperatorSchema="",isEditable="",basicJson="";//eitable:是否可编辑（0无、1有）,OperatorSchema 0为点进来已经通过，1为第一次新建
    private BasicInformationResposneObject  basicInformationResposneObject;
    private Context mcontext;

    /**
     * Created in initviewpager; ApplySubmint calls SaveParameters on these, so they must exist
     * before any submit.
     */
    BasicInformationFragment basicInformationFragment;
    ItemsOfApplicationFragment applicationFragment;
    UploadingListFragment uploadingFragment;
    MultitermItemsOfApplicationFragment multitermItemsOfApplicationFragment;

    TextView tv_basicInformation,tv_downloaded,tv_application;
    /**
     * The order of this list sets the page indices, which txListener's 0, 1 and 2 and the cases in
     * onPageSelected rely on.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charges_apply);

        // These extras must be read before initview, which branches on all three of them.
        operation_type_flg= getIntent().getStringExtra("OPERATION_TYPE");
        OperatorSchema=getIntent().getStringExtra("EDIT_STATE");
        isEditable=getIntent().getStringExtra("operation_method_flg");

        // Stays null if the preference key is absent; the JSON parsing in getUrl and ApplySubmint
        // then throws, and the exception is caught and printed there.
        loginStr= SharedPreferencesHelper.getSharedPreferences().getString("loginStr",null);
        mcontext=this;

        initview();
    }
    /**
     * 获取基本信息
     */
    private void initdata() {
        // The URL already holds the whole request message, so the GET below sends no separate body
        // or parameters.
        String url = getUrl();
        LogUtil.e("111", "请求地址" + url);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The callbacks run later, so the pager is built only after this asynchronous request
            // has answered.
            IRequest.get(this, url, null, new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    // Stored before the resultCode check so that initviewpager, called just below,
                    // can hand the response to the fragments.
                    basicJson=json;
                    LogUtil.e("111", "返回" + json);
                    try {
                        JSONObject object=new JSONObject(json);
                        // Only resultCode "1" builds the pager; any other code shows errorMessage
                        // and leaves mPager null, so the tabs and the submit button do nothing.
                        if (object.getString("resultCode").equals("1")){
                            initviewpager();
                        }else {
                            Toast.makeText(ChargesApplyActivity.this, object.optString("errorMessage"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A response that is not valid JSON, or has no resultCode, also leaves the
                        // pager unbuilt.
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestError(VolleyError e) {
                    Toast.makeText(ChargesApplyActivity.this, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Builds the GET URL for loading base information. requestObject holds the employee id, user
     * name and fixed flags. It is nested in an envelope with projectType, version and platType,
     * and the envelope's JSON text is URL-encoded as the requestMessage parameter. For example,
     * OPERATION_TYPE "1" puts application_quantity "SPECIAL", and a value other than "0" or "1"
     * leaves that key out.
     */
    private String getUrl() {
        JSONObject jsonObject = null;
        try {
            JSONObject Loginobject=new JSONObject(loginStr);
            String eMP_SID=Loginobject.getString("EMP_SID");
            String username = Loginobject.getJSONObject("userInfo").getString("full_name_en");

            JSONObject requestObject = new JSONObject();
            requestObject.put("operation","add");
            requestObject.put("EMP_SID",eMP_SID);
            requestObject.put("getInterfaceFlag", "baseInfoPage");
            if ("0".equals(operation_type_flg)){
                requestObject.put("application_quantity", "COMMON");//日常
            }else if ("1".equals(operation_type_flg)){
                requestObject.put("application_quantity", "SPECIAL");
            }
            requestObject.put("application_type", "EXPENSE_APPLICATION");
            requestObject.put("flag", "2");
            requestObject.put("status", "add");

            requestObject.put("userName", username);
            jsonObject= new JSONObject();
            jsonObject.put("userToken", "");
            jsonObject.put("projectType", "1");
            jsonObject.put("requestObject", requestObject);
            jsonObject.put("version", App.getAppVersionName(this));
            jsonObject.put("platType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "";
        try {
            // URLEncoder with UTF-8 percent-escapes the JSON punctuation, so {"a":1} becomes
            // %7B%22a%22%3A1%7D, and spaces become '+'.
            url = "http://fee.expense-server.example:9080/sz_yd/api/getAllInterface.do?requestMessage="+URLEncoder.encode(jsonObject.toString(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtil.e("111", "请求" + url);
        return url;
    }
    /**
     * Finds the header, tab and submit views, sets their visibility for the current mode, and then
     * decides how the pager gets its data.
     */
    private void initview(){
        top_Title_Name=(TextView)findViewById(R.id.top_title_name);
        top_Title_Name.setText("费用动支申请");

        top_Left_Image=(ImageView)findViewById(R.id.top_left_image);
        top_Right_Image=(LinearLayout) findViewById(R.id.top_right_image);
        top_Left_Image.setImageResource(R.drawable.goback);
        top_Left_Image.setOnClickListener(this);

        tv_basicInformation=(TextView)findViewById(R.id.tv_chargs_apply_basicInformation);
        tv_downloaded=(TextView)findViewById(R.id.tv_chargs_apply_downloaded);
        tv_application=(TextView)findViewById(R.id.tv_chargs_apply_application);
        btn_submit=(TextView)findViewById(R.id.btn_charges_apply_submit);
        ly_apply_submit=(LinearLayout)findViewById(R.id.ly_charges_apply_submit);

        // Only "0" hides the submit bar; any other value leaves it visible.
        if (isEditable.equals("0")){
            ly_apply_submit.setVisibility(View.GONE);
        }
        // The upload tab is shown only for daily drawing, matching the three-page list that
        // initviewpager builds for type "0".
        if ("0".equals(operation_type_flg)){
            tv_downloaded.setVisibility(View.VISIBLE);
        }else if ("1".equals(operation_type_flg)){
            tv_downloaded.setVisibility(View.GONE);
        }
        // Each listener's index is the page position it jumps to, so these must stay aligned with
        // the order of fragmentList.
        tv_basicInformation.setOnClickListener(new txListener(0));
        tv_application.setOnClickListener(new txListener(1));
        tv_downloaded.setOnClickListener(new txListener(2));
        btn_submit.setOnClickListener(this);

        // Mode "0" already has its data in the intent, so the pager is built without a network
        // call; every other value fetches base information first.
        if (OperatorSchema.equals("0")){
            initviewpager();
        }else {
            initdata();
        }

    }

    /**
     * Creates the fragments, gives them their arguments for the current mode, and puts them into
     * the pager in an order that depends on the operation type.
     */
    private void initviewpager(){
        mPager = (ViewPager) findViewById(R.id.viewpager_fragment);
        fragmentList = new ArrayList<Fragment>();
        // Created in both branches so its arguments are always set, even though it is added to the
        // list only for type "1".
        multitermItemsOfApplicationFragment=new MultitermItemsOfApplicationFragment();
        ExamineEditorObject editorObject=(ExamineEditorObject) getIntent().getSerializableExtra("editorObject");

        if (OperatorSchema.equals("0")) {
            // One Bundle instance is handed to all three fragments; the editorObject entry is put
            // into it after the basic-info fragment has received it.
            Bundle bundle = new Bundle();
            bundle.putString("OperatorSchema", "0");
            bundle.putString("isEditable", isEditable);
            bundle.putSerializable("basicInformation",editorObject.getBasicInformationResposneObject());
            basicInformationFragment = new BasicInformationFragment();
            basicInformationFragment.setArguments(bundle);

            bundle.putSerializable("editorObject",editorObject);
            applicationFragment = new ItemsOfApplicationFragment();
            applicationFragment.setArguments(bundle);
            multitermItemsOfApplicationFragment.setArguments(bundle);

        }else {
            // In new-document mode the fragments get the raw response in basicJson instead of a
            // deserialized object.
            Bundle bundle = new Bundle();
            bundle.putString("OperatorSchema", "1");
            bundle.putString("isEditable", isEditable);
            bundle.putString("basicJson",basicJson);
            basicInformationFragment = new BasicInformationFragment();
            basicInformationFragment.setArguments(bundle);

            applicationFragment = new ItemsOfApplicationFragment();
            applicationFragment.setArguments(bundle);
            multitermItemsOfApplicationFragment.setArguments(bundle);
        }
        // The upload page is given no arguments.
        uploadingFragment=new UploadingListFragment();

        // A type other than "0" or "1" leaves the list empty, so the pager shows no pages.
        if ("0".equals(operation_type_flg)){
            fragmentList.add(basicInformationFragment);
            fragmentList.add(applicationFragment);
            fragmentList.add(uploadingFragment);
        }else if ("1".equals(operation_type_flg)){
            fragmentList.add(basicInformationFragment);
            fragmentList.add(multitermItemsOfApplicationFragment);
        }

        // The page listener is attached after setCurrentItem(0), so it does not restyle the tabs
        // for the first page.
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_charges_apply_submit:
                // Submitting before this point would reach SaveParameters on fragments that were
                // never created.
                if (mPager == null){//基本信息尚未返回或请求失败
                    break;
                }
                // The operation type picks the submit format; any other value sends nothing.
                if ("0".equals(operation_type_flg)){
                    Request(0);
                }else if ("1".equals(operation_type_flg)){
                    Request(1);
                }
                break;

            case R.id.top_left_image:
                finish();
                break;
        }
    }
    /**
     * Sends the submit request. A success toast appears only for resultCode "1"; other result
     * codes produce no message.
     */
    private void Request(int type){
        String url="";
        if (type==0){
            url=ApplySubmint(type);
        }else if (type==1){
            url=ApplySubmint(type);
        }
        // The connectivity check happens after the URL is built, so the fragments' SaveParameters
        // has already run even when offline.
        if (NetworkUtils.isNetworkAvailable(mcontext)) {
            IRequest.get(mcontext, url, null, new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    LogUtil.e("111",json);
                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        if (jsonObject.getString("resultCode").equals("1")){
                            Toast.makeText(mcontext,"保存成功！",Toast.LENGTH_LONG).show();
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
     * Builds the submit URL. The fragments save their input first, then the fixed fields are set
     * on the singleton, so these setters override any value of the same name. The object is turned
     * into JSON with Gson, wrapped in the same envelope as getUrl minus userToken, and
     * URL-encoded.
     */
    private String ApplySubmint(int type){
        String url="";
        JSONObject gsObject=null;
        Gson gson=new Gson();
        try {

            JSONObject Loginobject=new JSONObject(loginStr);
            String eMP_SID=Loginobject.getString("EMP_SID");
            String username = Loginobject.getJSONObject("userInfo").getString("full_name_en");

            switch (type){
                case 0:
                    // getInstance returns a shared object, so values put on it by an earlier
                    // submit stay there unless overwritten here.
                    ChargesApplySubmintObject chargesApplySubmintObject=ChargesApplySubmintObject.getInstance();
                    basicInformationFragment.SaveParameters(0);
                    applicationFragment.SaveParameters();
                    // From here every field is fixed by the code or taken from the login data, not
                    // from user input.
                    chargesApplySubmintObject.setUserName(username);
                    chargesApplySubmintObject.setEMP_SID(eMP_SID);
                    chargesApplySubmintObject.setGetInterfaceFlag("costDZApplySubmit");
                    chargesApplySubmintObject.setApplication_quantity("COMMON");
                    chargesApplySubmintObject.setApplication_type("EXPENSE_APPLICATION");
                    chargesApplySubmintObject.setOperation("add");
                    chargesApplySubmintObject.setApproval_mode("SUBDOC");
                    chargesApplySubmintObject.setAgency_aging("9999");
                    chargesApplySubmintObject.setApproval_aging("9999");
                    chargesApplySubmintObject.setLoad_allowed("Y");
                    chargesApplySubmintObject.setClear_role("APPLICATION");
                    chargesApplySubmintObject.setMeeting_location("");
                    chargesApplySubmintObject.setStatus("01");
                    // The per-row array fields below are all reset before serialization.
                    chargesApplySubmintObject.setAvailable_amountArr("");
                    chargesApplySubmintObject.setBudget_line_numArr("");
                    chargesApplySubmintObject.setAdress_fromArr("");
                    chargesApplySubmintObject.setAdress_toArr("");
                    chargesApplySubmintObject.setExpense_date_fromArr("");
                    chargesApplySubmintObject.setTransport_typeArr("");
                    chargesApplySubmintObject.setPerson_numArr("");
                    chargesApplySubmintObject.setTicketArr("");
                    chargesApplySubmintObject.setRide_personArr("");
                    chargesApplySubmintObject.setTransport_numberArr("");
                    chargesApplySubmintObject.setAttach_numberArr("");
                    chargesApplySubmintObject.setEditFlagArr("");
                    chargesApplySubmintObject.setAttach_nameArr("");
                    chargesApplySubmintObject.setCreate_dateArr("");
                    chargesApplySubmintObject.setUploaderArr("");
                    chargesApplySubmintObject.setAttach_typeArr("");
                    chargesApplySubmintObject.setAttach_sizeArr("");
                    chargesApplySubmintObject.setPathArr("");

                    // Gson's JSON text is parsed back into a JSONObject so it can be nested as an
                    // object inside the envelope; by default Gson omits fields whose value is
                    // null.
                    gsObject=new JSONObject(gson.toJson(chargesApplySubmintObject));
                    break;
                case 1:
                    // The multi-period path uses its own singleton, so daily and multi-period
                    // submits do not share field values.
                    MultitermChargesApplySubmintObject multitermChargesApplySubmintObject=MultitermChargesApplySubmintObject.getInstance();
                    // Passing 1 tells the basic-info fragment this is a multi-period submit,
                    // matching the 0 passed on the daily path.
                    basicInformationFragment.SaveParameters(1);
                    multitermItemsOfApplicationFragment.SaveParameters();
                    String  jsonStrof =  gson.toJson(multitermChargesApplySubmintObject);
                    JSONObject of=new JSONObject(jsonStrof);

                    multitermChargesApplySubmintObject.setApplication_reasonArr("");
                    multitermChargesApplySubmintObject.setClear_role("APPLICATION");
                    multitermChargesApplySubmintObject.setApplication_quantity("SPECIAL");
                    multitermChargesApplySubmintObject.setMeeting_time_from("");
                    multitermChargesApplySubmintObject.setAgency_aging("9999");
                    multitermChargesApplySubmintObject.setOperation("add");
                    multitermChargesApplySubmintObject.setGetInterfaceFlag("fysqdxSubmit");
                    multitermChargesApplySubmintObject.setApplication_type("EXPENSE_APPLICATION");
                    multitermChargesApplySubmintObject.setHid_ledger_id("00000001");
                    multitermChargesApplySubmintObject.setLoad_allowed("Y");
                    multitermChargesApplySubmintObject.setAppl_statusArr("01");
                    // Unlike the daily path, status here is "add", and the "01" value goes to
                    // appl_statusArr and addAgencyDataStatus.
                    multitermChargesApplySubmintObject.setUserName(username);
                    multitermChargesApplySubmintObject.setStatus("add");
                    multitermChargesApplySubmintObject.setApproval_mode("SUBDOC");
                    multitermChargesApplySubmintObject.setEMP_SID(eMP_SID);
                    multitermChargesApplySubmintObject.setStatus_en("add");
                    multitermChargesApplySubmintObject.setMax_moneyArr("0");
                    multitermChargesApplySubmintObject.setApproval_aging("9999");
                    multitermChargesApplySubmintObject.setAddAgencyDataStatus("01");

                    gsObject=new JSONObject(gson.toJson(multitermChargesApplySubmintObject));
                    break;
            }
            // If type were neither 0 nor 1, gsObject would still be null at this point.
            JSONObject requestObject= gsObject;
            JSONObject jsonobject=new JSONObject();
            jsonobject.put("requestObject",requestObject);
            jsonobject.put("projectType","1");
            // The envelope carries the app version and platform type, the same way getUrl's
            // request does.
            jsonobject.put("version", App.getAppVersionName(this));
            jsonobject.put("platType","2");
            try {
                // The whole envelope travels in the query string, so its length grows with the
                // number of item rows.
                url="http://fee.expense-server.example:9080/sz_yd/api/getAllInterface.do?requestMessage="+ URLEncoder.encode(jsonobject.toString(),"UTF-8");
                // Logs the decoded form so the JSON can be read in the log.
                LogUtil.e("111","请求地址"+ URLDecoder.decode(url,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            // A parse failure, for example a loginStr without EMP_SID, jumps here, and the method
            // returns url as it stands, the initial empty string.
            e.printStackTrace();
        }
        return url;
    }
    //**viewpager的滑动监听事件
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Restyles the tabs to match a swiped-to page: the selected tab gets the blue drawable and
         * white text, and the others get white background and black text. Case 2 can only arise in
         * daily mode, where there are three pages.
         */
        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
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

            }
        }

    }

    /**
     * Jumps the pager to a fixed page and highlights the matching tab; the index comes from
     * initview and is never changed.
     */
    public class txListener implements View.OnClickListener {
        private int index = 0;

        public txListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            // Tab clicks are ignored until the pager exists, which in new-document mode means
            // until base information has loaded.
            if (mPager == null){//基本信息尚未返回或请求失败
                return;
            }
            // The tab styling below is set here directly as well as in onPageSelected; the same
            // three cases appear in both places and must be kept in step.
            mPager.setCurrentItem(index);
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
            }
        }

    }
}
