/*
 * Supplies a ViewPager with fragments taken from a fixed list by position. Each page's fragment
 * transaction is committed as soon as that page is instantiated, so the fragments are built
 * strictly in page order.
 */
package com.lanvania.adapter;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * ViewPager的Fragment适配器：按给定列表的顺序显示各页。
 * 各页按页序逐个创建（后一页的onCreateView读取前一页写入的SharedPreferences）
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragmentList;

	public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
		// 立即提交本页，否则同一事务中最后加入的页会先被创建
		finishUpdate(container);
		return item;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of an exception.
		return fragmentList == null ? 0 : fragmentList.size();
	}
}
