/*
 * Lets the user fill in or edit one expense application entry (amount, institution, department and
 * applicant) and hands the result back to the calling screen. initdata reads the saved login JSON
 * and the caller's extras, and prefills the fields when an existing entry object is passed in.
 * Each selector tap first checks a scope level from a stored preference, builds a query URL with
 * getUrl, fetches the list through IRequest and shows it in a bottom popup built by
 * showListpopupWindow. A pick there updates the shared selection fields and clears the levels
 * below it. The confirm button packs the selections into a new entry object with getReturnObject
 * and returns it with a result code chosen by TypeFlg.
 */
package com.lanvania.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.soochowlife.oa.R;
import com.lanvania.adapter.ApplyItemsAdapter;
import com.lanvania.application.App;
import com.lanvania.entity.AddComplieObject;
import com.lanvania.entity.OrganizationObject;
import com.lanvania.entity.ProposerObject;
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

public class AddCompileActivity extends BaseActivity implements View.OnClickListener{
    private PopupWindow popupWindow;
    private TextView top_Title_Name;
    private TextView btn_budget_type,btn_Organization,btn_department,btn_proposer;
    private TextView tv_consent,tv_cancle;
    private String[] budget_typeStr ={"广告宣传费","修理费","招待费"};
    private String[] proposerStr ={"张三","王五","钱七"};
    private ImageView top_Left_Image;
    private LinearLayout top_Right_Image;
    /**
     * The current selections form a chain. Picking a higher level resets the lower ones to null,
     * and the confirm button refuses to continue while the department or the applicant is null.
     */
    private OrganizationObject organizationObj,departmentObj;
    private ProposerObject proposerObj;
    /**
     * All three lists are replaced with fresh empty lists on every successful fetch, so only the
     * list of the last-fetched kind holds items. showListpopupWindow hands all three to the
     * adapter.
     */
    private List<OrganizationObject> organizationObjects,departmentObjects;
    private List<ProposerObject> proposerObjects;
    /**
     * Index of the entry in the caller's list. It is sent back with result code 4 so the caller
     * knows which row the returned entry belongs to. It defaults to 0 when the extra is absent.
     */
    private int Position=0;
    /**
     * Raw login JSON from preferences. getUrl reads EMP_SID and userInfo.full_name_en from it for
     * every request.
     */
    private String loginStr;
    /**
     * Read from preferences at start-up and sent only in getUrl's request kind 0.
     */
    private String parameter_value_id = "";
    private EditText ed_amount;
    /**
     * Chooses the confirm result: "0" returns code 3 without a position, "1" returns code 4
     * together with Position. Any other value returns no result before finishing.
     */
    private String TypeFlg;//标识
    private AddComplieObject complieObject;
    /**
     * Sent as dept_id and branch_id in the applicant query (getUrl kind 3), so the applicant list
     * follows the current picks. They are empty strings while nothing is chosen.
     */
    private String Department_Id ="";
    private String Organization_Id="";
    /**
     * Last handling-scope text read by IsOnclikFlg, refreshed on each selector tap.
     */
    private String DepartmentObject_value = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_compile);
        initview();
    }

    private void initview() {
        top_Title_Name =(TextView) findViewById(R.id.top_title_name);
        top_Left_Image =(ImageView) findViewById(R.id.top_left_image);
        top_Right_Image =(LinearLayout) findViewById(R.id.top_right_image);
        top_Left_Image.setImageResource(R.drawable.goback);
        top_Left_Image.setOnClickListener(this);
        btn_budget_type=(TextView) findViewById(R.id.tv_addcompile_budget_type);
        btn_Organization=(TextView) findViewById(R.id.tv_add_complie_organization);
        btn_department=(TextView) findViewById(R.id.tv_add_complie_department);
        btn_proposer=(TextView) findViewById(R.id.tv_add_compile_proposer);
        btn_proposer.setOnClickListener(this);
        btn_Organization.setOnClickListener(this);
        btn_department.setOnClickListener(this);
        btn_budget_type.setOnClickListener(this);
        tv_consent=(TextView) findViewById(R.id.tv_add_compile_consent);
        tv_cancle=(TextView) findViewById(R.id.tv_add_compile_cancel);
        ed_amount=(EditText) findViewById(R.id.ed_addcompile_amount);
        tv_consent.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        // initdata writes into the views looked up above, so it has to run after every
        // findViewById call.
        initdata();
    }

    private void initdata() {
        // Defaults to null when no login has been saved; getUrl parses this value on each request.
        loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
        parameter_value_id = SharedPreferencesHelper.getSharedPreferences().getString("DepartmentObject_id", "");
        String head_name =getIntent().getStringExtra("HEAD_NAME");
        top_Title_Name.setText(head_name);
        String consent =getIntent().getStringExtra("CONSENT");
        tv_consent.setText(consent);
        TypeFlg=getIntent().getStringExtra("TypeFlg");
        Position=getIntent().getIntExtra("POSITION",0);
        complieObject=(AddComplieObject) getIntent().getSerializableExtra("complieObject");
        // Editing case: the three selection objects are restored and their ids seeded, so the
        // applicant query works without re-picking the institution and department. Each of the
        // three objects must be non-null here, because their getters are called directly.
        if (complieObject!=null){
            ed_amount.setText(complieObject.getApplications_amount());
            btn_budget_type.setText(complieObject.getBudget_type_value());
            organizationObj=complieObject.getOrganizationObj();
            departmentObj=complieObject.getDepartmentObj();
            proposerObj=complieObject.getProposerObj();
            btn_Organization.setText(organizationObj.getDescription());
            btn_department.setText(departmentObj.getDescription());
            btn_proposer.setText(proposerObj.getFull_name());
            Department_Id=departmentObj.getValue_id();
            Organization_Id=organizationObj.getValue_id();
            LogUtil.e("111","标识符"+TypeFlg+"位置"+Position);
        }

    }

    @Override
    public void onClick(View v) {
        // A fresh Intent and Bundle per click; only the confirm, cancel and back branches fill
        // them.
        Intent intent =new Intent();
        Bundle bundle =new Bundle();
        switch (v.getId()){
            case R.id.tv_add_complie_organization:
                // Scope gating: the institution needs level 3, the department level 2 and the
                // applicant level 1. For example, level 2 may pick a department and an applicant
                // but not an institution, while level 0 or an unrecognised scope text may pick
                // nothing.
                int IsdepartmentFunction = IsOnclikFlg();
                if (IsdepartmentFunction>=3){
                    getOrganizationata(v,0);
                }else {
                    Toast.makeText(this,"经办类型为部门经办以上才能选择申请人",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_add_complie_department:
                int IsDepartmentFunction = IsOnclikFlg();
                if (IsDepartmentFunction>=2){
                    getOrganizationata(v,1);
                }else {
                    Toast.makeText(this,"经办类型为部门经办以上才能选择申请人",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_add_compile_proposer://申请人
                int IsFunction = IsOnclikFlg();
                if (IsFunction>=1){
                    getOrganizationata(v,2);
                }else {
                    Toast.makeText(this,"经办类型为部门经办以上才能选择申请人",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_add_compile_consent://同意
                // Both the department and the applicant must be chosen. Picking a new institution
                // nulls them, so they have to be chosen again after it.
                if (departmentObj ==null || proposerObj ==null){
                    Toast.makeText(this,"请选择申请部门和申请人",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Compared with TypeFlg on the left, so this needs the TypeFlg extra to have been
                // supplied.
                if(TypeFlg.equals("0")) {
                    LogUtil.e("111","返回数据啦");
                    AddComplieObject object =getReturnObject();
                    bundle.putSerializable("ReturnObject",object);
                    intent.putExtras(bundle);
                    // Result code 3 carries only the entry. Result code 4 below also carries
                    // Position.
                    setResult(3,intent);
                }else if (TypeFlg.equals("1")){
                   LogUtil.e("111","标识符"+TypeFlg+"位置"+Position);
                    AddComplieObject object =getReturnObject();
                    bundle.putSerializable("ReturnObject",object);
                    intent.putExtras(bundle);
                    intent.putExtra("Position",Position);
                    setResult(4, intent);
                    finish();
                }
                finish();
                break;
            case R.id.tv_add_compile_cancel:
                // Cancelling returns code 99 with an empty "share" extra and no entry. The back
                // arrow below does the same.
                intent.putExtra("share", "");
                setResult(99,intent);
                finish();
                break;
            case R.id.top_left_image:
                intent.putExtra("share", "");
                setResult(99,intent);
                finish();
                break;
        }
    }

    /**
     * Builds a fresh entry. The budget type id, budget type value and parameter type are copied
     * from the incoming complieObject, the amount is taken from the text field, and the three
     * current selections are attached. It therefore relies on complieObject having been passed in
     * the intent.
     */
    private AddComplieObject getReturnObject() {
        AddComplieObject addComplieObject =new AddComplieObject();
        addComplieObject.setBudget_type_id(complieObject.getBudget_type_id());
        addComplieObject.setBudget_type_value(complieObject.getBudget_type_value());
        addComplieObject.setParameter_type(complieObject.getParameter_type());
        addComplieObject.setApplications_amount(ed_amount.getText().toString()+"");
        addComplieObject.setDepartmentObj(departmentObj);
        addComplieObject.setOrganizationObj(organizationObj);
        addComplieObject.setProposerObj(proposerObj);
        return addComplieObject;
    }

    /**
     * Reads the preference on every call, so a scope change saved elsewhere is picked up. It maps
     * four exact scope texts to levels 0 to 3. Any other text, including the empty default, gives
     * 0.
     */
    private int IsOnclikFlg() {
        int IsDepartmentFun=0;
        DepartmentObject_value = SharedPreferencesHelper.getSharedPreferences().getString("DepartmentObject_value", "");
        LogUtil.e("111",DepartmentObject_value);
        if (DepartmentObject_value.equals("本人经办")){
            IsDepartmentFun=0;
        }else if (DepartmentObject_value.equals("本部门经办")){
            IsDepartmentFun=1;
        }else if (DepartmentObject_value.equals("本机构经办")){
            IsDepartmentFun=2;
        }else if (DepartmentObject_value.equals("全公司经办")){
            IsDepartmentFun=3;
        }
        return IsDepartmentFun ;
    }

    /**
     * Same popup setup as showListpopupWindow, but over a plain string array. Tapping a row writes
     * that string into ShowtextView and dismisses the popup.
     */
    private void showpopupWindow(View view, String titleStr, final String[] liststr,int type,final TextView ShowtextView) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_inquiry_dialog, null);
        TextView textView = (TextView) contentView.findViewById(R.id.pop_inquiry_tv_title);
        ListView listView = (ListView) contentView.findViewById(R.id.pop_inquiry_list);
        textView.setText(titleStr);
        // Full-screen popup shown from the bottom of the anchor's window. It is focusable so it
        // receives input, and touches outside do not close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM,0, 0);
        LogUtil.e("111", liststr.length + "长度");
        final ArrayAdapter<String>  arrayAdapter = new ArrayAdapter<String>(this,R.layout.ly_inquiry_list_items, R.id.tv_list_str, liststr);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against the popup field being null before it is used to dismiss the
                // popup.
                if(popupWindow != null){
                    ShowtextView.setText(liststr[position]);
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Maps isType 0, 1 and 2 to getUrl kinds 1, 2 and 3, which are the institution list, the
     * department list and the applicant search. Any other isType leaves the URL empty. On success
     * the response is parsed into the matching list and shown in a popup tied to the tapped view.
     */
    private void getOrganizationata(View view, final int isType) {
        final View btn_view =view;
        String url ="";
        if (isType ==0){
            url=getUrl(1);
        }else if (isType ==1){
            url=getUrl(2);
        }else if (isType ==2){
            url=getUrl(3);
        }
        // Without a network connection no request is made and only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            IRequest.get(this, url, null, new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    LogUtil.e("111",json);
                    // Resetting all three lists means that, for example, fetching departments
                    // empties the institution list. This is harmless, because the adapter renders
                    // only the list named by its type.
                    organizationObjects =new ArrayList<>();
                    departmentObjects =new ArrayList<>();
                    proposerObjects =new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Expected shape: responseObject.iColl_resultset as an array of flat
                        // records. A missing key or non-JSON body throws JSONException, which is
                        // caught below, so no popup opens and only a stack trace is printed.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("responseObject");
                        JSONArray jsonArray = jsonObject1.getJSONArray("iColl_resultset");
                        if(isType ==0){
                            for (int i = 0; i <jsonArray.length() ; i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                OrganizationObject organizationObject =new OrganizationObject();
                                organizationObject.setDescription(jsonObject2.getString("description"));
                                organizationObject.setParameter_id(jsonObject2.getString("parameter_id"));
                                organizationObject.setParameter_node_id(jsonObject2.getString("parameter_node_id"));
                                organizationObject.setRow_num(jsonObject2.getString("row_num"));
                                organizationObject.setSuperior_parameter_id(jsonObject2.getString("superior_parameter_id"));
                                organizationObject.setValue_id(jsonObject2.getString("value_id"));
                                organizationObject.setValue(jsonObject2.getString("value"));
                                organizationObjects.add(organizationObject);
                            }
                            // The institution popup uses type 1 and writes its pick into the
                            // institution field.
                            showListpopupWindow(btn_view,"选择申请机构",1,btn_Organization);
                        }else if (isType ==1){
                            for (int i = 0; i <jsonArray.length() ; i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                OrganizationObject organizationObject =new OrganizationObject();
                                organizationObject.setDescription(jsonObject2.getString("description"));
                                organizationObject.setParameter_id(jsonObject2.getString("parameter_id"));
                                organizationObject.setParameter_node_id(jsonObject2.getString("parameter_node_id"));
                                organizationObject.setRow_num(jsonObject2.getString("row_num"));
                                organizationObject.setSuperior_parameter_id(jsonObject2.getString("superior_parameter_id"));
                                organizationObject.setValue_id(jsonObject2.getString("value_id"));
                                organizationObject.setValue(jsonObject2.getString("value"));
                                departmentObjects.add(organizationObject);
                            }
                            // The department popup uses type 2. Like the institution popup, it
                            // opens even when the list is empty.
                            showListpopupWindow(btn_view,"选择申请机构",2,btn_department);
                        }else if (isType==2){
                            for (int i = 0; i <jsonArray.length() ; i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                ProposerObject proposerObject =new ProposerObject();
                                proposerObject.setCertificate_id(jsonObject2.getString("certificate_id"));
                                proposerObject.setCertificate_type(jsonObject2.getString("certificate_type"));
                                proposerObject.setEmail(jsonObject2.getString("email"));
                                proposerObject.setFull_name(jsonObject2.getString("full_name"));
                                proposerObject.setMobile(jsonObject2.getString("mobile"));
                                proposerObject.setPerson_id(jsonObject2.getString("person_id"));
                                proposerObject.setPerson_number(jsonObject2.getString("person_number"));
                                proposerObject.setPerson_type(jsonObject2.getString("person_type"));
                                proposerObject.setRow_num(jsonObject2.getString("row_num"));
                                proposerObject.setSex(jsonObject2.getString("sex"));
                                proposerObjects.add(proposerObject);
                            }
                            // Only the applicant list is checked for emptiness. An empty result,
                            // for example a department with no staff, gives a toast instead of a
                            // blank popup.
                            if (proposerObjects.size()!=0){
                                showListpopupWindow(btn_view,"选择申请人",3,btn_proposer);
                            }else {
                                Toast.makeText(AddCompileActivity.this,"该部门下的申请人为空",Toast.LENGTH_LONG).show();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void requestError(VolleyError error) {
                    // Any Volley failure, such as a timeout or an error status, ends with a toast
                    // and leaves the selections unchanged.
                    Toast.makeText(AddCompileActivity.this,"请求失败，服务器异常！",Toast.LENGTH_LONG).show();
                }

            });
        }else {
            Toast.makeText(this,"网络连接失败,请检查网络配置！",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the GET URL. A per-kind request object is wrapped in an envelope holding the token,
     * project type, app version and platform type, and the JSON text is appended as the
     * requestMessage query parameter.
     */
    private String getUrl(int i) {
        JSONObject requestMessage = null;
        try {
            JSONObject Loginobject =new JSONObject(loginStr);
            String EMP_SID = Loginobject.getString("EMP_SID");
            String username =Loginobject.getJSONObject("userInfo").getString("full_name_en");
            JSONObject Object =new JSONObject();
            // Kind 0 queries applyProject with the preference value id and a common special type.
            if (i==0){
                Object.put("EMP_SID", EMP_SID);
                Object.put("parameter_value_id", parameter_value_id);
                Object.put("getInterfaceFlag", "applyProject");
                Object.put("flag", "5");
                Object.put("userName", username);
                Object.put("special_type", "COMMON");
            }else if (i ==1){
                Object.put("description", "");
                Object.put("EMP_SID", EMP_SID);
                Object.put("targetPage", "1");
                Object.put("getInterfaceFlag", "departmentOrganizationSelect");
                Object.put("value", "0");
                Object.put("parameterStr", "branch");
                Object.put("parameterNodeValueId", "");
                Object.put("userName", username);
                Object.put("maxLine", "999");
            }else if (i==2){
                Object.put("description", "");
                Object.put("EMP_SID", EMP_SID);
                Object.put("targetPage", "1");
                Object.put("getInterfaceFlag", "departmentOrganizationSelect");
                Object.put("value", "0");
                Object.put("parameterStr", "dept");
                Object.put("parameterNodeValueId", "");
                Object.put("userName", username);
                Object.put("maxLine", "999");
            }else if(i==3){
                Object.put("full_name", "");
                Object.put("EMP_SID", EMP_SID);
                Object.put("dept_id", Department_Id);
                Object.put("branch_id", Organization_Id);
                Object.put("getInterfaceFlag", "applyProjectPersonSelect");
                Object.put("person_number", "");
                Object.put("targetPage", "1");
                Object.put("flag", "1");
                Object.put("email", "");
                Object.put("maxLine", "10");
                Object.put("userName", username);
            }

            // The envelope is only built if parsing loginStr succeeded. A JSONException skips
            // straight to the catch, leaving requestMessage null.
            requestMessage = new JSONObject();
            requestMessage.put("userToken", "");
            requestMessage.put("projectType", "1");
            requestMessage.put("requestObject", Object);
            requestMessage.put("version", App.getAppVersionName(this));
            requestMessage.put("platType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://fee.oa-service.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" + requestMessage.toString();
        // the request message carries the session id, so only the request kind is logged
        LogUtil.e("111", "请求" + i);
        return url;
    }


    /**
     * Shows one of the fetched lists in a bottom popup. type (1 institution, 2 department, 3
     * applicant) tells the adapter which list to render and tells the click handler which
     * selection to update.
     */
    private void showListpopupWindow(View view, String titleStr, final int type,final TextView ShowtextView) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_inquiry_dialog, null);
        TextView textView = (TextView) contentView.findViewById(R.id.pop_inquiry_tv_title);
        ListView listView = (ListView) contentView.findViewById(R.id.pop_inquiry_list);
        textView.setText(titleStr);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM,0, 0);
        // The adapter gets all three lists plus type; only the list matching type holds items
        // after the last fetch.
        ApplyItemsAdapter applyItemsAdapter = new ApplyItemsAdapter(this,type,organizationObjects,departmentObjects,proposerObjects);
        listView.setAdapter(applyItemsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(popupWindow != null){
                    // Picking an institution clears the department and applicant text, ids and
                    // objects. This stops a department chosen under another institution from being
                    // submitted; for example, switching institution leaves Department_Id empty
                    // until a department is picked again.
                    if (type==1){
                        ShowtextView.setText(organizationObjects.get(position).getDescription());
                        btn_department.setText("");
                        btn_proposer.setText("");
                        Organization_Id =organizationObjects.get(position).getValue_id();
                        organizationObj =organizationObjects.get(position);
                        Department_Id ="";
                        departmentObj =null;
                        proposerObj =null;
                    }else if (type==2){
                        Department_Id=departmentObjects.get(position).getValue_id();
                        ShowtextView.setText(departmentObjects.get(position).getDescription());
                        btn_proposer.setText("");
                        departmentObj =departmentObjects.get(position);
                        proposerObj =null;
                    }else if (type==3){
                        ShowtextView.setText(proposerObjects.get(position).getFull_name());
                        proposerObj =proposerObjects.get(position);
                    }
                    // The popup closes after any row is tapped, whatever the type.
                    popupWindow.dismiss();
                }
            }
        });
    }
}
