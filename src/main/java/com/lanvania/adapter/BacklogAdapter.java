/*
 * Renders to-do entries from a list of BacklogResponseObject as rows showing description, start
 * time, organisation and department, amount and initiator. The titleName given at construction
 * decides whether the previous-node and current-node lines appear. The public isselectbg field
 * marks one row with a highlighted background. Rows are recycled through ItemViewTag, and every
 * bind resets the background and the node section's visibility, so a reused view keeps neither
 * highlight nor visibility from another row.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.entity.BacklogResponseObject;

import java.util.List;

/**
 * 待办信息 条目显示
 */


public class BacklogAdapter extends BaseAdapter {
    LayoutInflater mInfalter;
    Context context;
    List<BacklogResponseObject> responseObjiects;
    /**
     * Compared with "办结事项": for that title the node section is hidden, and for any other title it
     * is shown. It must not be null, since getView calls equals on it.
     */
    String titleName;
    /**
     * Index of the highlighted row, where -1 means none. Callers set it directly, and the change
     * shows once rows are rebound, e.g. after notifyDataSetChanged.
     */
    public int isselectbg = -1;

    public BacklogAdapter(Context context, List<BacklogResponseObject> responseObjiects, String titleName) {
        super();
        mInfalter = LayoutInflater.from(context);
        this.context = context;
        this.responseObjiects = responseObjiects;
        this.titleName = titleName;
    }

    @Override
    public int getCount() {
        return responseObjiects.size();
    }

    @Override
    public Object getItem(int position) {
        return responseObjiects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;

        if (convertView == null) {
            viewTag = new ItemViewTag();
            convertView = mInfalter.inflate(R.layout.fy_backlog_list_items, null);

            viewTag.username = (TextView) convertView.findViewById(R.id.tv_backlog_items_username);
            viewTag.cus_amt = (TextView) convertView.findViewById(R.id.tv_backlog_items_amt);
            viewTag.cus_name = (TextView) convertView.findViewById(R.id.tv_backlog_items_name);
            viewTag.nodestarttime = (TextView) convertView.findViewById(R.id.tv_backlog_items_time);
            viewTag.pk_value2 = (TextView) convertView.findViewById(R.id.tv_backlog_items_pk_vlue);
            viewTag.Flashow = (ImageView) convertView.findViewById(R.id.backlog_fla);

            viewTag.tv_shangyi = (TextView) convertView.findViewById(R.id.tv_backlog_items_shangyijiedian);
            viewTag.tv_dangqian = (TextView) convertView.findViewById(R.id.tv_backlog_items_dangqianjiedian);

            viewTag.ly_jiedian = (LinearLayout) convertView.findViewById(R.id.ly_jiedian);
            //点击背景
            viewTag.ly_bg_items = (FrameLayout) convertView.findViewById(R.id.ly_bg_items);

            convertView.setTag(viewTag);

        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }

        // Every branch sets a background, so a recycled view never keeps a highlight. With
        // isselectbg 2, row 2 gets the blue-border shape and every other row white; with -1 all
        // rows are white.
        switch (isselectbg){
            case -1:
                viewTag.ly_bg_items.setBackgroundResource(R.drawable.bg_shape_white);
                break;
            default:
                if (isselectbg == position) {
                    //变色
                    viewTag.ly_bg_items.setBackgroundResource(R.drawable.bg_shape_blue_border_white);
                } else {
                    viewTag.ly_bg_items.setBackgroundResource(R.drawable.bg_shape_white);
                }
        }


        // The size check guards the get below. A null entry leaves the row's text fields as they
        // were.
        if (responseObjiects.size() != 0) {
            BacklogResponseObject object = responseObjiects.get(position);

            if (object != null) {

                viewTag.cus_name.setText(object.getDescription());
                viewTag.nodestarttime.setText(object.getNodestarttime());
                // Organisation and department names are joined with no separator, e.g. "总公司" and
                // "财务部" give "总公司财务部".
                viewTag.pk_value2.setText(object.getOrgan_name() + object.getDept_name());
                viewTag.cus_amt.setText("金额：" + object.getAmt());
                viewTag.username.setText("发起人：" + object.getCus_name());

                // Exact match on the title; the previous and current node labels are filled only
                // when the section is shown.
                if (titleName.equals("办结事项")) {
                    viewTag.ly_jiedian.setVisibility(LinearLayout.GONE);
                } else {
                    viewTag.ly_jiedian.setVisibility(LinearLayout.VISIBLE);
                    viewTag.tv_shangyi.setText("上一节点：" + object.getPrenodename());
                    viewTag.tv_dangqian.setText("当前节点：" + object.getNodename());
                }
            }
        }

        return convertView;
    }

    class ItemViewTag {
        TextView cus_name;// 发起 申请 报销名称
        TextView username;// 发起人
        TextView pk_value2;// 发起人的机构和部门信息
        TextView nodestarttime;// 申请日期
        TextView cus_amt;//申请金额
        ImageView Flashow;
        TextView tv_shangyi;
        TextView tv_dangqian;
        LinearLayout ly_jiedian;
        FrameLayout ly_bg_items;//点击背景
    }


}
