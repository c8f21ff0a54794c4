/*
 * Lets the user pick a photo album. A grid lists the albums that PhotoUpAlbumHelper loads, and
 * tapping one opens AlbumItemActivity with that album and the incoming "share" flag. When that
 * screen returns result code 1, the chosen images under "selectIma" are passed back to this
 * activity's caller under "selectImage" with result code 2, and this screen closes.
 */
package com.lanvania.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.adapter.AlbumsAdapter;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.PhotoUpAlbumHelper;
import com.lanvania.utils.PhotoUpImageBucket;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片的选择相册的界面
 */
public class UpLoadPicActivity extends Activity implements View.OnClickListener {
    private TextView top_Title_Name;
    private ImageView top_Left_Image;
    private LinearLayout top_Right_Image;
    private GridView gridView;
    private AlbumsAdapter adapter;
    /**
     * Holds the album buckets; it stays empty until the helper callback replaces it, and grid
     * positions index into it.
     */
    private List<PhotoUpImageBucket> list;
    private PhotoUpAlbumHelper photoUpAlbumHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_pic);
        initview();
        loadData();
        onItemClick();
    }

    private void initview() {
        top_Title_Name = (TextView) findViewById(R.id.top_title_name);
        top_Title_Name.setText("选择图库");
        top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
        top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
        top_Left_Image.setImageResource(R.drawable.goback);
        top_Left_Image.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new AlbumsAdapter(this);
        gridView.setAdapter(adapter);
        list = new ArrayList<>();
    }

    private void loadData() {
        photoUpAlbumHelper = PhotoUpAlbumHelper.getHelper();
        photoUpAlbumHelper.init(this);
        // The callback gives the same list object to the adapter and to the list field, which
        // keeps grid positions and list indices aligned for onItemClick.
        photoUpAlbumHelper.setGetAlbumList(new PhotoUpAlbumHelper.GetAlbumList() {
            @Override
            public void getAlbumList(List<PhotoUpImageBucket> list) {
                adapter.setArrayList(list);
                adapter.notifyDataSetChanged();
                UpLoadPicActivity.this.list = list;
            }
        });
        // Loading starts only after the callback is attached, so the results have a receiver.
        photoUpAlbumHelper.execute(false);
    }

    private void onItemClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UpLoadPicActivity.this,AlbumItemActivity.class);
                // Passes on the "share" flag this activity was started with, defaulting to false.
                intent.putExtra("share",getIntent().getBooleanExtra("share",false));
                // The bucket is cast to Serializable so it can travel as an extra. Request code 0
                // identifies this launch in onActivityResult.
                intent.putExtra("imagelist", (Serializable) list.get(position));
                LogUtil.e("111", "");
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left_image:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 on request code 0 is passed back. Any other result, including a
        // cancel, leaves this screen open.
        if (resultCode == 1) {
            switch (requestCode){
                case 0:
                    Intent intent = new Intent();
                    intent.putExtra("selectImage",data.getSerializableExtra("selectIma"));
                    setResult(2,intent);
                    finish();
                    break;

            }
        }
    }
}
