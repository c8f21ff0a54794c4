/*
 * Lists budget types as single text rows, showing each object's description in the shared inquiry
 * row layout. The constructor keeps the caller's list itself, so a change to that list shows only
 * after the adapter is notified. Rows reuse views through a holder stored as the view's tag.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.entity.BudgetTypeObject;

import java.util.List;

public class BudgetTypeAdapter extends BaseAdapter {
    LayoutInflater mInfalter = null;
    Context context;
    private List<BudgetTypeObject> budgetTypeObjects;
    public BudgetTypeAdapter(Context context, List<BudgetTypeObject> list) {
        this.mInfalter = LayoutInflater.from(context);
        this.context = context;
        budgetTypeObjects = list;
    }
    @Override
    public int getCount() {
        return budgetTypeObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return budgetTypeObjects.get(position);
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
            viewTag.tv_value = (TextView) convertView.findViewById(R.id.tv_list_str);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        // An empty list yields no rows, so this check matters only if getView runs out of step
        // with getCount. A null entry skips binding and keeps whatever text the recycled row had.
        if (budgetTypeObjects.size() != 0){
            BudgetTypeObject object = budgetTypeObjects.get(position);
            if (object != null){
                viewTag.tv_value.setText(object.getDescription());
            }
        }

        return convertView;
    }
    /**
     * Caches the row's text view so that recycled rows skip findViewById.
     */
    class ItemViewTag {
        TextView tv_value;
    }
}
