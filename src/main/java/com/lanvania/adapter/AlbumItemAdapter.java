/*
 * Feeds a list with the images of one album. Each row shows the picture, loaded asynchronously
 * through the shared ImageLoader from the item's local path, and a checkbox that mirrors the
 * item's selected flag. The adapter keeps the caller's list by reference, so selection changes
 * made on those items appear when the view next redraws.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soochowlife.oa.R;
import com.lanvania.utils.PhotoUpImageItem;

import java.util.List;

/**
 * 一个相册中的图片，勾选状态取自 PhotoUpImageItem.isSelected()
 */
public class AlbumItemAdapter extends BaseAdapter {
	private List<PhotoUpImageItem> list;
	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public AlbumItemAdapter(List<PhotoUpImageItem> list, Context context) {
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// An empty path and a failed load both fall back to the empty_photo drawable; decoded
		// images are cached in memory.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.cacheInMemory(true)
				.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.ly_album_item_items, parent, false);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.album_item_image);
			holder.check = (CheckBox) convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PhotoUpImageItem item = list.get(position);
		imageLoader.displayImage("file://" + item.getImagePath(), holder.image, options);
		// This is set on every bind because a recycled row still carries the previous item's check
		// state.
		holder.check.setChecked(item.isSelected());
		return convertView;
	}

	class Holder {
		ImageView image;
		CheckBox check;
	}
}
