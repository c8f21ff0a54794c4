/*
 * Lets the user pick one countersign approver in three steps: companies grouped under pinned
 * letter headers, the departments of the chosen company in an expandable list, and that
 * department's employees with checkboxes. onCreate reads the stored login JSON for the employee
 * SID and English full name. Request then fetches the companies, AnalyticalJson parses them, and
 * pinxinutils groups them by pinyin initial and requests departments for the first company. A
 * company tap reloads departments through requestBumen and orDepartments; a department tap loads
 * its employees through getpersonal and resolution into em_Lists at that group's index, with
 * isSelected holding one checkbox map per group. The confirm button returns the checked employee
 * as a Serializable extra under P_key with RESULT_OK.
 */
package com.lanvania.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pinstame.view.SwipeRefreshAndLoadLayout;
import com.pinstame.view.SwipeRefreshAndLoadLayout.Mode;
import com.pinstame.view.SwipeRefreshAndLoadLayout.OnRefreshListener;
import com.soochowlife.oa.R;
import com.lanvania.application.App;
import com.lanvania.entity.CompanyOrdepartment;
import com.lanvania.entity.EmployeeInformation;
import com.lanvania.entity.SelectCounterItemsResponse;
import com.lanvania.utils.HanziToPinyin;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.view.LoadingFragment;
import com.lanvania.view.PinnedHeaderListView;
import com.lanvania.view.PinnedHeaderListView.OnItemClickListener;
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
 * 选择会签人
 */
public class SelectCountersignActivity extends BaseActivity implements
        OnClickListener, OnRefreshListener
{
    /**标题*/
    private TextView top_Title_Name;
    
    /**左右两侧的按钮*/
    private ImageView top_Left_Image;
    /**
     * Container for the confirm icon; its click reaches onClick under the id top_right_image.
     */
    private LinearLayout top_Right_Image;
    
    /**数据传递的KEY*/
    private String P_key = "SelectCountersign";
    
    /**
     * Companies from the childCompanyList response; AnalyticalJson appends to it, pinxinutils
     * sorts it in place, and onRefresh and onLoadMore clear it.
     */
    private List<SelectCounterItemsResponse> responses = new ArrayList<SelectCounterItemsResponse>();
    /**
     * Departments of the company currently shown; index i here is group i of exlistview and
     * matches index i of em_Lists and isSelected.
     */
    private List<CompanyOrdepartment> ordepartments = new ArrayList<CompanyOrdepartment>();
    /**
     * Employee list per department, parallel to ordepartments; orDepartments adds an empty list
     * for each department so resolution can replace the entry at a group index once that
     * department loads.
     */
    private List<List<EmployeeInformation>> em_Lists = new ArrayList<List<EmployeeInformation>>();
    
    /**
     * Uppercase initial letter to the companies with that initial, in sorted order; its keys are
     * exactly the entries of mSections. Null until pinxinutils first runs.
     */
    private Map<String, List<SelectCounterItemsResponse>> map;
    /**
     * Section letters in the order they first appear after sorting, so a section index maps to a
     * letter; e.g. sorted initials A, A, J give mSections [A, J] with map A holding two companies
     * and J one.
     */
    private List<String> mSections;
    
    /** 选择列表PinnedHeaderListView and 自定义的adaper */
    private PinnedHeaderListView listView;
    /**
     * Company list adapter; its selectIndex and positionIndex mark the highlighted company row.
     */
    private SelectSectionedAdapter selectadapter;
    
    /**
     * Rebuilt each time orDepartments parses a department response; null until the first one.
     */
    private MyExpandableListViewAdapter adapter = null;
    private ExpandableListView exlistview;
    
    /**
     * Parsed login JSON; init reads EMP_SID and userInfo.full_name_en from it.
     */
    private JSONObject object;
    /**
     * Raw login JSON stored under "loginStr" in shared preferences.
     */
    private String loginStr;
    /**
     * Sent with every request; stays empty if the login JSON could not be parsed.
     */
    private String eMP_SID = "";
    
    /**
     * value_id of the company whose departments were last requested; getpersonal sends it together
     * with the clicked department's dept_id.
     */
    private String valueid = "";
    
    /**
     * Employee chosen by the confirm button; assigned only in onClick and kept between confirm
     * taps.
     */
    private EmployeeInformation information = null;
    
    /** 折叠的状态 */
    private int sign = -1;
    
    /** 折叠改变 */
    private int identifier = -1;
    
    /** 下拉刷新和加载布局的  */
    private SwipeRefreshAndLoadLayout swipeLayout;
    
    /**
     * One map per department group from child position to checked state; built by the adapter
     * constructor and rebuilt in resolution. The checkbox listener keeps at most one true entry
     * per group.
     */
    private List<Map<Integer, Boolean>> isSelected;
    
    /**
     * English full name from the login userInfo, sent as userName in every request.
     */
    private String username = "";
    
    /** 加载控件 */
    LoadingFragment dialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_select_countersign);
        loginStr =
                SharedPreferencesHelper.getSharedPreferences().getString(
                        "loginStr",
                        null);
        
        LogUtil.e("111", "111" + loginStr);
        // init has to run before Request because the request body uses eMP_SID and username parsed
        // there.
        init();
        
        Request();
    }
    
    private void init()
    {
        top_Title_Name = (TextView)findViewById(R.id.top_title_name);
        top_Title_Name.setText("选择审批人");
        
        top_Left_Image = (ImageView)findViewById(R.id.top_left_image);
        top_Right_Image = (LinearLayout)findViewById(R.id.top_right_image);
        top_Left_Image.setImageResource(R.drawable.goback);
        top_Right_Image.setVisibility(Gravity.CENTER);
        
        //确认图标
        ImageView view = new ImageView(SelectCountersignActivity.this);
        Drawable drawable =
                getResources().getDrawable(R.drawable.img_confirm);
        view.setImageDrawable(drawable);
        
        // Clicks on the container, not on this child view, drive confirmation, since only the
        // container gets the listener.
        top_Right_Image.addView(view);
        
        top_Left_Image.setOnClickListener(this);
        top_Right_Image.setOnClickListener(this);
        
        listView =
                (PinnedHeaderListView)findViewById(R.id.select_pinnedheaderlistview);
        exlistview =
                (ExpandableListView)findViewById(R.id.select_expandablelistview);
        swipeLayout =
                (SwipeRefreshAndLoadLayout)findViewById(R.id.select_mail_refresh);
        swipeLayout.setOnRefreshListener(this);
        // Both pull-down and pull-up are enabled; each calls Request and reloads the whole company
        // list.
        swipeLayout.setmMode(Mode.BOTH);
        swipeLayout.setColorScheme(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        
        // On a parse failure eMP_SID and username keep their empty defaults and the requests are
        // still sent with them.
        try
        {
            object = new JSONObject(loginStr);
            eMP_SID = object.getString("EMP_SID");
            
            JSONObject object2 = object.getJSONObject("userInfo");
            username = object2.getString("full_name_en");
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
    }
    
    private void Request()
    {
        // The loading dialog stays up across both the company and the first department request; it
        // is dismissed when departments arrive or when any step fails.
        dialog = new LoadingFragment();
        dialog.show(getSupportFragmentManager(), "Loading");
        
        JSONObject jsonObject = null;
        
        try
        {
            // The inner requestObject picks the server operation by getInterfaceFlag; the outer
            // envelope fields are the same in requestBumen and getpersonal.
            JSONObject selectObject = new JSONObject();
            selectObject.put("getInterfaceFlag", "childCompanyList");
            selectObject.put("EMP_SID", eMP_SID);
            selectObject.put("userName", username);
            
            jsonObject = new JSONObject();
            jsonObject.put("userToken", "");
            jsonObject.put("projectType", "1");
            jsonObject.put("requestObject", selectObject);
            jsonObject.put("version", App.getAppVersionName(this));
            jsonObject.put("platType", "2");
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        // The whole request JSON is appended as the requestMessage query value of a GET request.
        String url =
                "http://oa.example:9080/api/getAllInterface.do?requestMessage="
                        + jsonObject.toString();
        // When offline no request is sent; the dialog is closed and a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this))
        {
            
            IRequest.get(SelectCountersignActivity.this,
                    url,
                    new RequestListener()
                    {
                        
                        @Override
                        public void requestSuccess(String json)
                        {
                            LogUtil.e("111", "返回" + json);
                            // The dialog is left open here; the department request started from
                            // pinxinutils closes it.
                            AnalyticalJson(json);
                        }
                        
                        @Override
                        public void requestError(VolleyError e)
                        {
                            dialog.dismiss();
                            Toast.makeText(SelectCountersignActivity.this,
                                    "请求失败，服务器异常！",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        }
        else
        {
            dialog.dismiss();
            Toast.makeText(SelectCountersignActivity.this,
                    "网络连接失败,请检查网络配置！",
                    Toast.LENGTH_LONG).show();
        }
        
    }
    
    /**
     * 解析返回的主要参数
     */
    private void AnalyticalJson(String json)
    {
        
        // Departments and group state are reset before the new company list arrives; responses
        // itself is cleared by onRefresh and onLoadMore.
        ordepartments.clear();
        em_Lists.clear();
        sign = identifier = -1;
        
        try
        {
            JSONObject object = new JSONObject(json);
            
            // Only resultCode 1 is treated as success; any other code just closes the dialog and
            // leaves the lists as they are.
            int resultCode = object.getInt("resultCode");
            
            if (resultCode == 1)
            {
                // Each element needs string fields description and value_id; a missing one throws,
                // which skips grouping and closes the dialog, though items added before it stay in
                // responses.
                JSONArray jsonArray = object.getJSONArray("responseObject");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject itemObject = jsonArray.getJSONObject(i);
                    SelectCounterItemsResponse response =
                            new SelectCounterItemsResponse();
                    
                    response.setDescription(itemObject.getString("description"));
                    response.setValue_id(itemObject.getString("value_id"));
                    responses.add(response);
                }
                LogUtil.e("111", responses.size() + "条目数");
                
                // Grouping builds the company list and then requests departments for the first
                // company.
                pinxinutils();
                
            }
            else
            {
                dialog.dismiss();
            }
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            dialog.dismiss();
        }
        
    }
    
    /**
     * 取名称的拼音首字母，按首字母排序并分组
     */
    @SuppressLint("DefaultLocale")
    private void pinxinutils()
    {
        for (int i = 0; i < responses.size(); i++)
        {
            LogUtil.e("111", "名称" + responses.get(i).getDescription());
            // The section key is the first pinyin head letter, uppercased; e.g. a head string
            // "abc" gives "A".
            String str = responses.get(i).getDescription().toString().trim();//获取名称
            String sortString =
                    HanziToPinyin.getPinYinHeadChar(str)
                            .substring(0, 1)
                            .toUpperCase();
            
            LogUtil.e("111", "首字母" + sortString);
            
            responses.get(i).setDescriptionPinyin(sortString);
        }
        
        // 根据a-z进行排序源数据
        Collections.sort(responses,
                new Comparator<SelectCounterItemsResponse>()
                {
                    @Override
                    public int compare(SelectCounterItemsResponse arg0,
                            SelectCounterItemsResponse arg1)
                    {
                        // Keys are one-character strings, so compareTo orders by character code:
                        // digits before uppercase letters. Collections.sort is stable, so
                        // companies sharing a letter keep the server's order.
                        return arg0.getDescriptionPinyin()
                                .compareTo(arg1.getDescriptionPinyin());
                    }
                });
        
        // Both structures are created anew on every call, so earlier adapters keep references to
        // the old ones.
        mSections = new ArrayList<String>();
        map = new HashMap<String, List<SelectCounterItemsResponse>>();
        for (int i = 0; i < responses.size(); i++)
        {
            LogUtil.e("111", "顺序" + responses.get(i).getDescriptionPinyin());
            String pinyinstr = responses.get(i).getDescriptionPinyin();
            
            // Because responses is already sorted, a new letter is only seen after every company
            // of the previous letter, so mSections ends in ascending order.
            if (mSections.contains(pinyinstr))
            {
                map.get(pinyinstr).add(responses.get(i));
            }
            else
            {
                mSections.add(pinyinstr);
                List<SelectCounterItemsResponse> seList =
                        new ArrayList<SelectCounterItemsResponse>();
                seList.clear();
                seList.add(responses.get(i));
                map.put(pinyinstr, seList);
            }
            
            LogUtil.e("111", "长度" + mSections.size());
            
        }
        
        LogUtil.e("111",
                "这个数组的长度" + map.size() + "A的长度"
                        + (map.containsKey("A") ? map.get("A").size() : 0) + "J的长度"
                        + (map.containsKey("J") ? map.get("J").size() : 0));
        
        //adapter
        selectadapter = new SelectSectionedAdapter();
        // A new adapter is set on each load, which resets the highlight to the first row.
        listView.setAdapter(selectadapter);
        
        //点击事件
        listView.setOnItemClickListener(new OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int section, int position, long id)
            {
                LogUtil.e("111",
                        "第几个字母" + mSections.get(section) + "那个公司"
                                + map.get(mSections.get(section))
                                        .get(position)
                                        .getDescription());
                
                // Switching company resets departments, expand state and the clicked group before
                // requesting the new company's departments.
                ordepartments.clear();
                em_Lists.clear();
                sign = identifier = -1;
                
                String value_id =
                        map.get(mSections.get(section))
                                .get(position)
                                .getValue_id();
                
                requestBumen(value_id);
                
                // getItemView paints the row matching these two indexes with bg_select_on, so the
                // tapped company stays highlighted.
                selectadapter.selectIndex = section;
                selectadapter.positionIndex = position;
                selectadapter.notifyDataSetChanged();
                
            }
            
            @Override
            public void onSectionClick(AdapterView<?> adapterView, View view,
                    int section, long id)
            {
                
            }
        });
        
        // The first company of the first section is loaded automatically, matching the adapter's
        // default highlight at section 0, position 0.
        if (mSections.size() != 0 && map.size() != 0)
        {
            String value_id = map.get(mSections.get(0)).get(0).getValue_id();
            requestBumen(value_id);
        }
        else
        {
            // With no companies nothing more is requested, so the dialog is closed here.
            dialog.dismiss();
        }
        
    }
    
    /**
     * 请求部门信息
     */
    private void requestBumen(String value_id)
    {
        
        JSONObject jsonObject = null;
        try
        {
            JSONObject selectObject = new JSONObject();
            selectObject.put("getInterfaceFlag", "departmentList");
            selectObject.put("EMP_SID", eMP_SID);
            selectObject.put("value_id", value_id);
            selectObject.put("userName", username);
            // Stored now so the later employee request for any of these departments carries the
            // same company id.
            valueid = value_id;
            jsonObject = new JSONObject();
            jsonObject.put("userToken", "");
            jsonObject.put("projectType", "1");
            jsonObject.put("requestObject", selectObject);
            jsonObject.put("version", App.getAppVersionName(this));
            jsonObject.put("platType", "2");
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        String url =
                "http://oa.example:9080/api/getAllInterface.do?requestMessage="
                        + jsonObject.toString();
        
        // Unlike Request there is no connectivity check here; a failed call goes through
        // requestError.
        IRequest.get(SelectCountersignActivity.this,
                url,
                new RequestListener()
                {
                    
                    @Override
                    public void requestSuccess(String json)
                    {
                        LogUtil.e("111", "返回的部门json" + json);
                        
                        orDepartments(json);
                        
                        // Closing here ends the loading that Request started, once departments
                        // have been parsed and bound.
                        dialog.dismiss();
                        
                    }
                    
                    @Override
                    public void requestError(VolleyError e)
                    {
                        dialog.dismiss();
                        Toast.makeText(SelectCountersignActivity.this,
                                "请求失败，服务器异常！",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }
    
    /**
     * 解析部门
     */
    private void orDepartments(String json)
    {
        
        try
        {
            // Results are appended to ordepartments and em_Lists, so callers clear both first, as
            // AnalyticalJson and the company tap do.
            JSONObject object = new JSONObject(json);
            
            int resultCode = object.getInt("resultCode");
            
            if (resultCode == 1)
            {
                JSONObject r_Object = object.getJSONObject("responseObject");
                
                JSONArray jsonArray = r_Object.getJSONArray("getCompanyOrdepartmentList");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object2 = jsonArray.getJSONObject(i);
                    CompanyOrdepartment companyOrdepartment =
                            new CompanyOrdepartment();
                    
                    companyOrdepartment.setDept_id(object2.getString("dept_id"));
                    companyOrdepartment.setDescription(object2.getString("description"));
                    ordepartments.add(companyOrdepartment);
                    
                    // The empty placeholder keeps em_Lists aligned with ordepartments, so
                    // getChildrenCount returns 0 for a department until its employees load.
                    List<EmployeeInformation> list =
                            new ArrayList<EmployeeInformation>();
                    em_Lists.add(list);
                }
                
            }
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        // The adapter is rebuilt even when parsing failed or resultCode was not 1; in that case it
        // simply shows no groups.
        adapter = new MyExpandableListViewAdapter(this, em_Lists);
        
        // The default group arrow is removed because getGroupView draws its own expand icon.
        exlistview.setGroupIndicator(null);
        
        exlistview.setAdapter(adapter);
        
        exlistview.setOnGroupExpandListener(new OnGroupExpandListener()
        {
            @Override
            public void onGroupExpand(int groupPosition)
            {
                // Collapsing every other group keeps at most one group open at a time.
                for (int i = 0; i < adapter.getGroupCount(); i++)
                {
                    if (groupPosition != i)
                    {// 关闭其他分组，即始终保持一个展开
                        exlistview.collapseGroup(i);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        
        // 监听分组点击
        exlistview.setOnGroupClickListener(new OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id)
            {
                
                // Three cases: with sign -1, tapping group 2 expands it and sets sign to 2;
                // tapping 2 again collapses it and sets -1; tapping 4 while 2 is open collapses 2,
                // expands 4 and sets 4. setSelectedGroup scrolls the opened group to the top.
                if (sign == -1)
                {// 设置新的展开分组显示在顶部
                    exlistview.expandGroup(groupPosition);
                    exlistview.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                }
                else if (sign == groupPosition)
                {
                    exlistview.collapseGroup((groupPosition));
                    sign = -1;
                }
                else
                {
                    exlistview.collapseGroup(sign);
                    // 展开新的分组，使其在最上方
                    exlistview.expandGroup(groupPosition);
                    exlistview.setSelectedGroup(groupPosition);
                    sign = groupPosition;
                }
                
                //获得展开事件的位置
                identifier = groupPosition;
                // Employees are requested on every group tap, including a tap that collapses, and
                // identifier is updated so confirm reads this group.
                getpersonal(groupPosition);
                adapter.notifyDataSetChanged();
                // Returning true consumes the tap so the list's own toggle does not undo the
                // expand or collapse done above.
                return true;
            }
        });
        
        // 监听分组下子条目的点击
        exlistview.setOnChildClickListener(new OnChildClickListener()
        {
            @SuppressLint("UseSparseArrays")
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, final int childPosition, long id)
            {
                
                // Returning false leaves child taps to the default handling; selection happens
                // through the checkbox listener in getChildView.
                return false;
            }
        });
    }
    
    /**
     * 请求所有员工信息
     */
    private void getpersonal(final int groupPosition)
    {
        // The department object is captured so the response can be checked against the list as it
        // is when the reply arrives.
        final CompanyOrdepartment department = ordepartments.get(groupPosition);
        String Dept_id = department.getDept_id();
        JSONObject jsonObject = null;
        try
        {
            JSONObject selectObject = new JSONObject();
            selectObject.put("getInterfaceFlag", "employeeList");
            selectObject.put("EMP_SID", eMP_SID);
            selectObject.put("dept_id", Dept_id);
            selectObject.put("value_id", valueid);
            selectObject.put("userName", username);
            
            jsonObject = new JSONObject();
            jsonObject.put("userToken", "");
            jsonObject.put("projectType", "1");
            jsonObject.put("requestObject", selectObject);
            jsonObject.put("version", App.getAppVersionName(this));
            jsonObject.put("platType", "2");
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
        String url =
                "http://oa.example:9080/api/getAllInterface.do?requestMessage="
                        + jsonObject.toString();
        
        LogUtil.e("111", "请求" + url);
        
        IRequest.get(SelectCountersignActivity.this,
                url,
                null,
                new RequestListener()
                {
                    
                    @Override
                    public void requestSuccess(String json)
                    {
                        LogUtil.e("111", "返回的员工json" + json);
                        // 已切换公司或刷新时，旧部门的返回不再使用
                        if (ordepartments.indexOf(department) == groupPosition)
                        {
                            // Passing groupPosition writes the employees into the slot of the
                            // department that was requested.
                            resolution(json, groupPosition);
                        }
                    }
                    
                    @Override
                    public void requestError(VolleyError e)
                    {
                        // Only a toast is shown; the group keeps its empty or earlier employee
                        // list.
                        Toast.makeText(SelectCountersignActivity.this,
                                "请求失败，服务器异常！",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }
    
    /**
     * 解析员工信息
     */
    private void resolution(String json, int groupPosition)
    {
        // A fresh list replaces the group's entry only after every employee parsed; a missing
        // string field throws and leaves em_Lists unchanged.
        List<EmployeeInformation> em_list = new ArrayList<EmployeeInformation>();
        
        try
        {
            JSONObject object = new JSONObject(json);
            int resultCode = object.getInt("resultCode");
            
            if (resultCode == 1)
            {
                JSONArray jsonArray = object.getJSONArray("responseObject");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject object2 = jsonArray.getJSONObject(i);
                    EmployeeInformation em = new EmployeeInformation();
                    
                    em.setBranch_id(object2.getString("branch_id"));
                    em.setDepartment(object2.getString("department"));
                    em.setDept_id(object2.getString("dept_id"));
                    em.setEmail(object2.getString("email"));
                    em.setFull_name(object2.getString("full_name"));
                    em.setPerson_id(object2.getString("person_id"));
                    em.setPost(object2.getString("post"));
                    em.setTelephone(object2.getString("telephone"));
                    em.setUser_id(object2.getString("user_id"));
                    em.setUsername(object2.getString("username"));
                    em_list.add(em);
                    
                }
                // em_Lists is the same list object the adapter holds, so the adapter sees the new
                // employees at once.
                em_Lists.set(groupPosition, em_list);
                
                // Checkbox maps of every group are rebuilt to match current list sizes, so any
                // tick in any group is cleared whenever a group's employees load. isSelected must
                // already have one entry per group, which the adapter constructor provides.
                for (int j = 0; j < em_Lists.size(); j++)
                {
                    
                    Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
                    
                    for (int k = 0; k < em_Lists.get(j).size(); k++)
                    {
                        LogUtil.e("111",
                                "222222222" + em_Lists.get(j).get(k).getUser_id());
                        
                        // 所有的CHECKBOX都设置为没被勾选的状态  
                        map.put(k, false);
                    }
                    
                    isSelected.set(j, map);
                }
                
                // Redraws children so each checkbox reads a key that now exists in its group's
                // map.
                adapter.notifyDataSetChanged();
            }
            
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        switch (view.getId())
        {
        
            case R.id.top_left_image:
                finish();
                break;
            
            case R.id.top_right_image:
                
                // 遍历查找选中所有的checkbox
                if (identifier != -1)
                {
                    
                    // Only the last clicked group is scanned; with at most one true entry the
                    // checked employee, if any, becomes information.
                    for (int i = 0; i < isSelected.get(identifier).size(); i++)
                    {
                        
                        Boolean curChecked = isSelected.get(identifier).get(i);
                        
                        if (curChecked == true)
                        {
                            LogUtil.e("111", "父条目" + identifier + "子条目" + i);
                            information = em_Lists.get(identifier).get(i);
                        }
                        
                    }
                }
                
                if (information != null)
                {
                    Bundle bundle = new Bundle();
                    // The caller reads the employee with the same P_key; the value must be
                    // Serializable for this Bundle call.
                    bundle.putSerializable(P_key, information);

                    intent.putExtras(bundle);
                    
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else
                {
                    // Shown when no employee was ever chosen; the screen stays open.
                    Toast.makeText(this, "请选择会签人", Toast.LENGTH_SHORT).show();
                }
                
                break;
        }
    }
    
    /** 下拉刷新 */
    @Override
    public void onRefresh()
    {
        
        // Request is asynchronous, so the clearing below runs before its response arrives and
        // AnalyticalJson later refills the lists. The swipe spinner is stopped at once; the
        // loading dialog shows progress instead.
        Request();
        swipeLayout.setRefreshing(false);
        
        // map and mSections exist only after pinxinutils has run, and a non-null selectadapter
        // implies that; adapter exists only after orDepartments has run.
        if (selectadapter != null && adapter != null)
        {
            responses.clear();
            map.clear();
            mSections.clear();
            selectadapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }
    
    /** 上拉加载 */
    @Override
    public void onLoadMore()
    {
        // Load-more does the same full reload as pull-down; there is no paging.
        Request();
        swipeLayout.setRefreshing(false);
        
        if (selectadapter != null && adapter != null)
        {
            responses.clear();
            map.clear();
            mSections.clear();
            selectadapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 名称选择adapter
     */
    public class SelectSectionedAdapter extends SectionedBaseAdapter
    {
        
        /**
         * Defaults highlight the first row of the first section, the company whose departments
         * load automatically.
         */
        int selectIndex = 0;
        int positionIndex = 0;
        
        @Override
        public Object getItem(int section, int position)
        {
            // No item objects or ids are exposed; rows read their data straight from map.
            return null;
        }
        
        @Override
        public long getItemId(int section, int position)
        {
            return 0;
        }
        
        @Override
        public int getSectionCount()
        {
            return mSections.size();
        }
        
        @Override
        public int getCountForSection(int section)
        {
            // Relies on every entry of mSections being a key of map, which pinxinutils ensures
            // when it builds both.
            return map.get(mSections.get(section)).size();
        }
        
        @SuppressLint("NewApi")
        @Override
        public View getItemView(int section, int position, View convertView,
                ViewGroup parent)
        {
            
            LinearLayout layout = null;
            // A recycled row view is reused; only the text and background are rebound.
            if (convertView == null)
            {
                LayoutInflater inflator =
                        (LayoutInflater)parent.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout =
                        (LinearLayout)inflator.inflate(R.layout.ly_selectcounter_list_items,
                                null);
            }
            else
            {
                layout = (LinearLayout)convertView;
            }
            
            TextView ly_selectcounter_text =
                    (TextView)layout.findViewById(R.id.select_items_text);
            
            ly_selectcounter_text.setText(map.get(mSections.get(section))
                    .get(position)
                    .getDescription());
            
            // Every bind sets the background in both branches, so a recycled row never keeps
            // another row's highlight.
            if (section == selectIndex && position == positionIndex)
            {
                layout.setBackground(getResources().getDrawable(R.drawable.bg_select_on));
            }
            else
            {
                layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            
            return layout;
            
        }
        
        @Override
        public View getSectionHeaderView(int section, View convertView,
                ViewGroup parent)
        {
            LinearLayout layout = null;
            if (convertView == null)
            {
                LayoutInflater inflator =
                        (LayoutInflater)parent.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout =
                        (LinearLayout)inflator.inflate(R.layout.ly_selectcounter_list_headeritems,
                                null);
            }
            else
            {
                layout = (LinearLayout)convertView;
            }
            
            TextView ly_selectcounter_headertext =
                    (TextView)layout.findViewById(R.id.select_items_header);
            // The header shows the section's letter.
            ly_selectcounter_headertext.setText(mSections.get(section)
                    .toString());
            return layout;
        }
    }
    
    /**
     * Expandexitem的adapter数据源
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter
    {
        
        /**
         * Holds the same list object as the activity's em_Lists, so set calls in resolution reach
         * this adapter.
         */
        private List<List<EmployeeInformation>> em_Lists;
        
        private Context mcontext;
        
        @SuppressLint("UseSparseArrays")
        public MyExpandableListViewAdapter(Context context,
                List<List<EmployeeInformation>> lists)
        {
            this.mcontext = context;
            this.em_Lists = lists;
            
            // isSelected is replaced only when there is at least one department; otherwise the
            // earlier list, if any, is kept.
            if (em_Lists.size() != 0)
            {
                
                isSelected = new ArrayList<Map<Integer, Boolean>>();
                
                for (int j = 0; j < em_Lists.size(); j++)
                {
                    
                    Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
                    
                    for (int k = 0; k < em_Lists.get(j).size(); k++)
                    {
                        LogUtil.e("111",
                                "222222222" + em_Lists.get(j).get(k).getUser_id());
                        
                        // 所有的CHECKBOX都设置为没被勾选的状态  
                        map.put(k, false);
                    }
                    
                    // When built from orDepartments every employee list is still empty, so these
                    // maps start empty and resolution fills them.
                    isSelected.add(j, map);
                }
                
            }
            
        }
        
        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            if (em_Lists.size() != 0)
            {
                return em_Lists.get(groupPosition).get(childPosition);
            }
            else
            {
                // With no groups a placeholder 0 is returned instead of an employee.
                return 0;
            }
        }
        
        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            // Ids are positions, so they are only unique within a group.
            return childPosition;
        }
        
        @Override
        public View getChildView(final int groupPosition,
                final int childPosition, boolean isLastChild, View view,
                ViewGroup viewGroup)
        {
            
            if (view == null)
            {
                view =
                        ((LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ly_selectcounter_list_items_checked,
                                null);
            }
            
            final CheckBox cBox =
                    (CheckBox)view.findViewById(R.id.selectcount_items_checkbox);
            
            LogUtil.e("111",
                    "获得列表中的状态" + groupPosition + "---" + childPosition);
            // Throws on a missing key, so the map for this group must cover every child;
            // resolution rebuilds it before the redraw.
            Boolean curChecked =
                    isSelected.get(groupPosition).get(childPosition);
            
            LogUtil.e("111", "获得列表中的状态" + curChecked);
            
            cBox.setChecked(curChecked);
            
            // A new listener is set on each bind so a recycled checkbox captures this row's group
            // and child positions.
            cBox.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    //默认的设置为没有被选中
                    boolean boolea = false;
                    
                    if (isSelected.get(groupPosition).get(childPosition) == false)
                    {
                        boolea = true;
                    }
                    
                    LogUtil.e("111", "boolean值" + boolea);
                    
                    Map<Integer, Boolean> map =
                            isSelected.get(groupPosition);
                    
                    // 所有的CHECKBOX都设置为没被勾选的状态  
                    
                    for (int i = 0; i < em_Lists.get(groupPosition).size(); i++)
                    {
                        map.put(i, false);
                    }
                    
                    // 将当前子条目CHECKBOX设置为勾选状态  
                    map.put(childPosition, true);
                    
                    // Redraw so every checkbox in the group shows its new state.
                    MyExpandableListViewAdapter.this.notifyDataSetChanged();
                }
                
            });
            
            TextView ly_selectcounter_text =
                    (TextView)view.findViewById(R.id.select_items_text);
            ly_selectcounter_text.setText(em_Lists.get(groupPosition)
                    .get(childPosition)
                    .getUsername());
            return view;
            
        }
        
        @Override
        public int getChildrenCount(int groupPosition)
        {
            // Zero children when there are no groups; otherwise the size of the group's list,
            // which is 0 until it loads.
            if (em_Lists.size() != 0)
            {
                return em_Lists.get(groupPosition).size();
            }
            else
            {
                return 0;
            }
        }
        
        @Override
        public Object getGroup(int groupPosition)
        {
            // Groups come from the activity's ordepartments, so group count follows that list
            // directly.
            return ordepartments.get(groupPosition);
        }
        
        @Override
        public int getGroupCount()
        {
            return ordepartments.size();
        }
        
        @Override
        public long getGroupId(int groupPosition)
        {
            return groupPosition;
        }
        
        @SuppressLint("NewApi")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                View convertView, ViewGroup parent)
        {
            LinearLayout layout = null;
            if (convertView == null)
            {
                LayoutInflater inflator =
                        (LayoutInflater)parent.getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout =
                        (LinearLayout)inflator.inflate(R.layout.ly_selectcounter_exlist_items,
                                null);
            }
            else
            {
                layout = (LinearLayout)convertView;
            }
            
            TextView ly_exlist_text =
                    (TextView)layout.findViewById(R.id.select_exlist_items_text);
            ImageView ly_exlist_img =
                    (ImageView)layout.findViewById(R.id.select_exlist_items_img);
            
            // 根据分组是否展开切换图标
            LogUtil.e("111", "是否存在" + isExpanded);
            // Expanded groups show bg_exlist_off and collapsed ones bg_exlist_on.
            if (isExpanded)
            {
                Drawable drawable =
                        getResources().getDrawable(R.drawable.bg_exlist_off);
                ly_exlist_img.setImageDrawable(drawable);
            }
            else
            {
                Drawable drawable =
                        getResources().getDrawable(R.drawable.bg_exlist_on);
                ly_exlist_img.setImageDrawable(drawable);
            }
            LogUtil.e("111", "对象长度" + ordepartments.size());
            
            // The name is set only when departments exist, so a bind on an empty list does not
            // index into it.
            if (ordepartments.size() != 0)
            {
                ly_exlist_text.setText(ordepartments.get(groupPosition)
                        .getDescription());
            }
            
            return layout;
        }
        
        @Override
        public boolean hasStableIds()
        {
            // Reported as stable although ids are positions; the adapter is rebuilt whenever the
            // department list changes.
            return true;
        }
        
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            // Children are selectable so child taps reach the list's child click listener.
            return true;
        }
        
        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
        }
        
    }
    
}
