/*
 * Collects filter criteria for the pending-items list and opens BacklogActivity with them. Two
 * popup lists set the business list type and the bill type, turning the Chinese labels into
 * interface codes. The date fields use DatePickDialogUtil, and the initiator comes back from
 * SelectCountersignActivity through onActivityResult. On the query button, the dates are checked
 * for order and EMP_SID and full_name_en are read from the stored login JSON. Everything is then
 * packed into a serializable BacklogRequestObject under SE_KEY, together with the title for the
 * result screen.
 */
package com.lanvania.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.soochowlife.oa.R;
import com.lanvania.entity.BacklogRequestObject;
import com.lanvania.entity.EmployeeInformation;
import com.lanvania.utils.DatePickDialogUtil;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待办事项---条件查询
 */
public class InquiryActivity extends Activity {

	// 标题栏的控件
		private TextView top_Title_Name;
		private ImageView top_Left_Image;
		private LinearLayout top_Right_Image;
		private TextView tv_yewu_type,tv_danju_type,tv_faqiren_type,tv_start_time,tv_end_time;
		private EditText ed_danjubianhao,ed_sum;
		private Button btn_inquiry;
		
		/**
		 * Extra key under which SelectCountersignActivity returns the chosen EmployeeInformation.
		 */
		private String P_key="SelectCountersign";
		
		private PopupWindow popupWindow;
		// 类型选择
		private String yewuStr[]={"待办事项","已办事项","办结事项"};
		private String danjuStr[]={"申请","报销","借款","付款","退款","合同"};
		/**
		 * yewu_type defaults to undoList, so a query without a choice lists pending items; an
		 * empty danju_type sends no bill-type filter. The query button reads the dates into locals
		 * of the same name.
		 */
		private  String yewu_type="undoList",danju_type="",faqiren="",start_time="",end_time="",danjubianhao="",sum="";
		private String loginStr="";
		/**
		 * Passed as the "titleNane" extra and kept in step with yewu_type by the business-type
		 * popup.
		 */
		private String titleNane="待办事项";
		private EmployeeInformation information;
		public static final String SE_KEY="com.soochowlife.Inquiry";
//		当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
		/**
		 * Formatted once when the activity is constructed and given to every date picker as its
		 * initial value.
		 */
		private String    initStartDateTime =formatter.format(new Date()) ;
		private String username="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquiry);
		// Starts empty and is replaced when a person is picked; its username decides cus_name in
		// the query.
		information=new EmployeeInformation();
		loginStr=SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
		initview();
	}
	
	private void initview() {
		top_Title_Name=(TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("查询");
		top_Left_Image=(ImageView) findViewById(R.id.top_left_image);
		top_Right_Image=(LinearLayout) findViewById(R.id.top_right_image);
		top_Left_Image.setImageResource(R.drawable.goback);
		tv_yewu_type=(TextView) findViewById(R.id.tv_yewu_type);
		tv_danju_type=(TextView) findViewById(R.id.tv_danju_type);
		tv_faqiren_type=(TextView) findViewById(R.id.tv_faqiren_type);
		tv_start_time=(TextView) findViewById(R.id.tv_start_time);
		tv_end_time=(TextView) findViewById(R.id.tv_end_time);
		ed_danjubianhao=(EditText) findViewById(R.id.ed_danjubianhao);
		ed_sum=(EditText) findViewById(R.id.ed_sum);
		btn_inquiry=(Button) findViewById(R.id.btn_inquiry);
		
		// Each view gets its own OnClick instance, but all of them share the single switch on view
		// id.
		tv_danju_type.setOnClickListener(new OnClick());
		tv_end_time.setOnClickListener(new OnClick());
		tv_faqiren_type.setOnClickListener(new OnClick());
		tv_start_time.setOnClickListener(new OnClick());
		tv_yewu_type.setOnClickListener(new OnClick());
		btn_inquiry.setOnClickListener(new OnClick());
		top_Left_Image.setOnClickListener(new OnClick());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 matches the startActivityForResult call for the initiator field; resultCode is
		// not checked, so any returned data replaces information.
		if(requestCode==2&&data!=null){
			information=(EmployeeInformation)data.getSerializableExtra(P_key);
			tv_faqiren_type.setText(information.getUsername());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	class OnClick implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			Intent intent=new Intent();
			// A picker is built on every click, even for views that never use it.
			DatePickDialogUtil dateTimePicKDialog=new DatePickDialogUtil(InquiryActivity.this, initStartDateTime);
			switch (view.getId()) {
			case R.id.tv_yewu_type:
				showpopupWindow(view, "请选择业务类型",yewuStr,0);
				tv_yewu_type.setTextColor(Color.parseColor("#000000"));
				break;
			case R.id.tv_danju_type:
				tv_danju_type.setTextColor(Color.parseColor("#000000"));
				showpopupWindow(view, "请选择单据类型", danjuStr,1);
				break;
			case R.id.tv_faqiren_type:
				// 1、准备Intent
				intent.setClass(InquiryActivity.this, SelectCountersignActivity.class);
//				2、开始跳转
				startActivityForResult(intent, 2);
				break;
			case R.id.tv_start_time:
				dateTimePicKDialog.dateTimePicKDialog(tv_start_time);
				break;
			case R.id.tv_end_time:
				dateTimePicKDialog.dateTimePicKDialog(tv_end_time);
				
				break;
			case R.id.btn_inquiry:
				
				danjubianhao=ed_danjubianhao.getText().toString().trim();
				sum=ed_sum.getText().toString().trim();
				String start_time=tv_start_time.getText().toString().trim();
				String end_time=tv_end_time.getText().toString().trim();
				// Dates are compared only when both are set: each is turned into an int by
				// NetworkUtils.cutStringToInt with "-" as the separator, and an end before the
				// start stops the query with a toast.
				if (!start_time.equals("")&&!end_time.equals("")) {
					int startTime=NetworkUtils.cutStringToInt(start_time, "-");
					int endTime=NetworkUtils.cutStringToInt(end_time, "-");
					
					LogUtil.e("111", "startTime"+startTime+"endTime"+endTime);
					if (endTime<startTime) {
						Toast.makeText(InquiryActivity.this, "截止日期不能小于起始日期",Toast.LENGTH_LONG).show();
						return;
					}
				}
				
				// Stays empty if the login JSON cannot be parsed, and the query is still launched.
				String eMP_SID = "";
				// 获取SID
				try {
					JSONObject loginobject = new JSONObject(loginStr);
					eMP_SID = loginobject.getString("EMP_SID");
					JSONObject userInfo = loginobject.getJSONObject("userInfo");
                    username = userInfo.getString("full_name_en");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				intent.setClass(InquiryActivity.this, BacklogActivity.class);
				
				BacklogRequestObject object=new BacklogRequestObject();
				object.setAmt(sum);
				object.setBill_type(danju_type);
				object.setCus_name("");
				// cus_name stays "" unless a person was picked through SelectCountersignActivity.
				if (!information.getUsername().equals("")) {
					object.setCus_name(information.getUsername());
				}
				object.setEMP_SID(eMP_SID);
				object.setGetInterfaceFlag(yewu_type);
				object.setId_no("");
				// The query asks for the first page (targetPage "1") of ten rows.
				object.setMaxLine("10");//每页显示数量
				object.setPk_value(danjubianhao);
				object.setQuery_end_date(end_time);
				object.setQuery_start_date(start_time);
				object.setRecordSize("");
				object.setSeq("");
				object.setTargetPage("1");
				object.setUserName(username);
				
				Bundle mBundle=new Bundle();
				// BacklogActivity reads the object back under SE_KEY.
				mBundle.putSerializable(SE_KEY, object);
				intent.putExtras(mBundle);
				intent.putExtra("titleNane", titleNane);
				startActivity(intent);
				
				break;
            case R.id.top_left_image:
            	finish();
            	break;
			default:
				break;
			}
		}
		
	}

	/**
	 * 
	 *显示下拉列表
	 */
	@SuppressWarnings("deprecation")
	private void showpopupWindow(View v,String titleStr,final String liststr[],final int type) {
		View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_inquiry_dialog, null);
		TextView textView=(TextView) contentView.findViewById(R.id.pop_inquiry_tv_title);
		ListView listView=(ListView) contentView.findViewById(R.id.pop_inquiry_list);
		textView.setText(titleStr);
		// The popup fills the screen and is anchored to the bottom of the clicked view's window.
		popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		
		popupWindow.setContentView(contentView);
		// A non-null background lets the back key dismiss the popup on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体可点击
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 显示弹出窗体位置
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		LogUtil.e("111", liststr.length+"长度");
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(InquiryActivity.this, 
				R.layout.ly_inquiry_list_items,R.id.tv_list_str,liststr);//指定TextViewId
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				
				
				if (popupWindow!=null) {
					// type 0 is the business-type list and type 1 the bill-type list, as passed by
					// the two showpopupWindow calls.
					if (type==0) {
						//				业务类型
						tv_yewu_type.setText(liststr[position]);
						// Tapping "已办事项" gives doneList with a matching title, and "办结事项" gives
						// doneFinishedList; any other label falls back to undoList.
						if (liststr[position].equals("已办事项")) {
							yewu_type="doneList";
							titleNane="已办事项";
						}else if (liststr[position].equals("办结事项")){
							yewu_type="doneFinishedList";
							titleNane="办结事项";
						}else{
							yewu_type="undoList";
							titleNane="待办事项";
						}
					}else if (type==1) {
//						单据类型
						tv_danju_type.setText(liststr[position]);
						// Each bill label maps to a two-letter code; an unmatched label clears the
						// filter.
						if (liststr[position].equals("申请")) {
//							SQ 申请
							danju_type = "SQ";
						}else if(liststr[position].equals("报销")){
//							BX 报销
							danju_type = "BX";	
						}else if(liststr[position].equals("借款")){
//							JK 借款
							danju_type = "JK";
						}else if(liststr[position].equals("付款")){
//							FK 付款
							danju_type = "FK";
							
						}else if(liststr[position].equals("退款")){
//							TK 退款
							danju_type = "TK";
						}else if(liststr[position].equals("合同")){
//							HT 合同
							danju_type = "HT";
						}else{
							danju_type = "";
						}
					}
					// The popup closes right after a choice, so each selection needs a fresh
					// showpopupWindow call.
					popupWindow.dismiss();
				}
				
				
			}
		});
		
	}


}
