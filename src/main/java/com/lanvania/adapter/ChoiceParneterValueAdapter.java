/*
 * Lists selectable parameter values as single text rows in the shared inquiry row layout, showing
 * each value's description. The list is supplied once in the constructor and used directly, and
 * entries are not checked for null while binding.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.entity.ChoiceParneterValueObject;

import java.util.List;

public class ChoiceParneterValueAdapter extends BaseAdapter {
    LayoutInflater mInfalter = null;
    Context context;
    /**
     * Held by reference, so the count and rows follow later changes to it once the adapter is
     * notified.
     */
    List<ChoiceParneterValueObject> parneterValueObjects;
    public ChoiceParneterValueAdapter(Context context, List<ChoiceParneterValueObject> list) {
        this.mInfalter = LayoutInflater.from(context);
        this.context = context;
        parneterValueObjects = list;
    }
    @Override
    public int getCount() {
        return parneterValueObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return parneterValueObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag = null;
        if (convertView == null) {
            viewTag = new ItemViewTag();
            convertView = mInfalter.inflate(R.layout.ly_inquiry_list_items,null);
            viewTag.btn_compile = (TextView) convertView.findViewById(R.id.tv_list_str);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        // Tags the text view with its row position on every bind, so recycled views always carry
        // the row they now show.
        viewTag.btn_compile.setTag(position);
        viewTag.btn_compile.setText(parneterValueObjects.get(position).getDescription());
        return convertView;
    }

    /**
     * Keeps the row's text view so that reuse skips the lookup.
     */
    class ItemViewTag {
        TextView btn_compile;
    }

    public void setItemLast(List<String> datas) {

    }
}
