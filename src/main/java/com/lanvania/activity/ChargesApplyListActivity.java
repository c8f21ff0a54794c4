/*
 * Shows a pull-to-refresh list of the logged-in employee's expense applications and turns a tapped
 * row into a filled-in ExamineEditorObject that is handed to ChargesApplyActivity. Each server
 * call wraps a request object in a JSON envelope, embeds it as the requestMessage query parameter
 * of one GET endpoint, and only trusts a reply whose resultCode is "1". A tap first sets
 * operation_method_flg and operation_type_flg, then fetches the application, and the reply handler
 * reads operation_type_flg to pick the single-period or multi-period parser. The single-period
 * parser opens the editor at once. The multi-period parser sends one detail request per qualifying
 * item and opens the editor only when detailCount drops back to zero. The plus button offers a
 * bottom popup for creating a new single- or multi-period application.
 */
package com.lanvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soochowlife.oa.R;
import com.lanvania.adapter.ChargesApplyLisAdapter;
import com.lanvania.application.App;
import com.lanvania.entity.AddComplieObject;
import com.lanvania.entity.AddCostObject;
import com.lanvania.entity.AgencyKCollObject;
import com.lanvania.entity.AgencyTypeKCollObject;
import com.lanvania.entity.AgencyTypesObject;
import com.lanvania.entity.ApplicationDetailObject;
import com.lanvania.entity.ApplicationICollObject;
import com.lanvania.entity.ApplyLimitKCollObject;
import com.lanvania.entity.ApprovalModesObject;
import com.lanvania.entity.BasicInformationResposneObject;
import com.lanvania.entity.BranchesObject;
import com.lanvania.entity.BudgetApplicationObject;
import com.lanvania.entity.ChargesApplyRequest;
import com.lanvania.entity.ClearRolesObject;
import com.lanvania.entity.DefaultDeptsICollObject;
import com.lanvania.entity.DefaultPersonKCollObject;
import com.lanvania.entity.DocNumKCollObject;
import com.lanvania.entity.ExamineEditorObject;
import com.lanvania.entity.LedgerKCollObject;
import com.lanvania.entity.MultitermNewChargesGroupObject;
import com.lanvania.entity.OrganizationObject;
import com.lanvania.entity.ProposerObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @features 费用申请列表
 * 
 */
public class ChargesApplyListActivity extends BaseActivity implements View.OnClickListener {
	private TextView top_Title_Name;//标题
	private ImageView top_Left_Image;// 返回按钮
	private LinearLayout top_Right_Image;// 筛选
	private ImageView im_top_Right_Image; // 添加按钮
	/**
	 * Both pull directions rerun Request, and every path through Request ends in
	 * onRefreshComplete, so the spinner always stops.
	 */
	private PullToRefreshListView listView;
	/**
	 * Receives the parsed rows through addItemLast after each successful list reply.
	 */
	private ChargesApplyLisAdapter adapter;
	
	/**
	 * Items of the multi-period application being opened; null until AnalyticalFeeMultiJson fills
	 * it, then read when the last detail reply arrives and placed into editorObjects.
	 */
	private List<AddComplieObject> ComplieObjects;//多期费用集合
	
	/**
	 * Rows of the last successful list reply; MyOnItemClick indexes it by the clicked position,
	 * and AnalyticalJson clears and refills it.
	 */
	private List<ChargesApplyRequest> applyRequests;
	
	/**
	 * Both flags are set in getFeeInfo before a request goes out and are read later in the
	 * asynchronous reply handlers, so a second tap before the first reply arrives changes how that
	 * first reply is handled.
	 */
	private String operation_type_flg = "",operation_method_flg="";//操作类型：0 单期，1 多期；操作方式：0 查看，1 编辑，3 新增
	/**
	 * Read once from shared preferences under "loginStr"; getUrl and getFeeDetailInfoUrl parse it
	 * each time to get EMP_SID and the user's full_name_en.
	 */
	private String loginStr;// 员工信息
	/**
	 * Set by getUrl and getFeeDetailInfoUrl from the login JSON; the item-click request builders
	 * send whatever value the last of those calls left.
	 */
	private String username = "";
	/**
	 * Starts as EXPENSE_APPLICATION and is replaced by the tapped row's application_type_value;
	 * both parsers copy it into the basic information.
	 */
	private String application_type_value = "EXPENSE_APPLICATION";// 申请类型
	/**
	 * Bottom popup created by ShowBottompop and kept here so onClick can dismiss it; null until
	 * the plus button is first pressed.
	 */
	private PopupWindow window;
	/**
	 * Editor object for the multi-period flow, created in AnalyticalFeeMultiJson and serialized
	 * into the intent only after all detail replies are in.
	 */
	private ExamineEditorObject editorObjects;
	/**
	 * Raised once for each detail request sent and lowered once for each multi-period reply that
	 * reaches AnalyticalDetailFeeJson; the editor opens when it reaches zero.
	 */
	private int detailCount;//多期待返回的详情数
	/**
	 * loginStr must be read before Request, because getUrl parses it for EMP_SID and the user
	 * name; the first list load starts as soon as the views exist.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charges_apply_list);
		loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr",null);
		
		applyRequests = new ArrayList<ChargesApplyRequest>();
		
		ComplieObjects = null;
		
		initview();
		Request();
	}

	/**
	 * Binds the title bar, makes this activity the click listener of the back, plus and filter
	 * views, and connects the list to its adapter, refresh listener and item listener.
	 */
	private void initview() {
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("费用动支申请");
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);
		
		im_top_Right_Image = (ImageView) findViewById(R.id.im_top_right_image);
		
		im_top_Right_Image.setVisibility(View.VISIBLE);
		im_top_Right_Image.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.chargs_apply_list);

		top_Right_Image.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.chargs_apply_list);
		adapter = new ChargesApplyLisAdapter(this);
		listView.setAdapter(adapter);
		
		listView.setOnRefreshListener(new OnRefresh());// 刷新
		listView.setOnItemClickListener(new MyOnItemClick());//条目点击
	}
	/**
	 * 费用申请详情（动支/拨款）
	 */
	private void expenseApplicationDetailView(AddComplieObject complieOb,String operation_type_flg) {
		// Builds the detail request for one item, taking application type, id, amount, department
		// and organ from the item's ApplicationICollObject; EMP_SID starts empty and
		// getFeeDetailInfoUrl overwrites it.
		JSONObject Object = new JSONObject();
		try {
			Object.put("getInterfaceFlag", "expenseApplicationDetailView");
			Object.put("app_organ", "appl.application_organ");
			Object.put("applType", complieOb.getApplicationICollObject().getApplication_type());
			Object.put("applicationDetail", "");
			Object.put("application_id", complieOb.getApplicationICollObject().getApplication_id());
			Object.put("applyamount", complieOb.getApplicationICollObject().getApplication_amount());
			Object.put("attachment_list", "");
			Object.put("budgetApplication", "");
			Object.put("dept_id", complieOb.getApplicationICollObject().getApplication_dept());
			Object.put("ledger_id", "00000001");
			Object.put("operator", "1");
			Object.put("orgn_id", complieOb.getApplicationICollObject().getApplication_organ());
			Object.put("maxLine", "");
			// userName takes the value username had before this call, because getFeeDetailInfoUrl
			// refreshes the field only after this put.
			Object.put("userName", username);
			Object.put("targetPage","");
			Object.put("EMP_SID", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The item and the flag travel with the request, so the reply handler can attach the
		// parsed budget groups to this exact item.
		RequestToDetailFee(getFeeDetailInfoUrl(Object),complieOb,operation_type_flg);
	}
	
	// 页面初始化
	private void Request() {
		// Fetches the application list; called from onCreate and from both refresh directions,
		// each time with the same query built by getUrl.
		String url = getUrl();
		LogUtil.e("111", "请求地址" + url);
		// The offline branch and the error callback both stop the refresh spinner, so the list
		// never stays in the refreshing state.
		if (NetworkUtils.isNetworkAvailable(this)) {
			IRequest.get(this, url, null, new RequestListener() {

				@Override
				public void requestSuccess(String json) {
					LogUtil.e("111", "返回" + json);
					// AnalyticalJson replaces the stored rows and stops the spinner itself.
					AnalyticalJson(json);
				}

				@Override
				public void requestError(VolleyError e) {
					Toast.makeText(ChargesApplyListActivity.this, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
					listView.onRefreshComplete();
				}

			});

		} else {
			Toast.makeText(this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
			listView.onRefreshComplete();
		}
	}
	/**
	 * 费用申请详情（动支、拨款）
	 */
	private String getFeeDetailInfoUrl(JSONObject Object) {
		// Wraps a request object in the envelope for the detail call. It reads EMP_SID and
		// full_name_en from the stored login, writes EMP_SID into the given object in place of its
		// placeholder, and adds userToken, projectType, version and platType; as a side effect it
		// updates username.
		JSONObject jsonObject = null;
		try {
			JSONObject Loginobject = new JSONObject(loginStr);
			String EMP_SID = Loginobject.getString("EMP_SID");
			username = Loginobject.getJSONObject("userInfo").getString("full_name_en");
			Object.put("EMP_SID", EMP_SID);
			jsonObject = new JSONObject();
			jsonObject.put("userToken", "");
			jsonObject.put("projectType", "1");
			jsonObject.put("requestObject", Object);
			jsonObject.put("version", App.getAppVersionName(this));
			jsonObject.put("platType", "2");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The envelope is appended as text to the query string of the shared endpoint, in the same
		// way as in getUrl and getFeeInfoUrl.
		String url = "http://fee.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" + jsonObject.toString();
		LogUtil.e("111", "请求" + url);
		return url;
	}
	/**
	 * Sends one detail request; the item and flag are captured as finals, so each reply updates
	 * the item it was sent for even when several detail requests are in flight.
	 */
	private void RequestToDetailFee(String url,final AddComplieObject complieOb,final String operation_type_flg2) {
		LogUtil.e("111", "请求地址" + url);
		if (NetworkUtils.isNetworkAvailable(this)) {
			IRequest.get(this, url, null, new RequestListener() {

				@Override
				public void requestSuccess(String json) {
					LogUtil.e("111", "返回" + json);
					AnalyticalDetailFeeJson(json,complieOb,operation_type_flg2);
				}

				@Override
				public void requestError(VolleyError e) {
					// Only shows a toast; AnalyticalDetailFeeJson, and with it the detailCount
					// decrement, runs only for successful replies.
					Toast.makeText(ChargesApplyListActivity.this, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
				}

			});

		} else {
			Toast.makeText(this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * 费用信息请求地址
	 */
	private String getFeeInfoUrl(JSONObject Object) {
		// Envelope for the view and edit calls; unlike getFeeDetailInfoUrl and getUrl, it adds no
		// userToken and no EMP_SID and does not touch username.
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put("projectType", "1");
			jsonObject.put("requestObject", Object);
			jsonObject.put("version", App.getAppVersionName(this));
			jsonObject.put("platType", "2");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "http://fee.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" + jsonObject.toString();
		LogUtil.e("111", "请求" + url);
		return url;
	}

	/**
	 * 操作费用申请（查看/修改）
	 */
	private void RequestToFee(String url) {
		// Shared by all four item-click request builders; the parser is chosen when the reply
		// arrives, by reading operation_type_flg at that moment.
		LogUtil.e("111", "请求地址" + url);
		if (NetworkUtils.isNetworkAvailable(this)) {
			IRequest.get(this, url, null, new RequestListener() {

				@Override
				public void requestSuccess(String json) {
					LogUtil.e("111", "返回------" + json);
					// "0" means single period; any other value, including "1", goes to the
					// multi-period parser.
					if(operation_type_flg.equals("0")){//单期
						AnalyticalFeeSingleJson(json,operation_type_flg);
					}else{//多期
						AnalyticalFeeMultiJson(json,operation_type_flg);
					}
					
				}

				@Override
				public void requestError(VolleyError e) {
					Toast.makeText(ChargesApplyListActivity.this, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
				}

			});

		} else {
			Toast.makeText(this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 费用申请列表请求地址
	 */
	private String  getUrl(){
		// Builds the list query: costDZApplyQuery for EXPENSE_APPLICATION with maxLine "10", empty
		// date, type, number and status filters, and the login's EMP_SID and user name.
		JSONObject jsonObject = null;
		try {
			JSONObject Loginobject = new JSONObject(loginStr);
			String EMP_SID = Loginobject.getString("EMP_SID");
			// Side effect: username is set here, and the later item-click request builders reuse
			// it.
			username = Loginobject.getJSONObject("userInfo").getString("full_name_en");
			JSONObject Object = new JSONObject();
			Object.put("agency_date_to", "");
			Object.put("menuId", "expenseApplication");
			Object.put("maxLine", "10");
			Object.put("EMP_SID", EMP_SID);
			Object.put("agency_date_from", "");
			// targetPage stays empty on every call, so pull-down and pull-up send identical
			// queries.
			Object.put("targetPage", "");
			Object.put("getInterfaceFlag", "costDZApplyQuery");
			Object.put("userName", username);
			Object.put("agency_type", "");
			Object.put("agency_doc_num", "");
			Object.put("agency_status", "");
			Object.put("application_type", "EXPENSE_APPLICATION");
			jsonObject = new JSONObject();
			jsonObject.put("userToken", "");
			jsonObject.put("projectType", "1");
			jsonObject.put("requestObject", Object);
			jsonObject.put("version", App.getAppVersionName(this));
			jsonObject.put("platType", "2");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "http://fee.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" + jsonObject.toString();
		LogUtil.e("111", "请求" + url);
		return url;
	}
	/**
	 *  解析单期费用信息
	 */
	private void AnalyticalFeeSingleJson(String json,String operation_type_flg) {
		// Parses a single-period view or edit reply into an ExamineEditorObject and opens
		// ChargesApplyActivity with it when resultCode is "1". Any other resultCode shows a toast.
		// A missing key throws a JSONException that is caught and printed, so nothing opens.
		Bundle bundle = new Bundle();
		ExamineEditorObject editorObject = new ExamineEditorObject();
		BasicInformationResposneObject basicInformationResposneObject = new BasicInformationResposneObject();
		try {
			JSONObject object = new JSONObject(json);
			if(object.getString("resultCode").equals("1")){
				JSONObject responseObject = object.getJSONObject("responseObject");
				JSONObject agencyKCollObject = 	responseObject.getJSONObject("agencyKColl");
				Gson gson = new Gson();
				// agencyKColl is kept in two forms: the raw JSON for direct getString reads of
				// agency_type and agency_doc_num, and a Gson-mapped object used for matching
				// departments and branches.
				AgencyKCollObject agencyKColl = gson.fromJson(responseObject.getString("agencyKColl"),AgencyKCollObject.class);
				//填充
				basicInformationResposneObject.setAgencyKColl(agencyKColl);
				AgencyTypeKCollObject agencyTypeKColl = new AgencyTypeKCollObject();
				agencyTypeKColl.setValue_id(agencyKCollObject.getString("agency_type"));
				basicInformationResposneObject.setAgencyTypeKColl(agencyTypeKColl);
				List<AgencyTypesObject> agencyTypes = new ArrayList<AgencyTypesObject>();
				JSONArray agencyTypeList = responseObject.getJSONArray("agencyTypes");
				if(agencyTypeList.length() == 0);
				for(int i =0;i<agencyTypeList.length();i++){
					JSONObject jsonObject = agencyTypeList.getJSONObject(i);
					AgencyTypesObject agencyTypeObject = new AgencyTypesObject();
					agencyTypeObject.setDescription(jsonObject.getString("description"));
					agencyTypeObject.setParameter_id(jsonObject.getString("parameter_id"));
					agencyTypeObject.setSuperior_parameter_id(jsonObject.getString("superior_parameter_id"));
					agencyTypeObject.setValue(jsonObject.getString("value"));
					agencyTypeObject.setValue_id(jsonObject.getString("value_id"));
					agencyTypes.add(agencyTypeObject);
				}
				basicInformationResposneObject.setAgencyTypes(agencyTypes);
				// Stores the operation type flag, which is "0" on this path, as the application
				// quantity.
				basicInformationResposneObject.setApplication_quantity(operation_type_flg);
				basicInformationResposneObject.setApplication_type(application_type_value);
				//账套
				JSONObject ledgerObject = responseObject.getJSONObject("ledgerKColl");
				LedgerKCollObject ledgerKColl = new LedgerKCollObject();
				ledgerKColl.setDef_currency_code(ledgerObject.getString("def_currency_code"));
				ledgerKColl.setDef_currency_name(ledgerObject.getString("def_currency_name"));
				ledgerKColl.setLedger_id(ledgerObject.getString("ledger_id"));
				basicInformationResposneObject.setLedgerKColl(ledgerKColl);
				// No apply limit is set on this path, while the multi-period parser reads
				// applyLimitKColl.
				basicInformationResposneObject.setApplyLimitKColl(null);
				//审批方式
				List<ApprovalModesObject> approvalModes = new ArrayList<ApprovalModesObject>();
				JSONArray approvalModeList = responseObject.getJSONArray("approvalModes");
				if(approvalModeList.length() == 0);
				for(int i =0;i<approvalModeList.length();i++){
					JSONObject jsonObject = approvalModeList.getJSONObject(i);
					ApprovalModesObject approvalModesObject = new ApprovalModesObject();
					approvalModesObject.setCnname(jsonObject.getString("cnname"));
					approvalModesObject.setEnname(jsonObject.getString("enname"));
					approvalModes.add(approvalModesObject);
				}
				basicInformationResposneObject.setApprovalModes(approvalModes);
				//单据号
				basicInformationResposneObject.setBill_num(agencyKCollObject.getString("agency_doc_num"));
				//分支
				List<BranchesObject> branches = new ArrayList<BranchesObject>();
				JSONArray brancheList = responseObject.getJSONArray("branches");
				if(brancheList.length() == 0);
				for(int i =0;i<brancheList.length();i++){
					JSONObject jsonObject = brancheList.getJSONObject(i);
					BranchesObject branchesObject = new BranchesObject();
					branchesObject.setDescription(jsonObject.getString("description"));
					branchesObject.setValue(jsonObject.getString("value"));
					branchesObject.setValue_id(jsonObject.getString("value_id"));
					branches.add(branchesObject);
				}
				basicInformationResposneObject.setBranches(branches);
				//核销角色
				List<ClearRolesObject> clearRoles = new ArrayList<ClearRolesObject>();
				JSONArray clearRoleList = responseObject.getJSONArray("clearRoles");
				if(clearRoleList.length() == 0);
				for(int i =0;i<clearRoleList.length();i++){
					JSONObject jsonObject = clearRoleList.getJSONObject(i);
					ClearRolesObject clearRolesObject = new ClearRolesObject();
					clearRolesObject.setCnname(jsonObject.getString("cnname"));
					clearRolesObject.setEnname(jsonObject.getString("enname"));
					clearRoles.add(clearRolesObject);
				}
				basicInformationResposneObject.setClearRoles(clearRoles);
				//表单配置
				basicInformationResposneObject.setComponentList(responseObject.getString("componentList"));
				//部门
				List<DefaultDeptsICollObject> defaultDepts = new ArrayList<DefaultDeptsICollObject>();
				// Departments come from deptValues in this reply; the multi-period parser reads
				// defaultDeptsIColl instead.
				JSONArray deptList = responseObject.getJSONArray("deptValues");
				if(deptList.length() == 0);
				for(int i =0;i<deptList.length();i++){
					JSONObject jsonObject = deptList.getJSONObject(i);
					DefaultDeptsICollObject defaultDeptsICollObject = new DefaultDeptsICollObject();
					defaultDeptsICollObject.setDescription(jsonObject.getString("description"));
					defaultDeptsICollObject.setValue(jsonObject.getString("value"));
					defaultDeptsICollObject.setValue_id(jsonObject.getString("value_id"));
					defaultDepts.add(defaultDeptsICollObject);
				}
				basicInformationResposneObject.setDefaultDeptsIColl(defaultDepts);
				//申请人
				DefaultPersonKCollObject defaultPersonObject = new DefaultPersonKCollObject();
				// The applicant object stays empty here; the multi-period parser fills it from
				// defaultPersonKColl.
				basicInformationResposneObject.setDefaultPersonKColl(defaultPersonObject);
				//配置ID
				DocNumKCollObject docNumKColl = new DocNumKCollObject();
				JSONObject docNumjsonObject = responseObject.getJSONObject("docNumKColl");
				docNumKColl.setAssemblenum(docNumjsonObject.getString("assemblenum"));
				basicInformationResposneObject.setDocNumKColl(docNumKColl);
				//表单升级
				basicInformationResposneObject.setInterfaceList(responseObject.getString("interfaceList"));
				
				editorObject.setBasicInformationResposneObject(basicInformationResposneObject);
				//添加费用项填充
				List<AddComplieObject> addComplieObjects = new ArrayList<AddComplieObject>();
				// Each entry of applicationIColl becomes one expense item. Gson maps the whole
				// entry, and the amount and type are also copied into the item's own fields.
				JSONArray applicationList  = responseObject.getJSONArray("applicationIColl");
				if(applicationList.length() == 0);
				for(int i =0;i<applicationList.length();i++){
					JSONObject jsonObject = applicationList.getJSONObject(i);
					Gson gsonObject = new Gson();
					ApplicationICollObject applicationICollObject = gsonObject.fromJson(jsonObject.toString(),ApplicationICollObject.class);
					AddComplieObject addComplieObject = new AddComplieObject();
					//费用项中的费用项填充
					addComplieObject.setApplicationICollObject(applicationICollObject);
					addComplieObject.setApplications_amount(jsonObject.getString("application_amount"));
					addComplieObject.setBudget_type_id(jsonObject.getString("application_type"));
					addComplieObject.setBudget_type_value(jsonObject.getString("application_type_name"));
					
					//部门填充
					for(int j =0;j<defaultDepts.size();j++){
						DefaultDeptsICollObject DefaultDept = defaultDepts.get(j);
						// Compares the header's agency_dept with each department's value_id. The
						// first test matches the same reference, including both null, and the
						// second matches equal text. With several matches the last one wins:
						// value_ids "D1","D2","D1" and agency_dept "D1" leave the third entry set.
						if(agencyKColl.getAgency_dept() == DefaultDept.getValue_id()
								|| (agencyKColl.getAgency_dept() != null && agencyKColl.getAgency_dept().equals(DefaultDept.getValue_id()))){
							OrganizationObject departmentObj =  new OrganizationObject();
								departmentObj.setDescription(DefaultDept.getDescription());
								departmentObj.setValue(DefaultDept.getValue());
								departmentObj.setValue_id(DefaultDept.getValue_id());
								addComplieObject.setDepartment(DefaultDept.getValue_id());
								addComplieObject.setDepartmentObject_value(agencyKColl.getAgency_type());
								addComplieObject.setDepartmentObj(departmentObj);
						}
					}
					//类型
					addComplieObject.setIsallocation(jsonObject.getString("isallocation"));
					
					//组织形式
					for(int j =0;j<branches.size();j++){
						BranchesObject branche = branches.get(j);
						// Same matching for the header's agency_entiry against branch value_ids;
						// with no match the item's organization is left unset.
						if(agencyKColl.getAgency_entiry() == branche.getValue_id()
								|| (agencyKColl.getAgency_entiry() != null && agencyKColl.getAgency_entiry().equals(branche.getValue_id()))){
									OrganizationObject organization = new OrganizationObject();
									organization.setDescription(branche.getDescription());
									organization.setValue(branche.getValue());
									organization.setValue_id(branche.getValue_id());
									addComplieObject.setOrganization(branche.getValue_id());
									addComplieObject.setOrganizationObj(organization);
						}
					}
					//0已添加   1本次新增未添加
					addComplieObject.setParameter_type("0");
					//申请人
					addComplieObject.setProposer(agencyKColl.getAgency_person());
					// The applicant id and number come from the header, so every item carries the
					// same proposer.
					ProposerObject proposerObj = new ProposerObject();
						proposerObj.setPerson_id(agencyKColl.getAgency_person());
						proposerObj.setPerson_number(agencyKColl.getAgency_person_num());
						addComplieObject.setProposerObj(proposerObj);
						
					// For an item with isallocation "P", or when the reply holds exactly one item,
					// budget groups are parsed from this same reply's budgetApplication and
					// applicationDetail arrays. With flag "0" that call neither opens an activity
					// nor lowers detailCount.
					if(addComplieObject.getApplicationICollObject().getIsallocation().equals("P") || applicationList.length() == 1){//多期
						AnalyticalDetailFeeJson(json, addComplieObject, operation_type_flg);
					}
					addComplieObjects.add(addComplieObject);
					LogUtil.e("111", "费用项" + gson.toJsonTree(addComplieObjects));
				}
				// Items are attached after the loop, so each item's groups are already set when
				// the editor object is serialized.
				editorObject.setAddComplieObjects(addComplieObjects);
				bundle.putSerializable("editorObject", editorObject);
				LogUtil.e("111", "费用项" + gson.toJsonTree(addComplieObjects));
				Intent intent = new Intent();
				intent.setClass(ChargesApplyListActivity.this, ChargesApplyActivity.class);
				// Single-period open: OPERATION_TYPE is fixed at "0" and EDIT_STATE carries the
				// flag, while operation_method_flg separates view ("0") from edit ("1").
				intent.putExtra("OPERATION_TYPE","0");
				intent.putExtra("EDIT_STATE", operation_type_flg);
				intent.putExtra("operation_method_flg", operation_method_flg);
				intent.putExtras(bundle);
				ChargesApplyListActivity.this.startActivity(intent);
			}else{
				Toast.makeText(ChargesApplyListActivity.this, "数据返回异常！无法查看详情！", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 多期，修改/查看
	 */
	private void AnalyticalFeeMultiJson(String json,String operation_type_flg) {
		// Parses a multi-period reply like the single-period parser but stores its results in the
		// editorObjects and ComplieObjects fields, because the editor is opened later, from the
		// last detail reply, and not here.
		editorObjects = new ExamineEditorObject();
		BasicInformationResposneObject basicInformationResposneObject = new BasicInformationResposneObject();
		try {
			JSONObject object = new JSONObject(json);
			// A resultCode other than "1" ends here with no toast.
			if(object.getString("resultCode").equals("1")){
				JSONObject responseObject = object.getJSONObject("responseObject");
				JSONObject agencyKCollObject = 	responseObject.getJSONObject("agencyKColl");
				Gson gson = new Gson();
				AgencyKCollObject agencyKColl = gson.fromJson(responseObject.getString("agencyKColl"),AgencyKCollObject.class);
				//填充
				basicInformationResposneObject.setAgencyKColl(agencyKColl);
				AgencyTypeKCollObject agencyTypeKColl = new AgencyTypeKCollObject();
				agencyTypeKColl.setValue_id(agencyKCollObject.getString("agency_type"));
				basicInformationResposneObject.setAgencyTypeKColl(agencyTypeKColl);
				List<AgencyTypesObject> agencyTypes = new ArrayList<AgencyTypesObject>();
				JSONArray agencyTypeList = responseObject.getJSONArray("agencyTypes");
				if(agencyTypeList.length() == 0);
				for(int i =0;i<agencyTypeList.length();i++){
					JSONObject jsonObject = agencyTypeList.getJSONObject(i);
					AgencyTypesObject agencyTypeObject = new AgencyTypesObject();
					agencyTypeObject.setDescription(jsonObject.getString("description"));
					agencyTypeObject.setParameter_id(jsonObject.getString("parameter_id"));
					agencyTypeObject.setSuperior_parameter_id(jsonObject.getString("superior_parameter_id"));
					agencyTypeObject.setValue(jsonObject.getString("value"));
					agencyTypeObject.setValue_id(jsonObject.getString("value_id"));
					agencyTypes.add(agencyTypeObject);
				}
				basicInformationResposneObject.setAgencyTypes(agencyTypes);
				basicInformationResposneObject.setApplication_quantity(operation_type_flg);
				basicInformationResposneObject.setApplication_type(application_type_value);
				//账套
				JSONObject ledgerObject = responseObject.getJSONObject("ledgerKColl");
				LedgerKCollObject ledgerKColl = new LedgerKCollObject();
				ledgerKColl.setDef_currency_code(ledgerObject.getString("def_currency_code"));
				ledgerKColl.setDef_currency_name(ledgerObject.getString("def_currency_name"));
				ledgerKColl.setLedger_id(ledgerObject.getString("ledger_id"));
				basicInformationResposneObject.setLedgerKColl(ledgerKColl);
				//申请限额
				JSONObject applyLimitObject = responseObject.getJSONObject("applyLimitKColl");
				// applyLimitKColl must be present here; a reply without it throws, and nothing
				// after this point runs.
				ApplyLimitKCollObject applyLimit = new ApplyLimitKCollObject();
				applyLimit.setAppl_limit(applyLimitObject.getString("appl_limit"));
				basicInformationResposneObject.setApplyLimitKColl(applyLimit);
				//审批方式
				List<ApprovalModesObject> approvalModes = new ArrayList<ApprovalModesObject>();
				JSONArray approvalModeList = responseObject.getJSONArray("approvalModes");
				if(approvalModeList.length() == 0);
				for(int i =0;i<approvalModeList.length();i++){
					JSONObject jsonObject = approvalModeList.getJSONObject(i);
					ApprovalModesObject approvalModesObject = new ApprovalModesObject();
					approvalModesObject.setCnname(jsonObject.getString("cnname"));
					approvalModesObject.setEnname(jsonObject.getString("enname"));
					approvalModes.add(approvalModesObject);
				}
				basicInformationResposneObject.setApprovalModes(approvalModes);
				//单据号
				basicInformationResposneObject.setBill_num(agencyKCollObject.getString("agency_doc_num"));
				//分支
				List<BranchesObject> branches = new ArrayList<BranchesObject>();
				JSONArray brancheList = responseObject.getJSONArray("branches");
				if(brancheList.length() == 0);
				for(int i =0;i<brancheList.length();i++){
					JSONObject jsonObject = brancheList.getJSONObject(i);
					BranchesObject branchesObject = new BranchesObject();
					branchesObject.setDescription(jsonObject.getString("description"));
					branchesObject.setValue(jsonObject.getString("value"));
					branchesObject.setValue_id(jsonObject.getString("value_id"));
					branches.add(branchesObject);
				}
				basicInformationResposneObject.setBranches(branches);
				//核销角色
				List<ClearRolesObject> clearRoles = new ArrayList<ClearRolesObject>();
				JSONArray clearRoleList = responseObject.getJSONArray("clearRoles");
				if(clearRoleList.length() == 0);
				for(int i =0;i<clearRoleList.length();i++){
					JSONObject jsonObject = clearRoleList.getJSONObject(i);
					ClearRolesObject clearRolesObject = new ClearRolesObject();
					clearRolesObject.setCnname(jsonObject.getString("cnname"));
					clearRolesObject.setEnname(jsonObject.getString("enname"));
					clearRoles.add(clearRolesObject);
				}
				basicInformationResposneObject.setClearRoles(clearRoles);
				//表单配置
				basicInformationResposneObject.setComponentList(responseObject.getString("componentList"));
				//部门
				List<DefaultDeptsICollObject> defaultDepts = new ArrayList<DefaultDeptsICollObject>();
				JSONArray defaultDeptList = responseObject.getJSONArray("defaultDeptsIColl");
				if(defaultDeptList.length() == 0);
				for(int i =0;i<defaultDeptList.length();i++){
					JSONObject jsonObject = defaultDeptList.getJSONObject(i);
					DefaultDeptsICollObject defaultDeptsICollObject = new DefaultDeptsICollObject();
					defaultDeptsICollObject.setDescription(jsonObject.getString("description"));
					defaultDeptsICollObject.setValue(jsonObject.getString("value"));
					defaultDeptsICollObject.setValue_id(jsonObject.getString("value_id"));
					defaultDepts.add(defaultDeptsICollObject);
				}
				basicInformationResposneObject.setDefaultDeptsIColl(defaultDepts);
				//申请人
				DefaultPersonKCollObject defaultPersonObject = new DefaultPersonKCollObject();
				JSONObject defaultPersonjsonObject = responseObject.getJSONObject("defaultPersonKColl");
				// username and user_id are set to empty text; the department, person info, person
				// and branch ids come from the reply.
				defaultPersonObject.setUsername("");
				defaultPersonObject.setUser_id("");
				defaultPersonObject.setDept_id(defaultPersonjsonObject.getString("dept_id"));
				defaultPersonObject.setPerson_info_id(defaultPersonjsonObject.getString("person_info_id"));
				defaultPersonObject.setPerson_id(defaultPersonjsonObject.getString("person_id"));
				defaultPersonObject.setBranch_id(defaultPersonjsonObject.getString("branch_id"));
				basicInformationResposneObject.setDefaultPersonKColl(defaultPersonObject);
				//配置ID
				DocNumKCollObject docNumKColl = new DocNumKCollObject();
				JSONObject docNumjsonObject = responseObject.getJSONObject("docNumKColl");
				docNumKColl.setAssemblenum(docNumjsonObject.getString("assemblenum"));
				basicInformationResposneObject.setDocNumKColl(docNumKColl);
				//表单升级
				basicInformationResposneObject.setInterfaceList(responseObject.getString("interfaceList"));
				editorObjects.setBasicInformationResposneObject(basicInformationResposneObject);
				//添加费用项填充
				ComplieObjects = new ArrayList<AddComplieObject>();
				
				// ComplieObjects is replaced on each multi-period reply, so items from an earlier
				// tap are dropped.
				JSONArray applicationList  = responseObject.getJSONArray("applicationIColl");
				if(applicationList.length() == 0);
				for(int i =0;i<applicationList.length();i++){
					JSONObject jsonObject = applicationList.getJSONObject(i);
					Gson gsonObject = new Gson();
					ApplicationICollObject applicationICollObject = gsonObject.fromJson(jsonObject.toString(),ApplicationICollObject.class);
					AddComplieObject addComplieObject = new AddComplieObject();
					//费用项中的费用项填充
					addComplieObject.setApplicationICollObject(applicationICollObject);
					addComplieObject.setApplications_amount(jsonObject.getString("application_amount"));
					addComplieObject.setBudget_type_id(jsonObject.getString("application_type"));
					addComplieObject.setBudget_type_value(jsonObject.getString("application_type_name"));
					
					//部门填充
					for(int j =0;j<defaultDepts.size();j++){
						DefaultDeptsICollObject DefaultDept = defaultDepts.get(j);
						if(agencyKColl.getAgency_dept() == DefaultDept.getValue_id()
								|| (agencyKColl.getAgency_dept() != null && agencyKColl.getAgency_dept().equals(DefaultDept.getValue_id()))){
							OrganizationObject departmentObj =  new OrganizationObject();
								departmentObj.setDescription(DefaultDept.getDescription());
								departmentObj.setValue(DefaultDept.getValue());
								departmentObj.setValue_id(DefaultDept.getValue_id());
								addComplieObject.setDepartment(DefaultDept.getValue_id());
								addComplieObject.setDepartmentObject_value(agencyKColl.getAgency_type());
								addComplieObject.setDepartmentObj(departmentObj);
						}
					}
					//类型
					addComplieObject.setIsallocation(jsonObject.getString("isallocation"));
					
					//组织形式
					for(int j =0;j<branches.size();j++){
						BranchesObject branche = branches.get(j);
						if(agencyKColl.getAgency_entiry() == branche.getValue_id()
								|| (agencyKColl.getAgency_entiry() != null && agencyKColl.getAgency_entiry().equals(branche.getValue_id()))){
									OrganizationObject organization = new OrganizationObject();
									organization.setDescription(branche.getDescription());
									organization.setValue(branche.getValue());
									organization.setValue_id(branche.getValue_id());
									addComplieObject.setOrganization(branche.getValue_id());
									addComplieObject.setOrganizationObj(organization);
						}
					}
					//0已添加   1本次新增未添加
					addComplieObject.setParameter_type("0");
					//申请人
					addComplieObject.setProposer(agencyKColl.getAgency_person());
					ProposerObject proposerObj = new ProposerObject();
						proposerObj.setPerson_id(agencyKColl.getAgency_person());
						proposerObj.setPerson_number(agencyKColl.getAgency_person_num());
						addComplieObject.setProposerObj(proposerObj);
						// Unlike the single-period parser, no detail parse happens inside this
						// loop; the pass below handles it once all items exist.
						ComplieObjects.add(addComplieObject);
				}
				LogUtil.e("111", "费用项" + gson.toJsonTree(ComplieObjects));
				// The counter is reset, then raised before each detail request goes out, so it
				// holds the number of replies still awaited. With three items flagged "P","N","P",
				// two requests go out and the count is 2; the second AnalyticalDetailFeeJson call
				// brings it to 0 and opens the editor. A single item always gets one request,
				// whatever its flag.
				detailCount = 0;
				for(int i=0;i<ComplieObjects.size();i++){
					AddComplieObject addComplieObject = ComplieObjects.get(i);
					if(addComplieObject.getApplicationICollObject().getIsallocation().equals("P") || applicationList.length() == 1){//多期
						detailCount++;
						// Each reply is attached to its item through the reference captured in
						// RequestToDetailFee, so replies may arrive in any order.
						expenseApplicationDetailView(addComplieObject, operation_type_flg);
					}
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 解析费用申请详情
	 */
	private void AnalyticalDetailFeeJson(String json,AddComplieObject addComplieObject,String operation_type_flg2) {
		//多期费用集合
		List<MultitermNewChargesGroupObject> groupObjects = new ArrayList<MultitermNewChargesGroupObject>();
		//费用申请多期 子项集合
		Map<MultitermNewChargesGroupObject, List<AddCostObject>> map = new HashMap<MultitermNewChargesGroupObject, List<AddCostObject>>();
		// Turns a detail reply into budget groups for one item. Each budgetApplication entry
		// becomes a MultitermNewChargesGroupObject, and the applicationDetail entries that belong
		// to its budget line become its AddCostObject children.
		try {
			JSONObject object = new JSONObject(json);
			// With a resultCode other than "1", or on a JSON error, the item keeps its previous
			// groups, but the detailCount step at the end still runs.
			if(object.getString("resultCode").equals("1")){
				JSONObject responseObject = object.getJSONObject("responseObject");
				JSONArray Array  = responseObject.getJSONArray("budgetApplication");
				if(Array.length() == 0);
				for(int i =0;i<Array.length();i++){
					JSONObject jsonObject = Array.getJSONObject(i);
					Gson gsonObject = new Gson();
					BudgetApplicationObject budgetApplication = gsonObject.fromJson(jsonObject.toString(),BudgetApplicationObject.class);
					MultitermNewChargesGroupObject multitermNewChargesGroup = new MultitermNewChargesGroupObject();
						multitermNewChargesGroup.setAvailable_description(budgetApplication.getDescription());
						multitermNewChargesGroup.setBudget_item(budgetApplication.getBudget_line_id());
						multitermNewChargesGroup.setBudget_line_num(budgetApplication.getVals());
						multitermNewChargesGroup.setItem_id(budgetApplication.getBudget_element_id());
						multitermNewChargesGroup.setReserving_amount(budgetApplication.getReserving_amount());
						multitermNewChargesGroup.setReserving_date(budgetApplication.getReseving_date());
						multitermNewChargesGroup.setBudgetApplication(budgetApplication);
					//添加子项
							List<AddCostObject> list = new ArrayList<AddCostObject>();
							// The whole applicationDetail array is read and scanned again for
							// every budget line, so the work grows as groups times details.
							JSONArray applicationDetailArray = responseObject.getJSONArray("applicationDetail");
							if(applicationDetailArray.length() == 0);
							for(int j = 0;j<applicationDetailArray.length();j++){
								JSONObject dsonObject = applicationDetailArray.getJSONObject(j);
								Gson gsonDObject = new Gson();
								ApplicationDetailObject applicationDetail = gsonDObject.fromJson(dsonObject.toString(),ApplicationDetailObject.class);
								// A detail belongs to a budget line when the line's number ends
								// with "-" plus the detail's line number. For example, "A-3" takes
								// detail "3", but "A-13" does not, because "A-13" does not end in
								// "-3".
								if(budgetApplication.getBudget_line_num().endsWith("-" + applicationDetail.getApplication_budget_line_num())){
									AddCostObject addCostObject = new AddCostObject();
									addCostObject.setAmount(applicationDetail.getQuantity());
									addCostObject.setTotal_amount(applicationDetail.getAmount());
									addCostObject.setExpense_item(applicationDetail.getExpense_type_name());
									addCostObject.setExpense_item_id(applicationDetail.getExpense_type());
									addCostObject.setExpense_standard(applicationDetail.getStand_price());
									addCostObject.setExplain(applicationDetail.getDescription());
									addCostObject.setApplicationDetail(applicationDetail);
									list.add(addCostObject);
							}
						}
							// Each group is both a map key and a list entry, so the list keeps the
							// server's order while the map holds the children.
							map.put(multitermNewChargesGroup, list);
							groupObjects.add(multitermNewChargesGroup);
				}
				// The new list and map replace any groups the item held before.
				addComplieObject.setGroupObjects(groupObjects);
				addComplieObject.setMap(map);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The flag test comes first, so single-period calls ("0") never touch detailCount. In
		// multi-period mode the pre-decrement means only the reply that brings the count to zero
		// opens the editor.
		if(operation_type_flg2.equals("1") && --detailCount == 0){//多期，全部详情返回后打开一次
			editorObjects.setAddComplieObjects(ComplieObjects);
			Bundle bundle = new Bundle();
			bundle.putSerializable("editorObject", editorObjects);
			Intent intent = new Intent();
			intent.setClass(ChargesApplyListActivity.this, ChargesApplyActivity.class);
			// Multi-period open: OPERATION_TYPE carries the flag field ("1") and EDIT_STATE is
			// fixed at "0", the reverse of the single-period intent.
			intent.putExtra("OPERATION_TYPE", operation_type_flg);
			intent.putExtra("EDIT_STATE", "0");
			intent.putExtra("operation_method_flg", operation_method_flg);
			intent.putExtras(bundle);
			ChargesApplyListActivity.this.startActivity(intent);
		}
	}
	/**
	 * 解析json
	 */
	private void AnalyticalJson(String json) {

		// Parses the list reply's expenseIColl. When resultCode is "1", it replaces applyRequests
		// with one ChargesApplyRequest per entry and passes them to the adapter. Each entry needs
		// every key read below, because getString throws on a missing key and stops the rest of
		// the parse.
		try {
			JSONObject object = new JSONObject(json);
			if (object.getString("resultCode").equals("1")) {
				JSONArray Array = object.getJSONObject("responseObject").getJSONArray("expenseIColl");
				// The list is cleared only after the reply is confirmed, so a failed reply keeps
				// the old rows and their positions.
				applyRequests.clear();
				if (Array.length() == 0);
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
				adapter.addItemLast(applyRequests);
				adapter.notifyDataSetChanged();
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs on every path through this method, including parse errors, so the refresh indicator
		// always stops.
		listView.onRefreshComplete();

	}

	/**
	 * 刷新
	 * 
	 */
	private class OnRefresh implements PullToRefreshBase.OnRefreshListener2<ListView> {

		/**
		 * Pull-down and pull-up both rerun the same list request.
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			Request();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			Request();

		}

	}

	/**
	 * item监听事件
	 * 
	 */
	private class MyOnItemClick implements AdapterView.OnItemClickListener {

		/**
		 * Maps the clicked position to the stored row and starts the fetch for that row.
		 */
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			//选择单多期
			//费用编辑  状态  000  拟稿
			ChargesApplyRequest chargesApplyRequestEntity = applyRequests.get(arg2);
			getFeeInfo(chargesApplyRequestEntity);
		}
		/**
		 * 查看费用
		 */
		private void getFeeInfo(ChargesApplyRequest entity){
			// approve_status "000" sets editing ("1") and any other status sets viewing ("0");
			// application_quantity "COMMON" selects single period ("0") and any other value multi
			// period ("1"). Both flags are set before the request goes out.
			application_type_value = entity.getApplication_type_value();
			String approve_status = entity.getApprove_status();
			String quantity = entity.getApplication_quantity();
		
			if(approve_status.equals("000")){//编辑
					operation_method_flg = "1";
				if(quantity.equals("COMMON")){//单期
					operation_type_flg = "0";
					expenseToUpdateSingle(entity);
				}else{//多期
					operation_type_flg = "1";
					expenseToUpdate(entity);
				}
			}else{
				operation_method_flg ="0";
				if(quantity.equals("COMMON")){//单期
					operation_type_flg = "0";
					expenseToViewSingle(entity);
				}else{//多期
					operation_type_flg = "1";
					expenseToView(entity);
				}
				
			}
			
		}
		/**
		 * 查看单期
		 */
		private void expenseToViewSingle(ChargesApplyRequest entity){
			// Viewing and editing a single-period application send the same expenseToViewSingle
			// payload; only operation_method_flg, set earlier, differs.
			JSONObject Object = new JSONObject();
			try {
				Object.put("getInterfaceFlag", "expenseToViewSingle");
				Object.put("agency_id", entity.getAgency_id());
				Object.put("targetPage", "");
				Object.put("maxLine", "");
				Object.put("userName", username);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestToFee(getFeeInfoUrl(Object));
		}
		/**
		 * 查看多期
		 */
		private void expenseToView(ChargesApplyRequest entity){
			// Multi-period viewing sends expenseToUpdate with operation "update", the same payload
			// as the edit builder below.
			JSONObject Object = new JSONObject();
			try {
				Object.put("getInterfaceFlag", "expenseToUpdate");
				Object.put("agency_id", entity.getAgency_id());
				Object.put("status", entity.getStatus());
				Object.put("agency_doc_num", entity.getAgency_doc_num());
				Object.put("operation", "update");
				Object.put("targetPage", "");
				Object.put("maxLine", "");
				Object.put("userName", username);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestToFee(getFeeInfoUrl(Object));
		}
		/**
		 * 修改单期
		 */
		private void expenseToUpdateSingle(ChargesApplyRequest entity){
			JSONObject Object = new JSONObject();
			try {
				Object.put("getInterfaceFlag", "expenseToViewSingle");
				Object.put("agency_id", entity.getAgency_id());
				Object.put("targetPage", "");
				Object.put("maxLine", "");
				Object.put("userName", username);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestToFee(getFeeInfoUrl(Object));
		}
		/**
		 * 修改多期
		 */
		private void expenseToUpdate(ChargesApplyRequest entity){
			JSONObject Object = new JSONObject();
			try {
				Object.put("getInterfaceFlag", "expenseToUpdate");
				Object.put("agency_id", entity.getAgency_id());
				Object.put("status", entity.getStatus());
				Object.put("agency_doc_num", entity.getAgency_doc_num());
				Object.put("operation", "update");
				Object.put("targetPage", "");
				Object.put("maxLine", "");
				Object.put("userName", username);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestToFee(getFeeInfoUrl(Object));
		}
	}
	/**
	 * Inflates the bottom choice popup at full size and makes this activity the click listener of
	 * its single, multi-period and cancel buttons.
	 */
	private void ShowBottompop(View views) {

		// 底部弹出框
		LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popWindow = mLayoutInflater.inflate(R.layout.pop_apply_for_bottom, null);

		TextView tv_single = (TextView) popWindow.findViewById(R.id.pop_tv_single);
		TextView tv_multiterm = (TextView) popWindow.findViewById(R.id.pop_tv_multiterm);
		TextView tv_cancle = (TextView) popWindow.findViewById(R.id.pop_tv_cancle);

		tv_single.setOnClickListener(this);
		tv_multiterm.setOnClickListener(this);
		tv_cancle.setOnClickListener(this);

		// popwindow显示在底部，并且设置
		window = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT
				,ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable, with the input method needed and adjust-resize soft input, then shown at the
		// bottom of the window that holds the given view.
		window.setFocusable(true);
		window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		window.showAtLocation(views, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Handles back, the plus button and the popup choices. New applications open with EDIT_STATE
	 * "1", operation_method_flg "3", and OPERATION_TYPE "0" for single or "1" for multi period.
	 * The intent is created for every click but used only by the two creation branches.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.top_left_image:
			finish();
			break;
		case R.id.im_top_right_image://底部弹框
			ShowBottompop(v);
			break;
		case R.id.pop_tv_single://单期
			intent.setClass(ChargesApplyListActivity.this, ChargesApplyActivity.class);
			intent.putExtra("OPERATION_TYPE","0");
			intent.putExtra("EDIT_STATE", "1");
			intent.putExtra("operation_method_flg", "3");
			ChargesApplyListActivity.this.startActivity(intent);
			// The popup is dismissed after the new screen is started; window is null only if
			// ShowBottompop has never run.
			if (window != null) {
				window.dismiss();
			}
			break;
		case R.id.pop_tv_multiterm://多期
			intent.setClass(ChargesApplyListActivity.this, ChargesApplyActivity.class);
			intent.putExtra("OPERATION_TYPE","1");
			intent.putExtra("EDIT_STATE", "1");
			intent.putExtra("operation_method_flg", "3");
			ChargesApplyListActivity.this.startActivity(intent);
			if (window != null) {
				window.dismiss();
			}
			break;
		case R.id.pop_tv_cancle:
			if (window != null) {
				window.dismiss();
			}
			break;
		default:
			break;
		}

	}

}
