/*
 * Builds the header of an expense application (budget type, organization, department, applicant,
 * budget account, payment date, amount, description) with two child lists, cost lines and share
 * lines, and writes them into the shared ChargesApplySubmintObject as comma-joined strings.
 * onCreateView reads login and default selections from SharedPreferences, asks the server for the
 * budget type and registers a receiver for edit taps from the two adapters. Taps either fetch a
 * list through getUrl and IRequest and show a popup picker, or start a child activity whose result
 * onActivityResult tells apart by resultCode. SaveParameters captures the last amount and
 * description before submission.
 */
package com.lanvania.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.soochowlife.oa.R;
import com.lanvania.activity.AddCompileActivity;
import com.lanvania.activity.AddCostActivity;
import com.lanvania.activity.BudgetAccountActivity;
import com.lanvania.adapter.AddAdapter;
import com.lanvania.adapter.ApplyItemsAdapter;
import com.lanvania.adapter.ShareAdapter;
import com.lanvania.application.App;
import com.lanvania.entity.AccountElementObject;
import com.lanvania.entity.AddComplieObject;
import com.lanvania.entity.AddCostObject;
import com.lanvania.entity.ChargesApplySubmintObject;
import com.lanvania.entity.OrganizationObject;
import com.lanvania.entity.ProposerObject;
import com.lanvania.utils.DatePickDialogUtil;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.view.NoScrollListview;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherItemsOfApplicationFragment extends Fragment {
    private TextView btn_budget_type;
    private TextView btn_proposer;
    private TextView btn_department;
    private TextView btn_budget_account;
    private TextView btn_organization;
    private TextView btn_disbursement_date;
    private TextView tv_applications_amount;
    private TextView btn_add;
    private TextView btn_share;
    private NoScrollListview ShareListview;
    private NoScrollListview AddListview;

    private Context mcontext;
    private String[] budget_type_value;
    private String[] budget_account_value;
    private String[] budget_type_id;

    /**
     * Budget type id and name, set by AnalyticalJson from the server entry whose value is
     * APPLICATION_NEEDED; the id is sent as application_type in budget-account requests and heads
     * application_typeArr.
     */
    private String Complie_budget_type_id = "";
    private String Complie_budget_type_value = "";
    /**
     * Share (allocation) items; onActivityResult reassigns it from shareAdapter.getItemLast(), and
     * startIntent indexes it with the position carried in an adapter broadcast.
     */
    List<AddComplieObject> CompleList = new ArrayList<AddComplieObject>();
    /**
     * Cost items; onActivityResult reassigns it from addAdapter.getItemLast(), and startIntent
     * type 1 indexes it by broadcast position.
     */
    List<AddCostObject> AddlistStr = new ArrayList<AddCostObject>();
    /**
     * Read from the DepartmentObject_id preference and sent only with the budget-type request
     * (getUrl type 0).
     */
    private String parameter_value_id = "";
    private String DepartmentObject_value = "";
    /**
     * Current header selection: seeded by initShow, replaced by popup picks, and copied by
     * reference into each new share item through getComplieObject.
     */
    private OrganizationObject organizationObj;
    private OrganizationObject departmentObj;
    private ProposerObject proposerObj;
    private String Department = "";
    private String Organization = "";
    private String Proposer = "";
    private ShareAdapter shareAdapter;
    private AddAdapter addAdapter;
    DatePickDialogUtil dateTimePicKDialog;
    /**
     * Produces the date-and-time text that seeds the payment-date picker.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
    private String initStartDateTime = formatter.format(new Date());
    private PopupWindow popupWindow;
    /**
     * Picker results from getOrganizationata; each request replaces all three lists, so only the
     * one for the last request type holds rows.
     */
    private List<OrganizationObject> organizationObjects;
    private List<OrganizationObject> departmentObjects;
    private List<ProposerObject> proposerObjects;
    /**
     * Ids of the picked department and organization, sent as dept_id and branch_id when applicants
     * are requested; picking a new organization clears Department_Id.
     */
    private String Department_Id = "";
    private String Organization_Id = "";
    private EditText ed_description;
    private EditText ed_amount;
    /**
     * Taken from ChargesApplySubmintObject.getInstance(), so every write here lands in the one
     * object that the submitting code reads.
     */
    private ChargesApplySubmintObject applySubmintObject;
    private String loginStr;
    /**
     * Raw budget-account response, handed unparsed to BudgetAccountActivity.
     */
    private String budget_type_json_str = "";
    /**
     * Returned by BudgetAccountActivity (resultCode 5) and sent back only in the re-selection
     * request, getUrl type 5.
     */
    private String budgutItem = "";
    /**
     * From the fragment arguments: "0" adds special_type TRAVEL and "1" adds HOSPITAL to the
     * budget-type request; any other value adds none.
     */
    private String operation_type_flg = "";

    /**
     * Inflates the layout, binds every view, seeds the header from preferences, and starts the
     * budget-type request. The receiver registered here is removed in onDestroy.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_application, container, false);
        // getUrl parses this login JSON for EMP_SID and userInfo.full_name_en on every request.
        loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
        parameter_value_id = SharedPreferencesHelper.getSharedPreferences().getString("DepartmentObject_id", "");
        LogUtil.e("111", "基础信息" + parameter_value_id);
        mcontext = getActivity();
        applySubmintObject = ChargesApplySubmintObject.getInstance();
        // The adapters broadcast these two actions with a POSITION extra when a row is tapped for
        // editing; mRefreshBroadcastReceiver routes them to startIntent.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.ShareAdapter");
        filter.addAction("action.AddAdapter");
        mcontext.registerReceiver(mRefreshBroadcastReceiver, filter);

        // Arguments must be present, since getString is called on them directly.
        operation_type_flg = getArguments().getString("operation_type_flg");
        dateTimePicKDialog = new DatePickDialogUtil((Activity) mcontext, initStartDateTime);
        tv_applications_amount = (TextView) view.findViewById(R.id.tv_application_share_applications_amount);
        btn_budget_account = (TextView) view.findViewById(R.id.tv_application_share_budget_account);
        btn_disbursement_date = (TextView) view.findViewById(R.id.tv_application_share_disbursement_date);
        btn_budget_account.setOnClickListener(new MyApplicationonclick());
        btn_disbursement_date.setOnClickListener(new MyApplicationonclick());
        btn_add = (TextView) view.findViewById(R.id.tv_application_add);
        btn_share = (TextView) view.findViewById(R.id.tv_application_share);
        btn_add.setOnClickListener(new MyApplicationonclick());
        btn_share.setOnClickListener(new MyApplicationonclick());

        btn_budget_type = (TextView) view.findViewById(R.id.tv_application_budget_type);
        btn_proposer = (TextView) view.findViewById(R.id.tv_application_proposer);
        btn_organization = (TextView) view.findViewById(R.id.tv_application_share_applications_organization);
        btn_department = (TextView) view.findViewById(R.id.tv_application_share_applications_department);
        ed_description = (EditText) view.findViewById(R.id.ed_basicinfor_apply_for_description);
        ed_amount = (EditText) view.findViewById(R.id.ed_application_share_disbursement_amount);


        // Runs only after the organization, department, applicant, amount, date and description
        // views are found, because it writes their text and reads three of them back into
        // applySubmintObject.
        initShow();

        btn_budget_type.setOnClickListener(new MyApplicationonclick());
        btn_proposer.setOnClickListener(new MyApplicationonclick());
        btn_department.setOnClickListener(new MyApplicationonclick());
        btn_organization.setOnClickListener(new MyApplicationonclick());
        ShareListview = (NoScrollListview) view.findViewById(R.id.listview_application_share);
        AddListview = (NoScrollListview) view.findViewById(R.id.listview_application_add);

        shareAdapter = new ShareAdapter(mcontext, "3");
        ShareListview.setAdapter(shareAdapter);

        addAdapter = new AddAdapter(mcontext, "3");
        AddListview.setAdapter(addAdapter);
        // The amount is stored only when the field loses focus; typing alone updates just the
        // summary view below.
        ed_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    applySubmintObject.setReserving_amountArr(ed_amount.getText().toString());
                }
            }
        });
        // Mirrors every edit of the amount field into tv_applications_amount, which is the value
        // onActivityResult and SaveParameters actually read.
        ed_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_applications_amount.setText(s);
            }
        });
        // Stores the description when the field loses focus; SaveParameters stores it again before
        // submission.
        ed_description.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (!hasfocus) {
                    applySubmintObject.setAvailable_descriptionArr(ed_description.getText().toString());
                }
            }
        });
        // Type 0 requests the budget type; on success AnalyticalJson fills btn_budget_type, which
        // later gates the share and budget-account taps.
        initdata(btn_budget_type, 0);//获取预算类型

        return view;
    }

    /**
     * Parses the stored department, organization and user JSON into the three selection objects
     * and their ids, and shows their names. On a JSONException the stack trace is printed and the
     * objects keep their previous values (null on the first call), with the buttons keeping their
     * layout text.
     */
    private void initShow() {
        Department = SharedPreferencesHelper.getSharedPreferences().getString("Department", null);
        Organization = SharedPreferencesHelper.getSharedPreferences().getString("Organization", null);
        Proposer = SharedPreferencesHelper.getSharedPreferences().getString("CollObject", null);
        LogUtil.e("111", "dddd" + Department + "hhhhh" + Organization);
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
            // The applicant defaults to the logged-in user: username becomes the full name and
            // user_id the person id.
            proposerObj.setFull_name(proposer.getString("username"));
            proposerObj.setPerson_id(proposer.getString("user_id"));
            Department_Id = departmentObj.getValue_id();
            Organization_Id = organizationObj.getValue_id();
            btn_organization.setText(organizationObj.getDescription());
            btn_department.setText(departmentObj.getDescription());
            btn_proposer.setText(proposerObj.getFull_name());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Seeds the submit object with whatever the views show now, so these three values are set
        // even if the user never touches the fields.
        applySubmintObject.setReserving_amountArr("" + tv_applications_amount.getText().toString());
        applySubmintObject.setReserving_dateArr("" + btn_disbursement_date.getText().toString());
        applySubmintObject.setAvailable_descriptionArr("" + ed_description.getText().toString());

    }

    /**
     * Builds the default for a new share item from the current header selection and budget type;
     * the organization, department and applicant objects are stored by reference, not copied.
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
     * Maps the stored handling-scope string to a rank from 0 to 3, in the order of the four
     * compared values. An empty or unrecognised value yields 0, the same as the lowest rank. The
     * click handler needs at least 1 for the applicant, 2 for the department and 3 for the
     * organization; for example, the third value gives 2, so department and applicant can be
     * picked but the organization cannot.
     */
    private int IsOnclikFlg() {//判断容许请样点击

        DepartmentObject_value = SharedPreferencesHelper.getSharedPreferences().getString("DepartmentObject_value", "");
        int flg = 0;
        if (DepartmentObject_value.equals("本人经办")) {
            flg = 0;
        } else {
            if (DepartmentObject_value.equals("本部门经办")) {
                flg = 1;
            } else {
                if (DepartmentObject_value.equals("本机构经办")) {
                    flg = 2;
                } else {
                    if (DepartmentObject_value.equals("全公司经办")) {
                        flg = 3;
                    }
                }
            }
        }
        return flg;
    }

    /**
     * Fetches a picker list and opens the popup. Request type 0, 1 or 2 (organization, department,
     * applicant) maps to getUrl 1, 2 or 3, and the popup type is one higher (1, 2, 3). Rows come
     * from responseObject.iColl_resultset. Any other type leaves url empty. Without a network only
     * a toast appears; on a JSON error nothing is shown.
     */
    private void getOrganizationata(final View view, int type) {
        String url = "";
        final int isType = type;
        if (isType == 0) {
            url = getUrl(1);

        } else if (isType == 1) {
            url = getUrl(2);
        } else if (isType == 2) {
            url = getUrl(3);
        }
        if (NetworkUtils.isNetworkAvailable(mcontext)) {
            IRequest.get(mcontext, url, null, new RequestListener() {

                @Override
                public void requestSuccess(String json) {
                    LogUtil.e("111", json);
                    // All three lists are recreated on each response because the popup adapter is
                    // given all three, and only the one matching the popup type should hold rows.
                    organizationObjects = new ArrayList<>();
                    departmentObjects = new ArrayList<>();
                    proposerObjects = new ArrayList<>();
                    //判断后取不一样得值
                    JSONObject jsonObject;
                    JSONArray jsonArray;
                    try {
                        jsonObject = new JSONObject(json).getJSONObject("responseObject");
                        jsonArray = jsonObject.getJSONArray("iColl_resultset");
                        if (isType == 0) {//当点击的按钮为机构时
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobj = jsonArray.getJSONObject(i);
                                OrganizationObject object = new OrganizationObject();
                                object.setDescription(jsonobj.getString("description"));
                                object.setParameter_id(jsonobj.getString("parameter_id"));
                                object.setParameter_node_id(jsonobj.getString("parameter_node_id"));
                                object.setRow_num(jsonobj.getString("row_num"));
                                object.setSuperior_parameter_id(jsonobj.getString("superior_parameter_id"));
                                object.setValue_id(jsonobj.getString("value_id"));
                                object.setValue(jsonobj.getString("value"));
                                organizationObjects.add(object);
                            }
                            // An empty organization or department list still opens an empty popup;
                            // only the applicant branch checks for zero rows.
                            showListpopupWindow(view, "选择申请机构", 1, btn_organization);
                        } else if (isType == 1) {//当点击的按钮为部门时
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobj = jsonArray.getJSONObject(i);
                                OrganizationObject object = new OrganizationObject();
                                object.setDescription(jsonobj.getString("description"));
                                object.setParameter_id(jsonobj.getString("parameter_id"));
                                object.setParameter_node_id(jsonobj.getString("parameter_node_id"));
                                object.setRow_num(jsonobj.getString("row_num"));
                                object.setSuperior_parameter_id(jsonobj.getString("superior_parameter_id"));
                                object.setValue_id(jsonobj.getString("value_id"));
                                object.setValue(jsonobj.getString("value"));
                                departmentObjects.add(object);
                            }
                            showListpopupWindow(view, "选择申请机构", 2, btn_department);
                        } else if (isType == 2) {//当点击的按钮为申请人时
                            // The applicant request filters by Department_Id and Organization_Id,
                            // so the rows depend on what was picked above it.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonobj = jsonArray.getJSONObject(i);
                                ProposerObject object = new ProposerObject();
                                object.setCertificate_id(jsonobj.getString("certificate_id"));
                                object.setCertificate_type(jsonobj.getString("certificate_type"));
                                object.setEmail(jsonobj.getString("email"));
                                object.setFull_name(jsonobj.getString("full_name"));
                                object.setMobile(jsonobj.getString("mobile"));
                                object.setPerson_id(jsonobj.getString("person_id"));
                                object.setPerson_number(jsonobj.getString("person_number"));
                                object.setPerson_type(jsonobj.getString("person_type"));
                                object.setRow_num(jsonobj.getString("row_num"));
                                object.setSex(jsonobj.getString("sex"));
                                proposerObjects.add(object);
                            }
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

                @Override
                public void requestError(VolleyError error) {
                    Toast.makeText(mcontext, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(mcontext, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
        }
    }

    private void showListpopupWindow(View view, String titleStr, int type, TextView ShowtextView) {
        //获取试图
        final int isType = type;
        // Copied to final locals so the anonymous item listener can read them after this method
        // returns.
        final TextView showBtntextView = ShowtextView;
        View selectorView = LayoutInflater.from(mcontext).inflate(R.layout.pop_inquiry_dialog, null);
        TextView tv_title = (TextView) selectorView.findViewById(R.id.pop_inquiry_tv_title);
        ListView listview_title = (ListView) selectorView.findViewById(R.id.pop_inquiry_list);
        tv_title.setText(titleStr);
        // Each call replaces the popupWindow field, so the item listener always dismisses the
        // newest popup.
        popupWindow = new PopupWindow(selectorView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(selectorView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The adapter receives all three lists and the type; the click handler below indexes the
        // same list for that type by row position.
        ApplyItemsAdapter adapter = new ApplyItemsAdapter(mcontext, type, organizationObjects, departmentObjects, proposerObjects);
        listview_title.setAdapter(adapter);
        listview_title.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null) {
                    // Picking an organization clears the department and applicant text,
                    // Department_Id and both lower objects, so a department or applicant from the
                    // old organization is never carried into share items or submission arrays.
                    if (isType == 1) {
                        showBtntextView.setText(organizationObjects.get(position).getDescription());
                        btn_department.setText("");
                        btn_proposer.setText("");
                        Organization_Id = organizationObjects.get(position).getValue_id();
                        organizationObj = organizationObjects.get(position);
                        Department_Id = "";
                        departmentObj = new OrganizationObject();
                        proposerObj = new ProposerObject();
                    } else if (isType == 2) {
                        Department_Id = departmentObjects.get(position).getValue_id();
                        showBtntextView.setText(departmentObjects.get(position).getDescription());
                        btn_proposer.setText("");
                        departmentObj = departmentObjects.get(position);
                        proposerObj = new ProposerObject();
                    } else if (isType == 3) {
                        showBtntextView.setText(proposerObjects.get(position).getFull_name());
                        proposerObj = proposerObjects.get(position);
                    }
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Type 0 fetches the budget type (getUrl 0). Type 1 fetches budget accounts for a first choice
     * (getUrl 4), and type 2 fetches them again with the saved budgutItem (getUrl 5). Types 1 and
     * 2 keep the raw response and open BudgetAccountActivity through startIntent(0, 3); type 0
     * parses it in place.
     */
    private void initdata(final View view, int type) {
        String url = "";
        final int type2 = type;
        if (type == 0) {
            url = getUrl(0);
        } else if (type == 1) {
            url = getUrl(4);
        } else if (type == 2) {
            url = getUrl(5);
        }
        if (NetworkUtils.isNetworkAvailable(mcontext)) {
            IRequest.get(mcontext, url, null, new RequestListener() {

                @Override
                public void requestSuccess(String json) {
                    LogUtil.e("111", json);
                    if (type2 == 0) {
                        AnalyticalJson(json, view);
                    } else {
                        budget_type_json_str = json;
                        startIntent(0, 3);
                    }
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
     * Scans responseObject.resultIColl for entries whose value is APPLICATION_NEEDED; if several
     * match, the last one wins. Fields and button text change only when both id and name are
     * non-empty. With no match the button keeps its layout text, and the share and budget-account
     * taps then show the choose-budget-type toast.
     */
    private void AnalyticalJson(String json, View view) {
        String class_parameter_value_id = "";
        String class_parameter_value_name = "";
        try {
            JSONObject jsonObject = new JSONObject(json).getJSONObject("responseObject");
            JSONArray jsonArray = jsonObject.getJSONArray("resultIColl");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobj = jsonArray.getJSONObject(i);
                if ("APPLICATION_NEEDED".equals(jsonobj.getString("value"))) {
                    class_parameter_value_id = jsonobj.getString("class_parameter_value_id");
                    class_parameter_value_name = jsonobj.getString("class_parameter_value_name");
                    LogUtil.e("111", "id" + class_parameter_value_id + "参数" + class_parameter_value_name);
                }

            }
            LogUtil.e("111", "id" + class_parameter_value_id + "参数" + class_parameter_value_name);
            if (!"".equals(class_parameter_value_id) && !"".equals(class_parameter_value_name)) {
                Complie_budget_type_id = class_parameter_value_id;
                Complie_budget_type_value = class_parameter_value_name;
                btn_budget_type.setText(class_parameter_value_name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request URL. Each type fills a requestObject with the session id and the
     * full_name_en user name. That object is wrapped in an envelope with userToken, projectType,
     * app version and platType, and the envelope's JSON text becomes the requestMessage query
     * value. An unknown type sends an empty requestObject.
     */
    private String getUrl(int type) {
        String ledger_id = SharedPreferencesHelper.getSharedPreferences().getString("ledger_id", "");
        String dept_id = SharedPreferencesHelper.getSharedPreferences().getString("dept_id", "");
        String orgn_id = SharedPreferencesHelper.getSharedPreferences().getString("orgn_id", "");
        JSONObject jsonObject = null;
        try {
            JSONObject Loginobject = new JSONObject(loginStr);
            String eMP_SID = Loginobject.getString("EMP_SID");
            String username = Loginobject.getJSONObject("userInfo").getString("full_name_en");
            JSONObject Object = new JSONObject();
            if (type == 0) {//预算类型接口

                Object.put("EMP_SID", eMP_SID);
                Object.put("parameter_value_id", parameter_value_id);
                Object.put("getInterfaceFlag", "applyProject");
                Object.put("flag", "5");
                Object.put("userName", username);
                LogUtil.e("111", operation_type_flg);
                // Any other operation flag sends the budget-type request without special_type.
                if ("0".equals(operation_type_flg)) {
                    Object.put("special_type", "TRAVEL");
                } else if ("1".equals(operation_type_flg)) {
                    Object.put("special_type", "HOSPITAL");
                }
            } else if (type == 1) {//请求机构
                // Types 1 and 2 differ only in parameterStr (branch versus dept) and ask for page
                // 1 with up to 999 rows.
                Object.put("description", "");
                Object.put("EMP_SID", eMP_SID);
                Object.put("targetPage", "1");
                Object.put("getInterfaceFlag", "departmentOrganizationSelect");
                Object.put("value", "0");
                Object.put("parameterStr", "branch");
                Object.put("parameterNodeValueId", "");
                Object.put("userName", username);
                Object.put("maxLine", "999");
            } else if (type == 2) {//请求部门
                Object.put("description", "");
                Object.put("EMP_SID", eMP_SID);
                Object.put("targetPage", "1");
                Object.put("getInterfaceFlag", "departmentOrganizationSelect");
                Object.put("value", "0");
                Object.put("parameterStr", "dept");
                Object.put("parameterNodeValueId", "");
                Object.put("userName", username);
                Object.put("maxLine", "999");
            } else if (type == 3) {//请求申请人
                // Applicants are filtered by the currently picked department and organization ids
                // and requested ten rows per page.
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
            } else if (type == 4) {//请求预算科目

                // Budget-account requests use the dept_id, ledger_id and orgn_id preferences, not
                // the ids picked in the popups; type 4 sends flag 1, type 5 sends flag 3 plus
                // budgutItem.
                Object.put("dept_id", dept_id);
                Object.put("EMP_SID", eMP_SID);
                Object.put("getInterfaceFlag", "budgetaryAccountSelect");//参数名 固定传budgetaryAccountSelect
                Object.put("ledger_id", ledger_id);
                Object.put("expense_type_id", "");//费用类型ID
                Object.put("application_type", Complie_budget_type_id);//参数ID 预算类型
                Object.put("flag", "1");
                Object.put("userName", username);
                Object.put("orgn_id", orgn_id);
            } else if (type == 5) {//请求预算科目

                Object.put("dept_id", dept_id);
                Object.put("EMP_SID", eMP_SID);
                Object.put("getInterfaceFlag", "budgetaryAccountSelect2");//参数名 固定传budgetaryAccountSelect2
                Object.put("ledger_id", ledger_id);
                Object.put("expense_type_id", "");//费用类型ID
                Object.put("application_type", Complie_budget_type_id);//参数ID 预算类型
                Object.put("flag", "3");
                Object.put("userName", username);
                Object.put("orgn_id", orgn_id);
                Object.put("budgutItem", budgutItem);
            }
            jsonObject = new JSONObject();
            jsonObject.put("userToken", "");
            jsonObject.put("projectType", "1");
            jsonObject.put("requestObject", Object);
            jsonObject.put("version", App.getAppVersionName(mcontext));
            jsonObject.put("platType", "2");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String baseUrl = "http://oa.example:9080/sz_yd/api/getAllInterface.do";
        // The envelope text is appended as is after requestMessage=, so the whole request travels
        // in the query string of a GET.
        String url = baseUrl + "?requestMessage=" + jsonObject.toString();
        // the query carries the session id, so only the endpoint is logged
        LogUtil.e("111", "请求" + baseUrl);
        return url;
    }

    /**
     * Callback declared for a host that receives the filled ChargesApplySubmintObject.
     */
    public interface CallBackValue {
        public void SendMessageValue(ChargesApplySubmintObject applySubmintObject);
    }

    /**
     * Routes adapter edit taps: action.ShareAdapter opens the share item at POSITION, and every
     * other registered action (only action.AddAdapter) opens the cost item there. A missing
     * POSITION extra defaults to 0.
     */
    private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (intent != null) {
                int position = intent.getIntExtra("POSITION", 0);
                if (action.equals("action.ShareAdapter")) {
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
     * Opens a child editor, always with request code 1, so onActivityResult tells results apart by
     * resultCode alone. Type 0 edits share item position, type 1 edits cost item position, and
     * type 3 opens budget-account selection with the saved response. The position must be a valid
     * index into CompleList or AddlistStr, which are refreshed from the adapters only in
     * onActivityResult.
     */
    private void startIntent(int position, int type) {
        LogUtil.e("111", "yao qu bianji le " + position);
        Intent intent = new Intent();
        String budget_account = btn_budget_account.getText().toString();
        if (type == 0) {
            Bundle bundle = new Bundle();
            AddComplieObject complieObject = CompleList.get(position);
            bundle.putSerializable("complieObject", complieObject);
            intent.setClass(mcontext, AddCompileActivity.class);
            intent.putExtra("HEAD_NAME", "修改分摊项");
            intent.putExtra("CONSENT", "修改");
            // TypeFlg "1" marks an edit, against "0" for a new item in the click handler; the
            // child returns POSITION as Position so the edit branch can replace that entry.
            intent.putExtra("TypeFlg", "1");
            intent.putExtras(bundle);
            intent.putExtra("POSITION", position);
            startActivityForResult(intent, 1);
        } else if (type == 1) {
            intent.setClass(mcontext, AddCostActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Object", AddlistStr.get(position));
            intent.putExtra("HEAD_NAME", "费用编辑");
            intent.putExtra("CONSENT", "修改");
            // The cost editor also receives the chosen budget-account text, as it does when
            // adding.
            intent.putExtra("budget_account", budget_account);
            intent.putExtra("TypeFlg", "1");
            intent.putExtras(bundle);
            intent.putExtra("POSITION", position);
            startActivityForResult(intent, 1);
        } else if (type == 3) {//选择预算科目
            intent.setClass(mcontext, BudgetAccountActivity.class);
            intent.putExtra("budget_type_json_str", budget_type_json_str);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Rebuilds submission arrays from child results: 0 adds a cost, 1 edits a cost, 3 adds a
     * share, 4 edits a share and 5 sets the budget account. requestCode is ignored. Each array
     * starts with the main line's value and gets one comma-joined value per share item, so index 0
     * is the header line and index i+1 is share item i.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("111", "返回的参数" + resultCode);
        // Defaults for the main line: number 0001, status 01, allocation flag P and the current
        // total as money; share items append their own entries.
        String application_numberArr = "0001";
        String application_moneyArr = tv_applications_amount.getText().toString();
        String application_typeArr = Complie_budget_type_id;
        String application_orgnArr = Organization_Id;
        String application_deptArr = Department_Id;
        String application_personArr = proposerObj.getPerson_id();
        String appl_statusArr = "01";
        String isallocationArr = "P";
        String currencyArr = "CNY,CNY,CNY";
        String expense_typeArr = "";
        String stand_priceArr = "";
        String quantityArr = "";
        String application_amountArr = "";
        String application_descriptionArr = "";
        String application_budget_line_numArr = "";
        // Activity.RESULT_CANCELED is 0, so a child closed without a result also reaches this
        // branch; the null checks on data and addCostObject make that case do nothing.
        if (resultCode == 0) {
            LogUtil.e("111", "进入到这里");
            AddCostObject addCostObject = data != null ? (AddCostObject) data.getSerializableExtra("addCostObject") : null;
            if (addCostObject != null) {
                // The adapter's list is fetched first so the new cost is appended to what the user
                // currently sees.
                AddlistStr = addAdapter.getItemLast();
                AddlistStr.add(addCostObject);
                addAdapter.notifyDataSetChanged();
                // Sums total_amount over all cost lines with Double.parseDouble, so a non-numeric
                // total throws NumberFormatException. For example, totals "100" and "50.5" give
                // 150.5, expense_typeArr "id1,id2" and line numbers "0001,0001". A whole total
                // such as 150 shows as "150.0".
                Double amount = 0.0;
                for (int i = 0; i < AddlistStr.size(); i++) {
                    String cost = AddlistStr.get(i).getTotal_amount();
                    amount = amount + Double.parseDouble(cost);
                    if ("".equals(expense_typeArr)) {
                        expense_typeArr = AddlistStr.get(i).getExpense_item_id();
                    } else {
                        expense_typeArr = expense_typeArr + "," + AddlistStr.get(i).getExpense_item_id();
                    }
                    if ("".equals(stand_priceArr)) {
                        stand_priceArr = AddlistStr.get(i).getExpense_standard();
                    } else {
                        stand_priceArr = stand_priceArr + "," + AddlistStr.get(i).getExpense_standard();
                    }
                    if ("".equals(quantityArr)) {
                        quantityArr = AddlistStr.get(i).getAmount();
                    } else {
                        quantityArr = quantityArr + "," + AddlistStr.get(i).getAmount();
                    }
                    if ("".equals(application_amountArr)) {
                        application_amountArr = AddlistStr.get(i).getTotal_amount();
                    } else {
                        application_amountArr = application_amountArr + "," + AddlistStr.get(i).getTotal_amount();
                    }
                    if ("".equals(application_descriptionArr)) {
                        application_descriptionArr = AddlistStr.get(i).getExplain();
                    } else {
                        application_descriptionArr = application_descriptionArr + "," + AddlistStr.get(i).getExplain();
                    }
                    if ("".equals(application_budget_line_numArr)) {
                        application_budget_line_numArr = "0001";
                    } else {
                        application_budget_line_numArr += ",0001";
                    }
                }
                // The total replaces the typed amount and, through the text watcher, the summary
                // view; the money array is then restarted from that text.
                ed_amount.setText(amount + "");
                tv_applications_amount.setText(amount + "");
                application_moneyArr = tv_applications_amount.getText().toString();
                applySubmintObject.setExpense_typeArr(expense_typeArr);
                applySubmintObject.setStand_priceArr(stand_priceArr);
                applySubmintObject.setQuantityArr(quantityArr);
                applySubmintObject.setApplication_amountArr(application_amountArr);
                applySubmintObject.setApplication_descriptionArr(application_descriptionArr);
                applySubmintObject.setApplication_budget_line_numArr(application_budget_line_numArr);
                // Share numbers are formed as 0001-000 plus the 1-based index. With two share
                // items the result is "0001,0001-0001,0001-0002", money "total,a1,a2" and
                // allocation flags "P,C,C".
                for (int i = 0; i < CompleList.size(); i++) {
                    application_numberArr = application_numberArr + ",0001-000" + (i + 1);
                    application_moneyArr = application_moneyArr + "," + CompleList.get(i).getApplications_amount();
                    application_typeArr += "," + CompleList.get(i).getBudget_type_id();
                    application_orgnArr += "," + CompleList.get(i).getOrganizationObj().getValue_id();
                    application_deptArr += "," + CompleList.get(i).getDepartmentObj().getValue_id();
                    application_personArr += "," + CompleList.get(i).getProposerObj().getPerson_id();
                    appl_statusArr += ",01";
                    isallocationArr += ",C";
                    currencyArr += ",CNY";
                }
                applySubmintObject.setApplication_numberArr(application_numberArr);
                applySubmintObject.setApplication_moneyArr(application_moneyArr);
                applySubmintObject.setApplication_typeArr(application_typeArr);
                applySubmintObject.setApplication_orgnArr(application_orgnArr);
                applySubmintObject.setApplication_deptArr(application_deptArr);
                applySubmintObject.setApplication_personArr(application_personArr);
                applySubmintObject.setAppl_statusArr(appl_statusArr);
                applySubmintObject.setIsallocationArr(isallocationArr);
                applySubmintObject.setCurrencyArr(currencyArr);
                LogUtil.e("111", "金额数" + amount);
                // Adding a cost changes the displayed total, so the reserving amount and
                // description are stored again here.
                applySubmintObject.setReserving_amountArr(tv_applications_amount.getText().toString());
                applySubmintObject.setAvailable_descriptionArr(ed_description.getText().toString());

            }
        } else if (resultCode == 1) {
            // Unlike branch 0, data is used without a null check, and Position must index an
            // existing cost line.
            AddCostObject addCostObject = (AddCostObject) data.getSerializableExtra("addCostObject");
            int Position = data.getExtras().getInt("Position");
            AddlistStr = addAdapter.getItemLast();
            if (addCostObject != null) {
                AddlistStr.set(Position, addCostObject);
                addAdapter.notifyDataSetChanged();
                Double amount = 0.0;
                for (int i = 0; i < AddlistStr.size(); i++) {
                    String cost = AddlistStr.get(i).getTotal_amount();
                    amount = amount + Double.parseDouble(cost);
                    if ("".equals(expense_typeArr)) {
                        expense_typeArr = AddlistStr.get(i).getExpense_item_id();
                    } else {
                        expense_typeArr = expense_typeArr + "," + AddlistStr.get(i).getExpense_item_id();
                    }
                    if ("".equals(stand_priceArr)) {
                        stand_priceArr = AddlistStr.get(i).getExpense_standard();
                    } else {
                        stand_priceArr = stand_priceArr + "," + AddlistStr.get(i).getExpense_standard();
                    }
                    if ("".equals(quantityArr)) {
                        quantityArr = AddlistStr.get(i).getAmount();
                    } else {
                        quantityArr = quantityArr + "," + AddlistStr.get(i).getAmount();
                    }
                    if ("".equals(application_amountArr)) {
                        application_amountArr = AddlistStr.get(i).getTotal_amount();
                    } else {
                        application_amountArr = application_amountArr + "," + AddlistStr.get(i).getTotal_amount();
                    }
                    if ("".equals(application_descriptionArr)) {
                        application_descriptionArr = AddlistStr.get(i).getExplain();
                    } else {
                        application_descriptionArr = application_descriptionArr + "," + AddlistStr.get(i).getExplain();
                    }
                    if ("".equals(application_budget_line_numArr)) {
                        application_budget_line_numArr = "0001";
                    } else {
                        application_budget_line_numArr += ",0001";
                    }
                }
                ed_amount.setText(amount + "");
                tv_applications_amount.setText(amount + "");
                application_moneyArr = tv_applications_amount.getText().toString();
                // Editing a cost changes only the total, so only the money array is rebuilt for
                // the share items; numbers, types and ids keep their earlier values.
                for (int i = 0; i < CompleList.size(); i++) {
                    application_moneyArr = application_moneyArr + "," + CompleList.get(i).getApplications_amount();
                }
                applySubmintObject.setApplication_moneyArr(application_moneyArr);
                applySubmintObject.setExpense_typeArr(expense_typeArr);
                applySubmintObject.setStand_priceArr(stand_priceArr);
                applySubmintObject.setQuantityArr(quantityArr);
                applySubmintObject.setApplication_amountArr(application_amountArr);
                applySubmintObject.setApplication_descriptionArr(application_descriptionArr);
                applySubmintObject.setApplication_budget_line_numArr(application_budget_line_numArr);
                LogUtil.e("111", "金额数" + amount);
                applySubmintObject.setReserving_amountArr(tv_applications_amount.getText().toString());
                applySubmintObject.setAvailable_descriptionArr(ed_description.getText().toString());
            }

        } else if (resultCode == 3) {//接受编制项目页面即费用分摊返回的参数
            // Adding a share item rebuilds every share-dependent array from the adapter list plus
            // the new item; cost arrays are left untouched.
            CompleList = shareAdapter.getItemLast();
            LogUtil.e("111", "进入到这里" + CompleList.size());
            AddComplieObject complieObject = (AddComplieObject) data.getSerializableExtra("ReturnObject");
            LogUtil.e("111", "进入到这里" + complieObject);
            if (complieObject != null) {
                CompleList.add(complieObject);
                LogUtil.e("111", "添加成功" + CompleList.size());
                // The money array starts from the current summary text, so the main-line amount
                // stays in step with the cost total.
                for (int i = 0; i < CompleList.size(); i++) {
                    application_numberArr = application_numberArr + ",0001-000" + (i + 1);
                    application_moneyArr = application_moneyArr + "," + CompleList.get(i).getApplications_amount();
                    application_typeArr += "," + CompleList.get(i).getBudget_type_id();
                    application_orgnArr += "," + CompleList.get(i).getOrganizationObj().getValue_id();
                    application_deptArr += "," + CompleList.get(i).getDepartmentObj().getValue_id();
                    application_personArr += "," + CompleList.get(i).getProposerObj().getPerson_id();
                    appl_statusArr += ",01";
                    isallocationArr += ",C";
                    currencyArr += ",CNY";
                }
                applySubmintObject.setApplication_numberArr(application_numberArr);
                applySubmintObject.setApplication_moneyArr(application_moneyArr);
                applySubmintObject.setApplication_typeArr(application_typeArr);
                applySubmintObject.setApplication_orgnArr(application_orgnArr);
                applySubmintObject.setApplication_deptArr(application_deptArr);
                applySubmintObject.setApplication_personArr(application_personArr);
                applySubmintObject.setAppl_statusArr(appl_statusArr);
                applySubmintObject.setIsallocationArr(isallocationArr);
                applySubmintObject.setCurrencyArr(currencyArr);
                shareAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == 4) {//接受分摊项页面修改过来的参数
            // Editing a share keeps the count, so number, type, status, allocation and currency
            // arrays keep the values built when items were added.
            AddComplieObject complieObject = (AddComplieObject) data.getSerializableExtra("ReturnObject");
            int Position = data.getExtras().getInt("Position");
            CompleList = shareAdapter.getItemLast();
            if (complieObject != null) {
                CompleList.set(Position, complieObject);
                LogUtil.e("111", "添加成功" + CompleList.size());
                for (int i = 0; i < CompleList.size(); i++) {//条数不变，重拼修改会变的金额、机构、部门、申请人
                    application_moneyArr = application_moneyArr + "," + CompleList.get(i).getApplications_amount();
                    application_orgnArr += "," + CompleList.get(i).getOrganizationObj().getValue_id();
                    application_deptArr += "," + CompleList.get(i).getDepartmentObj().getValue_id();
                    application_personArr += "," + CompleList.get(i).getProposerObj().getPerson_id();
                }
                applySubmintObject.setApplication_moneyArr(application_moneyArr);
                applySubmintObject.setApplication_orgnArr(application_orgnArr);
                applySubmintObject.setApplication_deptArr(application_deptArr);
                applySubmintObject.setApplication_personArr(application_personArr);
                shareAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == 5) {//接受预算科目返回的参数
            // Budget-account result: the shown text is the element's default value, and budgutItem
            // is kept for the next re-selection request.
            AccountElementObject elementObject = (AccountElementObject) data.getSerializableExtra("elementObject");
            budgutItem = data.getExtras().getString("budgutItem");
            btn_budget_account.setText(elementObject.getDefault_value());
            applySubmintObject.setBudget_itemArr(budgutItem);
            // The budget line number is the element's default value id plus -0001; for example, id
            // A12 gives A12-0001.
            applySubmintObject.setBudget_line_numArr(elementObject.getDefault_value_id() + "-0001");
        }
        // Called after all branches, so the fragment's own handling runs before the superclass
        // sees the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交前保存输入的金额和说明（同日常动支的SaveParameters）
     */
    public void SaveParameters() {
        // tv_applications_amount mirrors ed_amount through the text watcher, so this captures an
        // amount typed after the last focus change.
        applySubmintObject.setReserving_amountArr(tv_applications_amount.getText().toString());
        applySubmintObject.setAvailable_descriptionArr(ed_description.getText().toString());
    }

    /**
     * Undoes the registration made in onCreateView on the same context, so the receiver stops
     * calling startIntent after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        mcontext.unregisterReceiver(mRefreshBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Single click handler for all header buttons, dispatching on view id. Budget-type and
     * budget-account text gate the share, account and add-cost taps, and the handling-scope rank
     * is re-read from preferences on each picker tap. Child editors open with request code 1, so
     * their results reach onActivityResult.
     */
    class MyApplicationonclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            String budget_account = btn_budget_account.getText().toString();
            String budget_type = btn_budget_type.getText().toString();
            switch (v.getId()) {
                case R.id.tv_application_budget_type:
                    // The budget type comes only from the server response at startup and cannot be
                    // changed here.
                    Toast.makeText(getActivity(), "预算类型无法改变", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.tv_application_share_applications_organization:
                    // Organization selection needs the highest rank, 3.
                    if (IsOnclikFlg() >= 3) {//容许条件
                        getOrganizationata(v, 0);
                    } else {
                        Toast.makeText(getActivity(), "经办类型为全公司经办以上才能选择申请机构", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_application_share_applications_department:
                    // Department selection needs rank 2 or higher.
                    if (IsOnclikFlg() >= 2) {//容许条件
                        getOrganizationata(v, 1);
                    } else {
                        Toast.makeText(getActivity(), "经办类型为机构经办以上才能选择申请部门", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.tv_application_proposer:
                    // Applicant selection needs rank 1 or higher; with the defaults from initShow
                    // it lists people in the stored department and organization.
                    if (IsOnclikFlg() >= 1) {//容许条件
                        getOrganizationata(v, 2);
                    } else {
                        Toast.makeText(getActivity(), "经办类型为部门经办以上才能选择申请人", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.tv_application_share://分摊项
                    // The placeholder text or an empty button means AnalyticalJson found no budget
                    // type, so a share item could not carry one.
                    if ("请选择预算类型".equals(budget_type) || "".equals(budget_type)) {
                        Toast.makeText(getActivity(), "请选择预算类型", Toast.LENGTH_SHORT).show();
                    } else {
                        Bundle bundle = new Bundle();
                        // The new share item starts from the current header selection, and the
                        // editor returns it with resultCode 3.
                        AddComplieObject complieObject = getComplieObject();
                        bundle.putSerializable("complieObject", complieObject);
                        intent.setClass(mcontext, AddCompileActivity.class);
                        intent.putExtra("HEAD_NAME", "新增分摊项");
                        intent.putExtra("CONSENT", "新增");
                        intent.putExtra("TypeFlg", "0");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.tv_application_share_budget_account:
                    if ("请选择预算类型".equals(budget_type) || "".equals(budget_type)) {
                        Toast.makeText(getActivity(), "请选择预算类型", Toast.LENGTH_SHORT).show();
                    } else {
                        //获取预算科目
                        if ("请选择".equals(budget_account) || "".equals(budget_account)) {
                            // While the button still shows its placeholder or is empty this is a
                            // first choice (type 1); once an account is shown, type 2 resends the
                            // saved budgutItem.
                            initdata(v, 1);
                        } else {
                            initdata(v, 2);
                        }
                    }
                    break;
                case R.id.tv_application_share_disbursement_date:// 支付日期
                    // The picker writes the chosen date into btn_disbursement_date, and the
                    // dismiss listener copies that text into the submit object afterwards.
                    dateTimePicKDialog.dateTimePicKDialog(btn_disbursement_date).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {//选定日期后再保存
                            applySubmintObject.setReserving_dateArr(btn_disbursement_date.getText().toString());
                        }
                    });
                    break;
                case R.id.tv_application_add:
                    // A cost line needs a budget account first, and its text is passed to the cost
                    // editor, which returns the new line with resultCode 0.
                    if ("请选择".equals(budget_account) || "".equals(budget_account)) {
                        Toast.makeText(getActivity(), "请选择预算科目", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.setClass(mcontext, AddCostActivity.class);
                        intent.putExtra("HEAD_NAME", "费用新增");
                        intent.putExtra("budget_account", budget_account);
                        intent.putExtra("CONSENT", "新增");
                        intent.putExtra("TypeFlg", "0");
                        startActivityForResult(intent, 1);
                    }
                    break;
                default:
                    break;
            }
        }


    }

}
