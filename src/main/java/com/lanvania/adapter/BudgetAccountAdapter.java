/*
 * Shows budget account parameters as label and value rows, and turns a tap on a value into an
 * app-wide broadcast asking for that parameter's value to be chosen. The list starts empty and is
 * replaced as a whole by addItemLast. getItemLast hands out the same live list, so edits made
 * through it show in the rows once the list view is refreshed. Each value view carries its row
 * position as a tag, which the click listener parses back to look up the element and its index.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.entity.AccountElementObject;
import com.lanvania.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BudgetAccountAdapter extends BaseAdapter {
    LayoutInflater mInfalter = null;
    Context context;
    List<AccountElementObject> lists;

    /**
     * The backing list is owned by the adapter and starts empty, so getCount is 0 until
     * addItemLast is called.
     */
    public BudgetAccountAdapter(Context context) {
        this.mInfalter = LayoutInflater.from(context);
        this.context = context;
        lists = new ArrayList<>();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag = null;
        if (convertView == null) {
            viewTag = new ItemViewTag();
            convertView = mInfalter.inflate(R.layout.ly_budgetaccount_list_items,null);
            viewTag.tv_id = (TextView) convertView.findViewById(R.id.tv_budgetaccount_id);
            viewTag.tv_value = (TextView) convertView.findViewById(R.id.tv_budgetaccount_value);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        // A null element skips binding, so a recycled row keeps the texts of the item it showed
        // before.
        if (lists.size() != 0){
            AccountElementObject elementObject = lists.get(position);
            if (elementObject !=null){
                viewTag.tv_id.setText(elementObject.getParameter_description());
                viewTag.tv_value.setText(elementObject.getDefault_value());
            }
        }
        // The tag and listener are set on every bind, recycled views included, so the tag always
        // matches the position now shown.
        viewTag.tv_value.setTag(position);
        viewTag.tv_value.setOnClickListener(new myOnclick());
        return convertView;
    }
    /**
     * Replaces rather than appends, dropping the old items. It does not call notifyDataSetChanged,
     * so the caller has to for the list view to redraw.
     */
    public void addItemLast(List<AccountElementObject> datas) {
        lists.clear();
        lists.addAll(datas);
    }
    public List<AccountElementObject> getItemLast (){
        return lists;
    }
    class ItemViewTag {
        TextView tv_id;
        TextView tv_value;
    }
    class myOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_budgetaccount_value:
                    // The tag is the Integer set in getView, read back through its string form.
                    int po = Integer.parseInt(v.getTag().toString());
                    int index = lists.get(po).getIndex();
                    LogUtil.e("111","位置表示"+index);
                    // Index 1 opens the budget center page only when the element reports a class
                    // code of "Y". Index 9 sends nothing, and any other index asks for a parameter
                    // value choice. For example, a tap on an element with index 4 broadcasts
                    // choiceParameterValue with POSITION 4. POSITION is the element's index, not
                    // the row position.
                    if (index == 1){
                        if ("Y".equals(lists.get(po).getIfExistClassCode())){
                            Intent intent = new Intent();
                            intent.putExtra("POSITION",index);
                            intent.setAction("getBudCenterSetPage");
                            context.sendBroadcast(intent);
                        }
                    }else {
                        if (index != 9){
                            Intent intent = new Intent();
                            intent.putExtra("POSITION",index);
                            intent.setAction("choiceParameterValue");
                            context.sendBroadcast(intent);
                        }
                    }

                    break;

            }
        }
    }
}
