/*
 * Builds a fixed six-tile home grid, each tile pairing an icon with a label and its own text
 * color. Labels and icons are parallel arrays indexed by position, and the count comes from the
 * icon array, so both arrays must keep the same length and order. Only the first tile shows a
 * badge, driven by the count given to the constructor. list_count is never changed afterwards, so
 * notifyDataSetChanged redraws the same badge and only adds a log of the count.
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

public class GridViewAdapter extends BaseAdapter {
    /**
     * Order matters: position 0 is the tile that gets the badge, and each label must line up with
     * the icon at the same index.
     */
    private String[] itemName = { "待办事项", "查询", "通讯录", "申请", "公告","更多" };
    private int[] itemImage = { R.drawable.main_agency,
            R.drawable.main_search, R.drawable.main_mail_list, R.drawable.main_apply_no,
            R.drawable.main_notice_no, R.drawable.main_more_no };

    private LayoutInflater mInflater;
    private Context mContext;
    private int list_count;

    public GridViewAdapter(Context context, int list_count) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.list_count = list_count;
    }


    @Override
    public int getCount() {
        return itemImage.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon resource id, not the label.
        return itemImage[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Logs the stored badge count before the usual refresh.
     */
    @Override
    public void notifyDataSetChanged() {
        LogUtil.e("111","条目数"+list_count);
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag = null;
        if (convertView == null) {
            viewTag = new ItemViewTag();
            convertView = mInflater.inflate(R.layout.ly_gridview_items, null);
            viewTag.mIcon = (ImageView) convertView.findViewById(R.id.im_items_icon);
            viewTag.mName = (TextView) convertView.findViewById(R.id.tv_items_title);
            viewTag.tv_count = (TextView) convertView.findViewById(R.id.backlog_tv_count);
            convertView.setTag(viewTag);
        }else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        viewTag.mIcon.setImageResource(itemImage[position]);
        viewTag.mName.setText(itemName[position]);
        // Every case sets the badge visibility itself. A recycled view may come from the badge
        // tile and would otherwise keep its count showing.
        switch (position){
            case 0:
                // Counts above 99 are capped in the text: 150 shows "99+", 42 shows "42", and zero
                // or a negative count hides the badge.
                if (list_count >0){
                    viewTag.tv_count.setVisibility(View.VISIBLE);
                    if (list_count > 99){
                        viewTag.tv_count.setText("99+");
                    }else {
                        viewTag.tv_count.setText(""+list_count);
                    }
                }else {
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

    /**
     * Holds the views of a tile so that recycled tiles are rebound without lookups.
     */
    class ItemViewTag {
        protected ImageView mIcon;
        protected TextView mName;
        protected LinearLayout ly_count;
        protected TextView tv_count;
    }
}
