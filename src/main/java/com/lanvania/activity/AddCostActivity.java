/*
 * Edits one cost line of an expense application and returns it to the calling screen as an
 * AddCostObject. Intent extras set the title, the confirm button text and the mode in TypeFlg: "0"
 * for a new line, or "1" to edit the serialized "Object" at "POSITION". They also supply the
 * budget account, whose code in parentheses is used to fetch the budget cost types. Tapping the
 * budget type field runs Request, getUrl, AnalyticalJson and showListpopupWindow in turn, and the
 * row the user picks fills value_Id. Two text watchers keep the total equal to standard times
 * quantity, and confirm returns getBundle's result with code 0 or 1.
 */
package com.lanvania.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.soochowlife.oa.R;
import com.lanvania.adapter.BudgetTypeAdapter;
import com.lanvania.entity.AddCostObject;
import com.lanvania.entity.BudgetTypeObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.NetworkUtils;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.volley.IRequest;
import com.lanvania.volley.RequestListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * 添加费用界面
 * 
 */
public class AddCostActivity extends BaseActivity implements View.OnClickListener {
	private TextView top_Title_Name;
	private ImageView top_Left_Image;
	private LinearLayout top_Right_Image;
	private PopupWindow popupWindow;
	private EditText ed_expense_standard;
	private EditText ed_amount;
	private EditText ed_explain;

	/**
	 * Saved login JSON from shared preferences; getUrl reads EMP_SID and userInfo.full_name_en
	 * from it, and it is null if nothing was saved under "loginStr".
	 */
	private String loginStr;

	private TextView btn_budget_type;
	private TextView btn_consent;
	private TextView tv_aggregate_amount;
	/**
	 * Budget account text from the intent; onClick takes the text between its first "(" and first
	 * ")", so it needs both, in that order.
	 */
	private String budget_account = "";
	/**
	 * "0" for a new line, "1" for an edit; initdata and onClick call equals on it, so the caller
	 * must always supply the extra.
	 */
	private String TypeFlg;
	/**
	 * Rebuilt on each server reply; its indexes match the popup rows, which the row click relies
	 * on.
	 */
	private List<BudgetTypeObject> budgetTypeObjects;
	/**
	 * Index of the edited line in the caller's list, from "POSITION" with default 0; it is
	 * returned in edit mode so the caller can replace that entry.
	 */
	private int Position = 0;
	/**
	 * value_id of the chosen budget type; prefilled in edit mode, returned as expense_item_id, and
	 * still empty in new mode if no type was picked.
	 */
	private String value_Id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_cost);
		initview();
		initdata();

	}

	private void initview() {
		loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);

		btn_budget_type = (TextView) findViewById(R.id.tv_addcost_budget_type);
		btn_consent = (TextView) findViewById(R.id.tv_add_addcost_consent);
		ed_expense_standard = (EditText) findViewById(R.id.ed_addcost_expense_standard);
		ed_amount = (EditText) findViewById(R.id.ed_addcost_amount);
		tv_aggregate_amount = (TextView) findViewById(R.id.tv_addcost_aggregate_amount);
		ed_explain = (EditText) findViewById(R.id.ed_addcost_explain);
		// 费用标准输入框监听
		ed_expense_standard.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Recomputes the total from both fields on each edit. If either field is blank or
				// fails to parse, both factors become zero and the total shows 0.0. For example,
				// standard "12.5" and quantity "3" give 37.5, multiplied in BigDecimal and shown
				// through doubleValue.
				Double expense_standard = 0.0;
				int amount = 0;
				String expense_standard_str = ed_expense_standard.getText()
						.toString().trim();
				String amount_str = ed_amount.getText().toString().trim();
				if (!"".equals(expense_standard_str)
						&& !"".equals(amount_str)) {
					try {
						expense_standard = Double
								.parseDouble(expense_standard_str);
						// Quantity must be a whole number; input such as "1.5" throws, and the
						// catch zeroes the total.
						amount = Integer.parseInt(amount_str);
					} catch (Exception e) {
						expense_standard = 0.0;
						amount = 0;
					}
				}
				tv_aggregate_amount.setText("" + BigDecimal.valueOf(expense_standard).multiply(BigDecimal.valueOf(amount)).doubleValue());
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// 申请数量输入框监听
		ed_amount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Same calculation as the standard field's watcher, so editing either field
				// refreshes the total.
				Double expense_standard = 0.0;
				int amount = 0;
				String expense_standard_str = ed_expense_standard.getText()
						.toString().trim();
				String amount_str = ed_amount.getText().toString().trim();
				if (!"".equals(expense_standard_str)
						&& !"".equals(amount_str)) {
					try {
						expense_standard = Double
								.parseDouble(expense_standard_str);
						amount = Integer.parseInt(amount_str);
					} catch (Exception e) {
						expense_standard = 0.0;
						amount = 0;
					}
				}
				tv_aggregate_amount.setText("" + BigDecimal.valueOf(expense_standard).multiply(BigDecimal.valueOf(amount)).doubleValue());
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		btn_budget_type.setOnClickListener(this);
		btn_consent.setOnClickListener(this);
	}

	private void initdata() {
		String head_name = getIntent().getStringExtra("HEAD_NAME");
		top_Title_Name.setText(head_name);
		String consent = getIntent().getStringExtra("CONSENT");
		btn_consent.setText(consent);
		TypeFlg = getIntent().getStringExtra("TypeFlg");
		budget_account = getIntent().getStringExtra("budget_account");
		// Edit mode prefills the form. Setting the two EditTexts fires the watchers, which
		// recompute the total before the next lines overwrite it with the stored total.
		if (TypeFlg.equals("1")) {
			AddCostObject addCostObject = (AddCostObject) getIntent()
					.getSerializableExtra("Object");
			btn_budget_type.setText(addCostObject.getExpense_item());
			ed_expense_standard.setText(addCostObject.getExpense_standard());
			ed_amount.setText(addCostObject.getAmount());
			tv_aggregate_amount.setText(addCostObject.getTotal_amount());
			ed_explain.setText(addCostObject.getExplain());
			value_Id = addCostObject.getExpense_item_id();
		}
		Position = getIntent().getIntExtra("POSITION", 0);
	}

	/**
	 * 获取申请数据
	 * 
	 * @param getSignInfo
	 */
	private void Request(String getSignInfo, final View view) {
		// Builds the URL first and sends the GET only when a network is available. On success the
		// reply is parsed and the popup opens at the tapped view. On failure a toast shows, and
		// budgetTypeObjects keeps its old contents.
		final String url = getUrl(getSignInfo);
		LogUtil.e("111", "请求地址" + url);
		if (NetworkUtils.isNetworkAvailable(this)) {
			IRequest.get(this, url, null,
					new RequestListener() {

						@Override
						public void requestSuccess(String result) {
							LogUtil.e("111", "返回" + result);
							AnalyticalJson(result, view);
						}

						@Override
						public void requestError(VolleyError error) {
							Toast.makeText(AddCostActivity.this, "请求失败，服务器异常！",
									Toast.LENGTH_LONG).show();
						}
					});
		} else {
			Toast.makeText(AddCostActivity.this, "网络连接失败,请检查网络配置！",
					Toast.LENGTH_LONG).show();
		}
	}

	private void AnalyticalJson(String result, View v) {
		// Expects responseObject.resultIColl to be an array of objects, each with deduction_flag,
		// description, parameter_id, value and value_id. getString throws on a missing key, and
		// the catch then skips the popup.
		budgetTypeObjects = new ArrayList<BudgetTypeObject>();
		try {
			JSONObject squareObject = new JSONObject(result);
			JSONObject responseObject = squareObject
					.getJSONObject("responseObject");
			JSONArray resultIColl = responseObject.getJSONArray("resultIColl");
			for (int i = 0; i < resultIColl.length(); i++) {
				JSONObject object2 = resultIColl.getJSONObject(i);
				BudgetTypeObject budgetTypeObject = new BudgetTypeObject();
				budgetTypeObject.setDeduction_flag(object2
						.getString("deduction_flag"));
				budgetTypeObject.setDescription(object2
						.getString("description"));
				budgetTypeObject.setParameter_id(object2
						.getString("parameter_id"));
				budgetTypeObject.setValue(object2.getString("value"));
				budgetTypeObject.setValue_id(object2.getString("value_id"));

				budgetTypeObjects.add(budgetTypeObject);
			}
			// The popup opens only after every entry has parsed, so it never shows a partial list.
			showListpopupWindow(v, "请选择预算费用", btn_budget_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the parsed budget types in a full-screen, focusable popup anchored at the bottom of
	 * v's window. Picking a row writes its description into ShowtextView, stores its value_id in
	 * value_Id and dismisses the popup.
	 */
	@SuppressWarnings("deprecation")
	/**
	 * 预算费用弹出框
	 * @param v
	 * @param titleStr
	 * @param ShowtextView
	 */
	private void showListpopupWindow(View v, String titleStr,
			final TextView ShowtextView) {
		// 将布局文件转化为View对象
		View popView = LayoutInflater.from(this).inflate(
				R.layout.pop_inquiry_dialog, null);
		TextView txtTitle = (TextView) popView
				.findViewById(R.id.pop_inquiry_tv_title);
		ListView listBox = (ListView) popView.findViewById(R.id.pop_inquiry_list);
		txtTitle.setText(titleStr);
		// 实例化一个PopuWindow对象
		popupWindow = new PopupWindow(popView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		// 将PopuWindow内容布局设置为View对象
		popupWindow.setContentView(popView);

		// 将背景图片转化为Drawable对象
		Drawable drawable = new BitmapDrawable();

		// 设置PopuWindow背景图片
		popupWindow.setBackgroundDrawable(drawable);

		// 设置PopuWindow可获取焦点
		popupWindow.setFocusable(true);

		// 设置PopuWindow外部不可触摸
		popupWindow.setOutsideTouchable(false);

		// 使用软件盘时界面异常处理
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// Lets the popup resize when the soft keyboard appears.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 设置PopuWindow对象在V对象的位置,并铺满全屏
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

		// 将ListView适配器对象赋值
		BudgetTypeAdapter budgetTypeAdapter = new BudgetTypeAdapter(this,
				budgetTypeObjects);
		listBox.setAdapter(budgetTypeAdapter);
		listBox.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (popupWindow != null) {
					// arg2 is the row position; it indexes budgetTypeObjects directly because the
					// adapter was built on that same list.
					ShowtextView.setText(budgetTypeObjects.get(arg2)
							.getDescription());
					value_Id = budgetTypeObjects.get(arg2).getValue_id();
					popupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * 获取url
	 * 
	 * @param getSignInfo
	 * @return url
	 */
	private String getUrl(String getSignInfo) {
		// Wraps the session id, the English full name, fixed flag "4", interface name "newAddCost"
		// and the budget code as {"requestObject": {...}}. Its text is appended to the
		// requestMessage query parameter.
		JSONObject jsonObject = null;
		try {
			JSONObject Loginobject = new JSONObject(loginStr);
			String eMP_SID = Loginobject.getString("EMP_SID");
			JSONObject userObject = Loginobject.getJSONObject("userInfo");
			String username = userObject.getString("full_name_en");
			JSONObject requestObject = new JSONObject();
			requestObject.put("EMP_SID", eMP_SID);
			requestObject.put("userName", username);
			requestObject.put("flag", "4");
			requestObject.put("getInterfaceFlag", "newAddCost");
			requestObject.put("valueId", getSignInfo);
			jsonObject = new JSONObject();
			jsonObject.put("requestObject", requestObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String uriAPI = "http://fee.example:9080/app/api/getAllInterface.do?requestMessage="
				+ jsonObject.toString();
		LogUtil.e("111", "请求" + uriAPI);
		return uriAPI;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_addcost_budget_type:
			// For example, budget_account "Office(6601)" gives open=6 and close=11, and
			// substring(7, 11) yields "6601".
			int open = budget_account.indexOf("(");
			int close = budget_account.indexOf(")");
			String getSignInfo = budget_account.substring(open + 1, close);
			Request(getSignInfo, v);
			break;
		case R.id.tv_add_addcost_consent:
			// New line: returns code 0 with the object under "addCostObject". When a check fails,
			// getBundle has already shown a toast and returned null, and the screen stays open.
			if (TypeFlg.equals("0")) {
				if (getBundle() != null) {
					AddCostObject addCostObject = getBundle();
					bundle.putSerializable("addCostObject", addCostObject);
					i.putExtras(bundle);
					setResult(0, i);
					AddCostActivity.this.finish();
				}
			} else if (TypeFlg.equals("1")) {
				// Edit: returns code 1 plus "Position" so the caller knows which entry to replace.
				// A null object keeps the screen open.
				AddCostObject addCostObject = getBundle();
				if (addCostObject == null) {
					break;
				}
				bundle.putSerializable("addCostObject", addCostObject);
				i.putExtras(bundle);
				i.putExtra("Position", Position);
				setResult(1, i);
				AddCostActivity.this.finish();
			}
			break;
		case R.id.top_left_image:
			// Back: returns code 99 with a null object, which lets the caller tell a cancel from a
			// save.
			bundle.putSerializable("addCostObject", null);
			i.putExtras(bundle);
			setResult(99, i);
			AddCostActivity.this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the form and returns a new AddCostObject, or null after one toast. The checks run in
	 * order: the item must not be the placeholder "请选择", must not be empty, and the explanation
	 * must not be empty. Only the first failure is reported.
	 */
	private AddCostObject getBundle() {
		AddCostObject addCostObject = null;
		String expense_item = "" + btn_budget_type.getText().toString();
		// A blank standard or total is sent as "0", but the quantity is passed as typed, even if
		// empty.
		String expense_standard = "" + ed_expense_standard.getText().toString();
		if (expense_standard.equals("")) {
			expense_standard = "0";
		}
		String amount = "" + ed_amount.getText().toString();
		String total_amount = "" + tv_aggregate_amount.getText().toString();
		if (total_amount.equals("")) {
			total_amount = "0";
		}
		String explain = "" + ed_explain.getText().toString();
		if (!expense_item.equals("请选择")) {
			if (!expense_item.equals("")) {
				if (!explain.equals("")) {
					LogUtil.e("111", "9999----");
					addCostObject = new AddCostObject();
					addCostObject.setExpense_item(expense_item);
					addCostObject.setExpense_item_id(value_Id);
					addCostObject.setExpense_standard(expense_standard);
					addCostObject.setAmount(amount);
					addCostObject.setTotal_amount(total_amount);
					addCostObject.setExplain(explain);
				} else {
					Toast.makeText(this, "说明不能为空", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(this, "费用标准不能为空", Toast.LENGTH_LONG).show();
			}
		} else {
			LogUtil.e("111", "9999");
			Toast.makeText(this, "费用项目不能为空", Toast.LENGTH_LONG).show();
		}
		return addCostObject;
	}

}
