/*
 * Lists SelctItemsRequest entries as rows with a user name, a user id and a check box. Tick state
 * is kept apart from the data in isSelected, keyed by position. Clicking a box flips its entry and
 * redraws, and getView sets each box from the map, so a recycled view shows the state of the row
 * it now displays.
 */
package com.lanvania.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.entity.SelctItemsRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBacklogDatelisAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mInfalter;
	List<SelctItemsRequest> Objiects;
	/**
	 * Built once by init from the size Objiects has at construction.
	 */
	private Map<Integer, Boolean> isSelected;

	public SelectBacklogDatelisAdapter(Context context,
			List<SelctItemsRequest> Objiects) {
		super();
		mInfalter = LayoutInflater.from(context);
		this.context = context;
		this.Objiects = Objiects;
		init();
	}

	@SuppressLint("UseSparseArrays")
	private void init() {
		if (isSelected != null)
			isSelected = null;
		// Example: with three items the map becomes {0=false, 1=false, 2=false}.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < Objiects.size(); i++)
			isSelected.put(i, false);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ItemViewTag viewTag;
		CheckBox check_tick = null;

		if (convertView == null) {
			// 为view设置标签
			viewTag = new ItemViewTag();
			// 根据自定义的Item布局加载布局
			convertView = mInfalter.inflate(R.layout.ly_select_list_items, null);
			check_tick = (CheckBox) convertView
					.findViewById(R.id.select_items_checkbox);
			viewTag.check_tick = check_tick;
			viewTag.tv_username = (TextView) convertView
					.findViewById(R.id.select_items_username);
			viewTag.tv_userid = (TextView) convertView
					.findViewById(R.id.select_items_userid);
			// 为view设置标签
			convertView.setTag(viewTag);
		} else {
			// 取出holder
			viewTag = (ItemViewTag) convertView.getTag();
			check_tick = viewTag.check_tick;

		}
		// 设置名称
		check_tick.setId(position);

		if (Objiects.size() != 0) {
			SelctItemsRequest items = Objiects.get(position);
			if (items != null) {
				viewTag.tv_username.setText(items.getUsername());
				viewTag.tv_userid.setText(items.getUserid());
			}
		}

		// Unboxing needs an entry for this position, so position must be below the size Objiects
		// had when init ran.
		check_tick.setChecked(isSelected.get(position));

		// A new listener is set on each bind, so it captures the row's current position. Example:
		// tapping row 1 in {0=false, 1=false} gives {0=false, 1=true}, and notifyDataSetChanged
		// rebinds the box from that map.
		check_tick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isSelected.get(position))
					isSelected.put(position, false);
				else {
					isSelected.put(position, true);
				}
				notifyDataSetChanged();

			}

		});

		return convertView;
	}

	class ItemViewTag {
		CheckBox check_tick;
		TextView tv_username, tv_userid;
	}
	

}
