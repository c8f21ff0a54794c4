/*
 * Fragment for the application-items part of a multi-period charge request. The user picks a
 * budget type, applying organization, department and applicant from bottom popups that are filled
 * by server lookups, and edits share items and period details in other screens. A click goes
 * through getdata, which builds the request with getUrl. AnalyticalJson then parses the reply and
 * opens showpopupWindow or showListpopupWindow, whose item clicks write the chosen ids into shared
 * fields. showDetailed flattens the DetailedInformationObject singleton into two delimited strings
 * and a total, and SaveParameters copies these and the chosen ids into the
 * MultitermChargesApplySubmintObject singleton.
 */
package com.lanvania.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.soochowlife.oa.R;
import com.lanvania.activity.AddCompileActivity;
import com.lanvania.activity.MultitermChargesActivity;
import com.lanvania.adapter.ApplyItemsAdapter;
import com.lanvania.adapter.MultitermShareAdapter;
import com.lanvania.application.App;
import com.lanvania.entity.AddComplieObject;
import com.lanvania.entity.AddCostObject;
import com.lanvania.entity.ApplicationICollObject;
import com.lanvania.entity.DetailedInformationObject;
import com.lanvania.entity.ExamineEditorObject;
import com.lanvania.entity.MultitermChargesApplySubmintObject;
import com.lanvania.entity.MultitermNewChargesGroupObject;
import com.lanvania.entity.OrganizationObject;
import com.lanvania.entity.ProposerObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.view.NoScrollListview;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* 申请事项的fragment */
public class MultitermItemsOfApplicationFragment extends Fragment {

    /**
     * Share items for the list adapter. onActivityResult fetches the adapter's list again before
     * it adds or replaces an entry, and startIntent reads from this field by row position, so its
     * indexes must match the rows on screen.
     */
    List<AddComplieObject> CompleList = new ArrayList<>();

    private Context mcontext;

    private NoScrollListview ShareListview;

    private TextView btn_detailed;
    private TextView btn_share;
    private TextView btn_budget_type;
    private TextView btn_proposer;
    private TextView btn_organization;
    private TextView btn_department;
    private TextView tv_Applications_amount;

    private MultitermShareAdapter adapter;

    /**
     * Holds the popup opened most recently by showpopupWindow or showListpopupWindow; each
     * item-click handler dismisses whatever is stored here.
     */
    private PopupWindow popupWindow;

    /**
     * Chosen organization, set from the login defaults, from the edited document or from a list
     * pick; getComplieObject hands it to the share screen.
     */
    private OrganizationObject organizationObj;

    /**
     * Chosen department; picking a new organization resets it to an empty object.
     */
    private OrganizationObject departmentObj;

    private ProposerObject proposerObj;

    /**
     * Filled by AnalyticalJson for lookup types 1, 2 and 3; each lookup replaces its list with a
     * new one, and the list popup indexes into it by the clicked row.
     */
    private List<OrganizationObject> organizationObjects;

    private List<OrganizationObject> departmentObjects;

    private List<ProposerObject> proposerObjects;

    /**
     * Parallel arrays split from the comma-separated id and name strings of the budget-type
     * lookup, so entry i of one matches entry i of the other; ids "a,b" with names "X,Y" pair X
     * with a and Y with b.
     */
    private String[] budget_type_id;
    private String[] budget_type_value;

    /**
     * Login JSON read in initdata; getUrl parses EMP_SID and userInfo.full_name_en out of it for
     * every request.
     */
    private String loginStr;
    private String Department = "";
    private String Organization = "";
    private String Proposer = "";
    /**
     * Ids sent with lookups and at submission, where an empty string means nothing is chosen;
     * Department_Id and Organization_Id also filter the applicant lookup.
     */
    private String Department_Id = "";
    private String Organization_Id = "";
    private String Proposer_Id = "";
    /**
     * Read from the "DepartmentObject_id" preference and sent only with the budget-type lookup.
     */
    private String parameter_value_id = "";
    /**
     * Handling-level text. Only IsOnclikFlg fills it, so getComplieObject passes the value read at
     * the last permission check, or "" if no check has run yet.
     */
    private String DepartmentObject_value = "";

    /**
     * Chosen budget type; while the id is empty, neither the share screen nor the detail screen
     * can be opened.
     */
    private String Complie_budget_type_id = "";
    private String Complie_budget_type_value = "";

    private String value_type ="0"; //用来区分分摊还是明细  0表示默认的分摊 1表示明细
    /**
     * Rebuilt by showDetailed and handed over in SaveParameters; both stay empty until
     * showDetailed has run once.
     */
    private String budget_application_lineArr ="";
    private String application_detailArr ="";
    private Double Applications_amount = 0.0; //申请总金额

    /**
     * Inflates the layout, registers the share-item receiver, and wires a click listener to each
     * selectable field before loading the initial values.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_multiterm_application, container, false);
        mcontext = getActivity();

       /* 注册分摊列表项点击的广播接收 */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.MultitermShareAdapter");
        // Registered on the hosting activity's context; onDestroy unregisters it through the same
        // mcontext.
        mcontext.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
        /* 开始初始化控件 */
        btn_detailed = (TextView) rootView.findViewById(R.id.tv_multiterm_application_detailed);
        btn_share = (TextView) rootView.findViewById(R.id.tv_multiterm_application_share);
        btn_detailed.setOnClickListener(new MyApplicationonclick());
        btn_share.setOnClickListener(new MyApplicationonclick());

        btn_budget_type = (TextView) rootView.findViewById(R.id.tv_multiterm_application_budget_type);
        btn_proposer = (TextView) rootView.findViewById(R.id.tv_multiterm_application_proposer);
        btn_organization = (TextView) rootView.findViewById(R.id.tv_multiterm_application_share_applications_organization);
        btn_department = (TextView) rootView.findViewById(R.id.tv_multiterm_application_share_applications_department);
        tv_Applications_amount = (TextView) rootView.findViewById(R.id.tv_multiterm_application_share_applications_amount);
        btn_budget_type.setOnClickListener(new MyApplicationonclick());
        btn_proposer.setOnClickListener(new MyApplicationonclick());

        btn_department.setOnClickListener(new MyApplicationonclick());
        btn_organization.setOnClickListener(new MyApplicationonclick());

        // Must come after the findViewById calls above, because both the default filling and
        // initShow write into the budget type, organization, department, applicant and amount text
        // views.
        initdata();
        // The share adapter is created after initdata, so showing an existing document fills only
        // the detail data and labels, not the share list.
        ShareListview = (NoScrollListview) rootView.findViewById(R.id.listview_multiterm_application_share);
        adapter = new MultitermShareAdapter(mcontext);
        ShareListview.setAdapter(adapter);

        return rootView;
    }



    /**
     * 初始化数据源
     */
    private void initdata() {
        // Both values are read before the branch below, so the budget-type lookup has its
        // parameter in either mode.
        loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
        parameter_value_id = SharedPreferencesHelper.getSharedPreferences().getString("DepartmentObject_id", "");
        // Arguments must carry "OperatorSchema". With "0", initShow fills every field from the
        // given document and the login defaults below are skipped.
        if ("0".equals(getArguments().getString("OperatorSchema"))) {
            initShow();
            return;
        }
        // Otherwise the defaults come from the logged-in user: three stored JSON strings describe
        // the organization, the department and the applicant.
        Department = SharedPreferencesHelper.getSharedPreferences().getString("Department", null);
        Organization = SharedPreferencesHelper.getSharedPreferences().getString("Organization", null);
        Proposer = SharedPreferencesHelper.getSharedPreferences().getString("CollObject", null);
        // The applicant id comes from the "person_id" preference, while proposerObj's person id
        // below comes from the "user_id" key of the stored JSON.
        Proposer_Id = SharedPreferencesHelper.getSharedPreferences().getString("person_id", null);
        LogUtil.e("111", "dddd" + Department + "hhhhh" + Organization);
        // A missing key or unparsable text throws JSONException, which is caught below; the
        // objects built before the failing line keep their values, and the id fields and labels
        // stay as they were.
        try {
            JSONObject department = new JSONObject(Department);
            JSONObject organization = new JSONObject(Organization);
            JSONObject proposer = new JSONObject(Proposer);
            organizationObj = new OrganizationObject();
            departmentObj = new OrganizationObject();
            proposerObj = new ProposerObject();

            organizationObj.setDescription(organization.getString("description"));
            organizationObj.setValue_id(organization.getString("value_id"));

            departmentObj.setDescription(department.getString("description"));
            departmentObj.setValue_id(department.getString("value_id"));

            proposerObj.setFull_name(proposer.getString("username"));
            proposerObj.setPerson_id(proposer.getString("user_id"));

            // Only the organization and department ids are copied here; the applicant id was
            // already taken from preferences.
            Department_Id = departmentObj.getValue_id();
            Organization_Id = organizationObj.getValue_id();
            btn_organization.setText(organizationObj.getDescription());
            btn_department.setText(departmentObj.getDescription());
            btn_proposer.setText(proposerObj.getFull_name());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 已有单据：回显主申请项，其各期预算与费用交给明细，并生成提交参数
     */
    private void initShow() {
        // Requires an ExamineEditorObject stored under "editorObject" in the arguments.
        List<AddComplieObject> addComplieObjects = ((ExamineEditorObject) getArguments().getSerializable("editorObject")).getAddComplieObjects();
        for (AddComplieObject addComplieObject : addComplieObjects) {
            // Picks the main entry: one flagged "P", or the only entry when the list holds fewer
            // than two. If several entries match, each one overwrites the fields and the last one
            // wins.
            if ("P".equals(addComplieObject.getIsallocation()) || addComplieObjects.size() < 2) {
                ApplicationICollObject iCollObject = addComplieObject.getApplicationICollObject();
                btn_budget_type.setText(iCollObject.getApplication_type_name());
                btn_organization.setText(iCollObject.getApplication_organ_name());
                btn_department.setText(iCollObject.getApplication_dept_name());
                btn_proposer.setText(iCollObject.getFull_name());
                Complie_budget_type_id = iCollObject.getApplication_type();
                Complie_budget_type_value = iCollObject.getApplication_type_name();
                // Also stored under "Complie_budget_type_id", the same preference key that the
                // budget-type popup writes.
                SharedPreferencesHelper.getEditor().putString("Complie_budget_type_id", Complie_budget_type_id).commit();
                Organization_Id = iCollObject.getApplication_organ();
                Department_Id = iCollObject.getApplication_dept();
                Proposer_Id = iCollObject.getApplicant();
                // Builds the organization and department objects from id and name with the helper
                // in ItemsOfApplicationFragment, so getComplieObject has them without a list
                // lookup.
                organizationObj = ItemsOfApplicationFragment.getOrganizationObject(Organization_Id, iCollObject.getApplication_organ_name());
                departmentObj = ItemsOfApplicationFragment.getOrganizationObject(Department_Id, iCollObject.getApplication_dept_name());
                proposerObj = new ProposerObject();
                proposerObj.setFull_name(iCollObject.getFull_name());
                proposerObj.setPerson_id(Proposer_Id);

                // The singleton receives this entry's period groups and their cost map, and
                // showDetailed then rebuilds the submission strings and the total from it.
                DetailedInformationObject object = DetailedInformationObject.getInstance();
                object.setGroupObjects(addComplieObject.getGroupObjects());
                object.setMap(addComplieObject.getMap());
                showDetailed();
            }
        }
    }

    /**
     * Snapshot of the current selections, handed to AddCompileActivity as the starting point of a
     * new share item.
     */
    private AddComplieObject getComplieObject() {
        AddComplieObject complieObject = new AddComplieObject();
        complieObject.setDepartmentObject_value(DepartmentObject_value);
        complieObject.setDepartmentObj(departmentObj);
        complieObject.setOrganizationObj(organizationObj);
        complieObject.setProposerObj(proposerObj);
        complieObject.setBudget_type_id(Complie_budget_type_id);
        complieObject.setBudget_type_value(Complie_budget_type_value);
        return complieObject;
    }

    /**
     * 主要用于确定哪些不让点击
     *
     * @return 经办级别：0本人经办，1本部门经办，2本机构经办，3全公司经办
     */
    private int IsOnclikFlg() {
        // Maps the stored handling-level text to a rank; any other text, including "", gives 0,
        // the same as personal handling. The click handler needs rank 3 for organization, 2 for
        // department and 1 for applicant. As a side effect the call refreshes
        // DepartmentObject_value.
        int i = 0;
        DepartmentObject_value = SharedPreferencesHelper.getSharedPreferences().getString("DepartmentObject_value", "");

        if (!DepartmentObject_value.equals("本人经办")) {
            if (DepartmentObject_value.equals("本部门经办")) {
                i = 1;
            } else if (DepartmentObject_value.equals("本机构经办")) {
                i = 2;
            } else if (DepartmentObject_value.equals("全公司经办")) {
                i = 3;
            }
        }
        return i;
    }

    /**
     * @param view 弹窗位置的声明
     * @param type 类型 为0预算类型，为1申请机构列表，为2申请部门列表，为3申请人列表
     */
    private void getdata(final View view, final int type) {
        //思路是根据type，0预算类型，1申请机构列表，2申请部门 3申请人
        String Url = "";
        // The click handler passes only 0 to 3, and each branch maps straight onto the matching
        // case of getUrl.
        if (type == 0) {
            Url = getUrl(0);
        } else if (type == 1) {
            Url = getUrl(1);
        } else if (type == 2) {
            Url = getUrl(2);
        } else if (type == 3) {
            Url = getUrl(3);
        }
        // Without a connection only a toast appears and no popup opens.
        if (NetworkUtils.isNetworkAvailable(mcontext)) {
            // The callback runs later, and AnalyticalJson receives the same view and type so it
            // can open the matching popup.
            IRequest.get(mcontext, Url, null, new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    LogUtil.e("111", json);
                    AnalyticalJson(json, view, type);
                }

                @Override
                public void requestError(VolleyError error) {
                    Toast.makeText(mcontext, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
                }
            });

        } else {
            Toast.makeText(mcontext, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @param json 数据源
     * @param view 弹窗位置的声明
     * @param type 类型
     */
    private void AnalyticalJson(String json, View view, int type) {
        // Every reply is read from responseObject: type 0 uses resultIColl and the others use
        // iColl_resultset. A missing key ends parsing through the JSONException catch, so no popup
        // appears.
        try {
            String class_parameter_value_id = "";
            String class_parameter_value_name = "";
            JSONObject object = new JSONObject(json);
            if (type == 0) {
                JSONArray jsonArray = object.getJSONObject("responseObject").getJSONArray("resultIColl");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object2 = jsonArray.getJSONObject(i);
                    // Only the entry whose value is APPLICATION_NEEDED supplies budget types; if
                    // several entries have it, the last one wins.
                    if ("APPLICATION_NEEDED".equals(object2.getString("value"))) {
                        class_parameter_value_id = object2.getString("class_parameter_value_id");
                        class_parameter_value_name = object2.getString("class_parameter_value_name");
                        LogUtil.e("111", "id" + class_parameter_value_id + "参数" + class_parameter_value_name);
                    }
                }
                LogUtil.e("111", "id" + class_parameter_value_id + "参数" + class_parameter_value_name);
                // When either string is empty, nothing is shown and the earlier budget_type arrays
                // stay in place.
                if (!"".equals(class_parameter_value_id) && !"".equals(class_parameter_value_name)) {
                    budget_type_id = class_parameter_value_id.split(",");
                    budget_type_value = class_parameter_value_name.split(",");
                    LogUtil.e("111", budget_type_value.toString());

                    showpopupWindow(view, "选择预算类型", budget_type_value, 0, btn_budget_type);
                }
            } else if (type == 1) {
                // A new list on each lookup keeps rows from an earlier reply out of the popup.
                organizationObjects = new ArrayList<OrganizationObject>();
                JSONArray jsonArray = object.getJSONObject("responseObject").getJSONArray("iColl_resultset");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object2 = jsonArray.getJSONObject(i);
                    OrganizationObject organizationObject = new OrganizationObject();
                    organizationObject.setDescription(object2.getString("description"));
                    organizationObject.setParameter_id(object2.getString("parameter_id"));
                    organizationObject.setParameter_node_id(object2.getString("parameter_node_id"));
                    organizationObject.setRow_num(object2.getString("row_num"));
                    organizationObject.setSuperior_parameter_id(object2.getString("superior_parameter_id"));
                    organizationObject.setValue_id(object2.getString("value_id"));
                    organizationObject.setValue(object2.getString("value"));
                    organizationObjects.add(organizationObject);
                }
                // btn_organization is passed as the label that the picked row's description goes
                // into.
                showListpopupWindow(view, "选择申请机构", 1, btn_organization);

            } else if (type == 2) {
                departmentObjects = new ArrayList<OrganizationObject>();
                JSONArray jsonArray = object.getJSONObject("responseObject").getJSONArray("iColl_resultset");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object2 = jsonArray.getJSONObject(i);
                    OrganizationObject organizationObject = new OrganizationObject();
                    organizationObject.setDescription(object2.getString("description"));
                    organizationObject.setParameter_id(object2.getString("parameter_id"));
                    organizationObject.setParameter_node_id(object2.getString("parameter_node_id"));
                    organizationObject.setRow_num(object2.getString("row_num"));
                    organizationObject.setSuperior_parameter_id(object2.getString("superior_parameter_id"));
                    organizationObject.setValue_id(object2.getString("value_id"));
                    organizationObject.setValue(object2.getString("value"));
                    departmentObjects.add(organizationObject);
                }
                // The department list uses the same popup; type 2 tells the adapter and the click
                // handler to use departmentObjects.
                showListpopupWindow(view, "选择申请机构", 2, btn_department);
            } else if (type == 3) {
                //申请人数据
                JSONArray jsonArray = object.getJSONObject("responseObject").getJSONArray("iColl_resultset");
                // The request for this list sent the current Department_Id and Organization_Id, so
                // the applicants shown follow the earlier picks.
                proposerObjects = new ArrayList<ProposerObject>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object2 = jsonArray.getJSONObject(i);
                    ProposerObject proposerObject = new ProposerObject();
                    proposerObject.setCertificate_id(object2.getString("certificate_id"));
                    proposerObject.setCertificate_type(object2.getString("certificate_type"));
                    proposerObject.setEmail(object2.getString("email"));
                    proposerObject.setFull_name(object2.getString("full_name"));
                    proposerObject.setMobile(object2.getString("mobile"));
                    proposerObject.setPerson_id(object2.getString("person_id"));
                    proposerObject.setPerson_number(object2.getString("person_number"));
                    proposerObject.setPerson_type(object2.getString("person_type"));
                    proposerObject.setRow_num(object2.getString("row_num"));
                    proposerObject.setSex(object2.getString("sex"));
                    proposerObjects.add(proposerObject);
                }
                // An empty reply only shows a toast and leaves the current applicant unchanged.
                if (proposerObjects.size() != 0) {
                    showListpopupWindow(view, "选择申请人", 3, btn_proposer);
                } else {
                    Toast.makeText(mcontext, "该部门下的申请人为空", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps a requestObject for each type in a common envelope with an empty userToken,
     * projectType "1", the app version and platType "2", then appends its JSON text as the
     * requestMessage query parameter. Cases 1 and 2 differ only in parameterStr, "branch" against
     * "dept", and both ask for page 1 with up to 999 rows; case 3 asks for at most 10 applicants.
     */
    private String getUrl(int i) {
        JSONObject jsonObject = null;
        try {
            //首先要把基本的信息放到里面
            JSONObject Loginobject = new JSONObject(loginStr);
            // Every request carries the EMP_SID and userName taken from the stored login JSON.
            String eMP_SID = Loginobject.getString("EMP_SID");
            String username = Loginobject.getJSONObject("userInfo").getString("full_name_en");
            JSONObject Object = new JSONObject();

            //之后根据情况分别处理不同情况下的requestObject
            switch (i) {
                case 0:
                    Object.put("EMP_SID", eMP_SID);
                    Object.put("parameter_value_id", parameter_value_id);
                    Object.put("getInterfaceFlag", "applyProject");
                    Object.put("flag", "5");
                    Object.put("userName", username);
                    Object.put("special_type", "COMMON");
                    break;
                case 1:
                    Object.put("description", "");
                    Object.put("EMP_SID", eMP_SID);
                    Object.put("targetPage", "1");
                    Object.put("getInterfaceFlag", "departmentOrganizationSelect");
                    Object.put("value", "0");
                    Object.put("parameterStr", "branch");
                    Object.put("parameterNodeValueId", "");
                    Object.put("userName", username);
                    Object.put("maxLine", "999");
                    break;
                case 2:

                    Object.put("description", "");
                    Object.put("EMP_SID", eMP_SID);
                    Object.put("targetPage", "1");
                    Object.put("getInterfaceFlag", "departmentOrganizationSelect");
                    Object.put("value", "0");
                    Object.put("parameterStr", "dept");
                    Object.put("parameterNodeValueId", "");
                    Object.put("userName", username);
                    Object.put("maxLine", "999");
                    break;
                case 3:
                    Object.put("full_name", "");
                    Object.put("EMP_SID", eMP_SID);
                    Object.put("dept_id", Department_Id);
                    Object.put("branch_id", Organization_Id);
                    Object.put("getInterfaceFlag", "applyProjectPersonSelect");
                    Object.put("person_number", "");
                    Object.put("targetPage", "1");
                    Object.put("flag", "1");
                    Object.put("email", "");
                    Object.put("maxLine", "10");
                    Object.put("userName", username);
                    break;
                default:
                    break;
            }
            jsonObject = new JSONObject();//生成一个新的带有requestObject的数据
            jsonObject.put("userToken", "");
            jsonObject.put("projectType", "1");
            jsonObject.put("requestObject", Object);
            jsonObject.put("version", App.getAppVersionName(mcontext));
            jsonObject.put("platType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String Url = "http://api.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" + jsonObject.toString();
        return Url;
    }


    /**
     * Only resultCode is checked, because this fragment always starts screens with request code 1.
     * Code 3 appends a new share item, code 4 replaces the item at "Position", and code 6 means
     * the detail screen saved its data and the totals must be rebuilt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 3) {//用于区分新增还是修改
            // The adapter's list is fetched again before each change, and notifyDataSetChanged
            // then redraws the rows.
            CompleList = adapter.getItemLast();
            LogUtil.e("111", "进入到这里" + CompleList.size());
            //获取新建回传的分摊数据
            AddComplieObject complieObject = (AddComplieObject) data.getSerializableExtra("ReturnObject");
            LogUtil.e("111", "进入到这里" + complieObject);

            // A null extra leaves the list unchanged but still triggers a redraw.
            if (complieObject != null) {
                CompleList.add(complieObject);
            }
            adapter.notifyDataSetChanged();
        } else if (resultCode == 4) {//用于区分新增还是修改
            //获取修改回传的分摊数据
            AddComplieObject complieObject = (AddComplieObject) data.getSerializableExtra("ReturnObject");
            // Position must lie inside the list, otherwise set throws IndexOutOfBoundsException.
            int Position = data.getExtras().getInt("Position");
            CompleList = adapter.getItemLast();

            if (complieObject != null) {
                CompleList.set(Position, complieObject);
                LogUtil.e("111", "添加成功" + CompleList.size());
                adapter.notifyDataSetChanged();
            }
        } else if (resultCode == 6) {
            //从添加明细界面保存后退回的值
            showDetailed();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 按明细(DetailedInformationObject)的各期预算与费用生成提交参数，并显示申请总金额
     */
    private void showDetailed() {
        // The group list and the map must both be non-null, and every group must have a list in
        // the map, because both are used without checks.
        DetailedInformationObject object = DetailedInformationObject.getInstance();
        List<MultitermNewChargesGroupObject> condition = object.getGroupObjects();
        Map<MultitermNewChargesGroupObject, List<AddCostObject>> map = object.getMap();//预算数据
        LogUtil.e("111", "数据长度" + condition.size());
        // Marks detail mode, so the detail button then passes value_type "1"; nothing in this
        // class sets it back to "0".
        value_type = "1";
        //每次都按全部明细重新计算总金额
        Applications_amount = 0.0;

        //提交参数
        String Budget_items = "";
        String budget_line_nums = "";
        String currencys = "";
        String cnys = "";
        String amounts = "";
        String dates = "";
        String descriptions = "";

        String expense_item_ids = "";
        String sequence_ids = "";
        String details_expense_item_ids = "";
        String expense_standards = "";
        String number_amounts = "";
        String total_amounts = "";
        String explains = "";

        // Walks the period groups in order; each cost row is tagged with its group's index plus
        // one, padded to four digits, so index 0 gives "0001" and index 11 gives "0012".
        for (int i = 0; i < condition.size(); i++) {
            List<AddCostObject> addCostObjects = map.get(condition.get(i));
            for (int j = 0; j < addCostObjects.size(); j++) {
                //明细部分的拼接
                String expense_item_id = addCostObjects.get(j).getExpense_item_id();
                String expense_standard = addCostObjects.get(j).getExpense_standard();
                String number_amount = addCostObjects.get(j).getAmount();
                String total_amount = addCostObjects.get(j).getTotal_amount();
                String explain = addCostObjects.get(j).getExplain();

                if (expense_item_ids.equals("")) {
                    // Cost rows of all groups go into one list. If group 0 holds costs E1 and E2
                    // and group 1 holds E3, the result is "E1-0001#E2-0001#E3-0002", and
                    // sequence_ids becomes "0001#0001#0002".
                    expense_item_ids = expense_item_id + "-" + String.format("%04d", i + 1);
                } else {
                    expense_item_ids = expense_item_ids + "#" + expense_item_id + "-" + String.format("%04d", i + 1);
                }

                if (sequence_ids.equals("")) {
                    sequence_ids = String.format("%04d", i + 1);
                } else {
                    sequence_ids = sequence_ids + "#" + String.format("%04d", i + 1);
                }

                if (details_expense_item_ids.equals("")) {
                    details_expense_item_ids = expense_item_id;
                } else {
                    details_expense_item_ids = details_expense_item_ids + "#" + expense_item_id;
                }

                if (expense_standards.equals("")) {
                    expense_standards = expense_standard;
                } else {
                    expense_standards = expense_standards + "#" + expense_standard;
                }

                if (number_amounts.equals("")) {
                    number_amounts = number_amount;
                } else {
                    number_amounts = number_amounts + "#" + number_amount;
                }

                if (total_amounts.equals("")) {
                    total_amounts = total_amount;
                } else {
                    total_amounts = total_amounts + "#" + total_amount;
                }

                if (explains.equals("")) {
                    explains = explain;
                } else {
                    explains = explains + "#" + explain;
                }

            }

            //预算行部分的拼接
            String Budget_item = condition.get(i).getBudget_item();
            String budget_line_num = condition.get(i).getBudget_line_num();
            String currency = "人民币";
            String cny = "CNY";
            String amount = condition.get(i).getReserving_amount();
            String date = condition.get(i).getReserving_date();
            String description = condition.get(i).getAvailable_description();

            // Sums each group's reserving amount, so "100" and "50.5" give 150.5.
            // Double.parseDouble throws on null or non-numeric text, and nothing here catches it.
            Applications_amount = Applications_amount + Double.parseDouble(amount);
            if (Budget_items.equals("")) {
                Budget_items = Budget_item;
                LogUtil.e("111", "第一次" + Budget_items);
            } else {
                LogUtil.e("111", "斤" + Budget_items);
                Budget_items = Budget_items + "#" + Budget_item;
            }

            if (budget_line_nums.equals("")) {
                budget_line_nums = budget_line_num;
            } else {
                budget_line_nums = budget_line_nums + "#" + budget_line_num;
            }

            if (currencys.equals("")) {
                currencys = currency;
            } else {
                currencys = currencys + "#" + currency;
            }

            if (cnys.equals("")) {
                cnys = cny;
            } else {
                cnys = cnys + "#" + cny;
            }

            if (amounts.equals("")) {
                amounts = amount;
            } else {
                amounts = amounts + "#" + amount;
            }

            // These two are keyed on the group index rather than on an empty accumulator, so after
            // the first group a separator is always added; values "a", "" and "b" give "a##b" with
            // three slots.
            if (i == 0) {//空值也要占位
                dates = date;
            } else {
                dates = dates + "#" + date;
            }

            if (i == 0) {//空值也要占位
                descriptions = description;
            } else {
                descriptions = descriptions + "#" + description;
            }

        }

        //这里是为每一组数据生成分隔符
        String tags = "";
        String endFlgs = "";
        // One mark per boundary between groups: three groups give tags "##" and endFlgs "#,#,",
        // while one group or none leaves both empty.
        for (int i = 0; i < condition.size() - 1; i++) {
            if (tags.equals("")) {
                tags = "#";
            } else {
                tags = tags + "#";
            }

            if (endFlgs.equals("")) {
                endFlgs = "#,";
            } else {
                endFlgs = endFlgs + "#,";
            }
        }

        // Layout, split by '|': five '#'-joined detail fields, one empty field, sequence_ids,
        // eleven copies of tags, then endFlgs.
        application_detailArr = details_expense_item_ids + "|" + expense_standards + "|" + number_amounts + "|" + total_amounts
                + "|" + explains + "||" + sequence_ids + "|" + tags + "|" + tags + "|" + tags + "|" + tags + "|" + tags + "|" + tags
                + "|" + tags + "|" + tags + "|" + tags + "|" + tags + "|" + tags + "|" + endFlgs;

        // Ten '|'-separated fields. The first holds one slot per cost row, and the others hold one
        // '#'-slot per group. One group with cost E1, budget item X, amount 100, line number 1 and
        // an empty date and description gives "E1-0001|X|CNY|100||||人民币|1|".
        budget_application_lineArr = expense_item_ids + "|" + Budget_items + "|" + cnys + "|" + amounts + "|" + tags
                + "|" + dates + "|" + descriptions + "|" + currencys + "|" + budget_line_nums + "|" + endFlgs;

        LogUtil.e("111", "画画" + application_detailArr);
        LogUtil.e("111", "花花" + budget_application_lineArr);

        //显示申请总金额
        tv_Applications_amount.setText("" + Applications_amount);
    }


    /**
     * @param view    用来声明在哪个位置显示
     * @param titleStr 弹窗标题
     * @param liststr 列表显示的数据
     * @param type    用来区分哪个显示
     * @param ShowtextView 用于显示选完后的数据
     */
    private void showpopupWindow(View view, String titleStr, final String[] liststr, int type, final TextView ShowtextView) {
        // Used for budget types: the click handler indexes budget_type_id and budget_type_value by
        // row, so liststr must be budget_type_value or an array aligned with it.
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        View contentView = inflater.inflate(R.layout.pop_inquiry_dialog, null);
        TextView textView = (TextView) contentView.findViewById(R.id.pop_inquiry_tv_title);
        ListView listView = (ListView) contentView.findViewById(R.id.pop_inquiry_list);
        textView.setText(titleStr);

        // A full-screen popup anchored at the bottom; the field keeps it so the click handler can
        // dismiss it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置这个window是否能点击外部
        popupWindow.setOutsideTouchable(false);
        // 设置软键盘现实方式
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 设置软键盘弹出时调整窗口大小
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    /* 下面部分是加载数据 */
        LogUtil.e("111", liststr.length + "长度");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext, R.layout.ly_inquiry_list_items, R.id.tv_list_str, liststr);
        listView.setAdapter(adapter);
       /* 下面部分是点击事件 */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (popupWindow != null) {
                    ShowtextView.setText(liststr[arg2]);
                    // Picking row n takes the budget type id and name from entry n of the parallel
                    // arrays and saves the id under "Complie_budget_type_id".
                    Complie_budget_type_id = budget_type_id[arg2];
                    Complie_budget_type_value = budget_type_value[arg2];
                    SharedPreferencesHelper.getEditor().putString("Complie_budget_type_id", Complie_budget_type_id).commit();
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * @param view    用来声明在哪个位置显示
     * @param titleStr 弹窗标题
     * @param type    用来区分哪个显示(1是申请机构列表，2是申请部门列表，3为申请人列表)
     * @param ShowtextView 用于显示选完后的数据
     */
    private void showListpopupWindow(View view, String titleStr, final int type, final TextView ShowtextView) {
        // Same popup shell as the budget-type one, but the rows come from ApplyItemsAdapter, which
        // gets all three lists plus type to choose which one to show.
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        View contentView = inflater.inflate(R.layout.pop_inquiry_dialog, null);
        TextView textView = (TextView) contentView.findViewById(R.id.pop_inquiry_tv_title);
        ListView listView = (ListView) contentView.findViewById(R.id.pop_inquiry_list);
        textView.setText(titleStr);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置这个window是否能点击外部
        popupWindow.setOutsideTouchable(false);
        // 设置软键盘现实方式
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // 设置软键盘弹出时调整窗口大小
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    /* 下面部分是加载数据 */
        ApplyItemsAdapter adapter = new ApplyItemsAdapter(mcontext, type, organizationObjects, departmentObjects, proposerObjects);
        listView.setAdapter(adapter);
       /* 下面部分是点击事件 */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (popupWindow != null) {
                    // Choosing an organization clears the department and applicant ids, objects
                    // and labels, since both depend on it; choosing a department clears only the
                    // applicant.
                    if (type == 1) {//用于申请机构类型
                        ShowtextView.setText(organizationObjects.get(arg2).getDescription());
                        btn_department.setText("");
                        btn_proposer.setText("");
                        Organization_Id = organizationObjects.get(arg2).getValue_id();
                        organizationObj = organizationObjects.get(arg2);
                        Department_Id = "";
                        // Empty objects rather than null, so getComplieObject still passes an
                        // object for each selection.
                        departmentObj = new OrganizationObject();
                        Proposer_Id = "";
                        proposerObj = new ProposerObject();
                    } else if (type == 2) {
                        Department_Id = departmentObjects.get(arg2).getValue_id();
                        ShowtextView.setText(departmentObjects.get(arg2).getDescription());
                        btn_proposer.setText("");
                        departmentObj = departmentObjects.get(arg2);
                        Proposer_Id = "";
                        proposerObj = new ProposerObject();
                    } else if (type == 3) {
                        ShowtextView.setText(proposerObjects.get(arg2).getFull_name());
                        proposerObj = proposerObjects.get(arg2);
                        Proposer_Id = proposerObj.getPerson_id();
                    }
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * One listener class that dispatches by view id; each field gets its own instance.
     */
    class MyApplicationonclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.tv_multiterm_application_budget_type:
                    getdata(view, 0);
                    break;
                case R.id.tv_multiterm_application_share_applications_organization:
                    if (IsOnclikFlg() >= 3) {
                        getdata(view, 1);
                    } else {
                        Toast.makeText(getActivity(), "经办类型为全公司经办以上才能选择申请机构", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_multiterm_application_share_applications_department:
                    if (IsOnclikFlg() >= 2) {
                        getdata(view, 2);
                    } else {
                        Toast.makeText(getActivity(), "经办类型为机构经办以上才能选择申请部门", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_multiterm_application_proposer:
                    if (IsOnclikFlg() >= 1) {
                        getdata(view, 3);
                    } else {
                        Toast.makeText(getActivity(), "经办类型为部门经办以上才能选择申请人", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_multiterm_application_share:
                    //在这之前首先判断是否选择了预算类型，然后带参数过去
                    if (!Complie_budget_type_id.equals("")) {
                        // Creating a share item needs a budget type. The new-item screen gets the
                        // current selections through getComplieObject and TypeFlg "0", and its
                        // result comes back through onActivityResult.
                        Bundle bundle = new Bundle();
                        AddComplieObject complieObject = getComplieObject();
                        bundle.putSerializable("complieObject", complieObject);
                        intent.setClass(mcontext, AddCompileActivity.class);
                        intent.putExtra("HEAD_NAME", "新增分摊项");
                        intent.putExtra("CONSENT", "新增");
                        intent.putExtra("TypeFlg", "0");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(getActivity(), "请选择预算类型", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_multiterm_application_detailed:
                    if (!Complie_budget_type_id.equals("")) {
                        //先设置value_type的类型
                        if(value_type.equals("1")){
                            intent.putExtra("value_type","1");
                        }else{
                            intent.putExtra("value_type","0");
                        }
                        // The detail screen's save comes back as result code 6, which rebuilds the
                        // totals.
                        intent.setClass(mcontext, MultitermChargesActivity.class);
                        startActivityForResult(intent, 1);
                    } else {
                        Toast.makeText(getActivity(), "请选择预算类型", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
    /**
     * 分摊列表项点击时用到的广播接收
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        // Handles the share adapter's edit broadcast; a missing "POSITION" defaults to 0. The
        // filter holds only "action.MultitermShareAdapter", so received intents carry that action
        // and lead to startIntent with type 0.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (intent != null) {
                int position = intent.getIntExtra("POSITION", 0);
                //action为action.MultitermShareAdapter时说明是修改按钮
                if (action.equals("action.MultitermShareAdapter")) {
                    startIntent(position, 0);
                } else {
                    startIntent(position, 1);
                }
            } else {
                Toast.makeText(getActivity(), "程序异常请反馈", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * @param position 传递一个listview的position过去
     * @param type     如果是0则传递的是修改点击事件，其他类型不处理
     */
    private void startIntent(int position, int type) {
        // Only type 0 with a position inside CompleList opens the edit screen; any other call does
        // nothing. The item is sent with TypeFlg "1" and its POSITION so that the edited result
        // can replace it.
        LogUtil.e("111", "yao qu bianji le " + position);
        AddComplieObject complieObject;
        Intent intentActivity = new Intent();
        if (type == 0 && position >= 0 && position < CompleList.size()) {
            Bundle bundle = new Bundle();
            complieObject = CompleList.get(position);
            bundle.putSerializable("complieObject", complieObject);

            intentActivity.setClass(mcontext, AddCompileActivity.class);
            intentActivity.putExtra("HEAD_NAME", "修改分摊项");
            intentActivity.putExtra("CONSENT", "修改");
            intentActivity.putExtra("TypeFlg", "1");
            intentActivity.putExtras(bundle);
            intentActivity.putExtra("POSITION", position);
            startActivityForResult(intentActivity, 1);
        }
    }

    /**
     * 把申请事项的参数保存到提交对象中
     */
    public void SaveParameters() {
       // Meant to run after showDetailed: before that the detail strings are empty and the money
       // is "0.0". The ids are copied straight from the fields, so an unchosen one goes out as "".
       // The remaining values are fixed: allocation flag "P", CNY, application number "0001",
       // maximum money "0", status "01", and an empty reason and attachment list.
       MultitermChargesApplySubmintObject submintObject =  MultitermChargesApplySubmintObject.getInstance();
        submintObject.setApplication_detailArr(application_detailArr);
        submintObject.setBudget_application_lineArr(budget_application_lineArr);
        submintObject.setApplication_moneyArr(""+Applications_amount);
        submintObject.setIsallocationArr("P");
        submintObject.setCurrencyArr("CNY");
        submintObject.setApplication_numberArr("0001");
        submintObject.setApplication_typeArr(Complie_budget_type_id);
        submintObject.setApplication_orgnArr(Organization_Id);
        submintObject.setApplication_deptArr(Department_Id);
        submintObject.setApplication_personArr(Proposer_Id);
        submintObject.setMax_moneyArr("0");
        submintObject.setAppl_statusArr("01");
        submintObject.setApplication_reasonArr("");
        submintObject.setAttachment_listArr("");

    }
    @Override
    public void onDestroy() {
        // A non-null mcontext means onCreateView ran and registered the receiver, so this
        // unregister matches that registration.
        if (mcontext != null) {
            mcontext.unregisterReceiver(mRefreshBroadcastReceiver);
        }
        super.onDestroy();
    }
}
