/*
 * Screen that lists previously uploaded attachments and lets the user pick one to hand back to the
 * caller. onCreate reads the stored login JSON, then Request sends a JSON query inside a GET URL.
 * AnalyticalJson turns the response array into MemberFiledRequestObject rows shown through a new
 * adapter. Tapping a row records it in requestObject. The confirm text returns it with result code
 * 1, or 99 when nothing was picked, and the back image returns 99. Pulling in either direction
 * clears the list and repeats the same first-page request.
 */
package com.lanvania.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lanvania.adapter.MemberFiledAdapter;
import com.lanvania.application.App;
import com.lanvania.entity.MemberFiledRequestObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberFileActivity extends BaseActivity implements View.OnClickListener {
	private TextView top_Title_Name,tv_name;
	private ImageView top_Left_Image;
	private LinearLayout top_Right_Image;
	private Context mcontext;
	private PullToRefreshListView listView;
	private MemberFiledAdapter adapter;
    /**
     * Rows from the responses. Only the refresh listener clears it, so each later Request must
     * follow a clear or its rows are appended.
     */
    private List<MemberFiledRequestObject> requestObjects;
    /**
     * Row last tapped. It stays null until the user selects one, and that decides the result code
     * in onClick.
     */
    private MemberFiledRequestObject requestObject;
    private String loginStr;
    private String username="",agencyId="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        loginStr=SharedPreferencesHelper.getSharedPreferences().getString("loginStr", "");
		setContentView(R.layout.activity_member_file);
		mcontext=this;
		initview();
	    Request();
	   }
	private void initview() {
		requestObjects=new ArrayList<MemberFiledRequestObject>();
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("已上传附件");
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);
		tv_name=(TextView) findViewById(R.id.tv_top_right_image);
		tv_name.setVisibility(View.VISIBLE);
		tv_name.setText("确定");
		tv_name.setOnClickListener(this);

		listView=(PullToRefreshListView)findViewById(R.id.memberflie_list);
		listView.setOnRefreshListener(new OnRefresh());
	}


	private void Request() {
		String eMP_SID="";
	   JSONObject  jsonObject=null;
		try {
			JSONObject object = new  JSONObject(loginStr);
			  eMP_SID=object.getString("EMP_SID");
			  JSONObject userInfo=object.getJSONObject("userInfo");
			  username=userInfo.getString("full_name_en");
		// Inner request for page 1 with maxLine 9999, so the whole list comes back in one page.
		// Both refresh directions reload this same page.
		JSONObject requestJson=new JSONObject();
		requestJson.put("targetPage", "1");
		requestJson.put("create_date","");
		requestJson.put("attach_name","");
		requestJson.put("getInterfaceFlag","attachmentQueryList");
		requestJson.put("EMP_SID",eMP_SID);
		requestJson.put("flag","0");
		requestJson.put("userName", username);
		requestJson.put("maxLine", "9999");
		LogUtil.e("111", "请求"+requestJson.toString());
	// Outer envelope that wraps the request with the app version and fixed project and platform
	// codes.
	jsonObject=new JSONObject();
	jsonObject.put("projectType", "1");
	jsonObject.put("requestObject", requestJson);
	jsonObject.put("version", App.getAppVersionName(this));
	jsonObject.put("platType", "2");
	} catch (JSONException e1) {
		e1.printStackTrace();
	}
	LogUtil.e("111", "请求"+jsonObject.toString());
	// The JSON is appended as the requestMessage query parameter exactly as produced.
	String url="http://oa-server.example:9080/sz_yd/api/getAllInterface.do?requestMessage=" +jsonObject.toString();
	LogUtil.e("111", url);
	   IRequest.get(MemberFileActivity.this, url, null,new RequestListener() {
			@Override
			public void requestSuccess(String result) {
				LogUtil.e("111", "返回"+result);
					// The refresh indicator is stopped on both success and error, so it does not
					// stay spinning after a response.
					listView.onRefreshComplete();
					AnalyticalJson(result);
			}

			@Override
			public void requestError(VolleyError error) {
				Toast.makeText(mcontext, "网络连接失败,请检查网络", Toast.LENGTH_SHORT).show();
				listView.onRefreshComplete();
			}
		});
	}

	private void AnalyticalJson(String result) {
		try {
				JSONObject obj=new JSONObject(result);
				String resultCode=obj.getString("resultCode");//服务器请求情况
				// Only resultCode "1" counts as success. Anything else shows a failure toast and
				// leaves the list as it was.
				if(resultCode.equals("1")){
					LogUtil.e("111", result);
					JSONObject resObject = obj.getJSONObject("responseObject");
					JSONArray arry=resObject.getJSONArray("iColl_resultset");
					// An empty array only adds a toast. The code below still installs an adapter
					// over whatever requestObjects holds.
					if(arry.length()==0){//判断是否返回了数据 长度等于0
						 Toast.makeText(MemberFileActivity.this, "没有查询到数据", Toast.LENGTH_SHORT).show();
					}
						 // Every field except segment2 uses getString. A row missing any other key
						 // throws and stops parsing, which leaves earlier rows in requestObjects
						 // but the adapter unchanged.
						 for (int i = 0; i < arry.length(); i++) {
							 JSONObject jsonObject=arry.getJSONObject(i);
							 MemberFiledRequestObject requestObject=new MemberFiledRequestObject();
								requestObject.setAttach_name(jsonObject.getString("attach_name"));
								requestObject.setAttach_number(jsonObject.getString("attach_number"));
								requestObject.setAttach_size(jsonObject.getString("attach_size"));
								requestObject.setAttach_type(jsonObject.getString("attach_type"));
								requestObject.setCreate_by(jsonObject.getString("create_by"));
								requestObject.setCreate_date(jsonObject.getString("create_date"));
								requestObject.setPath(jsonObject.getString("path"));
								requestObject.setRow_num(jsonObject.getString("row_num"));
								requestObject.setSegment1(jsonObject.getString("segment1"));
								requestObject.setSegment2(jsonObject.optString("segment2"));
								requestObject.setServer_type(jsonObject.getString("server_type"));
								requestObject.setUpdate_by(jsonObject.getString("update_by"));
								requestObject.setUpdate_date(jsonObject.getString("update_date"));
								requestObject.setUploader(jsonObject.getString("uploader"));
								requestObjects.add(requestObject);
						}
						 // A new adapter is built on every successful response, and the item
						 // listener is attached again each time.
						 adapter=new MemberFiledAdapter(requestObjects, mcontext);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						listView.setOnItemClickListener(new MyOnitemclick());
						listView.onRefreshComplete();
				}else{
				Toast.makeText(MemberFileActivity.this, "数据查询失败！请重试或联系客服", Toast.LENGTH_SHORT).show();
				}
					 } catch (JSONException e) {
				e.printStackTrace();
			}
		}
	@Override
	public void onClick(View v) {
        Bundle bundle=new Bundle();
        Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.top_left_image:
			setResult(99, intent);
			finish();
			break;
		case R.id.tv_top_right_image:
			// requestObject may be null, and the result code tells the caller which case applies:
			// 1 with a selection, 99 without.
			bundle.putSerializable("requestObject", this.requestObject);
		    intent.putExtras(bundle);
			setResult(this.requestObject == null ? 99 : 1, intent);
			finish();
			break;
		default:
			break;
		}
	}


    private class MyOnitemclick implements AdapterView.OnItemClickListener{
    	@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
			// The click position indexes requestObjects directly, so that list must match the rows
			// the adapter shows.
			adapter.setSelectedIndex(position);
			requestObject=requestObjects.get(position);

		}
    }

	private class OnRefresh implements PullToRefreshBase.OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Clearing first keeps the reloaded response from being appended to the old rows.
			requestObjects.clear();
			Request();
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			requestObjects.clear();
			Request();
		}
	}

	
}
