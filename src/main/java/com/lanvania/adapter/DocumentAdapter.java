/*
 * Lists loan application documents, showing each one's agency document number and expense type in
 * a two-field row. The constructor keeps the caller's list, so the row count tracks that list's
 * current size. Rows reuse views through a holder kept as the view's tag.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.entity.LoanApplicationObject;

import java.util.List;

public class DocumentAdapter extends BaseAdapter {
    LayoutInflater mInfalter = null;
    Context context;
    List<LoanApplicationObject> lists;
    public DocumentAdapter(Context context, List<LoanApplicationObject>list) {
        this.mInfalter = LayoutInflater.from(context);
        this.context = context;
        lists = list;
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
            convertView = mInfalter.inflate(R.layout.ly_document_list_items,null);
            viewTag.tv_agency_doc_num = (TextView) convertView.findViewById(R.id.tv_document_agency_doc_num);
            viewTag.tv_expense_type = (TextView) convertView.findViewById(R.id.tv_document_expense_type);

            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        // Both the size check and the null check skip binding, and a skipped recycled row keeps
        // the texts of the item it showed before.
        if (lists.size() != 0){
            LoanApplicationObject applicationObject = lists.get(position);
            if (applicationObject!=null){
                viewTag.tv_agency_doc_num.setText(applicationObject.getAgency_doc_num());
                viewTag.tv_expense_type.setText(applicationObject.getExpense_type());
            }
        }
        return convertView;
    }
    /**
     * Caches the two text views of a row, found once when it is inflated.
     */
    class ItemViewTag {
        TextView tv_agency_doc_num;
        TextView tv_expense_type;
    }
}
