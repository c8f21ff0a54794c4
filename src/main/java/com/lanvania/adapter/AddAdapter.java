/*
 * Backs a list of cost sub-items held in listStr and renders each AddCostObject as a row of budget
 * type, standard, quantity, amount and explanation, with edit and delete buttons. Edit leaves the
 * list unchanged and broadcasts the row index with action "action.AddAdapter" for whatever
 * receiver listens for it. Delete asks for confirmation in a SweetAlertDialog, then removes the
 * item from listStr and refreshes the rows. The host reaches the same backing list through
 * getItemLast, so listStr is state shared between this adapter and its caller.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.soochowlife.oa.R;
import com.lanvania.entity.AddCostObject;
import com.lanvania.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用分项列表适配器
 * 
 */


public class AddAdapter extends BaseAdapter
{
	LayoutInflater mInfalter;
	List<AddCostObject> listStr = new ArrayList<AddCostObject>();
	Context context;
	/**
	 * Only the exact string "0" hides the edit and delete buttons; any other value leaves them as
	 * inflated. It must not be null, because getView calls equals on it.
	 */
	private String isEditable;


	public AddAdapter(Context context,String isEditable)
	{
		super();
		mInfalter = LayoutInflater.from(context);
		this.context = context;
		this.isEditable = isEditable;
	}


	/**
	 * Returns the backing list itself, so items added or removed through it appear once the
	 * adapter is refreshed with notifyDataSetChanged.
	 */
	public List<AddCostObject> getItemLast()
	{
		return listStr;
	}
    public void addItemLast(List<String> datas)
    {
        
    }

	@Override
	public int getCount()
	{
		return listStr.size();
	}

	@Override
	public Object getItem(int position)
	{
		return listStr.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemViewTag viewTag;

		if (convertView == null)
		{
			viewTag = new ItemViewTag();
			convertView = mInfalter.inflate(R.layout.ly_add_list_items, null);

			viewTag.btn_compile = (TextView) convertView.findViewById(R.id.tv_add_items_compile);
			viewTag.btn_delete = (TextView) convertView.findViewById(R.id.tv_add_items_delete);
			viewTag.tv_budget_type = (TextView) convertView.findViewById(R.id.tv_application_multiterm_budget_type);
			viewTag.tv_explain = (TextView) convertView.findViewById(R.id.tv_application_multiterm_description);
			viewTag.tv_expense_standard = (TextView) convertView.findViewById(R.id.tv_application_multiterm_standard);
			viewTag.tv_number = (TextView) convertView.findViewById(R.id.tv_application_multiterm_quantity);
			viewTag.tv_all_number = (TextView) convertView.findViewById(R.id.tv_application_multiterm_amount);

			// Listeners are created only when a row is first inflated, so the index they capture
			// is that first position; onClick reads the current position from the button tag
			// instead, which is reset on every bind.
			viewTag.btn_compile.setOnClickListener(new ItemsOnilck(position, 0));
			viewTag.btn_delete.setOnClickListener(new ItemsOnilck(position, 1));

			convertView.setTag(viewTag);

		}
		else
		{
			viewTag = (ItemViewTag) convertView.getTag();
		}

		viewTag.tv_budget_type.setText(listStr.get(position).getExpense_item());
		// Values get a label and a yuan suffix, e.g. a standard of 200 shows as "费用标准：200元".
		viewTag.tv_expense_standard.setText("费用标准：" + listStr.get(position).getExpense_standard()+"元");
		viewTag.tv_number.setText("数量：" + listStr.get(position).getAmount());
		viewTag.tv_all_number.setText("金额：" + listStr.get(position).getTotal_amount()+"元");
		viewTag.tv_explain.setText(listStr.get(position).getExplain());

		// The tags are refreshed on every bind, recycled or not, so a click always resolves to the
		// row now on screen.
		viewTag.btn_delete.setTag(position);
		viewTag.btn_compile.setTag(position);

	    if(isEditable.equals("0"))
	    {
	    	viewTag.btn_compile.setVisibility(View.GONE);
	    	viewTag.btn_delete.setVisibility(View.GONE);
	    }
	    
		return convertView;
	}

	class ItemViewTag
	{
		TextView btn_compile;// 编辑
		TextView btn_delete;// 删除按钮
		TextView tv_budget_type;// 所属预算
		TextView tv_explain;// 说明
		TextView tv_expense_standard;//费用标准
		TextView tv_number;//数量
		TextView tv_all_number;//金额
	}

	class ItemsOnilck implements View.OnClickListener
	{

		private int index;
		/**
		 * 0 means edit and 1 means delete; any other value makes a click do nothing.
		 */
		private int Flg;
		public ItemsOnilck(int index, int flg)
		{
			super();
			this.index = index;
			this.Flg = flg;
		}

		@Override
		public void onClick(final View view)
		{
			switch (Flg)
			{
				case 0:
					// The tag holds a boxed Integer, so toString followed by parseInt recovers the
					// row index.
					int po = Integer.parseInt(view.getTag().toString());
					LogUtil.e("111", "点击" + index + "标识符" + po);
					Intent intent = new Intent();
					intent.putExtra("POSITION", po);
					intent.setAction("action.AddAdapter");
					// The row index travels in the POSITION extra; this adapter opens no editor
					// itself.
					context.sendBroadcast(intent);
					break;
				case 1:
					new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("提示")
							.setCancelText("取消").setConfirmText("确定").setContentText("是否删除分弹项？")
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
							{
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog)
								{
									// The position is read again when the user confirms. Removal
									// shifts later items down one index, and notifyDataSetChanged
									// rebinds all rows so their tags match the new indices.
									int po = Integer.parseInt(view.getTag().toString());
									LogUtil.e("111", "点击" + index + "标识符" + po);
									listStr.remove(po);
									notifyDataSetChanged();

									sweetAlertDialog.dismiss();
								}
							}).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
					{
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog)
						{
							sweetAlertDialog.dismiss();
						}
					}).show();

					break;
			}
		}

	}

}
