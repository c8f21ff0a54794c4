/*
 * Fills a grid of six fixed application entries, pairing each name in itemName with the drawable
 * at the same index in itemImage. Only the first entry carries a count badge, driven by
 * list_count, which is set once in the constructor. Every entry gets its own fixed title colour.
 * Rows are recycled through an ItemViewTag stored as the view's tag.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.utils.LogUtil;

/**
 * GridView填充适配器
 * 
 */


public class ApplyForGridViewAdapter extends BaseAdapter
{

	// 上下文
	private Context mContext;
	// 用来导入布局
	private LayoutInflater mInflater;
	/**
	 * Parallel to itemImage. Both arrays must keep the same length and order, since getCount uses
	 * the image array's length and getView indexes both arrays by position.
	 */
	private String[] itemName;
	private int[] itemImage;
	/**
	 * Badge count for the first entry. Nothing in this class changes it after construction.
	 */
	private int list_count = 0;


	// 构造器
	public ApplyForGridViewAdapter(Context context,int list_count)
	{
		itemName = new String[] { "费用动支", "差旅费动支", "招待费动支", "会议费动支", "开办费动支", "采购申请" };
		itemImage = new int[] {  R.drawable.main_agency, R.drawable.main_search, R.drawable.main_mail_list, R.drawable.main_apply_no,
		R.drawable.main_notice_no, R.drawable.main_more_no };
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.list_count = list_count;
	}


	@Override
	public int getCount()
	{
		return itemImage.length;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the drawable resource id, boxed as an Integer, not the entry name.
		return itemImage[position];
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override
	public void notifyDataSetChanged() {
        // Only adds a log of the current count; the refresh itself is the base behaviour.
        LogUtil.e("111","条目数"+list_count);
	    super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemViewTag viewTag;

		if (convertView == null)
		{
			viewTag = new ItemViewTag();
			convertView = mInflater.inflate(R.layout.ly_gridview_items, null);
			viewTag.mIcon = (ImageView) convertView.findViewById(R.id.im_items_icon);
			viewTag.mName = (TextView) convertView.findViewById(R.id.tv_items_title);
			viewTag.tv_count = (TextView) convertView.findViewById(R.id.backlog_tv_count);
			convertView.setTag(viewTag);

		}
		else
		{
			viewTag = (ItemViewTag) convertView.getTag();
		}

		viewTag.mIcon.setImageResource(itemImage[position]);
		viewTag.mName.setText(itemName[position]);

		// Every case sets both badge visibility and text colour, so a recycled view never keeps
		// the settings of another position.
		switch (position)
		{
			case 0:
				if (list_count > 0)
				{
					viewTag.tv_count.setVisibility(View.VISIBLE);
					// Counts above 99 are capped for the badge: 150 shows "99+", 42 shows "42",
					// and a count of 0 or less hides the badge.
					if (list_count > 99)
					{
						viewTag.tv_count.setText("99+");
					}
					else
					{
						viewTag.tv_count.setText( "" + list_count);
					}
				}
				else
				{
					viewTag.tv_count.setVisibility(View.GONE);
				}
				viewTag.mName.setTextColor(Color.parseColor("#0ABBE5"));
				break;
			case 1:
				viewTag.tv_count.setVisibility(View.GONE);
				viewTag.mName.setTextColor(Color.parseColor("#5ADB9A"));
				break;
			case 2:
				viewTag.tv_count.setVisibility(View.GONE);
				viewTag.mName.setTextColor(Color.parseColor("#EAC14D"));
				break;
			case 3:
				viewTag.tv_count.setVisibility(View.GONE);
				viewTag.mName.setTextColor(Color.parseColor("#A09AB8"));
				break;
			case 4:
				viewTag.tv_count.setVisibility(View.GONE);
				viewTag.mName.setTextColor(Color.parseColor("#D7A5B2"));
				break;
			case 5:
				viewTag.tv_count.setVisibility(View.GONE);
				viewTag.mName.setTextColor(Color.parseColor("#D6B3DB"));
				break;
		}


		return convertView;
	}

	// View的缓冲类
	class ItemViewTag
	{
		protected ImageView mIcon;
		protected TextView mName;
		protected TextView tv_count;
		protected LinearLayout ly_count;
	}

}
