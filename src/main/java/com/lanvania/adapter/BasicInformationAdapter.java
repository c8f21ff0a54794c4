/*
 * Feeds one of three entity lists into a list widget as single-line description rows, with an
 * integer flag fixed at construction choosing which list is shown. getCount, getItem and getView
 * all branch on the same flag values 1, 2 and 3, so the list picked by the flag must not be null.
 * With any other flag the adapter reports zero rows and getItem returns null. Rows reuse inflated
 * views through a holder stored as the view's tag.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.entity.AgencyTypesObject;
import com.lanvania.entity.BranchesObject;
import com.lanvania.entity.DefaultDeptsICollObject;

import java.util.List;

public class BasicInformationAdapter extends BaseAdapter {
    LayoutInflater mInfalter = null;
    Context context;
    private int Flg;
    private List<AgencyTypesObject> listagencyTypes;
    private List<DefaultDeptsICollObject> listdefaultDeptsIColl;
    private List<BranchesObject> listbranches;
    /**
     * Only the list chosen by Flg is ever read, so the other two may be null. Note that the
     * branches come before the default depts, which is not the field order.
     */
    public BasicInformationAdapter(Context context,int Flg,List<AgencyTypesObject> agencyTypes,List<BranchesObject> branches,List<DefaultDeptsICollObject> defaultDepts) {
        this.mInfalter = LayoutInflater.from(context);
        this.context = context;
        this.Flg = Flg;
        listagencyTypes = agencyTypes;
        listbranches = branches;
        listdefaultDeptsIColl = defaultDepts;
    }

    @Override
    public int getCount() {
        // Flag 2 maps to the default depts list and flag 3 to branches. The same mapping is
        // repeated in getItem and getView, so changing one branch means changing all three.
        if (Flg==1)return listagencyTypes.size();
        if (Flg==2)return listdefaultDeptsIColl.size();
        if (Flg==3)return listbranches.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (Flg==1)return listagencyTypes.get(position);
        if (Flg==2)return listdefaultDeptsIColl.get(position);
        if (Flg==3)return listbranches.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag = null;
        // Inflates a row only when the list view has no recycled view to hand over. Otherwise the
        // holder set as the tag on first inflation gives back the text view without another
        // findViewById.
        if (convertView == null) {
            viewTag = new ItemViewTag();
            convertView = mInfalter.inflate(R.layout.ly_inquiry_list_items,null);
            viewTag.btn_compile = (TextView) convertView.findViewById(R.id.tv_list_str);
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        // Stores the row position on the text view on every bind, so a recycled view always
        // carries the row it now shows.
        viewTag.btn_compile.setTag(position);
        if (Flg == 1){
            viewTag.btn_compile.setText(listagencyTypes.get(position).getDescription());
        }else if(Flg == 2){
            viewTag.btn_compile.setText(listdefaultDeptsIColl.get(position).getDescription());
        }else if (Flg == 3){
            viewTag.btn_compile.setText(listbranches.get(position).getDescription());
        }
        return convertView;
    }

    /**
     * Holds the one text view of a row so that recycled rows skip the lookup.
     */
    class ItemViewTag {
        TextView btn_compile;
    }
    public void setItemLast(List<String> datas) {
    }
}
