/*
 * Shows the attachment list for one document. On creation it reads request fields from the
 * launching intent and the saved login JSON, then builds a JSON request message and sends it with
 * IRequest.get. The reply is parsed into AttachmentDownloadRequestObject entries in listObjects,
 * and setadapter binds them to the pull-to-refresh list together with the EMP_SID, document number
 * and user name the adapter needs. Either pull gesture clears listObjects and repeats the same
 * request, so the list only ever holds the latest reply.
 */
package com.lanvania.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soochowlife.oa.R;
import com.lanvania.adapter.AttachmentDownloadAdapter;
import com.lanvania.application.App;
import com.lanvania.entity.AttachmentDownloadRequestObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachmentDownloadActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView top_Title_Name;// 标题名
	private ImageView top_Left_Image;//标题左侧图片
	private LinearLayout top_Right_Image;// 标题右侧图片
	private AttachmentDownloadAdapter adapter;

	private Context mcontext;
	private PullToRefreshListView listView;
	private List<AttachmentDownloadRequestObject> listObjects;
	
	/**
	 * Handed to NetworkUtils.URLRequest in Request; the map it returns supplies the type,
	 * doc_type, agencyId, EMP_SID and agencyDocNo sent to the server.
	 */
	private String url_str;//传递的参数地址
	/**
	 * eMP_SID and username are filled from loginStr in Request and passed to the adapter;
	 * agencyDocNo starts as the intent value and is replaced by the value in each reply.
	 */
	private String eMP_SID = "";
	private String agencyDocNo = "";
	private String username = "";
	/**
	 * Read from the intent, but the request body takes agencyId from the map instead.
	 */
	private String agencyId = "";
	private String loginStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attachment_download);
		
		mcontext = this;
		
		url_str = getIntent().getStringExtra("url_Str");
		agencyId = getIntent().getStringExtra("agency_Id");
		agencyDocNo = getIntent().getStringExtra("agency_doc_num");
		// Login JSON kept in preferences; Request reads userInfo.full_name_en and EMP_SID from it,
		// and a JSONException there aborts the request.
		loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", "");
		initview();
		// initview must run first, because Request's failure paths call listView.onRefreshComplete
		// and parsed items go into listObjects, both created there.
		Request();
		
	}

	private void initview() {
		
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("附件下载");
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);
		listView  = (PullToRefreshListView) findViewById(R.id.attchmentdownload_list);
		listObjects = new ArrayList<AttachmentDownloadRequestObject>();
		listView.setOnRefreshListener(new OnRefresh());
		
	}
	
	//请求数据
	private void Request() {
		
		JSONObject jsonObject = null;
		Map<String, String> map = NetworkUtils.URLRequest(url_str);
		// A null map only shows a toast; no request is sent.
		if(map == null){
			Toast.makeText(mcontext, "数据异常，请重试！！", Toast.LENGTH_SHORT).show();
		}else{
			
		try{
			username = new JSONObject(loginStr).getJSONObject("userInfo").getString("full_name_en");
			eMP_SID = new JSONObject(loginStr).getString("EMP_SID");
			
			JSONObject requestJson = new JSONObject();
			// The request fields are copied from the parsed map, while the user name comes from
			// the login JSON.
			requestJson.put("type", map.get("type").toString());
			requestJson.put("doc_type", map.get("doc_type").toString());
			requestJson.put("agencyId", map.get("agencyId").toString());
			requestJson.put("EMP_SID",map.get("EMP_SID").toString());
			requestJson.put("getInterfaceFlag", "enclosure");
			requestJson.put("agencyDocNo", map.get("agencyDocNo").toString());
			requestJson.put("userName", username);
			LogUtil.e("111", "请求"+requestJson.toString());
			
			// Outer envelope: the request above is nested as requestObject next to the fixed
			// token, projectType, platType and the app version.
			jsonObject = new JSONObject();
			jsonObject.put("userToken", "");
			jsonObject.put("projectType", "1");
			jsonObject.put("requestObject", requestJson);
			jsonObject.put("version", App.getAppVersionName(this));
			jsonObject.put("platType", "2");
		 } catch (JSONException e1) {
			e1.printStackTrace();
			Toast.makeText(mcontext, "数据异常，请重试！！", Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();//失败也结束刷新，列表才能再拉
			return;
		 }
		LogUtil.e("111", "请求"+jsonObject.toString());
	
		// The whole envelope travels as the requestMessage query parameter of a GET.
		String url = "http://oa-api.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
				+ jsonObject.toString();
		LogUtil.e("111", url);
		
		IRequest.get(this, url, null, new RequestListener() {

			@Override
			public void requestSuccess(String result) {
				
				LogUtil.e("111", "返回"+result);
				// Parsing also ends the refresh animation, on success and on every failure path.
				AnalyticalJson(result);
			}

			@Override
			public void requestError(VolleyError error) {
				Toast.makeText(mcontext, "网络连接失败,请检查网络", Toast.LENGTH_SHORT).show();
				listView.onRefreshComplete();

			}
		});
		
	  }
		
	}

	//数据解析
	private void AnalyticalJson(String result) {

		try {
			JSONObject root = new JSONObject(result);

			// resultCode is compared as a string here; any value other than "1" shows the failure
			// toast.
			if (root.getString("resultCode").equals("1")) {
				
				LogUtil.e("111", result);

				JSONObject responseObject = root.getJSONObject("responseObject");
				// The reply's document number overrides the intent value before setadapter hands
				// it to the adapter.
				agencyDocNo = responseObject.getString("agencyDocNo");
				
				JSONArray iColl_Array = responseObject.getJSONArray("fileRecord");
				// An empty array only shows a toast; setadapter still runs, so the list is shown
				// empty and refreshing stops.
				if(iColl_Array.length() == 0){
					Toast.makeText(AttachmentDownloadActivity.this, "没有查询到数据", Toast.LENGTH_SHORT).show();
				}
				for(int i=0; i<iColl_Array.length(); i++){
					
					JSONObject  object = iColl_Array.getJSONObject(i);
					AttachmentDownloadRequestObject downloadResponseObject = new AttachmentDownloadRequestObject();
					
					// getString throws when a key is absent, which aborts the loop: if the third
					// entry has no "path", two entries stay in listObjects but no adapter is set
					// and the catch only ends the refresh.
					downloadResponseObject.setApprove_status(object.getString("approve_status"));
					downloadResponseObject.setAttach_name(object.getString("attach_name"));
					downloadResponseObject.setAttach_number(object.getString("attach_number"));
					downloadResponseObject.setAttach_size(object.getString("attach_size"));
					downloadResponseObject.setAttach_type(object.getString("attach_type"));
					downloadResponseObject.setBill_id(object.getString("bill_id"));
					downloadResponseObject.setBill_type(object.getString("bill_type"));
					downloadResponseObject.setCreate_by(object.getString("create_by"));
					downloadResponseObject.setCreate_date(object.getString("create_date"));
					downloadResponseObject.setIm_application_status(object.getString("im_application_status"));
					downloadResponseObject.setIm_borrowing_status(object.getString("im_borrowing_status"));
					downloadResponseObject.setIm_cliam_status(object.getString("im_cliam_status"));
					downloadResponseObject.setIm_pay_status(object.getString("im_pay_status"));
					downloadResponseObject.setPath(object.getString("path"));
					downloadResponseObject.setSegment1(object.getString("segment1"));
					downloadResponseObject.setSegment2(object.getString("segment2"));
					downloadResponseObject.setServer_type(object.getString("server_type"));
					downloadResponseObject.setUpdate_by(object.getString("update_by"));
					downloadResponseObject.setUpdate_date(object.getString("update_date"));
		    		downloadResponseObject.setUploader(object.getString("uploader"));
		    		
		    		listObjects.add(downloadResponseObject);
		    	
				}
				setadapter();

			} else {
				
				Toast.makeText(AttachmentDownloadActivity.this, "数据查询失败！请重试或联系客服", Toast.LENGTH_SHORT).show();
				listView.onRefreshComplete();

			}

		} catch (JSONException e) {
			e.printStackTrace();
			listView.onRefreshComplete();

		}
	}
	
	//设置adapter
	private void setadapter() {
		
		// A new adapter is built on every reply over the same listObjects, with the current
		// eMP_SID, agencyDocNo and username.
		adapter = new AttachmentDownloadAdapter(listObjects, this, eMP_SID, agencyDocNo, username);
		listView.setAdapter(adapter);

		adapter.notifyDataSetChanged();//刷新
		listView.onRefreshComplete();
		
	}

	@Override
	public void onClick(View v) {
		// Only the back image in the title bar has this listener.
		switch (v.getId()) {
		
		case R.id.top_left_image:

			finish();

			break;

		default:
			break;
		}
		
	}
	
	private class OnRefresh implements PullToRefreshBase.OnRefreshListener2<ListView>{

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			
			// Both gestures clear the list and reload the same data; there is no paging here.
			listObjects.clear();
			Request();

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	
			listObjects.clear();
			Request();
		}
		
	}


}
