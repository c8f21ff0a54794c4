/*
 * Lets the user review and change the values of budget account elements passed in as a JSON
 * string, then hands the result back to the calling screen. Creation parses "accountElementList"
 * into a full list and into a list of only the elements whose display flag is "Y", which is what
 * the list adapter shows. A "choiceParameterValue" broadcast carrying a row position starts a GET
 * request for that element's selectable values; the response fills a popup list, and picking an
 * item writes its description, value and id back into the element and rebuilds the displayed list.
 * The confirm button returns the second displayed element and a dash-joined string of every
 * element's value id.
 */
package com.lanvania.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.soochowlife.oa.R;
import com.lanvania.adapter.BudgetAccountAdapter;
import com.lanvania.adapter.ChoiceParneterValueAdapter;
import com.lanvania.entity.AccountElementObject;
import com.lanvania.entity.ChoiceParneterValueObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.view.NoScrollListview;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预算科目的选择
 */
public class BudgetAccountActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView top_Title_Name;
	private ImageView top_Left_Image;
	private LinearLayout top_Right_Image;
	private NoScrollListview listview;
	private TextView btn_add_compile;
	private BudgetAccountAdapter myadapter;
	
	/**
	 * Raw JSON from the starting intent, parsed once in initdata().
	 */
	private String budget_type_json_str;
	/**
	 * Every element of accountElementList in response order; each element's index equals its
	 * position here, and the popup writes back by that position.
	 */
	private List<AccountElementObject> elementObjects;
	/**
	 * Elements of elementObjects whose display is "Y", in the same order; rebuilt after each value
	 * choice.
	 */
	private List<AccountElementObject> newElementObjects;
	/**
	 * Login data kept in shared preferences, or null if none was stored; geturl() reads EMP_SID
	 * and userInfo.full_name_en from it.
	 */
	private String loginStr;
	/**
	 * Replaced on every successful value request and read by the popup's adapter and click
	 * handler.
	 */
	private List<ChoiceParneterValueObject> parneterValueObjects;
	private PopupWindow popupWindow;
	private Context mcontext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_budget_account);
		// Kept in a field because the request callbacks and the popup need a Context outside
		// onCreate.
		mcontext=this;
		// initview() must run first, since initdata() sets the adapter on the list view it looks
		// up.
		initview();
		initdata();
	}

	private void initview(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("getBudCenterSetPage");
		intentFilter.addAction("choiceParameterValue");
		// Registered here and unregistered in onDestroy, so broadcasts are only handled while the
		// activity exists.
		registerReceiver(mRefreshBroadcastReceiver, intentFilter);
		loginStr=SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
		top_Title_Name=(TextView) findViewById(R.id.top_title_name);
		top_Left_Image=(ImageView) findViewById(R.id.top_left_image);
		top_Right_Image=(LinearLayout) findViewById(R.id.top_right_image);
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Title_Name.setText("选择预算科目");
		listview=(NoScrollListview) findViewById(R.id.listview_budget_account);
		btn_add_compile=(TextView) findViewById(R.id.tv_add_compile_consent);
		top_Left_Image.setOnClickListener(this);
		btn_add_compile.setOnClickListener(this);
	}
	private void initdata(){
		budget_type_json_str=getIntent().getStringExtra("budget_type_json_str");
		elementObjects=new ArrayList<AccountElementObject>();
		newElementObjects=new ArrayList<AccountElementObject>();
		myadapter=new BudgetAccountAdapter(this);
		// The list just created is replaced by the one the adapter hands out, so the displayed
		// rows added below go into that list before notifyDataSetChanged().
		newElementObjects=myadapter.getItemLast();
		try {
			// A missing key throws JSONException, which is printed and leaves the list view
			// without an adapter; elements parsed before the failure stay in both lists.
			JSONObject jsonbj = new JSONObject(budget_type_json_str);
			JSONObject jsonbj2 = jsonbj.getJSONObject("responseObject");
			JSONArray listobj = jsonbj2.getJSONArray("accountElementList");
			for(int i=0; i < listobj.length();i++){
				JSONObject elementJson=  listobj.getJSONObject(i);
				AccountElementObject elementObject=new AccountElementObject();
				elementObject.setDefault_description(elementJson.getString("default_description"));
				elementObject.setDefault_value(elementJson.getString("default_value"));
				elementObject.setDefault_value_id(elementJson.getString("default_value_id"));
				elementObject.setDescription(elementJson.getString("description"));
				elementObject.setDisplay(elementJson.getString("display"));
				elementObject.setName(elementJson.getString("name"));
				elementObject.setParameter_description(elementJson.getString("parameter_description"));
				elementObject.setParameter_id(elementJson.getString("parameter_id"));
				elementObject.setParameter_name(elementJson.getString("parameter_name"));
				// Records the element's position in the full list.
				elementObject.setIndex(i);
				// Any display value other than "Y" keeps the element in elementObjects but not on
				// screen.
				if(elementObject.getDisplay().equals("Y")){
					newElementObjects.add(elementObject);
				}
				elementObjects.add(elementObject);
			}
			LogUtil.e("111",elementObjects.size()+"显示"+newElementObjects.size());
			listview.setAdapter(myadapter);
			myadapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Bundle bundle= new Bundle();
		switch(v.getId()){
		  case R.id.top_left_image:
			   // Going back returns result code 99 with an empty intent.
			   setResult(99,intent);
			   finish();
			   break;
		  case R.id.tv_add_compile_consent:
			   // Confirm needs at least two displayed elements; with fewer it does nothing and the
			   // screen stays open.
			   if(newElementObjects.size()<2){
				   break;
			   }
			   // Index 1 is the second element whose display is "Y", not the second in the full
			   // list.
			   AccountElementObject elementObject=newElementObjects.get(1);
			   bundle.putSerializable("elementObject", elementObject);
			   intent.putExtras(bundle);
			   // Sent together with the element under result code 5.
			   intent.putExtra("budgutItem", getbudgutItem());
			   setResult(5,intent);
			   finish();
			   break;
		}
	}
	
	/**
	 * Joins every element's default_value_id with "-", in full-list order and including hidden
	 * elements: ids "10", "20", "30" give "10-20-30". While the string is still empty no dash is
	 * added, so ids "", "20" give "20".
	 */
	private String getbudgutItem(){
		String str="";
		for(int i=0;i<elementObjects.size();i++){
			AccountElementObject elementObject=elementObjects.get(i);
			if("".equals(str)){
				str=elementObject.getDefault_value_id();
			}else{
				str=str+"-"+elementObject.getDefault_value_id();
			}
		}
		LogUtil.e("111", str);
		return str;
	}
	
	/**
	 * Loads the selectable values for one element. Only type 0 builds a URL (any other type leaves
	 * it ""), and only type 0 responses are parsed.
	 */
	private void initdata(final int type,final int position) {
		String url="";
		if(type==0){
			url=geturl(position,type);
		}
		LogUtil.e("111", "请求地址"+url);
		// Without a network nothing is sent and a toast is shown instead.
		if(NetworkUtils.isNetworkAvailable(mcontext)){
			IRequest.get(mcontext, url, null, new RequestListener() {
				@Override
				public void requestSuccess(String result) {
					LogUtil.e("111", result);
					if(type==0){
						  // A new list replaces the previous one on each success, so the popup
						  // shows only this element's values.
						  parneterValueObjects = new ArrayList<ChoiceParneterValueObject>();
						  try {
						    	  JSONObject body = new JSONObject(result);
						    	  JSONObject results = body.getJSONObject("responseObject");
						    	  JSONArray iColl_resultset = results.getJSONArray("iColl_resultset");
						    	  for (int i = 0; i < iColl_resultset.length(); i++) {
						    		  JSONObject resultObject = iColl_resultset.getJSONObject(i);
						    		  ChoiceParneterValueObject parneterValueObject = new ChoiceParneterValueObject();
						    		  parneterValueObject.setDescription(resultObject.getString("description"));
						    		  parneterValueObject.setRow_num(resultObject.getString("row_num"));
						    		  parneterValueObject.setValue(resultObject.getString("value"));
						    		  parneterValueObject.setValue_id(resultObject.getString("value_id"));
						    		  parneterValueObjects.add(parneterValueObject);
						    	  }
						    	  View rootView = findViewById(R.id.budget_account);
						    	  // The position is passed through so the chosen value is written
						    	  // back to the element that asked for it.
						    	  showListpopupWindow(rootView,position,"请选择");
						      } catch (JSONException e) {
						    	  e.printStackTrace();
						      }
					}else if(type==1){
						
					}
				}
				
				@Override
				public void requestError(VolleyError error) {
					// Every Volley error shows the same toast and no popup opens.
					Toast.makeText(mcontext, "请求失败，服务器异常！", Toast.LENGTH_LONG).show();
				}
			});
		}else{
			Toast.makeText(mcontext,"网络连接失败,请检查网络配置！", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Builds a GET URL whose requestMessage is {"requestObject":{...}}. Type 0 takes parameter_id
	 * from the full list at position and asks for up to 9999 rows; type 1 takes it from the
	 * displayed list and asks for 10. A JSONException while reading the login data leaves the
	 * returned URL empty.
	 */
	private String geturl(int position,int type){
		JSONObject jsonObject=null;
		String url="";
		try {
			  jsonObject=new JSONObject();
			  JSONObject Loginobject= new JSONObject(loginStr);
			  String eMP_SID=Loginobject.getString("EMP_SID");
			  String username=Loginobject.getJSONObject("userInfo").getString("full_name_en");
			  JSONObject Object=new JSONObject();
			  switch(type){
			  case 0:
				  Object.put("EMP_SID",eMP_SID);
				  Object.put("flag","0");
				  Object.put("getInterfaceFlag","getBudgetaryAccountFirst");
				  Object.put("value","");
				  Object.put("userName",username);
				  Object.put("description","");
				  Object.put("maxLine","9999");
				  Object.put("targetPage","1");
				  Object.put("parameter_id",elementObjects.get(position).getParameter_id());
				  break;
			  case 1:
				  Object.put("EMP_SID",eMP_SID);
				  Object.put("flag","0");
				  Object.put("getInterfaceFlag","getBudgetaryAccountFirst");
				  Object.put("value","");
				  Object.put("userName",username);
				  Object.put("description","");
				  Object.put("maxLine","10");
				  Object.put("targetPage","1");
				  Object.put("parameter_id",newElementObjects.get(position).getParameter_id());
				  break;
			  }
			  jsonObject.put("requestObject", Object);
			  url="http://oa.example:9080/sz_yd/api/getAllInterface.do?requestMessage="+jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}
	
	/**
	 * Shows a full-screen popup over the bottom of parent listing parneterValueObjects; position
	 * indexes elementObjects.
	 */
	private void	showListpopupWindow(View parent,final int position, String titleStr){
		View peekAView = LayoutInflater.from(mcontext).inflate(R.layout.pop_inquiry_dialog, null);
		TextView title = (TextView)peekAView.findViewById(R.id.pop_inquiry_tv_title);
		ListView list = (ListView)peekAView.findViewById(R.id.pop_inquiry_list);
		title.setText(titleStr);
		popupWindow = new PopupWindow(peekAView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(peekAView);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Focusable so the popup takes key and touch focus, while touches outside it do not
		// dismiss it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		ChoiceParneterValueAdapter adapter = new ChoiceParneterValueAdapter(mcontext, parneterValueObjects);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (popupWindow != null) {
					// arg2 is the clicked row, which matches parneterValueObjects because that
					// list backs the popup's adapter.
					ChoiceParneterValueObject parneterValueObject=parneterValueObjects.get(arg2);
					String default_description=parneterValueObject.getDescription();
					// Shown text combines both parts: description "Travel" and value "6601" give
					// "Travel(6601)".
					String default_value=parneterValueObject.getDescription()+"("+ parneterValueObject.getValue()+")";
					String default_value_id=parneterValueObject.getValue_id();
					LogUtil.e("111", "对象weizhi "+ position);
				    AccountElementObject accountElementObject= elementObjects.get(position);
				    accountElementObject.setDefault_description(default_description);
				    accountElementObject.setDefault_value(default_value);
				    accountElementObject.setDefault_value_id(default_value_id);
				    LogUtil.e("111", "对象"+ accountElementObject.getDefault_description());
					elementObjects.set(position,accountElementObject);
					Gson gson=new Gson();
					LogUtil.e("111","数组长度"+ gson.toJson(elementObjects));
					LogUtil.e("111","数组长度"+ elementObjects.size());
					// The displayed list is emptied and refilled from the full list in order,
					// keeping only display "Y" elements, before the adapter is told to redraw.
					newElementObjects.clear();
					newElementObjects=myadapter.getItemLast();
					for(int i=0;i<elementObjects.size();i++){
						AccountElementObject element=elementObjects.get(i);
						if(element.getDisplay().equals("Y")){
							newElementObjects.add(element);
						}
					}
					LogUtil.e("111", "新的长度"+ newElementObjects.size());
					myadapter.notifyDataSetChanged();
					popupWindow.dismiss();
				}
			}
		});
	}
	/**
	 * "choiceParameterValue" reads POSITION (0 when absent) and requests that element's values;
	 * "getBudCenterSetPage" is registered but does nothing.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action =intent.getAction();
			if(intent != null){
				if(action.equals("choiceParameterValue")){
					int position=intent.getIntExtra("POSITION", 0);
					LogUtil.e("111", "位置表示"+position);
					initdata(0,position);
				}else if(action.equals("getBudCenterSetPage")){
					
				} 
			}else{
				Toast.makeText(BudgetAccountActivity.this, "程序异常请反馈", Toast.LENGTH_SHORT).show();
			}
		};
		
	};
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy(), pairing the registration in initview().
		unregisterReceiver(mRefreshBroadcastReceiver);
		super.onDestroy();
	}

	
}
