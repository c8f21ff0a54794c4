/*
 * Lists organisations, departments or drafters in one adapter, chosen by the Flg value given at
 * construction: 1 uses organizationObjects, 2 uses departmentObjects and 3 uses proposerObjects.
 * getCount, getItem and getView all branch on the same flag, so only the selected list is ever
 * read and the other two may be null. Each row shows a single text: the description for
 * organisations and departments, and the full name for drafters.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.entity.OrganizationObject;
import com.lanvania.entity.ProposerObject;

import java.util.List;

/**
 * 机构、部门、拟稿人选择列表适配器
 * 
 */


public class ApplyItemsAdapter extends BaseAdapter
{
	LayoutInflater mInfalter;
	Context context;
	/**
	 * Fixed for the adapter's life. Any value other than 1, 2 or 3 gives an empty list, because
	 * getCount then returns 0.
	 */
	private int Flg;
	private List<OrganizationObject> organizationObjects;//机构
	private List<OrganizationObject> departmentObjects;//部门
	private List<ProposerObject> proposerObjects;//拟稿人
	

	public ApplyItemsAdapter(Context context,int flg,List<OrganizationObject> organizationObjects,List<OrganizationObject> departmentObjects,List<ProposerObject> proposerObjects)
	{
		super();
		mInfalter = LayoutInflater.from(context);
		this.context = context;
		this.Flg = flg;
		this.organizationObjects = organizationObjects;
		this.departmentObjects = departmentObjects;
		this.proposerObjects = proposerObjects;
	}

    
	public void setItemLast(List<String> datas)
	{
	}

	@Override
	public int getCount()
	{
		if(Flg==1){
			return organizationObjects.size();
		}else if(Flg ==2){
			return departmentObjects.size();
		}else if(Flg == 3){
			return proposerObjects.size();
		}
		
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		if(Flg==1){
			return organizationObjects.get(position);
		}else if(Flg ==2){
			return departmentObjects.get(position);
		}else if(Flg == 3){
			return proposerObjects.get(position);
		}
		// Reached only for an unknown flag, in which case getCount is already 0.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ItemViewTag viewTag;

		if (convertView == null)
		{
			viewTag = new ItemViewTag();
			convertView = mInfalter.inflate(R.layout.ly_inquiry_list_items, null);

			viewTag.btn_compile = (TextView) convertView.findViewById(R.id.tv_list_str);

			convertView.setTag(viewTag);

		}
		else
		{
			viewTag = (ItemViewTag) convertView.getTag();
		}

		// The row position is stored on the text view's tag so it can be read back from the view.
		viewTag.btn_compile.setTag(position);

		if(Flg==1){
			viewTag.btn_compile.setText(organizationObjects.get(position).getDescription());
		}else if(Flg ==2){
			viewTag.btn_compile.setText(departmentObjects.get(position).getDescription());
		}else if(Flg == 3){
			viewTag.btn_compile.setText(proposerObjects.get(position).getFull_name());
		}

		return convertView;
	}

	class ItemViewTag
	{
		TextView btn_compile;// 显示名称

	}


}
