/*
 * Shows AddComplieObject entries as rows of budget type, person name and amount, each with an edit
 * and a delete control. Every getView writes the row's position into both controls' tags, and the
 * click listener reads that tag when clicked, so it acts on the row's current position. Edit sends
 * a broadcast carrying that position. Delete asks for confirmation, then removes the entry and
 * redraws. The list starts empty and callers fill it through the reference getItemLast returns.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soochowlife.oa.R;
import com.lanvania.entity.AddComplieObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class MultitermShareAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mInfalter;
	/**
	 * Backing list for every row; the adapter itself never adds to it and only removes from it on
	 * a confirmed delete.
	 */
	private List<AddComplieObject> listStr = new ArrayList<AddComplieObject>();
	String titleName;

	public MultitermShareAdapter(Context context) {
		super();
		mInfalter = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return listStr.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listStr.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Handles both row controls: Flg 0 is edit, 1 is delete, and any other value does nothing.
	 * index is fixed when the row view is inflated and is only logged, while the tag holds the
	 * current position.
	 */
	class ItemsOnilck implements View.OnClickListener {

		private int index;// 标识位置
		private int Flg;

		public ItemsOnilck(int i, int flg) {
			index = i;
			Flg = flg;
		}

		@Override
		public void onClick(final View arg0) {
			switch (Flg) {
			case 0:
				// The tag is the Integer set in getView, so toString followed by parseInt gives
				// back the row position.
				final int po = Integer.parseInt(arg0.getTag().toString());
				LogUtil.e("111", "点击" + index + "标识符" + po);

				// 发送广播
				Intent intent = new Intent();
				intent.putExtra("POSITION", po);
				// Receivers must listen for this action and read the int extra "POSITION"; the
				// adapter changes nothing itself on edit.
				intent.setAction("action.MultitermShareAdapter");
				context.sendBroadcast(intent);
				break;
			case 1:
				new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("提示").setCancelText("取消").setConfirmText("确定")
						.setContentText("是否删除分弹项？")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								// Read when the user confirms; for example, confirming on the
								// third row of four removes index 2, and the redraw rebinds the
								// three remaining rows with tags 0, 1 and 2.
								final int po = Integer.parseInt(arg0.getTag().toString());
								LogUtil.e("111", "点击" + index + "标识符" + po);
								listStr.remove(po);// 移除当前的位置项
								notifyDataSetChanged();
								sweetAlertDialog.dismiss();

							}
						})
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
							}
						}).show();
				break;
			}

		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ItemViewTag viewTag;

		if (convertView == null) {
			// 为view设置标签
			viewTag = new ItemViewTag();
			// 根据自定义的Item布局加载布局
			convertView = mInfalter.inflate(R.layout.ly_share_list_items, null);
			viewTag.tv_budget_type = (TextView) convertView.findViewById(R.id.tv_share_item_budget_type);// 预算类型
			viewTag.tv_person = (TextView) convertView.findViewById(R.id.tv_share_item_person);// 分摊人
			viewTag.btn_compile = (TextView) convertView.findViewById(R.id.tv_share_items_compile);// 编辑
			viewTag.btn_delete = (TextView) convertView.findViewById(R.id.tv_share_items_delete);// 删除
			viewTag.tv_amount = (TextView) convertView.findViewById(R.id.tv_share_items_amount);// 分摊金额
			// Listeners are attached only when a view is first inflated; recycled views keep
			// theirs and rely on the tags set below.
			viewTag.btn_compile.setOnClickListener(new ItemsOnilck(position, 0));
			viewTag.btn_delete.setOnClickListener(new ItemsOnilck(position, 1));
			// 为view设置标签
			convertView.setTag(viewTag);
		} else {
			// 取出holder
			viewTag = (ItemViewTag) convertView.getTag();

		}
		// 设置名称
		LogUtil.e("111", "到这里了" + listStr.get(position).getApplications_amount());
		viewTag.tv_amount.setText(listStr.get(position).getApplications_amount());
		viewTag.tv_budget_type.setText(listStr.get(position).getBudget_type_value());
		LogUtil.e("111", "状态吗" + IsOnclikFlg());

		// getProposerObj must return non-null for every entry, or binding the row throws.
		viewTag.tv_person.setText(listStr.get(position).getProposerObj().getFull_name());
		viewTag.btn_compile.setTag(position);
		viewTag.btn_delete.setTag(position);

		return convertView;
	}

	class ItemViewTag {
		TextView tv_budget_type;// 预算类型
		TextView tv_person;// 分摊人
		TextView btn_compile;// 编辑
		TextView btn_delete;// 删除
		TextView tv_amount;// 分摊金额
	}

	// 待办状态
	private int IsOnclikFlg() {
		// Maps the stored DepartmentObject_value to 0 to 3; a missing key reads as the empty
		// string and, like any unmatched value, gives 0. In this adapter the result is only
		// written to the log.
		SharedPreferences settings = SharedPreferencesHelper.getSharedPreferences();
		String DepartmentObject_value = settings.getString("DepartmentObject_value", "");
		if (DepartmentObject_value.equals("本人经办")) {
			return 0;
		} else if (DepartmentObject_value.equals("本部门经办")) {
			return 1;
		} else if (DepartmentObject_value.equals("本机构经办")) {
			return 2;
		} else if (DepartmentObject_value.equals("全公司经办")) {
			return 3;
		}
		return 0;
	}

	public List<AddComplieObject> getItemLast() {
		return listStr;
	}

}
