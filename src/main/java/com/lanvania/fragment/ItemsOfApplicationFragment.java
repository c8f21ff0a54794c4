/*
 * Edits one expense application: a main entry (budget type, organization, department, proposer,
 * budget account, amount, date and description), a list of cost items held with AddAdapter, and a
 * list of allocation items held with ShareAdapter. onCreateView binds the views and registers a
 * broadcast receiver for edit requests from the two adapters. It then calls initShow, which fills
 * the form from a passed-in document or from preference JSON. Clicks go through
 * MyApplicationonclick to network lookups built by getUrl, which open popups or child activities.
 * onActivityResult merges the edited items back and recomputes totals, and SaveParameters flattens
 * everything into comma-joined strings on the shared ChargesApplySubmintObject.
 */
package com.lanvania.fragment;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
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
import com.lanvania.entity.ApplicationICollObject;
import com.lanvania.entity.BudgetApplicationObject;
import com.lanvania.entity.ChargesApplySubmintObject;
import com.lanvania.entity.ExamineEditorObject;
import com.lanvania.entity.MultitermNewChargesGroupObject;
import com.lanvania.entity.OrganizationObject;
import com.lanvania.entity.ProposerObject;
import com.lanvania.utils.DatePickDialogUtil;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.view.NoScrollListview;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requires the arguments "isEditable" and "OperatorSchema", and "editorObject" when OperatorSchema
 * is "0". They are read with getArguments().getString(...).equals, so a missing argument throws.
 */
public class ItemsOfApplicationFragment extends Fragment{
	/**
	 * These TextViews act as buttons. The budget type, proposer, organization and department views
	 * get listeners only when the fragment is editable.
	 */
	private TextView btn_budget_account,btn_disbursement_date,btn_budget_type,btn_proposer,btn_organization,btn_department,btn_add,btn_share;
	private TextView tv_applications_amount;
	private EditText ed_description,ed_amount;
	private String loginStr;
	/**
	 * The chosen budget type's id and name. They are set by keepOpened or by the budget type
	 * popup, and read by getComplieObject, getUrl(4)/(5) and SaveParameters.
	 */
	private String Complie_budget_type_id = "",Complie_budget_type_value = "";
	/**
	 * Organization, department and proposer of the main entry. initShow, keepOpened and the
	 * selection popup replace them. SaveParameters reads proposerObj.getPerson_id(), so
	 * proposerObj must be set before saving.
	 */
	private OrganizationObject organizationObj ; 
	private OrganizationObject departmentObj ;
	private ProposerObject proposerObj ; 
	private Context mcontext ;
	/**
	 * Allocation items. The field is reassigned to shareAdapter.getItemLast() before every change,
	 * so additions made here are the ones the share list is refreshed with.
	 */
	List<AddComplieObject>CompleList = new ArrayList<AddComplieObject>();
	/**
	 * Cost items, kept in step with addAdapter through getItemLast() in the same way as
	 * CompleList.
	 */
	List<AddCostObject> AddlistStr = new ArrayList<AddCostObject>();
	private NoScrollListview ShareListview;
	private NoScrollListview AddListview;
	private ShareAdapter shareAdapter;
	private AddAdapter addAdapter;
	/**
	 * Holds only the most recently shown popup. Both popup methods overwrite it, and the item
	 * click handlers dismiss whatever it currently refers to.
	 */
	private PopupWindow popupWindow;
	/**
	 * Taken from the "DepartmentObject_id" preference and sent only in the budget type request
	 * (getUrl(0)).
	 */
	private String parameter_value_id = "";
	/**
	 * Filled by getOrganizationata. All three lists are recreated on every successful lookup, so
	 * only the list matching that lookup's type holds data afterward.
	 */
	private List<OrganizationObject> organizationObjects; //机构对象集合
	private List<OrganizationObject> departmentObjects; //部门对象集合
	private List<ProposerObject> proposerObjects; //申请人对象集合
	/**
	 * The handling scope text last read by IsOnclikFlg. It stays "" until one of the scope-checked
	 * selectors has been clicked, and it is copied into new allocation items.
	 */
	private String DepartmentObject_value = "";
	/**
	 * Raw JSON strings from preferences, parsed by initShow only for a new application.
	 */
	private String Department = "" ;
	private  String Organization = "";
	private String Proposer = "";
	// 初始化起始时间
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
    /**
     * The current time, formatted with the pattern above, is passed to the date picker as its
     * starting value.
     */
    private String initStartDateTime = formatter.format(new Date());
    DatePickDialogUtil dateTimePicKDialog ;
    /**
     * Ids of the selected department and organization. getUrl(3) sends them as dept_id/branch_id
     * and SaveParameters sends them for the main entry. Choosing a new organization resets
     * Department_Id to "".
     */
    private String Department_Id="",Organization_Id="";
    /**
     * Parallel arrays filled by AnalyticalJson. The budget type popup indexes both with the
     * clicked row, so the two comma lists must split into the same count.
     */
    private String budget_type_id[],budget_type_value[];
    //总提交提价类
    private ChargesApplySubmintObject applySubmintObject;
    //预算科目请求返回的数据
    private String budget_type_json_str = "";
    
    /**
	 *该广播接收适配器发来的编辑请求并跳转到对应的编辑界面
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action decides which list the position refers to.
			String action = intent.getAction();
			if(intent!=null){
				// A missing extra yields position 0.
				int position = intent.getIntExtra("POSITION", 0);
				// "action.ShareAdapter" opens the allocation editor (startIntent type 0). Every
				// other action, and only "action.AddAdapter" is registered, opens the cost editor
				// (type 1).
				if("action.ShareAdapter".equals(action)){
					// The bounds check drops positions that no longer exist in the list, so
					// get(position) in startIntent cannot run past the end.
					if(position >= 0 && position < CompleList.size()){
						startIntent(position, 0);
					}
				}else{
					if(position >= 0 && position < AddlistStr.size()){
						startIntent(position, 1);
					}
				}
			}else{
				Toast.makeText(getActivity(), "程序异常请反馈", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Budget line id of the chosen account. It is set by keepOpened or by result code 5, sent by
	 * getUrl(5) and saved as Budget_itemArr.
	 */
	private String budgutItem = "";
    
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_application,container,false);
		
		// Login JSON read later by getUrl for EMP_SID and userInfo.full_name_en. Every request URL
		// depends on it.
		loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
		
		parameter_value_id = SharedPreferencesHelper.getSharedPreferences().getString("DepartmentObject_id", "");
		
		//初始化上下文
		 mcontext = getActivity();
		
		 //用户操作广播
		 IntentFilter intentFilter = new IntentFilter();
		 intentFilter.addAction("action.ShareAdapter");
		 intentFilter.addAction("action.AddAdapter");
		 // Registered on the activity context. onDestroy unregisters this same receiver with that
		 // same context.
		 mcontext.registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		
		//实例化日期选择对话框
		dateTimePicKDialog = new DatePickDialogUtil((Activity) mcontext, initStartDateTime);	
		
		
		//控件实例化
		tv_applications_amount = (TextView)rootView.findViewById(R.id.tv_application_share_applications_amount);
		btn_budget_account = (TextView)rootView.findViewById(R.id.tv_application_share_budget_account);
		btn_disbursement_date = (TextView)rootView.findViewById(R.id.tv_application_share_disbursement_date);
		// The budget account, disbursement date, add and share views get listeners even in
		// read-only mode. Only the four selectors below depend on isEditable.
		btn_budget_account.setOnClickListener(new MyApplicationonclick());
		btn_disbursement_date.setOnClickListener(new MyApplicationonclick());
		btn_add = (TextView)rootView.findViewById(R.id.tv_application_add);
		btn_share = (TextView)rootView.findViewById(R.id.tv_application_share);
		btn_add.setOnClickListener(new MyApplicationonclick());
		btn_share.setOnClickListener(new MyApplicationonclick());
		
		btn_budget_type = (TextView)rootView.findViewById(R.id.tv_application_budget_type);
		btn_proposer = (TextView)rootView.findViewById(R.id.tv_application_proposer);
		btn_organization = (TextView)rootView.findViewById(R.id.tv_application_share_applications_organization);
		btn_department = (TextView)rootView.findViewById(R.id.tv_application_share_applications_department);
		
		
		ed_description = (EditText)rootView.findViewById(R.id.ed_basicinfor_apply_for_description);
		ed_amount = (EditText)rootView.findViewById(R.id.ed_application_share_disbursement_amount);
		
		ShareListview = (NoScrollListview)rootView.findViewById(R.id.listview_application_share);
		AddListview = (NoScrollListview)rootView.findViewById(R.id.listview_application_add);
		
		// Both adapters receive the same isEditable flag as this fragment.
		shareAdapter=new ShareAdapter(mcontext,getArguments().getString("isEditable"));
		ShareListview.setAdapter(shareAdapter);
		
		addAdapter = new AddAdapter(mcontext,getArguments().getString("isEditable"));
		AddListview.setAdapter(addAdapter);
		
		
		//判断是不是等于0代表只能看不能编辑和删除
		if(getArguments().getString("isEditable").equals("0")){
			ed_description.setClickable(false);
			ed_amount.setClickable(false);
			ed_description.setEnabled(false);
			ed_description.setFocusable(false);
			ed_amount.setEnabled(false);
			ed_amount.setFocusable(false);
		}else{
			btn_budget_type.setOnClickListener(new MyApplicationonclick());
			btn_proposer.setOnClickListener(new MyApplicationonclick());
			btn_department.setOnClickListener(new MyApplicationonclick());
			btn_organization.setOnClickListener(new MyApplicationonclick());
		}
		
		// Must run after the adapters exist, because initShow takes its lists from shareAdapter
		// and addAdapter.
		initShow();
		
		return rootView;
	}
	
	private void initShow(){
		// A preference that is absent comes back null. These values are parsed only in the
		// new-application branch.
		Department = SharedPreferencesHelper.getSharedPreferences().getString("Department",null);
		Organization = SharedPreferencesHelper.getSharedPreferences().getString("Organization",null);
		Proposer = SharedPreferencesHelper.getSharedPreferences().getString("CollObject",null);
		LogUtil.e("111", "dddd"+Department+"hhhhh"+Organization);
		try {
			//判断是否回显已有数据
			if(getArguments().getString("OperatorSchema").equals("0")){
				ExamineEditorObject editorObject = (ExamineEditorObject) getArguments().getSerializable("editorObject");
				List<AddComplieObject> addComplieObjects = editorObject.getAddComplieObjects();
				Gson gson = new Gson();
				// Taken from the adapter so the "C" items appended below show in the share list
				// once it is notified.
				CompleList = shareAdapter.getItemLast();
				// A single item is treated as the main entry without checking its isallocation
				// flag. With two or more items, "P" fills the form and each "C" becomes an
				// allocation row. For example, P, C, C gives one main entry and two rows. An empty
				// list makes get(0) throw IndexOutOfBoundsException, which the JSONException catch
				// does not handle.
				if(addComplieObjects.size()<2){
					AddComplieObject addComplieObject = addComplieObjects.get(0);
					
					LogUtil.e("111", "分摊数据----"+gson.toJson(addComplieObject));
					LogUtil.e("111", "状态码 ----"+addComplieObject.getIsallocation());
					ApplicationICollObject  iCollObject = addComplieObject.getApplicationICollObject();
					btn_budget_type.setText(iCollObject.getApplication_type_name());
					tv_applications_amount.setText(iCollObject.getApplication_amount());
					btn_organization.setText(iCollObject.getApplication_organ_name());
					btn_department.setText(iCollObject.getApplication_dept_name());
					btn_proposer.setText(iCollObject.getFull_name());
					
					Department_Id = iCollObject.getApplication_dept();
					Organization_Id = iCollObject.getApplication_organ();
					
					List<MultitermNewChargesGroupObject> groupObjects = addComplieObject.getGroupObjects();
					// Only the first charges group of the main entry is shown.
					MultitermNewChargesGroupObject newChargesGroupObject = groupObjects.get(0);
					BudgetApplicationObject applicationObject = newChargesGroupObject.getBudgetApplication();
					
					btn_budget_account.setText(applicationObject.getVals());
					keepOpened(iCollObject, applicationObject);
					ed_amount.setText(applicationObject.getBalance_amount());
					btn_disbursement_date.setText(applicationObject.getReseving_date());
					ed_description.setText(applicationObject.getDescription());
					
					Map<MultitermNewChargesGroupObject, List<AddCostObject>> map = addComplieObject.getMap();
					// The cost list is looked up with the same group object that was taken from
					// getGroupObjects().
					List<AddCostObject> costObjects = map.get(newChargesGroupObject);
					for(int g=0;g<costObjects.size();g++){
						AddCostObject costObject = costObjects.get(g);
						// Each cost is appended to the adapter's own list, and both lists are
						// notified once after the branch.
						AddlistStr = addAdapter.getItemLast();
						AddlistStr.add(costObject);
					}
				}else{
					for(int i=0;i<addComplieObjects.size();i++){
						AddComplieObject addComplieObject = addComplieObjects.get(i);
						// "P" marks the main entry. It fills the form exactly like the single-item
						// case above.
						if(addComplieObject.getIsallocation().equals("P")){
							ApplicationICollObject  iCollObject = addComplieObject.getApplicationICollObject();
							btn_budget_type.setText(iCollObject.getApplication_type_name());
							tv_applications_amount.setText(iCollObject.getApplication_amount());
							btn_organization.setText(iCollObject.getApplication_organ_name());
							btn_department.setText(iCollObject.getApplication_dept_name());
							btn_proposer.setText(iCollObject.getFull_name());
							
							Department_Id = iCollObject.getApplication_dept();
							Organization_Id = iCollObject.getApplication_organ();
							
							List<MultitermNewChargesGroupObject> groupObjects = addComplieObject.getGroupObjects();
							MultitermNewChargesGroupObject newChargesGroupObject = groupObjects.get(0);
							BudgetApplicationObject applicationObject = newChargesGroupObject.getBudgetApplication();
							
							btn_budget_account.setText(applicationObject.getVals());
							keepOpened(iCollObject, applicationObject);
							ed_amount.setText(applicationObject.getBalance_amount());
							btn_disbursement_date.setText(applicationObject.getReseving_date());
							ed_description.setText(applicationObject.getDescription());
							
							Map<MultitermNewChargesGroupObject, List<AddCostObject>> map = addComplieObject.getMap();
							List<AddCostObject> costObjects = map.get(newChargesGroupObject);
							for(int g=0;g<costObjects.size();g++){
								AddCostObject costObject = costObjects.get(g);
								AddlistStr = addAdapter.getItemLast();
								AddlistStr.add(costObject);
							}
						}else if(addComplieObject.getIsallocation().equals("C")){
							ApplicationICollObject  iCollObject = addComplieObject.getApplicationICollObject();
							AddComplieObject complieObject = new AddComplieObject();
							ProposerObject proposerObject = new ProposerObject();
							proposerObject.setFull_name(iCollObject.getFull_name());
							proposerObject.setPerson_id(iCollObject.getApplicant());
							complieObject.setOrganizationObj(getOrganizationObject(iCollObject.getApplication_organ(), iCollObject.getApplication_organ_name()));
							complieObject.setDepartmentObj(getOrganizationObject(iCollObject.getApplication_dept(), iCollObject.getApplication_dept_name()));
							complieObject.setBudget_type_id(iCollObject.getApplication_type());
							complieObject.setBudget_type_value(iCollObject.getApplication_type_name());
							complieObject.setApplications_amount(iCollObject.getApplication_amount());
							complieObject.setProposerObj(proposerObject);
							complieObject.setApplicationICollObject(iCollObject);
							CompleList.add(complieObject);
						}
					}
				}
				// Both lists may have been changed above, so both adapters are refreshed.
				addAdapter.notifyDataSetChanged();
				shareAdapter.notifyDataSetChanged();
			}else{
				// A new application takes organization and department from
				// "description"/"value_id" and the proposer from "username"/"user_id" in the
				// preference JSON.
				JSONObject DepartmentObject = new JSONObject(Department);
				JSONObject OrganizationObject = new JSONObject(Organization);
				JSONObject ProposerObjec = new JSONObject(Proposer);
				
				organizationObj = new OrganizationObject();
				departmentObj = new OrganizationObject();
				proposerObj = new ProposerObject();
				
				organizationObj.setDescription(OrganizationObject.getString("description"));
				organizationObj.setValue_id(OrganizationObject.getString("value_id"));
				departmentObj.setDescription(DepartmentObject.getString("description"));
				departmentObj.setValue_id(DepartmentObject.getString("value_id"));
				proposerObj.setFull_name(ProposerObjec.getString("username"));
				proposerObj.setPerson_id(ProposerObjec.getString("user_id"));
				
			// The ids mirror the objects, so the proposer lookup and SaveParameters use the user's
			// own department and organization until the user chooses others.
			Department_Id = departmentObj.getValue_id();
			Organization_Id = organizationObj.getValue_id();
			btn_organization.setText(organizationObj.getDescription());
			btn_department.setText(departmentObj.getDescription());
			btn_proposer.setText(proposerObj.getFull_name());
			}
		} catch (JSONException e) {
			// Only JSONException is caught. Fields assigned before the failing key keep their new
			// values, and later ones keep their old values.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 已有单据：记下主申请项的机构、部门、申请人、预算类型与预算科目，供分摊编辑与保存使用
	 */
	private void keepOpened(ApplicationICollObject iCollObject, BudgetApplicationObject applicationObject){
		organizationObj = getOrganizationObject(iCollObject.getApplication_organ(), iCollObject.getApplication_organ_name());
		departmentObj = getOrganizationObject(iCollObject.getApplication_dept(), iCollObject.getApplication_dept_name());
		proposerObj = new ProposerObject();
		proposerObj.setFull_name(iCollObject.getFull_name());
		proposerObj.setPerson_id(iCollObject.getApplicant());
		Complie_budget_type_id = iCollObject.getApplication_type();
		Complie_budget_type_value = iCollObject.getApplication_type_name();
		budgutItem = applicationObject.getBudget_line_id();
	}
	
	/**
	 * Builds an OrganizationObject that carries only an id and a description. The other fields
	 * stay unset.
	 */
	static OrganizationObject getOrganizationObject(String value_id, String description){
		OrganizationObject object = new OrganizationObject();
		object.setValue_id(value_id);
		object.setDescription(description);
		return object;
	}
	
	/**
	 * Snapshot of the main entry, given to the allocation editor as the starting point for a new
	 * allocation. The share click handler checks that a budget type has been chosen before calling
	 * it.
	 */
	private AddComplieObject getComplieObject(){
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
	 * Maps the handling scope preference to 0–3: own 0, department 1, organization 2, whole
	 * company 3. An empty or unknown value gives 0. Callers compare with >=, so scope 2 allows
	 * choosing a department and a proposer but not an organization. It also refreshes
	 * DepartmentObject_value as a side effect.
	 */
	private int IsOnclikFlg(){
		DepartmentObject_value = SharedPreferencesHelper.getSharedPreferences().getString("DepartmentObject_value","");
		int flg = 0;
		if(DepartmentObject_value.equals("本人经办")){
		}else if(DepartmentObject_value.equals("本部门经办")){
			flg = 1;
		}else if(DepartmentObject_value.equals("本机构经办")){
			flg = 2;
		}else if(DepartmentObject_value.equals("全公司经办")){
			flg = 3;
		}
		return flg;
	}
	/**
	 * The row click writes budget_type_id/budget_type_value at the clicked index, so this popup
	 * fits only the budget type list built by AnalyticalJson. The chosen id is also stored in the
	 * "Complie_budget_type_id" preference.
	 */
	private void showpopupWindow(View view,String titleStr,final String[] liststr,int type,final TextView ShowtextView) {
		View contentView = LayoutInflater.from(mcontext).inflate(R.layout.pop_inquiry_dialog, null);
		TextView textView = (TextView)contentView.findViewById(R.id.pop_inquiry_tv_title);
		ListView listView = (ListView)contentView.findViewById(R.id.pop_inquiry_list);
		
		textView.setText(titleStr);
		// A full-screen popup anchored at the bottom of the clicked view's window. The list is
		// filled after it is shown.
		popupWindow = new PopupWindow(contentView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(contentView);
		
		//点击外部可以消失掉
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		//设置键盘模式
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		
		LogUtil.e("111", liststr.length+"长度");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,R.layout.ly_inquiry_list_items,R.id.tv_list_str,liststr);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				if(popupWindow!=null){
					// The displayed text comes from liststr, which is the budget_type_value array
					// passed in, so the text and the stored value always agree.
					ShowtextView.setText(liststr[arg2]);
					//赋值传递值
					Complie_budget_type_id = budget_type_id[arg2];
					Complie_budget_type_value = budget_type_value[arg2];
					
					SharedPreferencesHelper.getEditor().putString("Complie_budget_type_id", Complie_budget_type_id);
					
					SharedPreferencesHelper.getEditor().commit();
					popupWindow.dismiss();
				}
			}
		});
	 }
	
	/**
	 * 获取机构、部门或申请人信息
	 */
	private void getOrganizationata(final View view,final int type){
		String url = "";
		if(type==0){
			url = getUrl(1);//机构信息url
		}else if(type==1){
			url = getUrl(2);//部门信息url
		}else if(type==2){
			url = getUrl(3);//申请人信息url
		}
		// Without a network connection no request is made and only a toast is shown.
		if(NetworkUtils.isNetworkAvailable(mcontext)){
			IRequest.get(mcontext,url, null,
					new RequestListener() {
						@Override
						public void requestSuccess(String json) {
							LogUtil.e("111", json);
							// All three lists are replaced even though one type is filled. This is
							// harmless because showListpopupWindow reads only the list for its own
							// type.
							organizationObjects=new ArrayList<OrganizationObject>();
							departmentObjects = new ArrayList<OrganizationObject>();
							proposerObjects = new ArrayList<ProposerObject>();
							//解析json
							 try {
								JSONObject object = new JSONObject(json);
								// Expects responseObject.iColl_resultset. A missing key, or a
								// missing field in any row, throws JSONException, so no popup
								// appears and the error is only printed.
								JSONObject object3 = object.getJSONObject("responseObject");
								JSONArray arrayArray = object3.getJSONArray("iColl_resultset");
								if(type == 0){
									for(int i=0;i<arrayArray.length();i++){
										JSONObject object2 = arrayArray.getJSONObject(i);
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
									//显示pupWindow
									showListpopupWindow(view, "选择申请机构", 1,btn_organization);
								}else if(type==1){
									for(int i=0;i<arrayArray.length();i++){
										JSONObject object2 = arrayArray.getJSONObject(i);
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
									//显示pupWindow
									showListpopupWindow(view, "选择申请部门", 2,btn_department);
								}else if(type==2){
									for(int i=0;i<arrayArray.length();i++){
										JSONObject object2 = arrayArray.getJSONObject(i);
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
									//显示pupWindow
									if(proposerObjects.size()!=0){
										showListpopupWindow(view, "选择申请人", 3,btn_proposer);
									}else{
										Toast.makeText(mcontext, "该部门下的申请人为空", Toast.LENGTH_LONG).show();
									}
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
		}else{
			Toast.makeText(mcontext, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 显示机构、部门或申请人集合
	 * @param view
	 */
	private void showListpopupWindow(View view, String titleStr,final int type,final TextView ShowtextView) {
		View contentView = LayoutInflater.from(mcontext).inflate(R.layout.pop_inquiry_dialog, null);
		TextView textView = (TextView)contentView.findViewById(R.id.pop_inquiry_tv_title);
		ListView listView = (ListView)contentView.findViewById(R.id.pop_inquiry_list);
		
		textView.setText(titleStr);
		popupWindow = new PopupWindow(contentView,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(contentView);
		
		//点击外部可以消失掉
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		//设置键盘模式
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		
		ApplyItemsAdapter adapter = new ApplyItemsAdapter(mcontext, type, organizationObjects, departmentObjects, proposerObjects);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				if(popupWindow!=null){
					// A new organization clears the department and the proposer both on screen and
					// in state, so Department_Id becomes "" and the next proposer lookup is scoped
					// by organization only.
					if(type==1){
						ShowtextView.setText(organizationObjects.get(arg2).getDescription());
						//清空部门与申请人的值
						btn_department.setText("");
						btn_proposer.setText("");
						Organization_Id = organizationObjects.get(arg2).getValue_id();
						organizationObj=organizationObjects.get(arg2);
						Department_Id = "";
						departmentObj = getOrganizationObject("", "");
						proposerObj = new ProposerObject();
						proposerObj.setPerson_id("");
					}else if(type==2){
						Department_Id = departmentObjects.get(arg2).getValue_id();
						ShowtextView.setText(departmentObjects.get(arg2).getDescription());
						btn_proposer.setText("");
						departmentObj = departmentObjects.get(arg2);
						proposerObj = new ProposerObject();
						proposerObj.setPerson_id("");
					}else if(type==3){
						ShowtextView.setText(proposerObjects.get(arg2).getFull_name());
						// The proposer object from the lookup is kept whole, so SaveParameters
						// sends its person_id.
						proposerObj = proposerObjects.get(arg2);
					}
					popupWindow.dismiss();
				}
			}
		});
	 }
	
	/**
	 * 获取预算类型或预算科目信息
	 */
	private void initdata(final View view,final int type){
		
		// Type 0 fetches budget types (getUrl(0)). Type 1 fetches accounts when none is chosen
		// (getUrl(4)), and type 2 fetches them when one is chosen (getUrl(5), which adds
		// budgutItem). Types 1 and 2 then both open BudgetAccountActivity.
		String url = "";
		if(type==0){
			url = getUrl(0);//请求预算信息的地址
		}else if(type==1){
		    //请求预算科目地址
			url = getUrl(4);
		}else if(type==2){
			url = getUrl(5);
		}
		LogUtil.e("111", "请求地址"+type);
		if(NetworkUtils.isNetworkAvailable(mcontext)){
			IRequest.get(mcontext,url, null,
					new RequestListener() {
						@Override
						public void requestSuccess(String json) {
							LogUtil.e("111", json);
							if(type==0){
								//解析json
								AnalyticalJson(json,view);
							}else{
								budget_type_json_str = json;
								// Type 3 ignores the position argument and only forwards the
								// stored JSON.
								startIntent(0, 3);
							}
							
						}

						@Override
						public void requestError(VolleyError e) {
							Toast.makeText(mcontext, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
						}
					});
		}else{
			Toast.makeText(mcontext, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 解析预算请求回来的json
	 * @param json
	 */
	private void AnalyticalJson(String json,View view){
		String budgetString2 = "";
		String budgetString = "";
		try {
			JSONObject object = new JSONObject(json);
			JSONObject object2 = object.getJSONObject("responseObject");
			JSONArray array = object2.getJSONArray("resultIColl");
			for(int i=0;i<array.length();i++){
				JSONObject jsonObject = array.getJSONObject(i);
				if("APPLICATION_NEEDED".equals(jsonObject.getString("value"))){
					budgetString2 = jsonObject.getString("class_parameter_value_id");
					budgetString = jsonObject.getString("class_parameter_value_name");
					LogUtil.e("111", "id"+budgetString2+"参数"+budgetString);
				}
			}
			LogUtil.e("111", "id"+budgetString2+"参数"+budgetString);
			// Both strings must be non-empty; otherwise the click ends silently with no popup and
			// no toast.
			if(!"".equals(budgetString2)&&!"".equals(budgetString)){
				//计算有多少预算类型
				budget_type_id = budgetString2.split(",");
				budget_type_value = budgetString.split(",");
				LogUtil.e("111", budget_type_value.toString());
				//选择预算类型popupWindow
				showpopupWindow(view,"选择预算类型",budget_type_value,0,btn_budget_type);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 获取数据请求接口
	 */
	private String getUrl(int i){
		//获取请求地址
			String ledger_id = SharedPreferencesHelper.getSharedPreferences().getString("ledger_id", "");
			String dept_id = SharedPreferencesHelper.getSharedPreferences().getString("dept_id", "");
			String orgn_id = SharedPreferencesHelper.getSharedPreferences().getString("orgn_id", "");
		JSONObject jsonObject3 = null;
		try {
			// Requires loginStr to hold EMP_SID and userInfo.full_name_en. They are sent with
			// every lookup.
			JSONObject loginobject = new JSONObject(loginStr);
			String EMP_SID = loginobject.getString("EMP_SID");
			JSONObject userInfoObjec = loginobject.getJSONObject("userInfo");
			String userName = userInfoObjec.getString("full_name_en");
			JSONObject jsonObject = new JSONObject();
			if(i == 0){//获取申请类型
				jsonObject.put("EMP_SID",EMP_SID);
				jsonObject.put("parameter_value_id",parameter_value_id);
				jsonObject.put("getInterfaceFlag","applyProject");
				jsonObject.put("flag","5");
				jsonObject.put("userName",userName);
				jsonObject.put("special_type","COMMON");
			}else if(i==1){//获取申请机构
				jsonObject.put("description","");
				jsonObject.put("EMP_SID",EMP_SID);
				jsonObject.put("targetPage","1");
				jsonObject.put("getInterfaceFlag","departmentOrganizationSelect");
				jsonObject.put("value","0");
				jsonObject.put("parameterStr","branch");
				jsonObject.put("parameterNodeValueId","");
				jsonObject.put("userName",userName);
				// Organizations and departments are requested as page 1 with up to 999 rows.
				// Proposers are requested as page 1 with 10 rows, so at most 10 are listed.
				jsonObject.put("maxLine","999");//每次获取单位数量
			}else if(i==2){//获取申请部门
				jsonObject.put("description","");
				jsonObject.put("EMP_SID",EMP_SID);
				jsonObject.put("targetPage","1");
				jsonObject.put("getInterfaceFlag","departmentOrganizationSelect");
				jsonObject.put("value","0");
				jsonObject.put("parameterStr","dept");
				jsonObject.put("parameterNodeValueId","");
				jsonObject.put("userName",userName);
				jsonObject.put("maxLine","999");
			}else if(i==3){//获取申请人
				jsonObject.put("full_name","");
				jsonObject.put("EMP_SID",EMP_SID);
				// Proposers are filtered by the currently selected department and organization
				// ids, which may be "" after an organization change.
				jsonObject.put("dept_id",Department_Id);
				jsonObject.put("branch_id",Organization_Id);
				jsonObject.put("getInterfaceFlag","applyProjectPersonSelect");
				jsonObject.put("person_number","");
				jsonObject.put("targetPage","1");
				jsonObject.put("flag","1");
				jsonObject.put("email","");
				jsonObject.put("maxLine","10");
				jsonObject.put("userName",userName);
			}else if(i==4){
				//获取预算科目的url
				jsonObject.put("dept_id",dept_id);
				jsonObject.put("EMP_SID",EMP_SID);
				jsonObject.put("getInterfaceFlag","budgetaryAccountSelect");
				jsonObject.put("ledger_id",ledger_id);
				jsonObject.put("expense_type_id","");
				jsonObject.put("application_type",Complie_budget_type_id);
				jsonObject.put("flag","1"); 
				jsonObject.put("userName",userName);
				jsonObject.put("orgn_id",orgn_id);
			}else if(i==5){
				//获取预算科目的url
				jsonObject.put("dept_id",dept_id);
				jsonObject.put("EMP_SID",EMP_SID);
				jsonObject.put("getInterfaceFlag","budgetaryAccountSelect2");
				jsonObject.put("ledger_id",ledger_id);
				jsonObject.put("expense_type_id","");
				jsonObject.put("application_type",Complie_budget_type_id);
				jsonObject.put("flag","3"); 
				jsonObject.put("userName",userName);
				jsonObject.put("orgn_id",orgn_id);
				jsonObject.put("budgutItem",budgutItem);
			}
			 // The envelope adds userToken, projectType, platType and the app version from
			 // App.getAppVersionName.
			 jsonObject3 = new JSONObject();
			 jsonObject3.put("userToken", "");
			 jsonObject3.put("projectType", "1");
			 jsonObject3.put("requestObject", jsonObject);
			 jsonObject3.put("version", App.getAppVersionName(mcontext));
			 jsonObject3.put("platType", "2");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String url = "";
		try {
			// UTF-8 URL encoding lets the JSON punctuation and Chinese text travel as a single
			// query value.
			url = "http://api.example:9080/sz_yd/api/getAllInterface.do?requestMessage="+URLEncoder.encode(jsonObject3.toString(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LogUtil.e("111", "请求"+i);
		return url;
	}
	
	/**
	 * Opens an editor: type 0 edits allocation position, type 1 edits cost position, type 3
	 * chooses the budget account. All use request code 1, so onActivityResult tells results apart
	 * by result code. TypeFlg "1" marks an edit and "0" (in the click handler) marks a new item.
	 */
	private void startIntent(int position,int type){
		LogUtil.e("111", "yao qu bianji le "+position);
		// The current budget account text is passed to the cost editor.
		String complieStr = btn_budget_account.getText().toString();
		Intent intent = new Intent();
		
		if(type == 0){
			/*传递值*/   //修改数据
			Bundle bundle = new Bundle();
			AddComplieObject object = CompleList.get(position);
			bundle.putSerializable("complieObject", object);
			/*传递值*/
			intent.setClass(mcontext, AddCompileActivity.class);
			intent.putExtra("HEAD_NAME", "修改分摊项");
			intent.putExtra("CONSENT", "修改");
			intent.putExtra("TypeFlg", "1");
			intent.putExtras(bundle);
			// The editor is expected to send the position back as "Position" so result codes 1 and
			// 4 can replace that element.
			intent.putExtra("POSITION", position);
			startActivityForResult(intent, 1);
		}else if(type==1){
			//传递值
			intent.setClass(mcontext, AddCostActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("Object", AddlistStr.get(position));
			intent.putExtra("HEAD_NAME", "费用编辑");
			intent.putExtra("CONSENT", "修改");
			intent.putExtra("budget_account", complieStr);
			intent.putExtra("TypeFlg", "1");
			intent.putExtras(bundle);

			intent.putExtra("POSITION", position);
			startActivityForResult(intent, 1);
		}else if(type == 3){
			intent.setClass(mcontext, BudgetAccountActivity.class);
			intent.putExtra("budget_type_json_str", budget_type_json_str);
			startActivityForResult(intent, 1);
		}
	}
	
	
	/**
	 * 界面跳转监听事件
	 */
	class MyApplicationonclick implements OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Both texts are read at click time and used by the share, account and add guards.
			String budget_account = btn_budget_account.getText().toString();//预算科目
			String budget_type = btn_budget_type.getText().toString();//预算类型 
			switch (v.getId()) {
				case R.id.tv_application_budget_type:{//单击获取信息
					initdata(v,0);
					
				}
				break;
				case R.id.tv_application_share_applications_organization:{
					int OnclickFlg = IsOnclikFlg();
					// Needs whole-company scope (3) to choose an organization, organization scope
					// (2) or higher for a department, and department scope (1) or higher for a
					// proposer.
					if(OnclickFlg>=3){
						//获取机构信息
						getOrganizationata(v,0);
					}else{
						Toast.makeText(getActivity(), "经办类型为全公司经办以上才能选择申请机构", Toast.LENGTH_SHORT).show();
					}
					
				}
				break;
				case R.id.tv_application_share_applications_department:
					int OnclickFlg = IsOnclikFlg();
					if(OnclickFlg>=2){
						getOrganizationata(v,1);
					}else{
						Toast.makeText(getActivity(), "经办类型为机构经办以上才能选择申请部门", Toast.LENGTH_SHORT).show();
					}
					
					
					break;
				case R.id.tv_application_proposer:
					int OnclickFlg1 = IsOnclikFlg();
					if(OnclickFlg1>=1){
						getOrganizationata(v,2);
					}else{
						Toast.makeText(getActivity(), "经办类型为部门经办以上才能选择申请人", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.tv_application_share://分摊点击事件
					// An allocation needs a budget type. The text is compared with the type prompt
					// and with "".
					if("请选择预算类型".equals(budget_type)||"".equals(budget_type)){
						Toast.makeText(getActivity(), "请选择预算类型", Toast.LENGTH_SHORT).show();
						return;
					}
					
					//传递值
					Bundle bundle = new Bundle();
					AddComplieObject object = getComplieObject();
					bundle.putSerializable("complieObject", object);
					/*传递值*/
					intent.setClass(mcontext, AddCompileActivity.class);
					intent.putExtra("HEAD_NAME", "新增分摊项");
					intent.putExtra("CONSENT", "新增");
					intent.putExtra("TypeFlg", "0");
					intent.putExtras(bundle);

					startActivityForResult(intent, 1);
					break;
				case R.id.tv_application_share_budget_account:
					if("请选择预算类型".equals(budget_type)||"".equals(budget_type)){
						Toast.makeText(getActivity(), "请选择预算类型", Toast.LENGTH_SHORT).show();
						return;
					}
					// "请选择" or "" means no account yet, so getUrl(4) is used. Otherwise getUrl(5)
					// also sends the current budgutItem.
					if("请选择".equals(budget_account)||"".equals(budget_account)){
						initdata(v, 1);
					}else{
						initdata(v, 2);
					}
				break;
				case R.id.tv_application_share_disbursement_date:
					dateTimePicKDialog.dateTimePicKDialog(btn_disbursement_date);
				break;
				case R.id.tv_application_add:
					// A cost needs a budget account, whose text is passed to the cost editor.
					if("请选择".equals(budget_account)||"".equals(budget_account)){
						Toast.makeText(getActivity(), "请选择预算科目", Toast.LENGTH_SHORT).show();
						return;
					}else{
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
	
	
	//保存数据
	public void SaveParameters(){
		// Joins each field over the cost items, and separately over main entry plus allocations,
		// with commas. The main entry always comes first. Example: two costs and one allocation
		// give expense_typeArr "e1,e2", application_budget_line_numArr "0001,0001",
		// application_numberArr "0001,0001-0001" and isallocationArr "P,C".
		String stand_priceArr = "";
		String quantityArr = "";
		String expense_typeArr="";
		String application_amountArr="";
		String application_descriptionArr="";
		String application_budget_line_numArr="";
		String application_numberArr="0001";
		// The main entry's amount is the total view's text, which onActivityResult keeps equal to
		// the cost sum.
		String application_moneyArr=tv_applications_amount.getText().toString();
		String application_typeArr=Complie_budget_type_id;
		String application_orgnArr=Organization_Id;
		String application_deptArr=Department_Id;
		String application_personArr=proposerObj.getPerson_id();
		String appl_statusArr="01";
		String isallocationArr="P";
		// Starts with three "CNY" entries and gains one per allocation, so one allocation gives
		// "CNY,CNY,CNY,CNY".
		String currencyArr="CNY,CNY,CNY";
				
		// getInstance returns a shared object, and this method overwrites its fields on each save.
		applySubmintObject=ChargesApplySubmintObject.getInstance();
		//拼接费用
		for(int j=0;j<AddlistStr.size();j++){
			String total_amount = AddlistStr.get(j).getTotal_amount();
			// An empty accumulator means this is the first value, which is written without a
			// leading comma.
			if("".equals(expense_typeArr)){
				expense_typeArr = AddlistStr.get(j).getExpense_item_id();
			}else{
				expense_typeArr = expense_typeArr + ","+AddlistStr.get(j).getExpense_item_id();
			}
			
			if("".equals(stand_priceArr)){
				stand_priceArr = AddlistStr.get(j).getExpense_standard();
			}else{
				stand_priceArr = stand_priceArr + "," +AddlistStr.get(j).getExpense_standard();
			}
			
			if("".equals(quantityArr)){
				quantityArr = AddlistStr.get(j).getAmount();
			}else{
				quantityArr = quantityArr + "," + AddlistStr.get(j).getAmount();
			}
			
			if("".equals(application_amountArr)){
				application_amountArr = AddlistStr.get(j).getTotal_amount();
			}else{
				application_amountArr = application_amountArr + ","+AddlistStr.get(j).getTotal_amount();
			}
			
			if("".equals(application_descriptionArr)){
				application_descriptionArr =  AddlistStr.get(j).getExplain();
			}else{
				application_descriptionArr = application_descriptionArr + ","+ AddlistStr.get(j).getExplain();
			}
			
			if("".equals(application_budget_line_numArr)){
				// Every cost gets budget line number "0001".
				application_budget_line_numArr = "0001";
			}else{
				application_budget_line_numArr = application_budget_line_numArr + ","+"0001";
			}
		}
		//拼接分摊
		for(int i=0;i<CompleList.size();i++){
			// Allocation i gets "0001-000" plus i+1, so the first is "0001-0001" and the tenth is
			// "0001-00010".
			application_numberArr = application_numberArr + "," + "0001-000"+(i+1);
			application_moneyArr = application_moneyArr + "," +CompleList.get(i).getApplications_amount() ;
			application_typeArr = application_typeArr + "," + CompleList.get(i).getBudget_type_id();
			// Each allocation must carry non-null organization, department and proposer objects.
			application_orgnArr = application_orgnArr + "," + CompleList.get(i).getOrganizationObj().getValue_id();
			application_deptArr = application_deptArr + "," + CompleList.get(i).getDepartmentObj().getValue_id();
			application_personArr = application_personArr + "," +CompleList.get(i).getProposerObj().getPerson_id();
			appl_statusArr = appl_statusArr+ "," +"01";
			isallocationArr = isallocationArr + ","+"C";
			currencyArr = currencyArr + "," + "CNY";
		}
		
		applySubmintObject.setExpense_typeArr(expense_typeArr);
		applySubmintObject.setStand_priceArr(stand_priceArr);
		applySubmintObject.setQuantityArr(quantityArr);
		applySubmintObject.setApplication_amountArr(application_amountArr);
		applySubmintObject.setApplication_descriptionArr(application_descriptionArr);
		applySubmintObject.setApplication_budget_line_numArr(application_budget_line_numArr);
		applySubmintObject.setApplication_numberArr(application_numberArr);
		applySubmintObject.setApplication_moneyArr(application_moneyArr);
		applySubmintObject.setApplication_typeArr(application_typeArr);
		applySubmintObject.setApplication_orgnArr(application_orgnArr);
		applySubmintObject.setApplication_deptArr(application_deptArr);
		applySubmintObject.setApplication_personArr(application_personArr);
		applySubmintObject.setAppl_statusArr(appl_statusArr);
		applySubmintObject.setIsallocationArr(isallocationArr);
		applySubmintObject.setCurrencyArr(currencyArr);
		// The reserving amount, description and date come straight from the on-screen values.
		// budgutItem comes from keepOpened or the account picker.
		applySubmintObject.setReserving_amountArr(tv_applications_amount.getText().toString());
		applySubmintObject.setAvailable_descriptionArr(ed_description.getText().toString());
		applySubmintObject.setReserving_dateArr(btn_disbursement_date.getText().toString());
		applySubmintObject.setBudget_itemArr(budgutItem);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode only. Every child was started with request code 1. Codes: 0 new
		// cost, 1 edited cost, 3 new allocation, 4 edited allocation, 5 chosen budget account.
		LogUtil.e("111","返回的参数"+resultCode);
		//新增费用点击完成后会返回这个代码
		if(resultCode==0){
			LogUtil.e("111", "进入到这里");
			AddCostObject costObject = data == null ? null : (AddCostObject) data.getSerializableExtra("addCostObject");
			if(costObject!=null){
				AddlistStr = addAdapter.getItemLast();
				AddlistStr.add(costObject);
				addAdapter.notifyDataSetChanged();
				// The total is recomputed from every cost's total_amount, so 12.5 and 7 show
				// "19.5". A non-numeric total throws NumberFormatException.
				Double Amount = 0.00;
				for(int i=0;i<AddlistStr.size();i++){
					String Str = AddlistStr.get(i).getTotal_amount();
					Amount = Amount+Double.parseDouble(Str);
				}
				ed_amount.setText(Amount+"");
				tv_applications_amount.setText(Amount+"");
			}
		}else if(resultCode==1){//修改费用点击完成后会返回这个代码
			// Unlike code 0, this path reads data without a null check.
			AddCostObject costObject = (AddCostObject) data.getSerializableExtra("addCostObject");
			int Position = data.getExtras().getInt("Position");
			AddlistStr = addAdapter.getItemLast();
			if(costObject!=null){
				AddlistStr.set(Position, costObject);
				addAdapter.notifyDataSetChanged();
				Double Amount = 0.00;
				for(int i=0;i<AddlistStr.size();i++){
					String Str = AddlistStr.get(i).getTotal_amount();
					Amount = Amount+Double.parseDouble(Str);
				}
				ed_amount.setText(Amount+"");
				tv_applications_amount.setText(Amount+"");
			}
		}else if(resultCode==3){
			// A new allocation is appended to the adapter's list, and the list is refreshed even
			// when no object came back.
			CompleList = shareAdapter.getItemLast();
			LogUtil.e("111", "进入到这里"+CompleList.size());
			AddComplieObject complieObject = (AddComplieObject) data.getSerializableExtra("ReturnObject");
			LogUtil.e("111", "进入到这里"+complieObject);
			if(complieObject != null){
				CompleList.add(complieObject);
				LogUtil.e("111", "添加成功"+CompleList.size());
			}
			shareAdapter.notifyDataSetChanged();
		}
		else if(resultCode==4){//修改分摊点击完成后会返回这个代码
			AddComplieObject complieObject = (AddComplieObject) data.getSerializableExtra("ReturnObject");
			int Position = data.getExtras().getInt("Position");
			CompleList = shareAdapter.getItemLast();
			if(complieObject != null){
				// Replaces the element at the position sent back by the allocation editor.
				CompleList.set(Position, complieObject);
				LogUtil.e("111", "添加成功"+CompleList.size());
				shareAdapter.notifyDataSetChanged();
			}
		}else if(resultCode==5){
			//获取预算科目成功之返回
			AccountElementObject elementObject = (AccountElementObject) data.getSerializableExtra("elementObject");
			//获取预算细项
			budgutItem = data.getExtras().getString("budgutItem");
			btn_budget_account.setText(elementObject.getDefault_value());
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreateView on the same context.
		mcontext.unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}
}
