/*
 * Shows a sectioned list where each title in mSections is a key into maps, and that key's list
 * supplies the section's rows. Headers show the title; rows show a loan or an expense document
 * number depending on which title the section has.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.entity.DocumentLoanApplicationObject;
import com.lanvania.view.SectionedBaseAdapter;

import java.util.List;
import java.util.Map;

/**
 * 普通报销单——选择计数器的列表Adapter（借款单，费用单）
 */
public class MySectionedBaseAdapter extends SectionedBaseAdapter {
	private List<String> mSections; // 头部列表内容
	/**
	 * Must hold a non-null list for every title in mSections, or getCountForSection and
	 * getItemView throw.
	 */
	private Map<String, List<DocumentLoanApplicationObject>> maps; // 普通报销单的主体数据
	
	public MySectionedBaseAdapter (List<String> mSections, Map<String, List<DocumentLoanApplicationObject>> maps){
		this.mSections = mSections;
		this.maps = maps;
	}

	// 获取主体条目内容
	public Object getItem(int section, int position) {
		// Returns no item object; rows are bound straight from maps in getItemView.
		return null;
	}

	public long getItemId(int section, int position) {
		return 0;
	}

	// 适配器数量
	public int getSectionCount() {
		return mSections.size();
	}

	// 每个分组的数量
	public int getCountForSection(int section) {
		int result = 0;
		// Example: if the title at section 1 maps to a list of three documents, section 1 gets
		// three rows.
		result = maps.get(mSections.get(section)).size();
		return result;
	}

	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {

		LinearLayout layout = null;
		// Inflates only when no recycled view is given; a recycled one is cast back to
		// LinearLayout, so the layout root must be a LinearLayout.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(
					R.layout.ly_selectcounter_list_items, null);
		} else {
			layout = (LinearLayout) convertView;
		}

		// Titles are matched exactly, and the title picks both label and field: loan rows show
		// getLoan_doc_num, expense rows show getAgency_doc_num.
		if(mSections.get(section).toString().equals("引用的借款单")){
			((TextView) layout.findViewById(R.id.select_items_text)).setText("借款单号："+maps.get(mSections.get(section)).get(position).getLoan_doc_num());
		}else if(mSections.get(section).toString().equals("引用的费用动支单")){
			((TextView) layout.findViewById(R.id.select_items_text)).setText("费用动支单："+maps.get(mSections.get(section)).get(position).getAgency_doc_num());
		}

		return layout;
	}

	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {

		LinearLayout layout = null;
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(
					R.layout.ly_mail_list_headeritems, null);
		} else {
			layout = (LinearLayout) convertView;
		}

		((TextView) layout.findViewById(R.id.mail_items_header))
				.setText(mSections.get(section).toString());
		return layout;
	}
}
