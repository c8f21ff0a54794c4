/*
 * Lists photo albums, each row showing a cover, the album name and its image count. The list
 * starts empty, so getCount is 0 until setArrayList supplies buckets. Images load asynchronously
 * through the shared ImageLoader, with empty_photo as the fallback drawable.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soochowlife.oa.R;
import com.lanvania.utils.PhotoUpImageBucket;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表：封面(第一张图片)、相册名和图片数
 */
public class AlbumsAdapter extends BaseAdapter {
	private List<PhotoUpImageBucket> arrayList = new ArrayList<PhotoUpImageBucket>();
	private LayoutInflater layoutInflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public AlbumsAdapter(Context context) {
		layoutInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo)
				.cacheInMemory(true)
				.build();
	}

	/**
	 * Replaces the list reference without redrawing; the view shows the new albums only after it
	 * is told the data changed. Passing null makes getCount throw.
	 */
	public void setArrayList(List<PhotoUpImageBucket> arrayList) {
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Row views are inflated once and then reused; the Holder kept in the tag saves repeated
		// findViewById lookups.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.ly_albums_items, parent, false);
			holder = new Holder();
			holder.image = (ImageView) convertView.findViewById(R.id.album_image);
			holder.name = (TextView) convertView.findViewById(R.id.album_name);
			holder.count = (TextView) convertView.findViewById(R.id.album_count);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PhotoUpImageBucket bucket = arrayList.get(position);
		holder.name.setText(bucket.getBucketName());
		// A bucket whose getCount returns 12 shows "12张".
		holder.count.setText(bucket.getCount() + "张");
		if (bucket.getImageList().size() > 0) {
			imageLoader.displayImage("file://" + bucket.getImageList().get(0).getImagePath(), holder.image, options);
		}
		return convertView;
	}

	class Holder {
		ImageView image;
		TextView name;
		TextView count;
	}
}
