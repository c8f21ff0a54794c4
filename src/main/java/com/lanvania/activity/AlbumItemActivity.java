/*
 * Lets the user pick images from one album bucket, passed in as the serializable "imagelist"
 * extra, and returns the picks. Each grid tap flips the item's selected flag, refreshes the
 * adapter and adds or removes the item in selectImages. As a result, that list matches the flags
 * set on this screen. Confirm returns the list under "selectIma" with result code 1, or
 * RESULT_CANCELED when nothing is picked. Back clears the list and finishes without setting a
 * result.
 */
package com.lanvania.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.adapter.AlbumItemAdapter;
import com.lanvania.utils.PhotoUpImageBucket;
import com.lanvania.utils.PhotoUpImageItem;
import com.lanvania.utils.Tool;

import java.util.ArrayList;

public class AlbumItemActivity extends Activity implements View.OnClickListener {
	@SuppressWarnings("unused")
	private View view;
	private TextView top_Title_Name, tv_Right_name;
	private ImageView top_Left_Image;
	private LinearLayout top_Right_Image;
	private ImageView back;
	private TextView ok;

	private GridView gridView;
	/**
	 * Picked items in tap order; the contains checks keep each item in it at most once.
	 */
	private ArrayList<PhotoUpImageItem> selectImages;
	@SuppressWarnings("unused")
	private ArrayList<PhotoUpImageItem> compressImagePath;
	private AlbumItemAdapter adapter;
	private PhotoUpImageBucket photoUpImageBucket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_item);
		initview();
	}

	private void initview() {
		view = findViewById(R.id.top_title);
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("选择图片");
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);

		tv_Right_name = (TextView) findViewById(R.id.tv_top_right_image);
		tv_Right_name.setVisibility(View.VISIBLE);
		tv_Right_name.setText("确定");
		tv_Right_name.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.album_item_gridv);
		// 去除GridView点击变黄的效果
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		selectImages = new ArrayList<PhotoUpImageItem>();

		// The extra must be present. Its image list backs the adapter and is the same list whose
		// flags the click handler changes.
		photoUpImageBucket = (PhotoUpImageBucket) getIntent()
				.getSerializableExtra("imagelist");
		adapter = new AlbumItemAdapter(photoUpImageBucket.getImageList(), this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 因为点击GridView子项会有点击效果，而后面点击CheckBox时，CheckBox会被选中但不会变蓝背景.
				// 采取的是以手动操作当前CheckBox改变选择
				CheckBox cb = (CheckBox) view.findViewById(R.id.check);

				// 这一句代码会导致CheckBox先改变了选择，后得到的是原来的boolean值，下面判断也是根据原先状态进行相反处理
				photoUpImageBucket.getImageList().get(position)
						.setSelected(!cb.isChecked());

				// Redraws the grid so each row's checkbox shows the flag just flipped; the next
				// tap reads that checkbox to decide the new state.
				adapter.notifyDataSetChanged();

				// Adds or removes the item to match its new flag, so repeated taps toggle its
				// membership.
				if (photoUpImageBucket.getImageList().get(position)
						.isSelected()) { // 判断是否选中状态
					if (!selectImages.contains(photoUpImageBucket.getImageList()
							.get(position))) { // 如果满足选择条件且ArrayList中没有包含此对象
						selectImages.add(photoUpImageBucket.getImageList().get(
								position));
					}
				} else {
					if (selectImages.contains(photoUpImageBucket.getImageList()
							.get(position))) { // 不满足选择条件且ArrayList中已经包含此对象
						selectImages.remove(photoUpImageBucket.getImageList()
								.get(position));
					}
				}
			}
		});
	}

	// 压缩并保存传入的图片对象
	public ArrayList<PhotoUpImageItem> compressAndPreserve(
			ArrayList<PhotoUpImageItem> list) {
		// Builds new items instead of changing the passed ones. Each copy keeps the id and
		// selected flag, and its path is what Tool.preservePic returns for Tool.getimage of the
		// original path.
		compressImagePath = new ArrayList<PhotoUpImageItem>();
		for (int i = 0; i < list.size(); i++) {
			PhotoUpImageItem item = new PhotoUpImageItem();
			item.setImageId(list.get(i).getImageId());
			item.setImagePath(Tool.preservePic(
					Tool.getimage(list.get(i).getImagePath()),
							AlbumItemActivity.this));
			item.setSelected(list.get(i).isSelected());
			compressImagePath.add(item);
		}
		return compressImagePath;
	}

	@Override
	public void onClick(View viwe) {
		switch (viwe.getId()) {
		case R.id.top_left_image:
			// Drops the picks before closing, so nothing is handed back on back.
			selectImages.clear();
			finish();
			break;
		case R.id.tv_top_right_image:
			// The list goes out as a serializable extra; an empty pick reports a cancel instead of
			// code 1.
			setResult(selectImages.isEmpty() ? RESULT_CANCELED : 1, new Intent().putExtra("selectIma", selectImages));
			finish();
			break;
		default:
			break;
		}
	}

}
