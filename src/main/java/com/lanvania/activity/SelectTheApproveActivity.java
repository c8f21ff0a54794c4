/*
 * Lets the user pick the next approver for a pending workflow item, or the person to send it back
 * to, and returns the choice to the calling screen. onCreate reads the saved login JSON and the
 * item-detail JSON, and getUrl packs them into a GET request. AnalyticalJson turns the reply into
 * a list of candidates, and the adapter shows it with at most one row checked through the shared
 * isSelected map. Tapping the confirm icon returns the checked candidate's name, id, node id and
 * grantor info, together with the raw reply.
 */
package com.lanvania.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soochowlife.oa.R;
import com.lanvania.application.App;
import com.lanvania.entity.SelctItemsRequest;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个Activity 用于加载选择审批人 
 *  
 *      对审批时不能选择自己的处理
 */
public class SelectTheApproveActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView top_Title_Name;// 标题显示控件
	private ImageView top_Left_Image;// 标题左边返回图标
	private LinearLayout top_Right_Image;// 标题右边对勾图标
	private PullToRefreshListView select_list;// 选择列表
	private List<SelctItemsRequest> list;//数据列表
	private String loginStr;// 返回登陆信息
	private String backlogDetails_jsonStr;// 待办详情信息
	/**
	 * Raw reply text, kept so the caller receives it unchanged in the result intent.
	 */
	private String TheApproveReponse="";//返回的原始json数据
	
	/**
	 * Maps row index 0..n-1 to its checked state. It is null until the adapter is built, and at
	 * most one value is true.
	 */
	private  Map<Integer, Boolean> isSelected;//各条目的选中状态
	/**
	 * "0" builds an agree request and "1" a send-back request. Any other value leaves the opinion
	 * empty and the list empty.
	 */
	private String isFlag="";//该字段代表了选择的是同意还是打回
	/**
	 * Filled by getUrl from the login JSON, before any reply is parsed, so the send-back branch
	 * can drop the current user.
	 */
	private String currentuserid="";//当前获得的用户ID
	private String username="";//当前获取的用户名
	/**
	 * The stored login JSON and intent extras must be read before initivew, because initivew
	 * starts the request and getUrl parses both.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_the_approve);
		loginStr=SharedPreferencesHelper.getSharedPreferences().getString("loginStr", "");//获取保存的登陆
		backlogDetails_jsonStr=getIntent().getStringExtra("Details_jsonStr");//获取传回的详情数据
		isFlag=getIntent().getStringExtra("IsFlag");//获取从待办事宜直接传过来的标记
		LogUtil.e("111","接收参数"+backlogDetails_jsonStr);
		initivew();
	}
	   /**
     * 初始化控件
     */
    private void initivew()
    {
    	top_Title_Name=(TextView)findViewById(R.id.top_title_name);
    	top_Title_Name.setText("选择审批人");
    	top_Left_Image=(ImageView)findViewById(R.id.top_left_image);
		top_Right_Image=(LinearLayout)findViewById(R.id.top_right_image);
		top_Right_Image.setVisibility(17);
		ImageView imageView=new ImageView(this);
		Drawable  drawable =getResources().getDrawable(R.drawable.img_confirm);
		imageView.setImageDrawable(drawable);
		top_Right_Image.addView(imageView);
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);
		top_Right_Image.setOnClickListener(this);
		select_list=(PullToRefreshListView)findViewById(R.id.select_list);
		// The candidate list is requested once per screen creation; nothing in this class triggers
		// a reload.
		Request();
    }
    /**
     * 网络请求
     */
    private void Request()
    {
    		String url=getUrl();
    		// getUrl has already shown a toast and called finish(), so no request is sent.
    		if (url == null) {// 登陆或详情数据不全，已提示并关闭
    			return;
    		}
    		if (NetworkUtils.isNetworkAvailable(this)) {
    			 // Both callbacks are invoked later; only a successful reply fills list and builds
    			 // the adapter.
    			 IRequest.get(this, url, null, new RequestListener() {
    				
    				@Override
    				public void requestSuccess(String json) {
    					LogUtil.e("111","返回"+json);
    					//解析返回的数据
    					AnalyticalJson(json);
    				}
    				
    				@Override
    				public void requestError(VolleyError error) {
    					// On failure no adapter is set and isSelected stays null, so confirming
    					// returns empty extras.
    					Toast.makeText(SelectTheApproveActivity.this, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
    				}
    			});

    		} else {
    			Toast.makeText(this, "网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
    		}
    }
    /**
     * 解析json数据
     */
    private void AnalyticalJson(String json)
    {
    	// Stored before parsing, so the caller still gets the raw reply even if parsing later
    	// throws.
    	TheApproveReponse=json;//保存原json数据
    	try {
			JSONObject object=new JSONObject(json);
			JSONObject jsonObject=object.getJSONObject("responseObject");
			list=new ArrayList<SelctItemsRequest>();
			// Agree mode: candidates come from the next workflow nodes inside the _WFI_retObj
			// object.
			if(isFlag.equals("0"))
			{
				String ext_node_flag;
				JSONObject object2=jsonObject.getJSONObject("_WFI_retObj");//取出_WFI_retObj对象
				ext_node_flag=object2.getString("ext_node_flag");
				// For this external-node flag the reply names exactly one user, so the list holds
				// a single entry.
				if(ext_node_flag.equals("is_ext_node_b"))
				{
					SelctItemsRequest objectStr=new SelctItemsRequest();
					objectStr.setMulteitFlag("");
					objectStr.setUserid(object2.getString("ext_user_id"));
					objectStr.setUsername(object2.getString("ext_user_name"));
					objectStr.setGrantorUserInfo(jsonObject.getString("grantorUserInfo"));
					list.add(objectStr);
				}else
				{
					// getNextNodeList gives the node order, and getNextUserList maps each nodeid
					// to its array of users.
					JSONArray jsonArray=object2.getJSONArray("getNextNodeList");//取出数组
					JSONObject object3=object2.getJSONObject("getNextUserList");//打开第二个JSONObject
					for(int i=0;i<jsonArray.length();i++)
					{
						JSONObject object5=jsonArray.getJSONObject(i);
						String nodeid=object5.getString("nodeid");
						
						LogUtil.e("111","数据解析"+object5.getString("nodeid"));
						String nodename=object5.getString("nodename");
						// An end node has no users, so it is added as one row with an empty userid
						// and the node name as its label.
						if(nodename.equals("结束"))//当为结束类型时
						{
							SelctItemsRequest objectStr=new SelctItemsRequest();
							objectStr.setMulteitFlag("");
							objectStr.setUserid("");
							objectStr.setUsername(object5.getString("nodename"));
							objectStr.setNodeid(nodeid);
							objectStr.setGrantorUserInfo(jsonObject.getString("grantorUserInfo"));
							list.add(objectStr);
						}else//当结点不是结束时
						{
							// getJSONArray throws if the user map has no key for this nodeid,
							// which aborts parsing through the catch below.
							JSONArray jsonArray2=object3.getJSONArray(nodeid);
							for(int j=0;j<jsonArray2.length();j++)
							{
								JSONObject object4=jsonArray2.getJSONObject(j);
								SelctItemsRequest objectStr=new SelctItemsRequest();
								objectStr.setMulteitFlag(object4.getString("multeitFlag"));
								objectStr.setUserid(object4.getString("userid"));
								objectStr.setNodeid(nodeid);
								objectStr.setUsername(object4.getString("username"));
								objectStr.setGrantorUserInfo(jsonObject.getString("grantorUserInfo"));
								// Only users whose id begins with "U" are listed. An empty userid
								// makes substring throw, which also ends parsing.
								if(object4.getString("userid").substring(0, 1).equals("U"))
								{
									list.add(objectStr);
								}
							}
							
						}
						
					}
				}
				
			}else if(isFlag.equals("1"))
			{
				// Send-back mode: _WFI_retObj is an array of earlier participants, each carrying
				// its own nodeid.
				JSONArray array=jsonObject.getJSONArray("_WFI_retObj");
				for(int i=0;i<array.length();i++)
				{
					SelctItemsRequest objectStr=new SelctItemsRequest();
					JSONObject isobject=array.getJSONObject(i);
					// Depends on getUrl having set currentuserid before this reply arrived;
					// otherwise nobody is filtered out.
					if(!currentuserid.equals(isobject.getString("userid")))//不能选择自己
					{
						objectStr.setUserid(isobject.getString("userid"));
						objectStr.setUsername(isobject.getString("username"));
						objectStr.setNodeid(isobject.getString("nodeid"));
						objectStr.setGrantorUserInfo(jsonObject.getString("grantorUserInfo"));
						list.add(objectStr);
					}
					
				}
			}
			LogUtil.e("111","条目长度"+list.size());
			setadapter();
		} catch (JSONException e) {
			 e.printStackTrace();
		} 
    }
    /**
     * 适配器
     */
    private void setadapter()
	{
    	SelectBacklogDatelisAdapter adapter=new SelectBacklogDatelisAdapter(this, list);
		select_list.setAdapter(adapter);
		LogUtil.e("111","适配器以及加载");
		select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				

			}

		});
	}
    class SelectBacklogDatelisAdapter extends BaseAdapter
	{
    	LayoutInflater mInfalter;
    	Context context;
    	List<SelctItemsRequest> Objiects;
		/**
		 * Rebuilds the activity's shared isSelected map on every construction, so old selections
		 * never carry over.
		 */
		public SelectBacklogDatelisAdapter(Context context,
				List<SelctItemsRequest> objiects) {
			super();
			this.mInfalter = LayoutInflater.from(context);
			this.context = context;
			this.Objiects = objiects;
			if (isSelected != null) {
				isSelected = null;
			}
			// 默认选中第一项，其余为false
			isSelected = new HashMap<Integer, Boolean>();
			// With three rows the map starts as {0:true, 1:false, 2:false}, so confirming straight
			// away returns the first candidate.
			for (int i = 0; i < objiects.size(); i++) {
				if(i==0)
				{
					isSelected.put(i, true);
				}
				else{
					isSelected.put(i, false);
				}
			}
		}

		@Override
		public int getCount() {
			return Objiects.size();
		}

		@Override
		public Object getItem(int arg0) {
			return Objiects.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses rows through the ItemViewTag holder kept in the view tag, inflating only when
		 * convertView is null.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ItemViewTag viewtag;
			if(convertView==null)
			{
				viewtag=new ItemViewTag();
				convertView = mInfalter.inflate(R.layout.ly_select_list_items, null);
				LogUtil.e("111","开始绘制view");
				viewtag.check_tick=(CheckBox)convertView.findViewById(R.id.select_items_checkbox);
				viewtag.tv_username=(TextView)convertView.findViewById(R.id.select_items_username);
				viewtag.tv_userid=(TextView)convertView.findViewById(R.id.select_items_userid);
				convertView.setTag(viewtag);
			}else
			{
				viewtag=(ItemViewTag) convertView.getTag();
			}
			if (Objiects.size() != 0) {
				SelctItemsRequest backlogDetailsRequest;
				backlogDetailsRequest = Objiects.get(position);
				if(backlogDetailsRequest!=null)
				{
					viewtag.tv_username.setText(backlogDetailsRequest.getUsername());
					
				}
			}
			// Unboxes the stored Boolean; every position below getCount has an entry because the
			// constructor fills one per item.
			viewtag.check_tick.setChecked(isSelected.get(position));
			// A new listener is attached on each bind so it captures this row's current position,
			// not the one a recycled view first had.
			viewtag.check_tick.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					boolean checked=false;
					
					// Toggle within a single choice. Tapping unchecked row 2 clears all rows, then
					// sets 2 to true. Tapping the checked row clears everything, leaving no
					// selection.
					if(isSelected.get(position)==false)
					{
						checked=true;
					}
					
					 // 单选：先全部取消，再设置当前项
					 Set<Integer> key= isSelected.keySet();
					 for(int i:key)
					 {
						 isSelected.put(i, false);
					 }
					 isSelected.put(position, checked);
					// Redraws all visible rows so the other checkboxes show the cleared state.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		
	}
    class ItemViewTag
	{
		CheckBox check_tick;
		TextView tv_username;
		TextView tv_userid;
	}
    /**
     * 获取请求的url
     * @return
     */
	private String getUrl() {
		JSONObject jsonObject = null;
		String isopinion="";//传递回的信息
		String getInterfaceFlag="";
		//依据判断返回
		if(isFlag.equals("0"))
		{
			isopinion="同意";
			getInterfaceFlag="agree";
		}else if(isFlag.equals("1"))
		{
			isopinion="打回";
			getInterfaceFlag="hitBack";
		}
		try {
			//解析登陆信息
			JSONObject object2=new JSONObject(loginStr);
			JSONObject object3=object2.getJSONObject("userInfo");
			currentuserid=object3.getString("user_id");//获取用户ID
			username=object3.getString("full_name_en");//获取用户名字
			String EMP_SID=object2.getString("EMP_SID");
			
			
			//解析待办事宜信息
		    JSONObject StrObject=new JSONObject(backlogDetails_jsonStr);
			JSONObject detailsObject=StrObject.getJSONObject("responseObject");
			String nodeid=detailsObject.getString("nodeid");//获取nodeid
			String scene=detailsObject.getString("scene");//场景
			String pkCol=detailsObject.getString("pk_col");//表单ID
			String wfistatus=detailsObject.getString("wfi_status");//工作流状态
			String ext_node_flag=detailsObject.getString("ext_node_flag");//外部身份节点
			String wfsign=detailsObject.getString("wfsign");//工作流名称
			String instanceid=detailsObject.getString("instanceid");//实例ID
			String pkVal=detailsObject.getString("pk_value");//表单id值

			// Inner request fields: workflow identifiers copied from the item, fixed values such
			// as result "10" and modelid, and the mode-dependent getInterfaceFlag and opinion.
			JSONObject Object=new JSONObject();
			Object.put("currentuserid", currentuserid);
			Object.put("announceuser","");
			Object.put("preventList","");
			Object.put("result", "10");
			Object.put("type", "");
			Object.put("modelid", "EmExpenseApplication");
			Object.put("nodeid", nodeid);
			Object.put("scene", scene);
			Object.put("nextnodeid", "");
			Object.put("nextnodeuser", "");
			Object.put("isProcessed", "0");
			Object.put("grantorUserInfo","");
			Object.put("pkCol",pkCol);
			Object.put("wfistatus",wfistatus);
			Object.put("submitUrl","submitWorkFlow.do");
			Object.put("external_user_id", "");
			Object.put("EMP_SID",EMP_SID);
			Object.put("reserveParam","");
			Object.put("opinTab","");
			Object.put("ext_node_flag",ext_node_flag);
			Object.put("isDraft", "0");
			Object.put("subType", "opin");
			Object.put("wfsign", wfsign);
			Object.put("instanceid",instanceid);
			Object.put("wfvariable","");
			Object.put("pkVal",pkVal);
			Object.put("getInterfaceFlag",getInterfaceFlag);
			Object.put("opinion",isopinion);
			Object.put("userName",username);
			
			// Outer envelope wrapping the request object with the app version name and fixed
			// project and platform types.
			jsonObject = new JSONObject();
			jsonObject.put("userToken", "");
			jsonObject.put("projectType", "1");
			jsonObject.put("requestObject", Object);
			jsonObject.put("version", App.getAppVersionName(this));
			jsonObject.put("platType", "2");

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "数据异常，请重试！！", Toast.LENGTH_SHORT).show();
			// Closes the screen, so Request sees null and sends nothing.
			finish();
			return null;
		}

		LogUtil.e("111", jsonObject.toString());
		// The whole envelope's JSON text is appended directly as the requestMessage query value.
		String url = "http://fee.oa-server.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
				+ jsonObject.toString();
		LogUtil.e("111", "URL请求" + url);
		return url;
	}

	/**
	 * The back icon returns result code 1 with no extras; the confirm icon returns RESULT_OK with
	 * the selected candidate.
	 */
	@Override
	public void onClick(View view) {
		Intent intent=new Intent();
		switch (view.getId()) {
		case R.id.top_left_image:
			setResult(1, intent);
			finish();
			break;
		case R.id.top_right_image:
			String result="";
			String userid="" ;
			String Nextnodeid="";
			String grantorUserInfo="";
			// Scans every row and keeps the last checked one. Because clicks allow only one, that
			// is the single selection. With none checked, all four values stay empty strings.
			for(int i=0;isSelected!=null&&i<isSelected.size();i++)
			{
				if(isSelected.get(i))
				{
					result=list.get(i).getUsername();//选择返回的姓名
					userid=list.get(i).getUserid();
					Nextnodeid=list.get(i).getNodeid();
					grantorUserInfo=list.get(i).getGrantorUserInfo();
					LogUtil.e("111","返回姓名"+Nextnodeid);
				}
			}
			// These extras are always put, even empty, so the caller can read them without null
			// checks on the keys.
			intent.putExtra("grantorUserInfo", grantorUserInfo);
			intent.putExtra("userid", userid);
			intent.putExtra("result", result);
			intent.putExtra("Nextnodeid", Nextnodeid);
			intent.putExtra("TheApproveReponse", TheApproveReponse);
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

}
