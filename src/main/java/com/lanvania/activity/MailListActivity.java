/*
 * Shows the company address book: it fetches the employee list, groups it under the first pinyin
 * letter of each username, and displays it in a pinned-header list whose rows offer call and SMS
 * buttons. initview must run before Request because it parses EMP_SID and full_name_en from the
 * "loginStr" stored at login, and getUrl puts both into the request. A successful reply is parsed
 * into informations, then pinxinutils assigns letters, sorts, rebuilds mSections and map, and
 * attaches a new MaillistAdapter that reads those two fields directly. Pull-to-refresh calls
 * Request again and rebuilds everything from the new reply.
 */
package com.lanvania.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pinstame.view.SwipeRefreshAndLoadLayout;
import com.soochowlife.oa.R;
import com.lanvania.application.App;
import com.lanvania.entity.EmployeeInformation;
import com.lanvania.utils.HanziToPinyin;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.view.PinnedHeaderListView;
import com.lanvania.view.SectionedBaseAdapter;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录
 *
 */
public class MailListActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshAndLoadLayout.OnRefreshListener {

    private long exitTime = 0;

    private TextView top_Title_Name;
    private ImageView top_Left_Image;
    private LinearLayout top_Right_Image;
    private PinnedHeaderListView listView;
    /**
     * Parsed login data; only EMP_SID and userInfo.full_name_en are taken from it.
     */
    private JSONObject object ;
    /**
     * Maps each section letter to its employees in sorted order; mSections lists the same letters
     * in display order, and the adapter indexes both by section.
     */
    private Map<String, List<EmployeeInformation>> map;
    private SwipeRefreshAndLoadLayout swipeLayout;
    private String loginStr;
    private String eMP_SID = "";
    /**
     * The master list, reused across refreshes and cleared before each parse.
     */
    private List<EmployeeInformation> informations = new ArrayList<EmployeeInformation>();
    private String username ="";
    private List<String> mSections;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_list);
        loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
        LogUtil.e("111","111" +loginStr);
        // initview has to come first: without it eMP_SID and username would still be "" when
        // getUrl builds the request.
        initview();
        Request();
    }

    private void initview() {

        top_Title_Name = (TextView) findViewById(R.id.top_title_name);
        top_Title_Name.setText("通讯录");
        top_Left_Image = (ImageView) findViewById(R.id.top_left_image);

        top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);

        listView = (PinnedHeaderListView) findViewById(R.id.mail_pinnedheaderlistview);
        swipeLayout = (SwipeRefreshAndLoadLayout) findViewById(R.id.swipe_mail_refresh);
        swipeLayout.setOnRefreshListener(this);
        // BOTH turns on pull-down refresh and pull-up load; onLoadMore only hides the indicator.
        swipeLayout.setmMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
        swipeLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        try {
            // If parsing throws JSONException, eMP_SID and username keep their "" defaults and the
            // request is still sent with them.
            object= new JSONObject(loginStr);
            eMP_SID = object.getString("EMP_SID");
            JSONObject object1 = object.getJSONObject("userInfo");
            username = object1.getString("full_name_en");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void Request() {

        String url = getUrl();
        if (NetworkUtils.isNetworkAvailable(this)) {
            IRequest.get(this, url, null, new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    LogUtil.e("111", "返回" + json);
                    // Parsing and regrouping happen in the success callback, so the list changes
                    // only when a reply arrives.
                    AnalyticalJson(json);

                }

                private void AnalyticalJson(String json) {
                    try {
                        JSONObject object = new JSONObject(json);
                        JSONArray jsonArray = object.getJSONArray("responseObject");
                        // 刷新时先清空旧数据，避免重复
                        informations.clear();
                        // getString throws on any missing key, ending the loop early; employees
                        // added before the bad entry remain in the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            EmployeeInformation information = new EmployeeInformation();
                            information.setBranch_id(object1.getString("branch_id"));
                            information.setDepartment(object1.getString("department"));
                            information.setDept_id(object1.getString("dept_id"));
                            information.setDescription(object1.getString("description"));
                            information.setEmail(object1.getString("email"));
                            information.setFull_name(object1.getString("full_name"));
                            information.setPerson_id(object1.getString("person_id"));
                            information.setPost(object1.getString("post"));
                            information.setTelephone(object1.getString("telephone"));
                            information.setUser_id(object1.getString("user_id"));
                            information.setUsername(object1.getString("username"));
                            informations.add(information);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // This is outside the try, so the list is regrouped and shown even after a
                    // parse error, with whatever entries were read.
                    pinxinutils();
                }

                @Override
                public void requestError(VolleyError e) {
                    Toast.makeText(MailListActivity.this, "网络连接失败,请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
        }


    }
    private void pinxinutils(){

         /*
         * 先遍历所有员工，取出用户名拼音的首字母并保存到对应对象中
         */
        for (int i = 0; i < informations.size(); i++) {
            // The letter is taken from the username field, not from full_name.
            String username1 = informations.get(i).getUsername().toString().trim();
            //获取拼音的第一个字符
            String zimu = HanziToPinyin.getPinYinHeadChar(username1).substring(0,1).toUpperCase();
            LogUtil.e("111", "首字母" + zimu);
            //生成拼音
            informations.get(i).setDescriptionPinyin(zimu);
        }
        // 根据首字母排序（实现了自定义的比较器）
        Collections.sort(informations, new Comparator<EmployeeInformation>() {
            public int compare(EmployeeInformation arg0, EmployeeInformation arg1) {
                // String compareTo orders letters by character code, and Collections.sort is
                // stable, so employees under one letter keep the server's order.
                return arg0.getDescriptionPinyin().compareTo(arg1.getDescriptionPinyin());
            }
        });


        //map用于存放根据拼音分好的组
        //mSections用于存放pinyin
        // 循环遍历拼音生成map
        mSections = new ArrayList<String>();
        // Both containers are replaced on each call, so a refresh drops the old sections instead
        // of adding to them.
        map = new HashMap<String, List<EmployeeInformation>>();
        for (int i = 0; i < informations.size(); i++) {
            LogUtil.e("111","顺序"+informations.get(i).getDescriptionPinyin());
            // 获取首字母
            String key = informations.get(i).getDescriptionPinyin();

            // 判断该首字母是否已有分组
            if (mSections.contains(key)) {
                // 如果包含，则向该分组中添加员工
                map.get(key).add(
                        informations.get(i));
            } else {
                // 如果不包含则向mSections中添加key，并新建该分组
                mSections.add(key);
                // 定义一个暂时性的数据用来临时存放数据

                List<EmployeeInformation> tmpList = new ArrayList<EmployeeInformation>();
                // 将员工加入分组中
                tmpList.clear();
                // The first employee of a new letter starts its group; the clear just before runs
                // on an empty list and removes nothing.
                tmpList.add(informations.get(i));
                // 将分好的组放入map
                map.put(key, tmpList);

            }
        }
        // 实例化适配器
        MaillistAdapter adapter = new MaillistAdapter();
        // Set adapter, so we see the list of members
        listView.setAdapter(adapter);
        // section indexes mSections and position indexes that letter's list in map; a row tap only
        // logs the employee.
        listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position,
                                    long id) {
                LogUtil.e("111","第几个字母"+mSections.get(section) +"那个公司"+map.get(mSections.get(section)).get(position).getUsername());

            }

            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view, int section,
                                       long id) {
            }
        });

    }
    private String getUrl(){
        JSONObject jsonObject = null;
        try {
            // The inner requestObject carries the EMP_SID and English full name parsed in
            // initview, with value_id and dept_id left empty.
            JSONObject Object = new JSONObject();
            Object.put("value_id", "");
            Object.put("EMP_SID", eMP_SID);
            Object.put("getInterfaceFlag", "employeeList");
            Object.put("dept_id", "");
            Object.put("userName",username);
            jsonObject = new JSONObject();
            jsonObject.put("userToken", "");
            jsonObject.put("projectType", "1");
            jsonObject.put("requestObject", Object);
            jsonObject.put("version", App.getAppVersionName(this));
            jsonObject.put("platType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is appended as is, with no URL encoding, unlike the login request.
        String url = "http://oa.example:9080/sz_yd/api/getAllInterface.do" + "?requestMessage" + "=" + jsonObject.toString();
        LogUtil.e("111", "请求" + url);
        return url;
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false for every key without calling the superclass, so the activity's default
        // key handling is skipped here.
        return false;
    }

    @Override
    public void onRefresh() {
        Request();
        // Request works asynchronously, so the refresh indicator is hidden at once, before the new
        // data arrives.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        swipeLayout.setRefreshing(false);
    }

    /**
     * The adapter keeps no data of its own; every count and view reads the current mSections and
     * map.
     */
    public class MaillistAdapter extends SectionedBaseAdapter {

        @Override
        public Object getItem(int section, int position) {
            // No item objects or ids are exposed; the rows read their data straight from map.
            return null;
        }

        @Override
        public long getItemId(int section, int position) {
            return 0;
        }

        @Override
        public int getSectionCount() {
            return mSections.size();
        }

        @Override
        public int getCountForSection(int section) {
            // A section's row count is the size of the list stored under that section's letter.
            return map.get(mSections.get(section)).size();
        }

        @Override
        public View getItemView(int section, int position, View convertView, ViewGroup parent) {
            LinearLayout layout = null;
            // Recycled rows are reused, so every field and listener below is set again on each
            // bind.
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflator.inflate(R.layout.ly_maillist_list_items_checked, null);
            } else {
                layout = (LinearLayout) convertView;
            }
            ((TextView) layout.findViewById(R.id.mail_items_username)).setText(map.get(mSections.get(section)).get(position).getUsername());
            ((TextView) layout.findViewById(R.id.mail_items_bumen)).setText(map.get(mSections.get(section)).get(position).getDepartment());
            ImageView img_sms = (ImageView) layout.findViewById(R.id.im_mail_sms);
            ImageView img_phone = (ImageView) layout.findViewById(R.id.im_mail_phone);
            // The number is captured per bind, so a recycled row's buttons use the employee it now
            // shows.
            final String phone = map.get(mSections.get(section)).get(position).getTelephone();
            img_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_CALL dials the number directly and needs the call-phone permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
                    startActivity(intent);
                }
            });
            img_sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                    // number.
                    Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+phone));
                    startActivity(intent);
                }
            });
            return layout;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

            // Headers are recycled like rows, and the header text is the section letter itself.
            LinearLayout layout = null;
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflator.inflate(R.layout.ly_mail_list_headeritems,
                        null);
            } else {
                layout = (LinearLayout) convertView;
            }
            ((TextView) layout.findViewById(R.id.mail_items_header)).setText(mSections
                    .get(section).toString());
            return layout;
        }

    }
}
