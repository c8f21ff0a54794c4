/*
 * Lists the user's travel or hospitality draw applications and opens the new-application form. The
 * Flg_Type extra ("0" or "1") chooses both the title and the application_type filter of the query.
 * onCreate binds the views, then Request sends a costDZApplyQuery GET, and AnalyticalJson turns
 * its expenseIColl array into ChargesApplyRequest rows for the adapter. Both pull directions rerun
 * the same query, and each path ends the refresh indicator. The top-right image starts
 * OtherFundApplyActivity with the same flag.
 */
package com.lanvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soochowlife.oa.R;
import com.lanvania.adapter.ChargesApplyLisAdapter;
import com.lanvania.application.App;
import com.lanvania.entity.ChargesApplyRequest;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherFundApplylistActivity extends BaseActivity implements View.OnClickListener {
    private ImageView top_Left_Image;
    private LinearLayout top_Right_Image;
    private TextView top_Title_Name;
    private ImageView im_top_Right_Image;
    private PullToRefreshListView listView;
    private ChargesApplyLisAdapter adapter;
    private String loginStr;
    private PopupWindow window;
    /**
     * One reusable list, cleared at the start of each successful parse and then handed to the
     * adapter.
     */
    private List<ChargesApplyRequest> applyRequests;
    /**
     * Set from the intent in initview; getUrl and onClick both branch on "0" and "1".
     */
    private String flg_type = "";
    //操作类型flg 0：差旅动支 1：招待动支
    private String operation_type_flg = "OPERATION_TYPE";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fund_applylist);
        loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
        applyRequests = new ArrayList<ChargesApplyRequest>();
        initview();
        // getUrl reads flg_type, so initview must run first.
        Request();
    }

    private void initview() {
        // Values other than "0" or "1" leave the title as set by the layout and send no
        // application_type filter.
        flg_type = getIntent().getStringExtra("Flg_Type");
        top_Title_Name = (TextView) findViewById(R.id.top_title_name);
        if (flg_type.equals("0")) {
            top_Title_Name.setText("差旅动支申请");
        } else if (flg_type.equals("1")) {
            top_Title_Name.setText("招待动支申请");
        }

        top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
        top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
        top_Left_Image.setImageResource(R.drawable.goback);
        top_Left_Image.setOnClickListener(this);
        im_top_Right_Image = (ImageView) findViewById(R.id.im_top_right_image);
        im_top_Right_Image.setVisibility(View.VISIBLE);
        im_top_Right_Image.setOnClickListener(this);
        top_Right_Image.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.otherfund_apply_list);
        adapter = new ChargesApplyLisAdapter(OtherFundApplylistActivity.this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new OnRefresh());
    }


    /**
     * Both failure paths call onRefreshComplete so the pull indicator stops; on success
     * AnalyticalJson does it.
     */
    private void Request() {
        String url = getUrl();
        LogUtil.e("111", "请求地址" + url);
        if (NetworkUtils.isNetworkAvailable(this)) {
            IRequest.get(this, url, null, new RequestListener() {

                @Override
                public void requestSuccess(String json) {
                    LogUtil.e("111", "返回" + json);
                    AnalyticalJson(json);
                }

                @Override
                public void requestError(VolleyError e) {
                    listView.onRefreshComplete();
                    Toast.makeText(OtherFundApplylistActivity.this, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            listView.onRefreshComplete();
            Toast.makeText(OtherFundApplylistActivity.this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Query envelope with empty date, type, document-number and status filters, a maxLine of "10"
     * and an empty targetPage. Nothing here varies between calls, so pull-down and pull-up send
     * the same request. application_type is added only for flag "0" or "1".
     */
    private String getUrl() {
        JSONObject jsonObject = null;
        try {
            JSONObject Loginobject = new JSONObject(loginStr);
            String eMP_SID = Loginobject.getString("EMP_SID");
            String username = Loginobject.getJSONObject("userInfo").getString("full_name_en");
            JSONObject Object = new JSONObject();
            Object.put("agency_date_to", "");
            Object.put("menuId", "expenseApplication");
            Object.put("maxLine", "10");
            Object.put("EMP_SID", eMP_SID);
            Object.put("agency_date_from", "");
            Object.put("targetPage", "");
            Object.put("userName", username);
            Object.put("agency_type", "");
            Object.put("agency_doc_num", "");
            Object.put("agency_status", "");
            Object.put("getInterfaceFlag", "costDZApplyQuery");
            if (flg_type.equals("0")) {
                Object.put("application_type", "APPLICATION_TRAVEL");
            } else if (flg_type.equals("1")) {
                Object.put("application_type", "APPLICATION_HOSPITAL");
            }

            jsonObject = new JSONObject();
            jsonObject.put("userToken", "");
            jsonObject.put("projectType", "1");
            jsonObject.put("requestObject", Object);
            jsonObject.put("version", App.getAppVersionName(this));
            jsonObject.put("platType", "2");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://fee.insurer.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" + jsonObject.toString();
        LogUtil.e("111", "请求" + url);
        return url;
    }


    /**
     * Only resultCode "1" changes the data. Each row field is read with getString, so a row
     * missing any key throws, the loop stops, and the adapter is not given the rows gathered so
     * far, because addItemLast runs after the loop.
     */
    private void AnalyticalJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.getString("resultCode").equals("1")) {
                JSONObject obj = object.getJSONObject("responseObject");
                JSONArray Array = obj.getJSONArray("expenseIColl");
                // Clearing first keeps this list from collecting the same rows twice across
                // refreshes.
                applyRequests.clear();
                if (Array.length() == 0) {

                }
                for (int i = 0; i < Array.length(); i++) {
                    JSONObject jsonObject = Array.getJSONObject(i);
                    ChargesApplyRequest request = new ChargesApplyRequest();
                    request.setAgency_aging(jsonObject.getString("agency_aging"));
                    request.setAgency_date(jsonObject.getString("agency_date"));
                    request.setAgency_dept(jsonObject.getString("agency_dept"));
                    request.setAgency_doc_num(jsonObject.getString("agency_doc_num"));
                    request.setAgency_entiry(jsonObject.getString("agency_entiry"));
                    request.setAgency_id(jsonObject.getString("agency_id"));
                    request.setAgency_person(jsonObject.getString("agency_person"));
                    request.setAgency_type(jsonObject.getString("agency_type"));
                    request.setApplication_amount(jsonObject.getString("application_amount"));
                    request.setApplication_id(jsonObject.getString("application_id"));
                    request.setApplication_quantity(jsonObject.getString("application_quantity"));
                    request.setApplication_type_value(jsonObject.getString("application_type_value"));
                    request.setApproval_aging(jsonObject.getString("approval_aging"));
                    request.setApproval_mode(jsonObject.getString("approval_mode"));
                    request.setApprove_status(jsonObject.getString("approve_status"));
                    request.setAssign_approval_process(jsonObject.getString("assign_approval_process"));
                    request.setClear_role(jsonObject.getString("clear_role"));
                    request.setLoad_allowed(jsonObject.getString("load_allowed"));
                    request.setRow_num(jsonObject.getString("row_num"));
                    request.setStatus(jsonObject.getString("status"));
                    request.setStatus_zh(jsonObject.getString("status_zh"));
                    applyRequests.add(request);
                }
                // The adapter receives the whole list, then notifyDataSetChanged redraws the rows.
                adapter.addItemLast(applyRequests);
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the refresh indicator stops whether parsing succeeded, failed or the
        // result code was not "1".
        listView.onRefreshComplete();
    }


    /**
     * Inflates a bottom menu with single, multi-item and cancel entries, all routed to this
     * activity's onClick. The window is kept in a field so the cancel case can dismiss it. It
     * fills the screen and is shown at the bottom of the window that holds the given view.
     */
    private void ShowBottompop(View views) {
        // 加载popupWindow的布局文件
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_apply_for_bottom, null);
        TextView tv_single, tv_multiterm, tv_cancle;
        tv_single = (TextView) view.findViewById(R.id.pop_tv_single);
        tv_multiterm = (TextView) view.findViewById(R.id.pop_tv_multiterm);
        tv_cancle = (TextView) view.findViewById(R.id.pop_tv_cancle);

        // 为菜单项添加监听事件
        tv_single.setOnClickListener(this);
        tv_multiterm.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        // 创建一个PopupWindow
        // 参数1:contentView 指定PopupWindow的内容
        // 参数2:width 指定PopupWindow的width
        // 参数3:height 指定PopupWindow的height
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置popWindow的焦点
        window.setFocusable(true);
        // With the input method needed and adjust-resize set, the soft keyboard resizes the popup
        // instead of covering it.
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置popWindow的显示位置，此处是在手机屏幕底部
        window.showAtLocation(views, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // The intent is built on every click but used only by the top-right image case.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.top_left_image:
                finish();
                break;
            case R.id.im_top_right_image:
                intent.setClass(OtherFundApplylistActivity.this, OtherFundApplyActivity.class);
                // If flag is neither "0" nor "1", no extra is put, so the form screen reads null
                // for its operation type.
                if(flg_type.equals("0")){
                    intent.putExtra(operation_type_flg,"0");
                }else {
                    if(flg_type.equals("1")){
                        intent.putExtra(operation_type_flg,"1");
                    }
                }
                startActivity(intent);
                break;

            // The single and multi-item entries reach this method but have no case, so tapping
            // them does nothing.
            case R.id.pop_tv_cancle:
                if (window != null)
                    window.dismiss();
                break;
        }
    }


    /**
     * Both pull directions call Request, which reloads the same first page; the indicator is reset
     * in Request or AnalyticalJson.
     */
    private class OnRefresh implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            Request();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            Request();
        }
    }

}
