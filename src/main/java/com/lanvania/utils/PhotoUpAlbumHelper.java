/*
 * Reads the external image table on a background thread, groups the rows into albums keyed by
 * bucket id, and hands the resulting list to the registered callback on the main thread. A caller
 * takes a new task from getHelper, must call init with a Context before execute so that the
 * resolver is set, and may register the callback through setGetAlbumList.
 */
package com.lanvania.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 在后台线程从 MediaStore 读取手机中的图片，按相册(文件夹)分组后在主线程交给 GetAlbumList。
 * 每次 getHelper() 给出新的任务，所以再次进入选择相册界面时可以重新执行。
 */
public class PhotoUpAlbumHelper extends AsyncTask<Boolean, Void, List<PhotoUpImageBucket>> {
	/**
	 * Set by init. doInBackground queries through it, so init must run first.
	 */
	private ContentResolver contentResolver;
	private GetAlbumList getAlbumList;

	public interface GetAlbumList {
		void getAlbumList(List<PhotoUpImageBucket> list);
	}

	public static PhotoUpAlbumHelper getHelper() {
		return new PhotoUpAlbumHelper();
	}

	public void init(Context context) {
		contentResolver = context.getContentResolver();
	}

	public void setGetAlbumList(GetAlbumList getAlbumList) {
		this.getAlbumList = getAlbumList;
	}

	/** 参数为是否刷新；每次都重新读取，所以不影响结果 */
	@Override
	protected List<PhotoUpImageBucket> doInBackground(Boolean... refresh) {
		// LinkedHashMap keeps albums in the order their first row arrives. Because rows come
		// newest-modified first, the album holding the most recently modified image is listed
		// first, and each album's images are newest first.
		Map<String, PhotoUpImageBucket> buckets = new LinkedHashMap<String, PhotoUpImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor from the query gives an empty list instead of failing.
		if (cursor == null) {
			return new ArrayList<PhotoUpImageBucket>();
		}
		try {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
				String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				// Rows with the same bucket id share one bucket, whose name is taken from the
				// first row seen.
				PhotoUpImageBucket bucket = buckets.get(bucketId);
				if (bucket == null) {
					bucket = new PhotoUpImageBucket();
					bucket.setBucketName(bucketName);
					buckets.put(bucketId, bucket);
				}
				PhotoUpImageItem item = new PhotoUpImageItem();
				item.setImageId(id);
				item.setImagePath(path);
				bucket.getImageList().add(item);
				// count is refreshed on every add, so it equals the list size when the scan ends.
				bucket.setCount(bucket.getImageList().size());
			}
		} finally {
			// Closing in finally releases the cursor even if reading a row throws.
			cursor.close();
		}
		return new ArrayList<PhotoUpImageBucket>(buckets.values());
	}

	@Override
	protected void onPostExecute(List<PhotoUpImageBucket> list) {
		// Runs on the main thread. With no callback registered, the result is dropped.
		if (getAlbumList != null) {
			getAlbumList.getAlbumList(list);
		}
	}
}
