/*
 * Flattens sections into one row sequence in which each section is a header row followed by its
 * items, and maps every flat position back to a section and a position within it. getCount,
 * getItem, getItemId and getView are final and built on that mapping, so subclasses supply only
 * per-section data and views. Each lookup walks the sections from the start, calling
 * getCountForSection every time.
 */
package com.lanvania.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 分组列表的适配器：每组先是一行组头，再是该组的条目。
 * 子类按 (组, 组内位置) 提供数据，这里换算成列表的平铺位置。
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

	/**
	 * Headers and items are separate view types, so ListView never passes a header view to
	 * getItemView as convertView, or an item view the other way.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	public SectionedBaseAdapter() {
		super();
	}

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public final int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// The +1 is each section's header row, so an empty section still takes one row.
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		// Header rows have no item: they give null here and -1 as the id below.
		return inSection == -1 ? null : getItem(section, inSection);
	}

	@Override
	public final long getItemId(int position) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		return inSection == -1 ? -1 : getItemId(section, inSection);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		int inSection = getPositionInSectionForPosition(position);
		if (inSection == -1) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, inSection, convertView, parent);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
	}

	/** 平铺位置所在的组 */
	public int getSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			// For example, with counts 2, 0, 3, section 0 covers positions 0 to 2, section 1 only
			// position 3, and section 2 positions 4 to 7, so position 6 is in section 2.
			int end = start + getCountForSection(i) + 1;
			if (position >= start && position < end) {
				return i;
			}
			start = end;
		}
		return 0;
	}

	/** 平铺位置在组内的位置，组头为 -1 */
	public int getPositionInSectionForPosition(int position) {
		int start = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int end = start + getCountForSection(i) + 1;
			if (position >= start && position < end) {
				// Subtracting start and 1 skips the header. Position 6 gives 6 - 4 - 1 = 1, and
				// position 4 gives -1.
				return position - start - 1;
			}
			start = end;
		}
		return -1;
	}

	public boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) == -1;
	}
}
