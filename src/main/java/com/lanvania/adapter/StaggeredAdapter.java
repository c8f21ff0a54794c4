/*
 * Backs a staggered grid of image previews, where each cell shows an image loaded from a URI and a
 * caption taken from the item's message. Data arrives through addItemLast, which appends, and
 * addItemTop, which replaces. Neither method redraws, so the grid updates only when it is next
 * told the data changed.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.model.DuitangInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.origamilabs.library.views.StaggeredGridView;
import com.soochowlife.oa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览的瀑布流适配器：每格显示图片和上传时间
 */
public class StaggeredAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<DuitangInfo> mInfos = new ArrayList<DuitangInfo>();
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public StaggeredAdapter(Context context, StaggeredGridView gridView) {
		mInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// A stub drawable shows while an image loads, and empty_photo shows for empty or failed
		// URIs. Images are cached in memory and on disc and decoded as RGB_565, which takes two
		// bytes per pixel instead of four for ARGB_8888.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
				.cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 上拉加载：接在已有图片之后
	 */
	public void addItemLast(List<DuitangInfo> datas) {
		// Items keep their arrival order, and duplicates are not filtered.
		mInfos.addAll(datas);
	}

	/**
	 * 下拉刷新：给出的图片取代已有的（空列表即清空）
	 */
	public void addItemTop(List<DuitangInfo> datas) {
		mInfos.clear();
		mInfos.addAll(datas);
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ly_staggered_items, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.staggered_item_image);
			holder.msgView = (TextView) convertView.findViewById(R.id.staggered_item_msg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DuitangInfo info = mInfos.get(position);
		holder.msgView.setText(info.getMsg());
		// Unlike the album adapters, this one passes the source unchanged, so getIsrc must already
		// return a complete URI that the image loader can read.
		imageLoader.displayImage(info.getIsrc(), holder.imageView, options);
		return convertView;
	}

	class ViewHolder {
		ImageView imageView;
		TextView msgView;
	}
}
