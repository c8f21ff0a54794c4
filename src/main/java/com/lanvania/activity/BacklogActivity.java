/*
 * Lists workflow items page by page, choosing pending, handled or finished items through the
 * getInterfaceFlag of the BacklogRequestObject passed in the intent. getUrl uses Gson to serialise
 * a BacklogRequest that wraps that object with the current targetPage. Request sends it, and
 * AnalyticalJson appends the rows of iCollWL__resultset to ResponseObjiects before setadapter
 * binds them. Pull down reloads from page 1, while pull up appends the next page. Tapping a row
 * opens BacklogDetailsActivity for a result, and an answer of "Details" removes that row. Leaving
 * through the back key or the title button returns the stored pending count to the caller.
 */
package com.lanvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soochowlife.oa.R;
import com.lanvania.adapter.BacklogAdapter;
import com.lanvania.application.App;
import com.lanvania.entity.BacklogRequest;
import com.lanvania.entity.BacklogRequestObject;
import com.lanvania.entity.BacklogResponseObject;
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

public class BacklogActivity extends BaseActivity{
	
	private PullToRefreshListView listView;
	private BacklogAdapter adapter;
	private List<BacklogResponseObject> ResponseObjiects;
	/**
	 * getUrl writes targetPage into this object, so it carries the page number of the most recent
	 * request.
	 */
	private BacklogRequestObject resObjects;//从查询界面传递过来的对象
	
	private TextView top_Title_Name;//标题名
	private ImageView top_Left_Image;//标题左侧图片
	private LinearLayout top_Right_Image;//标题右侧图片
	
	/**
	 * Replaced in onCreate by the object's interface flag. "undoList", "doneList" and
	 * "doneFinishedList" choose which row fields AnalyticalJson reads.
	 */
	private String INTERFACR_FLAG = "undoList";//接口标志
	/**
	 * Overwritten by the "titleNane" extra and passed to the adapter.
	 */
	private String titleName = "待办事项";//标题名称
	
	private String recordSize = "";
	private String maxLine = "";
	/**
	 * One-based page sent with each request; pull down resets it to 1 and pull up increments it.
	 */
	private int targetPage = 1;// 目标页数 
	
	/**
	 * Position of the last tapped row; onActivityResult removes the row at this index.
	 */
	private int flag;//标志记录详情返回的条目 主要解决 可能由于详情请求用户处理或修改，需要更新当前列表     
	/**
	 * Request code for the details screen; onActivityResult ignores results carrying any other
	 * code.
	 */
	private int ACTIVITY_KEY = 323;//进入详情界面的请求码  用来解决 返回时候判断是否刷新列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_backlog);
		// Without this object there is nothing to request, so the screen toasts and closes, and
		// the return skips initview and its request.
		resObjects = (BacklogRequestObject) getIntent().getSerializableExtra("com.soochowlife.Inquiry");
		titleName  = getIntent().getStringExtra("titleNane");
		if(resObjects!= null){
			INTERFACR_FLAG = resObjects.getGetInterfaceFlag();
		}else{//没有查询对象，无法请求
			Toast.makeText(this, "数据查询失败！请重试或联系客服", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		initview();
		
	}

	private void initview() {
		
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText(titleName);
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		listView = (PullToRefreshListView) findViewById(R.id.backlog_list);
		
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(new backlogOnClick());
		
		listView = (PullToRefreshListView) findViewById(R.id.backlog_list);
		listView.setOnRefreshListener(new OnRefresh());
		
        // Mode.BOTH turns on both pull directions that OnRefresh handles; the first proxy labels
        // the header and the second labels the footer.
        initIndicator();

		// The list must exist before Request, because every reply appends to it.
		ResponseObjiects = new ArrayList<BacklogResponseObject>();
		Request();
		
	}
	
	private void initIndicator() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉加载更多...");
		startLabels.setRefreshingLabel("松开更新...");
		startLabels.setReleaseLabel("正在加载中。。。");
		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("松开更新...");
		endLabels.setReleaseLabel("正在加载中...");
	}
	
	//请求数据
	private void Request(){
		final String url = getUrl();
		LogUtil.e("111", "请求地址"+url);

		// When offline, no request is made; the refresh animation is still ended so the list can
		// be pulled again.
		if(NetworkUtils.isNetworkAvailable(this)){//判断网络
			IRequest.get(this, url, null, new RequestListener() {
				
				@Override
				public void requestSuccess(String result) {
					LogUtil.e("111", "返回"+result);
					AnalyticalJson(result);
					
				}
				@Override
				public void requestError(VolleyError error) {			
					Toast.makeText(BacklogActivity.this, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();	
					listView.onRefreshComplete();//失败也结束刷新，列表才能再拉
				}
			});
			
		}else{
			Toast.makeText(BacklogActivity.this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
			listView.onRefreshComplete();
			
		}
		
	}
	
	//拼接 请求地址
		private String getUrl() {
			
			// The page is stored as a string. After pull down and two pull-ups, targetPage is 3
			// and "3" is sent.
			resObjects.setTargetPage(""+targetPage);
			
			BacklogRequest backlogRequest = new BacklogRequest();
			// These envelope values match the ones AnalyticalJson's sibling screen,
			// AttachmentDownloadActivity, puts in its request.
			backlogRequest.setPlatType("2");
			backlogRequest.setProjectType("1");
			backlogRequest.setRequestObject(resObjects);
			backlogRequest.setUserToken("");
			backlogRequest.setVersion(App.getAppVersionName(this));
			Gson gson = new Gson();
			String backlogStr = gson.toJson(backlogRequest);
			String url = "http://oa-api.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" + backlogStr;
			
			return url;
			
		}
	
		//Json解析
	private void AnalyticalJson(String result) {

		try {
			JSONObject root = new JSONObject(result);
			// resultCode is read as an int here; any value other than 1 shows the failure toast
			// and ends the refresh.
			if (root.getInt("resultCode") == 1) {

				JSONObject responseObject = root.getJSONObject("responseObject");
				JSONObject pageInfoObiect = responseObject.getJSONObject("pageInfo");
				JSONArray iColl_Array = responseObject.getJSONArray("iCollWL__resultset");
				
				//显示当前数据集有无数据
				if(iColl_Array.length() == 0){
					Toast.makeText(this, "没有查询到数据", Toast.LENGTH_SHORT).show();
				}
				// The pending count comes from pageInfo.recordSize and is committed even when the
				// page is empty; both exit paths return it to the caller.
				if(INTERFACR_FLAG.equals("undoList")){//待办数量（列表为空时也要更新）
					SharedPreferencesHelper.getEditor().putString("Backlog_List_count",
							pageInfoObiect.getString("recordSize"));
					SharedPreferencesHelper.getEditor().commit();
				}
					
					for (int i = 0; i < iColl_Array.length(); i++) {

						JSONObject itemObject = iColl_Array.getJSONObject(i);
						BacklogResponseObject backlogobject = new BacklogResponseObject();
						
		                // Fields that depend on the flag come first. For a flag outside the three
		                // known values, only the common fields below are filled.
		                if(INTERFACR_FLAG.equals("undoList")){
		                	
	                		backlogobject.setAppl_type(itemObject.getString("appl_type"));
	                		backlogobject.setCurrentnodeuser(itemObject.getString("currentnodeuser"));
	                		backlogobject.setJoin_value(itemObject.getString("join_value"));
	                		backlogobject.setNodename(itemObject.getString("nodename"));
	                		backlogobject.setNodeid(itemObject.getString("nodeid"));
	                		backlogobject.setNodestarttime(itemObject.getString("nodestarttime"));
	                		backlogobject.setPrenodeid(itemObject.getString("prenodeid"));
	                		backlogobject.setPrenodename(itemObject.getString("prenodename"));
	                		backlogobject.setWfstatus(itemObject.getString("wfstatus"));
	                		backlogobject.setWfname(itemObject.getString("wfname"));
	                		backlogobject.setWfnodeformid(itemObject.getString("wfnodeformid"));
	                		
		                }else if(INTERFACR_FLAG.equals("doneList")){
		                	
		                	backlogobject.setWt_value(itemObject.getString("wt_value"));
		                	backlogobject.setTable_name(itemObject.getString("table_name"));
		                	backlogobject.setAppsign(itemObject.getString("appsign"));
		                	backlogobject.setPk_col(itemObject.getString("pk_col"));
		                	backlogobject.setAllprocessor(itemObject.getString("allprocessor"));
		                	backlogobject.setNodename(itemObject.getString("nodename"));
		                	backlogobject.setNodeid(itemObject.getString("nodeid"));
		                	backlogobject.setNodestarttime(itemObject.getString("nodestarttime"));
		                	backlogobject.setPrenodeid(itemObject.getString("prenodeid"));
		                	backlogobject.setPrenodename(itemObject.getString("prenodename"));
		                	backlogobject.setWfstatus(itemObject.getString("wfstatus"));
		                	backlogobject.setWfname(itemObject.getString("wfname"));
		                	backlogobject.setWfnodeformid(itemObject.getString("wfnodeformid"));
		                	
		                }else if(INTERFACR_FLAG.equals("doneFinishedList")){
		                	
		                	backlogobject.setJoin_value(itemObject.getString("join_value"));
		                	backlogobject.setCert_code(itemObject.getString("cert_code"));
		                	backlogobject.setTerm(itemObject.getString("term"));
		                	backlogobject.setWfi_start_time(itemObject.getString("wfi_start_time"));
		                	backlogobject.setWfi_end_time(itemObject.getString("wfi_end_time"));
		                	backlogobject.setTable_name(itemObject.getString("table_name"));	
		                	
		                }
					
						// Every row needs these common keys as well. A missing key throws, so
						// earlier rows are kept but setadapter is skipped and only the refresh
						// ends.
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
						
						LogUtil.e("111", "内容"+backlogobject.getPk_value2());
											
						ResponseObjiects.add(backlogobject);
						
						}
					
				// The adapter is rebuilt over the same growing list. If page 1 gave 10 rows and
				// page 2 gives 10, the list shows 20.
				setadapter();

			    } else {
					Toast.makeText(this, "数据查询失败！请重试或联系客服", Toast.LENGTH_SHORT).show();
					listView.onRefreshComplete();
			    }

	   } catch (JSONException e) {
			e.printStackTrace();
			listView.onRefreshComplete();

     }
		
	}
	//设置adapter
	private void setadapter() {
		
		adapter = new BacklogAdapter(BacklogActivity.this, ResponseObjiects, titleName);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// The click position is used directly as the index into ResponseObjiects and is
				// also kept for highlighting and for the later removal.
				flag = arg2;
				adapter.isselectbg = arg2;
				adapter.notifyDataSetChanged();//刷新listview
				
				BacklogResponseObject backlogobject = ResponseObjiects.get(arg2);
				Intent intent = new Intent(BacklogActivity.this, BacklogDetailsActivity.class);
				Bundle mBundle = null;
				mBundle = new Bundle();
				mBundle.putSerializable(SER_KEY, backlogobject);
				intent.putExtras(mBundle);
				// The interface flag goes along so the details screen knows which kind of item it
				// shows.
				intent.putExtra("GETINTERFACR_FLAG", INTERFACR_FLAG);
				BacklogActivity.this.startActivityForResult(intent, ACTIVITY_KEY);
				
			}
			
		});
		
		adapter.notifyDataSetChanged();//刷新
		listView.onRefreshComplete();
	}
	
	//onActivityResult  方法  --  结合startActivityForResult()  来处理返回的数据回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is null when the details screen finishes without a result; in that case the list is
		// left as it is.
		if (requestCode == ACTIVITY_KEY && data != null) {
			if (data.getExtras().getString("admin").equals("Details")) {
				// Removing the row locally avoids a reload, but it relies on flag still matching
				// the row that was opened.
				ResponseObjiects.remove(flag);
				LogUtil.e("111", "刷新后的list长度"+ResponseObjiects.size());
				adapter.notifyDataSetChanged(); //刷新listView
			}
	    }
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back key and title button both hand the saved pending count back with RESULT_OK before
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("Backlog_List_count", SharedPreferencesHelper.getSharedPreferences().getString("Backlog_List_count", "0"));
			BacklogActivity.this.setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}


	/**
	 * Bundle key under which the tapped BacklogResponseObject is passed to the details screen.
	 */
	public static final String SER_KEY = "backlog_details";// 序列化标签

	class backlogOnClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_left_image:
				Intent intent = new Intent();
				intent.putExtra("Backlog_List_count",  SharedPreferencesHelper.getSharedPreferences().getString("Backlog_List_count", "0"));
				BacklogActivity.this.setResult(RESULT_OK, intent);
				finish();
				break;
		}
	   }
	}
	
	private class OnRefresh implements
	PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {	
			
			// The page is reset and the list cleared before Request, so the reply to page 1
			// replaces all rows.
			targetPage = 1;
			ResponseObjiects.clear();
			Request();
			
			// Shows the time of this pull as the last-updated text.
			String label = "" + DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
		                    DateUtils.FORMAT_SHOW_TIME |
		                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);                      
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Incremented before Request so getUrl sends the next page; the list is not cleared,
			// so new rows are appended.
			targetPage++;
			Request();
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// 上次更新时间的label
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			
		}
		
	}

	

}
