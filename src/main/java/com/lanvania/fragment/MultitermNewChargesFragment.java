/*
 * Lets the user build a request made of budget-spend groups, each holding a list of cost items,
 * and shows them in an always-expanded ExpandableListView. The groups live in a list for display
 * order and in a map keyed by the group object that holds each group's cost items; the adapter
 * holds the same list and map, and the fragment reloads both from it before changing them. Row
 * buttons share one click listener whose flag picks the action. Actions that open another screen
 * first store the target group's index in popFLg, which onActivityResult reads to apply the
 * returned cost item or budget account. SaveParameters checks that each group has at least one
 * cost item before handing the list and map to the DetailedInformationObject singleton, which is
 * also the data source when value_type is "1".
 */
package com.lanvania.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.soochowlife.oa.R;
import com.lanvania.activity.AddCostActivity;
import com.lanvania.activity.BudgetAccountActivity;
import com.lanvania.application.App;
import com.lanvania.entity.AccountElementObject;
import com.lanvania.entity.AddCostObject;
import com.lanvania.entity.DetailedInformationObject;
import com.lanvania.entity.MultitermNewChargesGroupObject;
import com.lanvania.utils.DatePickDialogUtil;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultitermNewChargesFragment extends Fragment {
    private int Maximum=500;
    private TextView btn_budget_account,btn_disbursement_date,btn_add;
    private Context mcontext;
    private ExpandableListView listView;
    private MyExpandableListViewAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * The list and the map must stay in step: each group in the list needs a cost list under its
     * own key. Without one, getChildrenCount and getChildView get a null list from map.get and
     * fail.
     */
    private List<MultitermNewChargesGroupObject> groupObjects;
    private Map<MultitermNewChargesGroupObject, List<AddCostObject>> map;
    private String loginStr;
    /**
     * Set from the "value_type" argument. "0" starts with one placeholder group, and "1" loads the
     * groups and cost items held by DetailedInformationObject.
     */
    private String Value_type;
    private String[] typeStr={"本人经办","本部门经办","本机构经办","全公司经办"};
    private String[] departmentStr={"示例公司总部","安徽分公司","上海分公司"};
    private String[] organizationStr={"计划财务部","本部","人事部"};
    /**
     * Option list shown by the budget-account popup that Myonclick opens.
     */
    private String[] budget_accountStr={"广告费","宣传活动费","赞助费","宣传用品"};
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
    private DatePickDialogUtil dateTimePicKDialog;
    /**
     * Formatted once when the fragment object is created. The date picker therefore starts from
     * construction time, not from the time the dialog opens.
     */
    private String initStartDateTime = formatter.format(new Date());
    private List<String> AddlistStr=new ArrayList<>();
    /**
     * Index of the group that the next activity result belongs to. Click cases 0, 2 and 5 set it
     * before starting an activity, and onActivityResult reads it. Because it is a single field,
     * only one pending request can be tracked at a time.
     */
    private int popFLg=0;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mcontext=getActivity();
        View rootView = inflater.inflate(R.layout.fragment_multiterm_newcharges, container,false);
        // The arguments bundle must carry "value_type". Without it Value_type is null, and the
        // equals calls in initlistview throw.
        Value_type=getArguments().getString("value_type");
        LogUtil.e("111","222222"+Value_type);
        initlistview(rootView);
        return rootView;
    }

    private void initlistview(View rootView) {
        // Read once here. getUrl later parses it as JSON and needs EMP_SID and
        // userInfo.full_name_en in it.
        loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
        dateTimePicKDialog = new DatePickDialogUtil((Activity) mcontext, initStartDateTime);
        listView = (ExpandableListView) rootView.findViewById(R.id.multitlem_newcharges_pinnedheaderlistview);
        groupObjects = new ArrayList<>();
        map = new HashMap<>();
        // The single starting group uses the placeholder "请选择" as its budget line number. Click
        // case 0 treats that value as "no budget account chosen yet" and refuses to add costs
        // until case 5 of onActivityResult replaces it.
        if(Value_type.equals("0")){
            MultitermNewChargesGroupObject groupObject = new MultitermNewChargesGroupObject();
            groupObject.setAvailable_description("");
            groupObject.setBudget_item("");
            groupObject.setBudget_line_num("请选择");
            groupObject.setReserving_amount("");
            groupObject.setReserving_date("");
            groupObjects.add(groupObject);
            List<AddCostObject> list = new ArrayList<>();
            map.put(groupObject, list);
        }else if(Value_type.equals("1")){
            // The fragment works on whatever list and map the singleton returns. Any other
            // value_type leaves both empty, so the list shows no groups.
            DetailedInformationObject object= DetailedInformationObject.getInstance();
            groupObjects=object.getGroupObjects();
            map=object.getMap();
            }
        // The adapter receives the same list and map objects as the fields. getItemLast and
        // getItemLastmap return exactly these references.
        adapter = new MyExpandableListViewAdapter(groupObjects, map);
        listView.setAdapter(adapter);
        // Groups are expanded one by one, and groups added later are not expanded automatically.
        // RefreshData and onActivityResult therefore repeat this loop after changing the data.
        for (int i = 0; i < groupObjects.size(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a group header never collapses it.
                return true;
            }
        });
    }
/**
 * Appends a new group. Unlike the starting group, only the budget item and description are set
 * here; the budget line number, amount and date keep the entity's defaults.
 */
public void RefreshData(){

    MultitermNewChargesGroupObject groupObject = new MultitermNewChargesGroupObject();
    groupObject.setBudget_item("请选择");
    groupObject.setAvailable_description("");
    // Reloading from the adapter makes the new group land in the list the adapter displays.
    groupObjects=adapter.getItemLast();
    map=adapter.getItemLastmap();
    LogUtil.e("111","----"+map.size());
    groupObjects.add(groupObject);
    List<AddCostObject> list = new ArrayList<>();
    // Each new group gets its own empty cost list so child counting works before any cost is
    // added.
    map.put(groupObject, list);
    LogUtil.e("111","----"+map.size());
    LogUtil.e("111","成功");
    // Re-expanding covers the new last group as well as the existing ones.
    for (int i = 0; i < groupObjects.size(); i++) {
        listView.expandGroup(i);
    }
    adapter.notifyDataSetChanged();

}

    /**
     * 初始化数据
     *
     * @param
     */
    private void initdata(View view,int type) {
        // Type 0 builds the budget-account query. Types 1 and 2 ask getUrl for cases it has no
        // branch for, so their request object is empty. Only type 0 acts on the response.
        String url = "";
        if (type == 0) {
            url = getUrl(0);
        } else if (type == 1) {
            url = getUrl(4);
        } else if (type == 2) {
            url = getUrl(5);
        }
        LogUtil.e("111", "请求地址" + url);
        // When offline, a toast is shown and no request is sent.
        if (NetworkUtils.isNetworkAvailable(mcontext)) {
            IRequest.get(mcontext, url, null, new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    LogUtil.e("111", json);
                    /**
                     * 跳转界面的界面
                     */
                        if (type == 0) {
                            // The raw response JSON goes to the account picker. onActivityResult
                            // switches on the result code, not on request code 1, so the code the
                            // picker returns decides which branch runs; case 5 expects
                            // "elementObject" and "budgutItem".
                            Intent intentActivity = new Intent();
                            intentActivity.setClass(mcontext, BudgetAccountActivity.class);
                            intentActivity.putExtra("budget_type_json_str", json);
                            // 请求code
                            startActivityForResult(intentActivity, 1);
                        }
                }

                @Override
                public void requestError(VolleyError e) {
                    // Any Volley failure ends in this toast, and no state is changed.
                    Toast.makeText(mcontext, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(mcontext, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 请求地址
     *
     * @return
     */
    private String getUrl(int i) {
        // The ledger, department, organisation and budget-type ids come from shared preferences
        // and default to empty strings when they are absent.
        String ledger_id = SharedPreferencesHelper.getSharedPreferences().getString("ledger_id", "");
        String dept_id = SharedPreferencesHelper.getSharedPreferences().getString("dept_id", "");
        String orgn_id = SharedPreferencesHelper.getSharedPreferences().getString("orgn_id", "");
        String Complie_budget_type_id = SharedPreferencesHelper.getSharedPreferences().getString("Complie_budget_type_id", "");
        String userToken = "";
        String projectType = "1";
        String version = App.getAppVersionName(mcontext);
        String platType = "2";
        JSONObject jsonObject = null;
        JSONObject Loginobject;
        try {
            // loginStr must be JSON holding EMP_SID and a userInfo object with full_name_en;
            // getString throws for a missing key.
            Loginobject = new JSONObject(loginStr);
            String EMP_SID = Loginobject.getString("EMP_SID");
            String username = Loginobject.getJSONObject("userInfo").getString("full_name_en");
            JSONObject Object = new JSONObject();
            // Only case 0 fills the request object, using flag "1" and an empty expense_type_id.
            // Any other value of i sends an empty requestObject inside the same envelope.
            switch (i) {
                case 0:
                    Object.put("dept_id", dept_id);
                    Object.put("EMP_SID", EMP_SID);
                    Object.put("getInterfaceFlag", "budgetaryAccountSelect");
                    Object.put("ledger_id", ledger_id);
                    Object.put("expense_type_id", "");
                    Object.put("application_type", Complie_budget_type_id);
                    Object.put("flag", "1");
                    Object.put("userName", username);
                    Object.put("orgn_id", orgn_id);
                    break;
            }
            // The envelope wraps the request object with an empty userToken, projectType "1", the
            // app's version name and platType "2".
            jsonObject = new JSONObject();
            jsonObject.put("userToken", userToken);
            jsonObject.put("projectType", projectType);
            jsonObject.put("requestObject", Object);
            jsonObject.put("version", version);
            jsonObject.put("platType", platType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON envelope is appended as the requestMessage query value of a GET address.
        String url = "http://fee.company.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" + jsonObject.toString();
        LogUtil.e("111", "请求" + url);
        return url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("111", "返回的参数" + resultCode);
        // Result code 0 is also Activity.RESULT_CANCELED, so backing out of a screen lands in this
        // branch. With no data, addCostObject is null and nothing changes.
        switch (resultCode) {
            case 0:
            case 1:
                LogUtil.e("111", "进入到这里");
                AddCostObject addCostObject=data==null?null:(AddCostObject) data.getSerializableExtra("addCostObject");
                groupObjects=adapter.getItemLast();
                map=adapter.getItemLastmap();
                if(addCostObject!=null) {
                    // Result code 1 replaces the item at the "Position" extra, which defaults to
                    // 0. Other results in this branch append the returned item to the group's cost
                    // list.
                    if (resultCode == 1) {
                        map.get(groupObjects.get(popFLg)).set(data.getIntExtra("Position", 0), addCostObject);
                    } else if (groupObjects.contains(groupObjects.get(popFLg))) {
                        LogUtil.e("111","进入到这里");
                        map.get(groupObjects.get(popFLg)).add(addCostObject);
                    } else {
                        LogUtil.e("111","进入到这里----------");
                        List<AddCostObject> addCostObjects = new ArrayList<>();
                        addCostObjects.add(addCostObject);
                        map.put(groupObjects.get(popFLg), addCostObjects);
                    }
                    // The group's reserving amount is recomputed from all its items rather than
                    // adjusted by one item. For example, totals "100" and "20" sum to 120.0, which
                    // is stored as "120.0". A non-numeric total makes parseDouble throw.
                    Double total_amount=0.00;
                    String total_amount_str;
                    List<AddCostObject> addCostObjects=map.get(groupObjects.get(popFLg));
                    for(int y=0;y<addCostObjects.size();y++){
                        total_amount_str=addCostObjects.get(y).getTotal_amount();
                        total_amount=total_amount+Double.parseDouble(total_amount_str);
                    }
                    groupObjects.get(popFLg).setReserving_amount(total_amount+"");
                    // Expansion is reapplied because the adapter notification follows data changes
                    // that can include new children.
                    for (int i = 0; i < groupObjects.size(); i++) {
                        listView.expandGroup(i);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 5:
                // A budget-account result sets the group's budget item from "budgutItem" and its
                // line number from the element's default value. That line number is what click
                // case 0 checks before opening the add-cost screen. This branch needs non-null
                // data.
                AccountElementObject elementObject=(AccountElementObject) data.getSerializableExtra("elementObject");
                MultitermNewChargesGroupObject groupObject=groupObjects.get(popFLg);
                groupObject.setBudget_item(data.getExtras().getString("budgutItem"));
                groupObject.setBudget_line_num(elementObject.getDefault_value());
                adapter.notifyDataSetChanged();
                break;
            case 3:
                LogUtil.e("111","新增的到这里");
                // The share and position extras are read, but only the list refresh acts on this
                // result.
                String share =data.getExtras().getString("share");
                int Position=data.getExtras().getInt("Position");
                adapter.notifyDataSetChanged();
                break;
        }
        // The superclass call comes after the fragment's own handling, for every result code.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Stops at the first group with no cost items. For index 2 the toast reads "序号为 0002…", since
     * the index is appended after the literal "000". It returns false without saving. When every
     * group passes, including the case of no groups at all, it stores the list and map in the
     * singleton and returns true.
     */
    public boolean SaveParameters() {
        DetailedInformationObject object=DetailedInformationObject.getInstance();
        MultitermNewChargesGroupObject groupObject;
        List<AddCostObject> addCostObjects;
        for (int i=0;i<groupObjects.size();i++){
         groupObject=groupObjects.get(i);
         addCostObjects=map.get(groupObject);
            if(addCostObjects.size()<1){
                Toast.makeText(mcontext,"序号为 000"+i+"的预算动支没有费用项目信息,请新增费用",Toast.LENGTH_LONG).show();
                LogUtil.e("111","长度+校验失败");
                return false;
            }
        groupObject.getAvailable_description();
        groupObject.getReserving_date();
        groupObject.getReserving_amount();
        }
        LogUtil.e("111","长度+校验成功");
        object.setGroupObjects(groupObjects);
        object.setMap(map);
        return true;
    }
    /**
     * The adapter's fields shadow the fragment's fields of the same names. They refer to the same
     * objects because the fragment reloads its fields from getItemLast and getItemLastmap.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private List<MultitermNewChargesGroupObject> groupObjects;
        private Map<MultitermNewChargesGroupObject, List<AddCostObject>> map;

        @SuppressLint("SimpleDateFormat")
        public MyExpandableListViewAdapter(List<MultitermNewChargesGroupObject> groupObjects, Map<MultitermNewChargesGroupObject, List<AddCostObject>> map) {
            this.groupObjects = groupObjects;
            this.map = map;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // When the map is empty this returns the Integer 0 instead of a cost item.
            return map.size() == 0 ? 0 : map.get(groupObjects.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            LinearLayout lLayout;
            if (convertView == null) {
                lLayout = (LinearLayout) ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.ly_add_list_items, null);
            } else {
                lLayout = (LinearLayout) convertView;
            }
            TextView tv_expense_type=(TextView) lLayout.findViewById(R.id.tv_application_multiterm_budget_type);
            TextView tv_stand_price=(TextView) lLayout.findViewById(R.id.tv_application_multiterm_standard);
            TextView tv_quantity=(TextView) lLayout.findViewById(R.id.tv_application_multiterm_quantity);
            TextView tv_amount=(TextView) lLayout.findViewById(R.id.tv_application_multiterm_amount);
            TextView tv_description=(TextView) lLayout.findViewById(R.id.tv_application_multiterm_description);
            TextView btn_compile=(TextView) lLayout.findViewById(R.id.tv_add_items_compile);
            TextView btn_delete=(TextView) lLayout.findViewById(R.id.tv_add_items_delete);
            // Children are looked up through the group list. A group position that is not in the
            // list, or a group without a map entry, cannot be shown.
            AddCostObject costObject = map.get(groupObjects.get(groupPosition)).get(childPosition);
            LogUtil.e("111","条目值"+costObject.getExpense_item());
            if (costObject != null) {
                tv_expense_type.setText(""+costObject.getExpense_item());
                tv_stand_price.setText("费用标准："+costObject.getExpense_standard());
                tv_quantity.setText("数量："+costObject.getAmount());
                tv_amount.setText("金额："+costObject.getTotal_amount());
                LogUtil.e("111","222222"+costObject.getExplain());
                tv_description.setText(""+costObject.getExplain());
            }
            // The edit and delete buttons carry the child position in their tags, while the
            // listener's index carries the group position. Click cases 4 and 5 need both to find
            // the item.
            btn_compile.setTag(childPosition);
            btn_delete.setTag(childPosition);
            // Flag 5 opens the item for editing and flag 4 asks before deleting it.
            btn_compile.setOnClickListener(new ItemsOnilck(null, groupPosition, 5));
            btn_delete.setOnClickListener(new ItemsOnilck(null, groupPosition, 4));
            return lLayout;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 for an empty map without checking whether this group has an entry.
            return map.size() == 0 ? 0 : map.get(groupObjects.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupObjects.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groupObjects.size() == 0 ? 0 : groupObjects.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The ItemViewTag holder is stored on the row view, so recycled rows skip the
            // findViewById lookups.
            ItemViewTag itemViewTag;
            if (convertView == null) {
                itemViewTag = new ItemViewTag();
                convertView = (LinearLayout) ((LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.ly_multitermnewcharges_list_items, null);
                itemViewTag.btn_newcharges = (TextView) convertView.findViewById(R.id.tv_multiterm_new_charges_newcharges);
                itemViewTag.btn_clean = (TextView) convertView.findViewById(R.id.tv_multiterm_new_charges_clean);
                itemViewTag.btn_amount = (TextView) convertView.findViewById(R.id.tv_application_share_disbursement_amount);
                itemViewTag.btn_type = (TextView) convertView.findViewById(R.id.tv_multiterm_new_charges_budget_account);
                itemViewTag.btn_date = (TextView) convertView.findViewById(R.id.tv_multiterm_new_charges_disbursement_date);
                itemViewTag.ed_shoumin = (EditText) convertView.findViewById(R.id.ed_multitermbasicinfor_apply_for);
                convertView.setTag(itemViewTag);
            } else {
                itemViewTag = (ItemViewTag) convertView.getTag();
            }
            final MultitermNewChargesGroupObject object = groupObjects.get(groupPosition);
            // The edit box and date button carry the group position in their tags; click case 3
            // reads the date button's tag to find the group.
            itemViewTag.ed_shoumin.setTag(groupPosition);
            itemViewTag.btn_date.setTag(groupPosition);
            // A recycled row still has the watcher bound to the group it showed before. Removing
            // that watcher first keeps typing from writing into the wrong group.
            itemViewTag.ed_shoumin.removeTextChangedListener(itemViewTag.watcher);
            itemViewTag.watcher = new MyTextWatcher(itemViewTag.ed_shoumin,object);
            itemViewTag.ed_shoumin.addTextChangedListener(itemViewTag.watcher);
            // Flag 3 opens the date picker for this row, and flag 2 starts the budget-account
            // request.
            itemViewTag.btn_date.setOnClickListener(new ItemsOnilck(itemViewTag.btn_date, groupPosition, 3));
            itemViewTag.btn_type.setOnClickListener(new ItemsOnilck(null, groupPosition, 2));
            itemViewTag.btn_type.setTag(groupPosition);
            if (object != null) {
                itemViewTag.btn_type.setText(object.getBudget_line_num());
                itemViewTag.btn_amount.setText(object.getReserving_amount());
                itemViewTag.ed_shoumin.setText(object.getAvailable_description());
                itemViewTag.btn_date.setText(object.getReserving_date());
                // Reading the text straight back stores the date trimmed. A null date shows as
                // empty and is saved as "".
                object.setReserving_date(itemViewTag.btn_date.getText().toString().trim());
            }
            // Group 0 gets only the add-cost button. Later groups also get a visible delete button
            // with flag 1.
            if (groupPosition == 0) {
                // 第一组不可删除
                itemViewTag.btn_newcharges.setTag(groupPosition);
                itemViewTag.btn_clean.setVisibility(View.GONE);
                itemViewTag.btn_newcharges.setOnClickListener(new ItemsOnilck(null, groupPosition, 0));
            } else {
                itemViewTag.btn_clean.setVisibility(View.VISIBLE);
                itemViewTag.btn_newcharges.setTag(groupPosition);
                itemViewTag.btn_clean.setTag(groupPosition);
                itemViewTag.btn_newcharges.setOnClickListener(new ItemsOnilck(null, groupPosition, 0));
                itemViewTag.btn_clean.setOnClickListener(new ItemsOnilck(null, groupPosition, 1));
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Flg picks the action: 0 add a cost, 1 delete a group, 2 choose a budget account, 3 pick
         * a date, 4 delete a cost item, 5 edit a cost item. index is the group position the
         * listener was built for, and the view tag holds a group or child position depending on
         * the flag.
         */
        class ItemsOnilck implements View.OnClickListener {
            String str = "";
            private TextView textView;
            private int index;
            private int Flg;

            public ItemsOnilck(TextView textView, int index, int flg) {
                this.textView = textView;
                this.index = index;
                this.Flg = flg;
            }
            @Override
            public void onClick(final View view) {
                switch (Flg) {
                    case 0:
                        popFLg=Integer.parseInt(view.getTag().toString());
                        str = groupObjects.get(popFLg).getBudget_line_num().toString();
                        // Adding a cost is blocked while the budget line number is the placeholder
                        // or empty.
                        if ("请选择".equals(str)||"".equals(str)) {
                            Toast.makeText(getActivity(), "请选择预算科目",Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intentActivity=new Intent();
                            intentActivity.setClass(mcontext,AddCostActivity.class);
                            intentActivity.putExtra("HEAD_NAME","新增费用");
                            intentActivity.putExtra("CONSENT","新增");
                            // TypeFlg "0" opens the cost screen for a new item, and case 5 sends
                            // "1" for an edit; both use request code 1.
                            intentActivity.putExtra("TypeFlg","0");
                            intentActivity.putExtra("budget_account",str);
                            startActivityForResult(intentActivity,1);
                        }
                        break;
                    case 1:
                        new SweetAlertDialog(mcontext, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示").setCancelText("取消").setConfirmText("确定")
                            .setContentText("是否删除新增项？")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The tag is read when the user confirms, not when the button
                                    // was first tapped.
                                    int po=Integer.parseInt(view.getTag().toString());
                                    LogUtil.e("111","点击"+index+"标识符"+po);
                                    // Only the list entry is removed. The group's cost list stays
                                    // in the map, but display and validation go through the list,
                                    // so it is no longer shown or checked.
                                    groupObjects.remove(po);
                                    adapter.notifyDataSetChanged();
                                    sweetAlertDialog.dismiss();
                                }
                            }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    }).show();
                    break;
                    case 2:
                        // popFLg is set before the request so that the budget-account result in
                        // case 5 of onActivityResult applies to this group.
                        popFLg=Integer.parseInt(view.getTag().toString());
                        initdata(view,0);
                        break;
                    case 3:
                        int date_flg=Integer.parseInt(view.getTag().toString());
                        // The picker gets both the row's date TextView and the group object, so
                        // the chosen date can reach the row and the model.
                        dateTimePicKDialog.dateTimePicKDialog(textView,groupObjects.get(date_flg));
                        break;
                    case 4:
                        new SweetAlertDialog(mcontext, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("提示").setCancelText("取消").setConfirmText("确定")
                                .setContentText("是否删除新增项？")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        int po=Integer.parseInt(view.getTag().toString());
                                        LogUtil.e("111","点击"+index+"标识符"+po);
                                        // After removing the item, the total is summed again from
                                        // the remaining items. For example, items 100 and 20 with
                                        // the first one removed leave "20.0".
                                        map.get(groupObjects.get(index)).remove(po);
                                        Double total_amount=0.00;
                                        for (AddCostObject cost : map.get(groupObjects.get(index))) {
                                            total_amount=total_amount+Double.parseDouble(cost.getTotal_amount());
                                        }
                                        groupObjects.get(index).setReserving_amount(total_amount+"");
                                        adapter.notifyDataSetChanged();
                                        sweetAlertDialog.dismiss();
                                    }
                                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                        break;
                    case 5:
                        // Records the group for onActivityResult, then sends the chosen item
                        // serialized as "Object" and its position as "POSITION" to the editing
                        // screen.
                        popFLg=index;
                        int po=Integer.parseInt(view.getTag().toString());
                        str = groupObjects.get(index).getBudget_line_num().toString();
                        Intent intentActivity=new Intent();
                        intentActivity.setClass(mcontext,AddCostActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Object",map.get(groupObjects.get(index)).get(po));
                        intentActivity.putExtra("HEAD_NAME","费用编辑");
                        intentActivity.putExtra("CONSENT","修改");
                        intentActivity.putExtra("budget_account",str);
                        intentActivity.putExtra("TypeFlg","1");
                        intentActivity.putExtras(bundle);
                        intentActivity.putExtra("POSITION",po);
                        startActivityForResult(intentActivity,1);
                        break;
                }
            }
        }

        /**
         * Returns the adapter's own list, not a copy, so callers that modify it change what the
         * list view shows.
         */
        public List<MultitermNewChargesGroupObject> getItemLast() {
            return groupObjects;
        }
        public Map<MultitermNewChargesGroupObject, List<AddCostObject>> getItemLastmap() {
            return map;
        }

        class ItemViewGroupTag {
            TextView btn_compile;
            TextView btn_delete;
            TextView tv_amount;
        }
        class ItemViewChildTag {
            TextView btn_compile;
            TextView btn_delete;
            TextView tv_amount;
        }
        /**
         * Copies the edit box's text into its bound group's available description on each change,
         * then refreshes the list. getGroupView creates a new watcher for each bind.
         */
        class MyTextWatcher implements TextWatcher {
            private EditText ed_shoumin;
            private MultitermNewChargesGroupObject object;
            public MyTextWatcher(EditText ed_shoumin,MultitermNewChargesGroupObject object){
                this.ed_shoumin=ed_shoumin;
                this.object=object;
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String shoumin=ed_shoumin.getText().toString();
                object.setAvailable_description(shoumin);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }

        /**
         * Keeps the row's views plus its current watcher, so the next bind can detach that watcher
         * before attaching a new one.
         */
        class ItemViewTag {
            TextView btn_newcharges;
            TextView btn_clean;
            TextView btn_amount;
            TextView btn_type;
            TextView btn_date;
            EditText ed_shoumin;
            MyTextWatcher watcher;
        }
    }

    /**
     * Handles clicks by view id: the budget-account id opens the option popup for
     * btn_budget_account, and the date id opens the date picker for btn_disbursement_date.
     */
    class Myonclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intentActivity = new Intent();
            switch (view.getId()) {
                case R.id.tv_multiterm_new_charges_budget_account:
                    showpopupWindow(view, "选择预算科目", budget_accountStr, 0, btn_budget_account);
                    break;
                case R.id.tv_multiterm_new_charges_disbursement_date:
                    dateTimePicKDialog.dateTimePicKDialog(btn_disbursement_date);
                    break;
                default:
                    break;
            }
        }
    }
    /***
     * 弹窗的逻辑
     * 用于选项弹窗
     *
     * @param
     */
    private void showpopupWindow(View view, String titleStr, final String[] liststr, int type, final TextView ShowtextView) {
        // 构建弹出窗口布局
        View contentView = LayoutInflater.from(mcontext).inflate(R.layout.pop_inquiry_dialog, null);
        // Builds a full-screen popup with a title and a list of options. Choosing a row copies its
        // string into ShowtextView and closes the popup. Each call replaces the popupWindow field
        // with a new popup.
        TextView textView = (TextView) contentView.findViewById(R.id.pop_inquiry_tv_title);
        ListView listView = (ListView) contentView.findViewById(R.id.pop_inquiry_list);
        textView.setText(titleStr);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow弹出窗体可点击
        popupWindow.setFocusable(true);
        // 点击窗体外边popWindow弹出窗体不消失
        popupWindow.setOutsideTouchable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup is shown at the bottom of the window that holds the anchor view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        LogUtil.e("111", liststr.length + "长度");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext, R.layout.ly_inquiry_list_items, R.id.tv_list_str, liststr);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The handler dismisses whatever popup the field currently holds, which is the
                // most recently opened one.
                if (popupWindow != null) {
                    ShowtextView.setText(liststr[i]);
                    popupWindow.dismiss();
                }
            }
        });
    }
}
