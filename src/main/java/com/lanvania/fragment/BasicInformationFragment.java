/*
 * Shows and edits the basic information section of a charges application form: bill number,
 * applicant, date, handling type, organization, department and two text fields capped at 500
 * characters. onCreateView binds the views and calls initdata. initdata fills them either from a
 * serialized response object (OperatorSchema "0") or by parsing a JSON reply (OperatorSchema "1"),
 * and mirrors the type and defaults into SharedPreferences for other screens. When editable, the
 * three selector labels open popup lists whose picks replace the agency_type, agency_dept and
 * agency_entiry ids. SaveParameters, called after onCreateView, copies those ids and the texts
 * into one of two singleton submit objects.
 */
package com.lanvania.fragment;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.soochowlife.oa.R;
import com.lanvania.adapter.BasicInformationAdapter;
import com.lanvania.entity.AgencyKCollObject;
import com.lanvania.entity.AgencyTypesObject;
import com.lanvania.entity.BasicInformationResposneObject;
import com.lanvania.entity.BranchesObject;
import com.lanvania.entity.ChargesApplySubmintObject;
import com.lanvania.entity.ClearRolesObject;
import com.lanvania.entity.DefaultDeptsICollObject;
import com.lanvania.entity.DefaultPersonKCollObject;
import com.lanvania.entity.LedgerKCollObject;
import com.lanvania.entity.MultitermChargesApplySubmintObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.MyTextWatcher;
import com.lanvania.utils.SharedPreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BasicInformationFragment extends Fragment {
    private Context context;
    private EditText ed_description;//申请说明
    private EditText ed_over_budget_description;//超预算情况说明
    private TextView tv_basicinfor_apply_for_count;//申请字数
    private TextView tv_basicinfor_explain_count;//超预算情况说明字数
    /**
     * Character cap shared by both text fields: it is handed to each MyTextWatcher and shown as
     * the counters' denominator, giving "0/500" at start.
     */
    private int Maximum=500;
    private TextView btn_type;//经办类型
    private TextView btn_department;//经办部门
    private TextView btn_organization;//经办机构

    private TextView tv_bill_num;//流水编号
    private TextView tv_username;//申请人
    private TextView tv_date;//申请日期


    MultitermChargesApplySubmintObject submintObject;
    BasicInformationResposneObject basicInformationResposneObject;
    private List<ClearRolesObject> listclearRoles;
    private List<AgencyTypesObject> listagencyTypes;
    private List<DefaultDeptsICollObject> listdefaultDeptsIColl;
    private List<BranchesObject> listbranches;
    private DefaultPersonKCollObject collObject;
    private LedgerKCollObject ledgerKCollObject;
    private AgencyKCollObject agencyKCollObject;
    private PopupWindow popupWindow;
    private String json="";
    /**
     * Ids of the current handling type, organization and department. initdata sets them from the
     * record or from the first list entries, each popup pick replaces one, and SaveParameters
     * submits them.
     */
    private String agency_type="";
    private String agency_entiry="";
    private String agency_dept="";
    ChargesApplySubmintObject applySubmintObject;

    /**
     * The pattern ends with a space, so the date shown for a new record carries a trailing space
     * that SaveParameters removes with trim().
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_basicinformation, container, false);
        ed_description = (EditText) rootView.findViewById(R.id.ed_basicinfor_description);
        ed_over_budget_description = (EditText) rootView.findViewById(R.id.ed_basicinfor_over_budget_description);
        tv_basicinfor_apply_for_count = (TextView) rootView.findViewById(R.id.tv_basicinfor_apply_for_count);
        tv_basicinfor_explain_count = (TextView) rootView.findViewById(R.id.tv_basicinfor_explain_count);
        tv_basicinfor_apply_for_count.setText("0" + "/" + Maximum);
        tv_basicinfor_explain_count.setText("0" + "/" + Maximum);
        // The watchers are attached before initdata runs, so the text it puts into these fields
        // for an opened record also passes through them.
        ed_description.addTextChangedListener(new MyTextWatcher(context, tv_basicinfor_apply_for_count, ed_description, Maximum));
        ed_over_budget_description.addTextChangedListener(new MyTextWatcher(context, tv_basicinfor_explain_count, ed_over_budget_description, Maximum));

        btn_type = (TextView) rootView.findViewById(R.id.tv_basicinfor_apply_for_handle_type);
        btn_department = (TextView) rootView.findViewById(R.id.tv_basicinfor_apply_for_handle_department);
        btn_organization = (TextView) rootView.findViewById(R.id.tv_basicinfor_apply_for_handle_organization);
        tv_bill_num = (TextView) rootView.findViewById(R.id.tv_basicinfor_apply_for_bill_num);
        tv_username = (TextView) rootView.findViewById(R.id.tv_basicinfor_apply_for_username);
        tv_date = (TextView) rootView.findViewById(R.id.tv_basicinformation_date);
        // initdata writes straight into the views bound above, so it must run after all
        // findViewById calls.
        initdata();

        // An isEditable value of "0" locks both text fields. Because the selectors then get no
        // click listener, the type, organization and department stay as loaded.
        if (getArguments().getString("isEditable").equals("0")) {
            ed_description.setClickable(false);
            ed_over_budget_description.setClickable(false);

            ed_description.setEnabled(false);
            ed_description.setFocusable(false);
            ed_over_budget_description.setEnabled(false);
            ed_over_budget_description.setFocusable(false);
        } else {
            // Each selector gets its own Myonclick, which dispatches on the clicked view's id to
            // choose the popup list.
            btn_type.setOnClickListener(new Myonclick());
            btn_department.setOnClickListener(new Myonclick());
            btn_organization.setOnClickListener(new Myonclick());
        }


        return rootView;
    }

    /**
     * Filled from the JSON path in initdata, or from an opened record's agency person. The
     * multi-item branch of SaveParameters submits it as the agency person.
     */
    private String person_id="";
    /**
     * Every list and holder object is rebuilt before the arguments are read, so a second call
     * fills empty lists instead of appending to old ones.
     */
    private void initdata() {

        basicInformationResposneObject = new BasicInformationResposneObject();
        listclearRoles = new ArrayList<ClearRolesObject>();
        listagencyTypes = new ArrayList<AgencyTypesObject>();
        listbranches = new ArrayList<BranchesObject>();
        listdefaultDeptsIColl = new ArrayList<DefaultDeptsICollObject>();
        ledgerKCollObject = new LedgerKCollObject();
        agencyKCollObject = new AgencyKCollObject();

        try {
            // OperatorSchema "0" reopens an existing record from the Serializable
            // "basicInformation" argument, and all three lists are taken from it unchanged.
            if (getArguments().getString("OperatorSchema").equals("0")) {
                basicInformationResposneObject = (BasicInformationResposneObject) getArguments().getSerializable("basicInformation");

                Gson gson = new Gson();
                LogUtil.e("111", "拼装的返回JSON" + gson.toJson(basicInformationResposneObject));
                agencyKCollObject = basicInformationResposneObject.getAgencyKColl();
                // 保存已有单据时沿用其申请人、经办类型、机构与部门
                collObject = new DefaultPersonKCollObject();
                // On this path, the single-item save (collObject's user id) and the multi-item
                // save (person_id) both submit the same agency person.
                collObject.setUser_id(agencyKCollObject.getAgency_person());
                person_id = agencyKCollObject.getAgency_person();
                agency_type = agencyKCollObject.getAgency_type();
                agency_entiry = agencyKCollObject.getAgency_entiry();
                agency_dept = agencyKCollObject.getAgency_dept();
                tv_bill_num.setText(basicInformationResposneObject.getBill_num());

                btn_organization.setText(agencyKCollObject.getAgency_entiry_name());
                btn_department.setText(agencyKCollObject.getAgency_dept_name());

                tv_date.setText(agencyKCollObject.getAgency_date());
                tv_username.setText(agencyKCollObject.getFull_name());
                ed_description.setText(agencyKCollObject.getDescription());
                ed_over_budget_description.setText(agencyKCollObject.getOver_budget_description());

                listagencyTypes = basicInformationResposneObject.getAgencyTypes();
                listbranches = basicInformationResposneObject.getBranches();
                listdefaultDeptsIColl = basicInformationResposneObject.getDefaultDeptsIColl();

                // Looks up the label of the record's type by value_id. With several matches the
                // last one wins, and with none both the label and the stored value stay empty.
                String description = "";
                for (int i = 0; i < listagencyTypes.size(); i++) {
                    if (agencyKCollObject.getAgency_type().equals(listagencyTypes.get(i).getValue_id()))
                        description = listagencyTypes.get(i).getDescription();
                }

                // These are the same keys the type popup writes, so other readers of
                // DepartmentObject_id and DepartmentObject_value see the opened record's type.
                SharedPreferencesHelper.getEditor().putString("DepartmentObject_id", agencyKCollObject.getAgency_type());
                SharedPreferencesHelper.getEditor().putString("DepartmentObject_value", description).commit();
                btn_type.setText(description);

            } else if (getArguments().getString("OperatorSchema").equals("1")) {

                // OperatorSchema "1" starts a new record from the JSON reply in "basicJson", and
                // only a resultCode of "1" is parsed.
                json = getArguments().getString("basicJson");
                LogUtil.e("111", "碎片" + json);
                JSONObject object = new JSONObject(json);


                if (object.getString("resultCode").equals("1")) {

                    JSONObject responseObject = object.getJSONObject("responseObject");
                    basicInformationResposneObject.setBill_num(responseObject.getString("bill_num"));
                    // Two person objects are read. defaultPersonKCollApp supplies the user id and
                    // name shown and used by the single-item save. defaultPersonKColl supplies the
                    // dept, branch and person ids stored below, and person_id is used by the
                    // multi-item save.
                    JSONObject defaultPerson = responseObject.getJSONObject("defaultPersonKCollApp");

                    JSONObject ledgerKColl = responseObject.getJSONObject("ledgerKColl");
                    ledgerKCollObject.setCurrent_date_str(ledgerKColl.getString("current_date_str"));

                    JSONObject defaultPersonKColl=responseObject.getJSONObject("defaultPersonKColl");

                    String ledger_id=ledgerKColl.getString("ledger_id");
                    String dept_id=defaultPersonKColl.getString("dept_id");
                    String orgn_id=defaultPersonKColl.getString("branch_id");
                    person_id=defaultPersonKColl.getString("person_id");

                    // Each id is put separately and followed by one commit() call, leaving them in
                    // SharedPreferences for other screens.
                    SharedPreferencesHelper.getEditor().putString("ledger_id",ledger_id);
                    SharedPreferencesHelper.getEditor().putString("dept_id",dept_id);
                    SharedPreferencesHelper.getEditor().putString("orgn_id",orgn_id);
                    SharedPreferencesHelper.getEditor().putString("person_id",person_id);

                    SharedPreferencesHelper.getEditor().commit();


                    collObject = new DefaultPersonKCollObject();

                    collObject.setUser_id(defaultPerson.getString("user_id"));

                    collObject.setUsername(defaultPerson.getString("username"));

                    // Each of the three arrays is copied into its list in reply order. The popup's
                    // clicked position is later used as an index into these lists, and index 0
                    // becomes the default below.
                    JSONArray agencyTypesarray = responseObject.getJSONArray("agencyTypes");
                    for (int i = 0; i < agencyTypesarray.length(); i++) {
                        JSONObject agencyTypes = agencyTypesarray.getJSONObject(i);
                        AgencyTypesObject AgencyType = new AgencyTypesObject();
                        AgencyType.setClass_value(agencyTypes.getString("description"));
                        AgencyType.setDescription(agencyTypes.getString("description"));
                        AgencyType.setParameter_id(agencyTypes.getString("superior_parameter_id"));
                        AgencyType.setSuperior_parameter_id(agencyTypes.getString("parameter_id"));
                        AgencyType.setValue(agencyTypes.getString("value"));
                        AgencyType.setValue_id(agencyTypes.getString("value_id"));
                        listagencyTypes.add(AgencyType);
                    }

                    JSONArray branchesarray = responseObject.getJSONArray("branches");
                    for (int i = 0; i < branchesarray.length(); i++) {
                        JSONObject branches = branchesarray.getJSONObject(i);
                        BranchesObject BranchesObject = new BranchesObject();
                        BranchesObject.setDescription(branches.getString("description"));
                        BranchesObject.setValue(branches.getString("value"));
                        BranchesObject.setValue_id(branches.getString("value_id"));
                        listbranches.add(BranchesObject);
                    }
                    basicInformationResposneObject.setBranches(listbranches);

                    JSONArray defaultDeptsICollarray = responseObject.getJSONArray("defaultDeptsIColl");
                    for (int i = 0; i < defaultDeptsICollarray.length(); i++) {
                        JSONObject defaultDepts = defaultDeptsICollarray.getJSONObject(i);
                        DefaultDeptsICollObject defaultDeptsObject = new DefaultDeptsICollObject();
                        defaultDeptsObject.setDescription(defaultDepts.getString("description"));
                        defaultDeptsObject.setValue(defaultDepts.getString("value"));
                        defaultDeptsObject.setValue_id(defaultDepts.getString("value_id"));
                        listdefaultDeptsIColl.add(defaultDeptsObject);
                    }

                } else {
                    // 错误回复：提示其信息，列表为空，不再取第 0 项
                    Toast.makeText(context, object.optString("errorMessage"), Toast.LENGTH_LONG).show();
                    return;
                }

                tv_bill_num.setText(basicInformationResposneObject.getBill_num());

                // The first entry of each list becomes the shown default, so the reply must carry
                // at least one department, branch and agency type, or get(0) throws
                // IndexOutOfBoundsException.
                btn_department.setText(listdefaultDeptsIColl.get(0).getDescription());
                btn_organization.setText(listbranches.get(0).getDescription());

                // A new record is dated today in the sdf pattern rather than taking a date from
                // the reply.
                tv_date.setText(sdf.format(new Date()).toString());
                tv_username.setText(collObject.getUsername());

                btn_type.setText(listagencyTypes.get(0).getDescription());

                Gson gson = new Gson();
                //存储数据
                SharedPreferencesHelper.getEditor().putString("DepartmentObject_value", listagencyTypes.get(0).getDescription());
                SharedPreferencesHelper.getEditor().putString("DepartmentObject_id", listagencyTypes.get(0).getValue_id());
                SharedPreferencesHelper.getEditor().putString("Department", gson.toJson(listdefaultDeptsIColl.get(0)));
                SharedPreferencesHelper.getEditor().putString("Organization", gson.toJson(listbranches.get(0)));
                SharedPreferencesHelper.getEditor().putString("CollObject", gson.toJson(collObject));
                SharedPreferencesHelper.getEditor().commit();

                // The ids start as the first entries, matching the labels set above, so saving
                // without opening a popup submits these defaults.
                agency_type = listagencyTypes.get(0).getValue_id();
                agency_entiry = listbranches.get(0).getValue_id();
                agency_dept = listdefaultDeptsIColl.get(0).getValue_id();


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the form into a singleton submit object: type 0 fills ChargesApplySubmintObject, type
     * 1 fills MultitermChargesApplySubmintObject, and any other value changes nothing. Only the
     * agency person source differs: collObject's user id for 0 and person_id for 1.
     */
    public void SaveParameters(int type) {

        if (type == 0) {
            applySubmintObject = ChargesApplySubmintObject.getInstance();
            applySubmintObject.setAgency_type(agency_type);
            // trim() drops the trailing space that the sdf pattern adds to a new record's date.
            applySubmintObject.setAgency_date(tv_date.getText().toString().trim());
            applySubmintObject.setAgency_doc_num(basicInformationResposneObject.getBill_num());
            // collObject is only created inside initdata, so this relies on initdata having
            // reached that point.
            applySubmintObject.setAgency_person(collObject.getUser_id());
            applySubmintObject.setAgency_entiry(agency_entiry);
            applySubmintObject.setAgency_dept(agency_dept);
            applySubmintObject.setDescription(ed_description.getText().toString());
            applySubmintObject.setOver_budget_description(ed_over_budget_description.getText().toString());

        } else if (type == 1) {
            //多条
            submintObject = MultitermChargesApplySubmintObject.getInstance();
            submintObject.setAgency_date(tv_date.getText().toString().trim());
            submintObject.setAgency_dept(agency_dept);
            submintObject.setAgency_doc_num(basicInformationResposneObject.getBill_num());
            submintObject.setAgency_entiry(agency_entiry);
            submintObject.setAgency_person(person_id);
            submintObject.setAgency_type(agency_type);
            submintObject.setDescription(ed_description.getText().toString());
            submintObject.setOver_budget_description(ed_over_budget_description.getText().toString());

        }


    }

    /**
     * Maps each selector to a popup type code: 1 for handling type, 2 for department and 3 for
     * organization. The same code picks the list in the adapter and in the item click handler.
     */
    class Myonclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_basicinfor_apply_for_handle_type:
                    showpopupWindow(v, "选择经办类型", 1, btn_type);
                    break;
                case R.id.tv_basicinfor_apply_for_handle_organization:
                    showpopupWindow(v, "选择经办机构", 3, btn_organization);
                    break;
                case R.id.tv_basicinfor_apply_for_handle_department:
                    showpopupWindow(v, "选择经办部门", 2, btn_department);
                    break;

            }
        }
    }


    /**
     * A new full-screen popup is built on every click and replaces the popupWindow field, so the
     * item listener dismisses the latest popup.
     */
    private void showpopupWindow(View v, String titleString, final int type, final TextView ShowtextView) {
        View View = LayoutInflater.from(context).inflate(R.layout.pop_inquiry_dialog, null);
        TextView tv_title = (TextView) View.findViewById(R.id.pop_inquiry_tv_title);
        ListView listView = (ListView) View.findViewById(R.id.pop_inquiry_list);
        tv_title.setText(titleString);
        popupWindow = new PopupWindow(View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(View);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        // The adapter receives all three lists plus the type code. The click handler below indexes
        // the list for that code with the clicked position, so rows must stay in list order.
        BasicInformationAdapter adapter = new BasicInformationAdapter(context, type, listagencyTypes, listbranches, listdefaultDeptsIColl);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (popupWindow != null) {
                    // Only a type pick is also written to SharedPreferences. Department and
                    // organization picks update the label and id but leave the Department and
                    // Organization entries that initdata saved.
                    if (type == 1) {
                        ShowtextView.setText(listagencyTypes.get(arg2).getDescription());
                        SharedPreferencesHelper.getEditor().putString("DepartmentObject_value", listagencyTypes.get(arg2).getDescription());
                        SharedPreferencesHelper.getEditor().putString("DepartmentObject_id", listagencyTypes.get(arg2).getValue_id());
                        SharedPreferencesHelper.getEditor().commit();
                        agency_type = listagencyTypes.get(arg2).getValue_id();
                    } else if (type == 2) {
                        ShowtextView.setText(listdefaultDeptsIColl.get(arg2).getDescription());
                        agency_dept = listdefaultDeptsIColl.get(arg2).getValue_id();
                    } else if (type == 3) {
                        ShowtextView.setText(listbranches.get(arg2).getDescription());
                        agency_entiry = listbranches.get(arg2).getValue_id();
                    }

                    // Closes the popup once the pick has been applied to the label and id.
                    popupWindow.dismiss();

                }
            }
        });

    }


}
