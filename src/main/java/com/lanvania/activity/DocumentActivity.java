/*
 * Lists the documents that a bill refers to and opens the detail page of whichever one the user
 * taps. onCreate reads a query string and a bill type from the intent and the saved login JSON,
 * then Request(0) fetches the list. AnalyticalJson shows it as a sectioned pinned-header list for
 * type 0 or as a pull-to-refresh list for type 1. A tap stores the entry in application or object
 * and calls Request(1) or Request(2). setJsonintent turns that reply into a BacklogResponseObject
 * for BacklogDetailsActivity. getUrl builds every request from these shared fields, so each must
 * be set before its request type runs.
 */
package com.lanvania.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soochowlife.oa.R;
import com.lanvania.adapter.DocumentAdapter;
import com.lanvania.adapter.MySectionedBaseAdapter;
import com.lanvania.application.App;
import com.lanvania.entity.BacklogResponseObject;
import com.lanvania.entity.DocumentLoanApplicationObject;
import com.lanvania.entity.LoanApplicationObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.view.PinnedHeaderListView;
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
 * 单据引用
 *
 */
public class DocumentActivity extends BaseActivity implements View.OnClickListener {
	
	private PullToRefreshListView pulllistView;
	private ImageView top_Left_Image;
	private TextView top_Title_Name;
	private LinearLayout top_Right_Image;
	private DocumentAdapter adapter;
	
	/**
	 * Query string of the calling page. getUrl parses it with NetworkUtils.URLRequest to get the
	 * agency or loan identifiers. It stays empty until onCreate reads the intent extra.
	 */
	private String url_str="";
	/**
	 * Login JSON saved earlier. getUrl reads EMP_SID and userInfo.full_name_en from it; if it is
	 * empty or lacks these keys, the JSONException is caught and the request URL stays "".
	 */
	private String loginStr;
	
	/**
	 * Entry last tapped in the single list, read by getUrl only for request type 2.
	 */
	private LoanApplicationObject object;
	/**
	 * Entry last tapped in the sectioned list, read by getUrl only for request type 1.
	 */
	private DocumentLoanApplicationObject application;
	
	/**
	 * Rows of the single list. Each parse replaces it with a new list, and each pull gesture
	 * clears it.
	 */
	private List<LoanApplicationObject> lists = new ArrayList<LoanApplicationObject>();
	/**接收单据类型（0.付款单   1.借款申请单）*/
	private int danju_type;
	
	private PinnedHeaderListView pinlistView;
	/**
	 * Maps a section title to its rows. The keys are the same strings added to mSections, so a
	 * section index resolves to rows through mSections.get(section).
	 */
	private Map<String,List<DocumentLoanApplicationObject>> maps;
	/**
	 * Section titles in display order. When both sections have data, the expense claim section
	 * comes before the loan section.
	 */
	private List<String> mSections;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document);
		url_str = getIntent().getStringExtra("url_str");

		// Defaults to 3 when the extra is missing. That value is neither 0 nor 1, so getUrl adds
		// no bill-specific keys, and a successful reply ends in the "data abnormal" toast.
		danju_type = getIntent().getIntExtra("danju_type", 3);
		
		SharedPreferences sharePreferences = SharedPreferencesHelper.getSharedPreferences();
		loginStr = sharePreferences.getString("loginStr", "");
		
		// Must run before Request, because its callbacks and its offline branch call
		// pulllistView.onRefreshComplete().
		initview();
		Request(0);
	}

	/**
	 * 对整个页面进行初始化界面
	 */
	private void initview() {
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("单据引用");
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);
		
		pulllistView=(PullToRefreshListView) findViewById(R.id.document_list);
		//数据源更新监听器
		pulllistView.setOnRefreshListener(new OnRefresh());
		
		pinlistView=(PinnedHeaderListView) findViewById(R.id.document_pinnedheaderlistview);
	}
	
	/**
	 * 发送请求，查询数据
	 * @param flgType 0查询列表  1费用动支单/借款单详情  2借款申请单详情
	 */
	private void Request(final int flgType) {
		// The URL is built before the network check. For types 1 and 2 this reads the entry tapped
		// last.
		String url=getUrl(flgType);
		// When offline no request is sent, and the refresh indicator is still stopped so a pull
		// gesture does not keep spinning.
		if(NetworkUtils.isNetworkAvailable(this)){
		IRequest.get(this, url,null, new RequestListener() {
			
			@Override
			public void requestSuccess(String result) {
				LogUtil.e("111", "返回"+result);
				pulllistView.onRefreshComplete();
				// Type 0 parses the list, and types 1 and 2 both go to detail parsing. Any other
				// value is ignored after the refresh completes.
				if(flgType==0){
				AnalyticalJson(result);
				}else{
					if(flgType==1||flgType==2){
						setJsonintent(result);
					}
				}
			}
			
			@Override
			public void requestError(VolleyError error) {
				Toast.makeText(DocumentActivity.this, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
				pulllistView.onRefreshComplete();
			}
		});
		}else{
			Toast.makeText(DocumentActivity.this, "网络连接失败,请检查网络配置！",Toast.LENGTH_LONG).show();
			pulllistView.onRefreshComplete();

		}		
	}

	/**
	 * Returns a GET URL whose requestMessage parameter is a JSON envelope: requestObject,
	 * projectType "1", the app version and platType "2". requestObject always carries EMP_SID and
	 * userName, and the other keys depend on requestType. Any JSONException leaves the result as
	 * "", and that empty URL is still passed to IRequest.get.
	 */
	private String getUrl(int requestType){
		String uri = "";
		try {
			Map<String,String> map=NetworkUtils.URLRequest(url_str);
			
			JSONObject object=new JSONObject(loginStr);
			String eMP_SID=object.getString("EMP_SID");
			JSONObject Object2=object.getJSONObject("userInfo");
			String username=Object2.getString("full_name_en");
			
			if(requestType==0){
				JSONObject Object=new JSONObject();
				Object.put("EMP_SID", eMP_SID);
				// Type 0 queries by agency_id with wf_flag; type 1 queries by loan_doc_id with the
				// camel-case key wfFlag. A parameter missing from url_str gives null, and org.json
				// put with a null value leaves the key out.
				if (danju_type == 0) {
					Object.put("agency_id", map.get("agency_id"));
					Object.put("getInterfaceFlag", "expense");
					Object.put("wf_flag", map.get("wf_flag"));
				} else if (danju_type == 1) {
					Object.put("loan_doc_id", map.get("loan_doc_id"));
					Object.put("getInterfaceFlag", "borrow");
					Object.put("wfFlag", map.get("wfFlag"));
				}
				
				Object.put("userName", username);
				
				JSONObject requestObject = new JSONObject();
				requestObject.put("requestObject", Object);
				requestObject.put("projectType", "1");
				requestObject.put("version", App.getAppVersionName(this));
				requestObject.put("platType", "2");
				uri = "http://fee.example:9080/sz_yd/api/getAllInterface.do?requestMessage="+requestObject.toString();
			}else if(requestType==1){
				//点击费用动支单（1）和借款单（2）跳转
				JSONObject Object=new JSONObject();
				Object.put("EMP_SID", eMP_SID);
				Object.put("userName", username);
				
				LogUtil.e("111", "SQ"+application.getClaim_doc_num()+"JK"+application.getLoan_doc_num());
				// A non-empty claim document number wins: it sends flag 1 with agency_id.
				// Otherwise a non-empty loan number sends flag 2 with loan_doc_id. For example,
				// claim "" and loan "L1" sends flag 2 with pk_value "L1". If both are empty,
				// neither flag nor pk_value is sent.
				if(!"".equals(application.getClaim_doc_num())){
					//当有生成费用动支单,跳转查询
					Object.put("flag", "1");
					Object.put("agency_id", application.getAgency_id());
					Object.put("pk_value", application.getAgency_doc_num());
				}else if(!"".equals(application.getLoan_doc_num())){
					Object.put("flag", "2");		
				   Object.put("loan_doc_id", application.getLoan_doc_id());
				   Object.put("pk_value", application.getLoan_doc_num());
				}
				   Object.put("getInterfaceFlag", "refrenceDetail");
				
				JSONObject requestObject = new JSONObject();
				requestObject.put("requestObject", Object);
				requestObject.put("projectType", "1");
				requestObject.put("version", App.getAppVersionName(this));
				requestObject.put("platType", "2");
				uri = "http://fee.example:9080/sz_yd/api/getAllInterface.do?requestMessage="+requestObject.toString();
			}else if(requestType==2){
				//点击借款申请单（3）跳转
				JSONObject Object=new JSONObject();
				Object.put("EMP_SID", eMP_SID);
				Object.put("userName", username);
				
				// this.object is needed because the local JSONObject named object declared above
				// hides the field that holds the tapped row.
				Object.put("applicant", this.object.getApplicant());
				Object.put("flag", "3");
				Object.put("getInterfaceFlag", "refrenceDetail");
				Object.put("pk_value", this.object.getAgency_doc_num());
				
				JSONObject requestObject = new JSONObject();
				requestObject.put("requestObject", Object);
				requestObject.put("projectType", "1");
				requestObject.put("version", App.getAppVersionName(this));
				requestObject.put("platType", "2");
				uri = "http://fee.example:9080/sz_yd/api/getAllInterface.do?requestMessage="+requestObject.toString();
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return uri;
	}

	/**
	 * 解析跳转的详情，然后判断跳转哪个界面
	 * @param result
	 */
	private void setJsonintent(String result) {
		try {
			JSONObject object=new JSONObject(result);
			String code=object.getString("resultCode");
			if(code.equals("1")){
				JSONObject infoObject=object.getJSONObject("responseObject");
				JSONArray array=infoObject.getJSONArray("iCollWL__resultset");
				// Only the first result row is used. An empty array, or any missing key read below
				// with getString, throws. The exception is caught and printed, and no navigation
				// happens.
				JSONObject itemObject=array.getJSONObject(0);
				
				BacklogResponseObject backlogobject=new BacklogResponseObject();
				backlogobject.setJoin_value(itemObject.getString("join_value"));
				backlogobject.setCert_code(itemObject.getString("cert_code"));
				backlogobject.setTerm(itemObject.getString("term"));
				backlogobject.setWfi_start_time(itemObject.getString("wfi_start_time"));
				backlogobject.setWfi_end_time(itemObject.getString("wfi_end_time"));
				backlogobject.setTable_name(itemObject.getString("table_name"));
				backlogobject.setAmt(itemObject.getString("amt"));
				backlogobject.setBill_type(itemObject.getString("bill_type"));
				backlogobject.setCus_name(itemObject.getString("cus_name"));
				backlogobject.setDescription(itemObject.getString("description"));
				backlogobject.setOrgan_name(itemObject.getString("organ_name"));
				backlogobject.setDept_name(itemObject.getString("dept_name"));
				backlogobject.setRow_num(itemObject.getString("row_num"));
				backlogobject.setInstanceid(itemObject.getString("instanceid"));
				backlogobject.setPk_value(itemObject.getString("pk_value"));
				backlogobject.setPk_value2(itemObject.getString("pk_value2"));
				backlogobject.setWfsign(itemObject.getString("wfsign"));
				if(null !=backlogobject){
					Intent intent=new Intent(DocumentActivity.this, BacklogDetailsActivity.class);
					Bundle mBundle = new Bundle(); 				
					mBundle.putSerializable("backlog_details", backlogobject); 
					intent.putExtras(mBundle);
					// The detail screen receives the backlog object under "backlog_details" and
					// this flag under the key spelled GETINTERFACR_FLAG.
					intent.putExtra("GETINTERFACR_FLAG","doneFinishedList");
					startActivity(intent);
				}				
			}else{
				Toast.makeText(DocumentActivity.this, "数据查询失败！请重试或联系客服", Toast.LENGTH_SHORT).show();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
		
	}

	/**
	 * 添加适配器  判断付款单和借款申请跳转不同的适配器
	 * @param result
	 */
	private void AnalyticalJson(String result) {
		// The collections are recreated on every parse, so results from an earlier request never
		// mix with the new ones.
		mSections=new ArrayList<String>();
		lists=new ArrayList<LoanApplicationObject>();
		maps = new HashMap<String, List<DocumentLoanApplicationObject>>();
		
		try {
			JSONObject jsonObject=new JSONObject(result);
			String code=jsonObject.getString("resultCode");
			if(code.equals("1")){
				//查询成功				
				JSONObject json=jsonObject.getJSONObject("responseObject");
				// danju_type decides which of the two list views is visible. The other one is
				// hidden.
				if (danju_type == 0) {
					//付款单
					pinlistView.setVisibility(View.VISIBLE);
					pulllistView.setVisibility(View.GONE);
					JSONArray array=json.getJSONArray("loanIColl");				
					JSONArray applicationIColl=json.getJSONArray("applicationIColl");
					LogUtil.e("111", "第一组"+array.length()+"第二组"+applicationIColl.length());
					
					// A section is added only when it has rows, so mSections and the keys of maps
					// always match.
					if(applicationIColl.length()!=0){
						String keys="引用的费用动支单";
						mSections.add(keys);
						LogUtil.e("111", "数组"+mSections.size());
						List<DocumentLoanApplicationObject> applicationObjects=new ArrayList<DocumentLoanApplicationObject>();
						for (int i = 0; i < applicationIColl.length(); i++) {
							JSONObject myobject=applicationIColl.getJSONObject(i);					
							DocumentLoanApplicationObject aObject=new DocumentLoanApplicationObject();
							aObject.setAgency_id(myobject.getString("agency_id"));
							aObject.setApplication_quantity(myobject.getString("application_quantity"));
							aObject.setAgency_doc_num(myobject.getString("agency_doc_num"));
							aObject.setClaim_agency_id(myobject.getString("claim_agency_id"));
							aObject.setClaim_doc_num(myobject.getString("claim_doc_num"));							
							applicationObjects.add(aObject);		
						}
						maps.put(keys, applicationObjects);
						LogUtil.e("111", "数组长度"+maps.get(keys).size());
					}					
					if(array.length()!=0){
						String keys="引用的借款单";
						mSections.add(keys);
						LogUtil.e("111", "数组222222"+mSections.size());
						List<DocumentLoanApplicationObject> applicationObjects=new ArrayList<DocumentLoanApplicationObject>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject myobject=array.getJSONObject(i);					
							DocumentLoanApplicationObject aObject=new DocumentLoanApplicationObject();
							aObject.setAgency_id(myobject.getString("agency_id"));
							aObject.setAgency_doc_num(myobject.getString("agency_doc_num"));
							aObject.setLoan_doc_id(myobject.getString("loan_doc_id"));
							aObject.setLoan_doc_num(myobject.getString("loan_doc_num"));
							applicationObjects.add(aObject);		
						}
						maps.put(keys, applicationObjects);
						LogUtil.e("111", "22222222222数组长度"+maps.get(keys).size());	
					}
					
					// The toast appears, but setPinlistAdapter still runs below, so the view is
					// reset to an adapter with no sections.
					if(array.length()==0&&applicationIColl.length()==0){
						Toast.makeText(DocumentActivity.this, "没有查询到数据", Toast.LENGTH_SHORT).show();
					}
					
					setPinlistAdapter();
				} else if (danju_type == 1) {
					//借款单
					pinlistView.setVisibility(View.GONE);
					pulllistView.setVisibility(View.VISIBLE);
					JSONArray array=json.getJSONArray("loanApplicationList");
					
					// When the list is empty only a toast is shown, and the adapter is not
					// rebuilt.
					if(array.length()!=0){
						for (int i = 0; i < array.length(); i++) {
							JSONObject myobject=array.getJSONObject(i);					
							LoanApplicationObject aObject=new LoanApplicationObject();
							aObject.setAgency_doc_num(myobject.getString("agency_doc_num"));
							aObject.setAgency_id(myobject.getString("agency_id"));
							aObject.setAgency_id_value(myobject.getString("agency_id_value"));
							aObject.setApplicant(myobject.getString("applicant"));
							aObject.setApplicant_name(myobject.getString("applicant_name"));
							aObject.setApplication_quantity(myobject.getString("application_quantity"));
							aObject.setBudget_line_id(myobject.getString("budget_line_id"));
							aObject.setBudget_line_num(myobject.getString("budget_line_num"));
							aObject.setCreate_by(myobject.getString("create_by"));
							aObject.setCreate_date(myobject.getString("create_date"));
							aObject.setCurrent_amount(myobject.getString("current_amount"));
							aObject.setExpense_type(myobject.getString("expense_type"));
							aObject.setLoan_doc_id(myobject.getString("loan_doc_id"));
							aObject.setLoan_remain_allowed(myobject.getString("loan_remain_allowed"));
							aObject.setReserving_amount(myobject.getString("reserving_amount"));
							aObject.setUpdate_date(myobject.getString("update_date"));
							lists.add(aObject);				
						}
						setlistAdapter();
					}else{
						Toast.makeText(DocumentActivity.this, "没有查询到数据", Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Toast.makeText(DocumentActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
				}
				
				
			}else{
				Toast.makeText(DocumentActivity.this, "数据查询失败！请重试或联系客服", Toast.LENGTH_SHORT).show();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 设置分组的适配器
	 */
	private void setPinlistAdapter() {
		// A new adapter is built on every parse from the current mSections and maps.
		MySectionedBaseAdapter adapter=new MySectionedBaseAdapter(mSections,maps);
		pinlistView.setAdapter(adapter);
		pinlistView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
			
			@Override
			public void onSectionClick(AdapterView<?> adapterView, View view, int section,
					long id) {
				
			}
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int section,
					int position, long id) {
				
				// section is the index into mSections, and position is the row within that
				// section, not within the whole view.
				application=maps.get(mSections.get(section)).get(position);
				
				Request(1);
			}
		});
	}

	/**
	 * 设置列表的适配器
	 */
	private void setlistAdapter() {
		adapter=new DocumentAdapter(this, lists);
		pulllistView.setAdapter(adapter);
		// The pull list calls the onItemClick overload whose signature matches AdapterView's
		// (parent, view, position, id). The section-based callbacks here are empty.
		pulllistView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
			
			@Override
			public void onSectionClick(AdapterView<?> adapterView, View view, int section,
					long id) {
				
			}
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				LogUtil.e("111", "数组长度"+lists.size());
				object=lists.get(position);
				
				// Request type 2 reads the object just stored to ask for the loan application
				// detail.
				Request(2);				
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int section, int position, long id) {
				
			}
		});		
	    adapter.notifyDataSetChanged();
	    // Stops the pull indicator once the rows are in place.
	    pulllistView.onRefreshComplete();
	}
	
	/**
	 * 监听刷新
	 * 
	 */
	private class OnRefresh implements PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
			
			// Clears the rows before requesting again. On success AnalyticalJson replaces the list
			// anyway.
			lists.clear();
			Request(0);
			// Formats the current time as an abbreviated date and time for the "last updated"
			// label.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			
			pullToRefreshBase.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label + "");
		}

		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
			
			// Pull-up only clears the rows and updates the label. It sends no request.
			lists.clear();
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			pullToRefreshBase.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label + "");
		}
	}

	/**
	 * 关闭当前页面（左上角）
	 */
	@Override
	public void onClick(View v) {
		// Only the back arrow registers this listener, and tapping it closes the screen.
		switch (v.getId()) {
		case R.id.top_left_image:
			finish();
			break;

		default:
			break;
		}
	}
}
