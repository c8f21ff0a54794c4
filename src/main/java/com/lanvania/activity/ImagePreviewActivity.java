/*
 * Shows a staggered grid of images fetched for one business record, in one of two modes chosen by
 * the "BDFlg" intent extra. onCreate reads that extra and the stored login JSON. initView then
 * sets the title and the record extras, and Request builds a JSON request from the record URL's
 * query values plus the login's EMP_SID and full_name_en, URL-encodes it and issues a GET. On
 * success, each pageIColl entry becomes both a DuitangInfo item for the adapter and an entry of
 * imageUrls, which is handed to PictureProcessActivity when a cell is tapped. Pull-to-refresh
 * clears the list and calls Request again.
 */
package com.lanvania.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dodola.model.DuitangInfo;
import com.origamilabs.library.views.StaggeredGridView;
import com.pinstame.view.SwipeRefreshAndLoadLayout;
import com.soochowlife.oa.R;
import com.lanvania.adapter.StaggeredAdapter;
import com.lanvania.application.App;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片预览
 */
public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshAndLoadLayout.OnRefreshListener{
	private TextView top_Title_Name;
	private ImageView top_Left_Image;
	private LinearLayout top_Right_Image;
	private StaggeredAdapter mAdapter;
	/**
	 * Intent key shared with PictureProcessActivity: IMAGEURL carries the whole URL array, and
	 * IMAGEPOSITION carries the tapped index.
	 */
	public static String IMAGEURL="IMAGEURL";
	public static String IMAGEPOSITION="IMAGEPOSITION";
/**
 * Rebuilt on each successful response and null until the first one arrives, which is why onRefresh
 * checks it.
 */
List<DuitangInfo> duitangs;
	private SwipeRefreshAndLoadLayout swipeLayout;
	
	/**
	 * Index i holds the download URL for pageIColl entry i, the same order in which items are
	 * added to the grid, so a grid position indexes straight into it.
	 */
	private String imageUrls[];
	
	private String loginStr,username="";
//	请求地址
	private String url_str="";
	/**
	 * BDflg "1" is image preview and "2" is contract preview; any other value sets neither the
	 * title nor url_str.
	 */
	private String BDflg="",agency_doc_num;
	private String bill_type="";
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_preview);
		// 得到上一个页面传来的值，判断是哪里请求到达的当前页面
		BDflg=getIntent().getStringExtra("BDFlg");
		loginStr=SharedPreferencesHelper.getSharedPreferences().getString("loginStr", "");
		initView();
		// initView has to run first because it fills mAdapter, url_str and bill_type, which
		// Request and its callback rely on.
		Request();
	}

	
	private void initView() {
		top_Title_Name=(TextView) findViewById(R.id.top_title_name);
		top_Left_Image=(ImageView) findViewById(R.id.top_left_image);
		top_Right_Image=(LinearLayout) findViewById(R.id.top_right_image);
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);
		StaggeredGridView gridView=(StaggeredGridView ) findViewById(R.id.staggeredGridView);
		// 设置间距大小
		getResources().getDimensionPixelSize(R.dimen.margin);
		gridView.setFastScrollEnabled(true);
		mAdapter = new StaggeredAdapter(ImagePreviewActivity.this, gridView);
		gridView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {
			
			@Override
			public void onItemClick(StaggeredGridView parent, View view,
					int position, long id) {
				Intent intent = new Intent(ImagePreviewActivity.this,
						PictureProcessActivity.class);
				LogUtil.e("111", "数组"+imageUrls.toString());
				// The whole array is passed, so the viewer can page through every image starting
				// at the tapped position.
				intent.putExtra(IMAGEURL, imageUrls);
				
				intent.putExtra(IMAGEPOSITION,position);
				startActivity(intent);
			}
		});
		swipeLayout = (SwipeRefreshAndLoadLayout) findViewById(R.id.swipe_refresh);
		swipeLayout.setOnRefreshListener(this);
		// BOTH turns on pull-down (onRefresh) and pull-up (onLoadMore).
		swipeLayout.setmMode(SwipeRefreshAndLoadLayout.Mode.BOTH);
		swipeLayout.setColorScheme(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);
//		根据从不同的页面来，进行title 不同的设置
		if (BDflg.equals("1")) {
			
			agency_doc_num=getIntent().getStringExtra("agency_doc_num");
			// The record's link; Request reads its bussNo and sub_type query values through
			// NetworkUtils.URLRequest.
			url_str=getIntent().getStringExtra("url_str");
			top_Title_Name.setText("影像预览");
		}else if(BDflg.equals("2")){
			top_Title_Name.setText("合同预览");
			url_str=getIntent().getStringExtra("url_str");
			// Sent as billtype only in the mode "2" request.
			bill_type=getIntent().getStringExtra("bill_type");
			
		}
		
	}
	/**
	 * 
	 * 网络请求部分数据..
	 *
	 */
	private void Request(){
		
		String url="";
		if (BDflg.equals("1")) {
			try {
				// Returns the query values of url_str as a map; on null the user gets a toast and
				// no request is sent.
				Map<String, String> map = NetworkUtils.URLRequest(url_str);
				if (map == null) {
					Toast.makeText(ImagePreviewActivity.this, "数据异常，请重试！！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				JSONObject object2 = new JSONObject(loginStr);
				String EMP_SID = object2.getString("EMP_SID");
				JSONObject userobject = object2.getJSONObject("userInfo");
				username = userobject.getString("full_name_en");

				JSONObject headerObject = new JSONObject();
				headerObject.put("getInterfaceFlag", "getPictureList");
				headerObject.put("EMP_SID", EMP_SID);

				headerObject.put("bussNo", map.get("bussNo"));
				headerObject.put("userName", username);
				headerObject.put("subtype", map.get("sub_type"));
				// Carries the mode; the mode "2" branch sends the same fields plus billtype, with
				// flag "2".
				headerObject.put("flag", "1");

				JSONObject req_Object = new JSONObject();
				req_Object.put("userToken", "");
				req_Object.put("projectType", "1");
				req_Object.put("requestObject", headerObject);
				req_Object.put("version",
						App.getAppVersionName(ImagePreviewActivity.this));
				req_Object.put("platType", "2");
				LogUtil.e("111", "请求地址" + req_Object.toString());
				// The whole request object is serialized to JSON, then UTF-8 URL-encoded into the
				// single requestMessage parameter, so {"platType":"2",...} travels as
				// %7B%22platType%22%3A%222%22...
				url = "http://fee.oa-server.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
						+ URLEncoder.encode(req_Object.toString(), "utf-8");

			} catch (Exception e1) {
				e1.printStackTrace();
			}
			LogUtil.e("111", "请求地址" + url);
			
		}else if(BDflg.equals("2")){
			Map<String, String> map = NetworkUtils.URLRequest(url_str);
			if (map==null) {
				Toast.makeText(ImagePreviewActivity.this, "数据异常，请重试！！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject object2 = new JSONObject(loginStr);
				String EMP_SID = object2.getString("EMP_SID");
				JSONObject userobject = object2.getJSONObject("userInfo");
				username=userobject.getString("full_name_en");
             
				JSONObject headerObject = new JSONObject();
				headerObject.put("getInterfaceFlag", "getPictureList");
				headerObject.put("EMP_SID",EMP_SID);
				
				headerObject.put("bussNo", map.get("bussNo"));
				headerObject.put("subtype", map.get("sub_type"));
				
				headerObject.put("billtype", bill_type);
				headerObject.put("userName", username);
				headerObject.put("flag", "2");
				 
		    	JSONObject req_Object=new JSONObject();
		    	req_Object.put("userToken", "");
		    	req_Object.put("projectType", "1");
		    	req_Object.put("requestObject", headerObject);
		    	req_Object.put("version",
						App.getAppVersionName(ImagePreviewActivity.this));
		    	req_Object.put("platType", "2");
		    	LogUtil.e("111", "请求地址"+req_Object.toString());
    		    url="http://fee.oa-server.example:9080/sz_yd/api/getAllInterface.do?requestMessage="+URLEncoder.encode(req_Object.toString(),"utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			LogUtil.e("111", "请求地址"+url);
		}
		
		// The GET goes out only when a network is available; otherwise a long toast is shown and
		// the grid stays as it is.
		if (NetworkUtils.isNetworkAvailable(ImagePreviewActivity.this)) {
			IRequest.get(ImagePreviewActivity.this,url, null, new RequestListener() {
				
				@Override
				public void requestSuccess(String result) {
					LogUtil.e("111", "返回"+result);
					// A fresh list per response, so the adapter receives only this response's
					// items.
					duitangs = new ArrayList<DuitangInfo>();
					
					JSONObject object,objectLeft;

					try {
						object=new JSONObject(result);
						objectLeft=object.getJSONObject("responseObject");
						LogUtil.e("111", "赵乙大帝"+objectLeft.toString());
						// An empty responseObject means no pictures; duitangs stays empty but is
						// still handed to the adapter below.
						if (!objectLeft.toString().equals("{}")) {
							JSONArray jsonArray=objectLeft.getJSONArray("pageIColl");
							imageUrls = new String[jsonArray.length()];
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject objectInfo=jsonArray.getJSONObject(i);
								String urlStr=objectInfo.getString("pageURL");
								DuitangInfo newsInfo1 = new DuitangInfo();
								JSONObject imagurl=new JSONObject();
								imagurl.put("getInterfaceFlag", "downloadPicture");
								// Only the pageURL value is URL-encoded here; the wrapping JSON on
								// the next URL line is appended as is.
								imagurl.put("pageURL", URLEncoder.encode(urlStr,"utf-8"));
								JSONObject imagurlObject=new JSONObject();
								imagurlObject.remove("requestObject");
								imagurlObject.put("requestObject", imagurl);
								LogUtil.e("111", "json"+imagurlObject.toString());
								String url="";
								// Each image is fetched through a downloadPicture request on the
								// same endpoint, and that request URL serves as the image source.
								url="http://fee.oa-server.example:9080/sz_yd/api/getAllInterface.do?requestMessage="+imagurlObject.toString();
								LogUtil.e("111",url);
								imageUrls[i] = url;
								// albid comes from the file name, msg is the upload date and time
								// joined by a space, and isrc is the download URL.
								newsInfo1.setAlbid(NetworkUtils.getFileName(urlStr));
								newsInfo1.setMsg(objectInfo.getString("uploadDate")+
										" "+objectInfo.getString("uploadTime"));
								newsInfo1.setIsrc(url);
								duitangs.add(newsInfo1);
							}
						}else{
							Toast.makeText(ImagePreviewActivity.this, "没有查询到数据",Toast.LENGTH_SHORT).show();
						}
						
						mAdapter.addItemLast(duitangs);
						mAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}
				
				@Override
				public void requestError(VolleyError error) {
					
				}
			});
		}else{
			Toast.makeText(ImagePreviewActivity.this,
					"网络连接失败,请检查网络配置！",
					Toast.LENGTH_LONG).show();
		}

		
	 
	
	}
	@Override
	public void onRefresh() {
				// 首次请求尚未返回时列表还未创建
				if (duitangs != null) {
					// The list is cleared and handed to addItemTop before the new request, so the
					// grid empties while the reload is pending.
					duitangs.clear();
					mAdapter.addItemTop(duitangs);
				}
				mAdapter.notifyDataSetChanged();
				// Request is asynchronous: imageUrls is reset and the spinner stopped immediately,
				// and the response later fills both again.
				Request();
				imageUrls=null;
				swipeLayout.setRefreshing(false);
	}


	@Override
	public void onLoadMore() {
		// No paging exists; pull-up only ends the indicator.
		swipeLayout.setRefreshing(false);
	}
	@Override
	public void onClick(View view) {
		// Only the back arrow is wired to this listener.
		switch (view.getId()) {
		case R.id.top_left_image:
			finish();
			break;

		default:
			break;
		}
	}
}
