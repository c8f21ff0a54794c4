/*
 * Shows charge application requests as four-field rows: document number, type, person and date.
 * The adapter owns its list, which starts empty and is replaced in full by addItemLast.
 * addItemLast does not notify, so callers must notify the adapter afterwards. getItemId returns 0
 * for every row, so ids cannot tell rows apart.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.entity.ChargesApplyRequest;

import java.util.ArrayList;
import java.util.List;

public class ChargesApplyLisAdapter extends BaseAdapter {
    LayoutInflater mInfalter = null;
    Context context;
    private List<ChargesApplyRequest> lists = new ArrayList<>();
    public ChargesApplyLisAdapter(Context context) {
        this.mInfalter = LayoutInflater.from(context);
        this.context = context;
    }
    @Override
    public int getCount() {
        return lists.size();
    }
    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag = null;
        if (convertView == null) {
            viewTag = new ItemViewTag();
            convertView = mInfalter.inflate(R.layout.ly_charges_apply_list_items,null);
            viewTag.tv_number = (TextView) convertView.findViewById(R.id.tv_charges_number);
            viewTag.tv_type = (TextView) convertView.findViewById(R.id.tv_charges_type);
            viewTag.tv_nmae = (TextView) convertView.findViewById(R.id.tv_charges_name);
            viewTag.tv_date = (TextView) convertView.findViewById(R.id.tv_charges_date);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        // Entries are not null-checked here. Each entry's four getters feed the four text views in
        // layout order.
        if (lists.size() != 0){
            ChargesApplyRequest applyRequest =lists.get(position);
            viewTag.tv_number.setText(applyRequest.getAgency_doc_num());
            viewTag.tv_type.setText(applyRequest.getAgency_type());
            viewTag.tv_nmae.setText(applyRequest.getAgency_person());
            viewTag.tv_date.setText(applyRequest.getAgency_date());
        }
        return convertView;
    }
    /**
     * Holds the four text views found once at inflation, so that rebinding a recycled row only
     * sets text.
     */
    class ItemViewTag {
        TextView tv_number;
        TextView tv_type;
        TextView tv_nmae;
        TextView tv_date;
    }
    /**
     * Clears before adding, so each call shows exactly the given requests and never repeats
     * earlier ones.
     */
    public void addItemLast(List<ChargesApplyRequest> datas) {
        lists.clear();
        lists.addAll(datas);
    }
}
