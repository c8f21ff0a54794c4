/*
 * Lists attachments with a name and a thumbnail, choosing the image source from each entry's type
 * flag: a remote URL through the shared ImageLoader, a Bitmap held in the entry, or a local file
 * path. The loader and its display options are set up once in the constructor and reused for every
 * row. The static GetLocalOrNetBitmap reads a URL fully into memory and decodes it, apart from the
 * list binding.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.soochowlife.oa.R;
import com.lanvania.entity.UploadingObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UploadingAdapter extends BaseAdapter {

	Context context;
	LayoutInflater mInfalter;
	List<UploadingObject> listStr = new ArrayList<UploadingObject>();
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	public UploadingAdapter(Context context) {
		super();
		mInfalter = LayoutInflater.from(context);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		// Failed, empty or pending loads show empty_photo. RGB_565 uses 2 bytes per pixel instead
		// of 4, and IN_SAMPLE_POWER_OF_2 shrinks images by powers of two toward the view size;
		// both keep cached bitmaps small.
		options = new DisplayImageOptions.Builder()
				// 图片载入过程或者空URI时的显示图片
				.showStubImage(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo)
				// 载入失败时
				.showImageOnFail(R.drawable.empty_photo)
				.resetViewBeforeLoading(false)
				// 启用内存缓存
				.cacheInMemory(true)
				// 启用外存(sd卡)缓存
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				// 设置图片以如何的编码方式显示
				.displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
				.build();// 构建完成
	}

	@Override
	public int getCount() {
		return listStr.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listStr.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ItemViewTag viewTag;

		if (convertView == null) {
			// 为view设置标签
			viewTag = new ItemViewTag();
			// 根据自定义的Item布局加载布局
			convertView = mInfalter.inflate(R.layout.ly_uploading_list_items, null);
			viewTag.im_uploading_icon = (ImageView) convertView.findViewById(R.id.im_upload_icon);
			viewTag.tv_attach_name = (TextView) convertView.findViewById(R.id.tv_attach_name);
			viewTag.tv_update_date = (TextView) convertView.findViewById(R.id.tv_update_date);
			viewTag.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			// 为view设置标签
			convertView.setTag(viewTag);
		} else {
			// 取出holder
			viewTag = (ItemViewTag) convertView.getTag();
		}

		// 设置名称

		UploadingObject connlectionObject = listStr.get(position);

		// getType_flg must not return null, because equals is called on it.
		if (connlectionObject != null) {
			// 本地从服务器上拉出来的数据
			if (connlectionObject.getType_flg().equals("0")) {
				viewTag.tv_attach_name.setText(connlectionObject.getAttach_name());
				// Remote image; the loader fetches it asynchronously and caches it in memory and
				// on disk.
				imageLoader.displayImage(connlectionObject.getUrl(), viewTag.im_uploading_icon, options);
			}
			// 新拍照的数据
			else if(connlectionObject.getType_flg().equals("1")){
				Bitmap bitmap = connlectionObject.getBitmap();
				viewTag.tv_attach_name.setText(""+connlectionObject.getAttach_name());
				// Cancels any loader task still bound to this recycled ImageView, so a late
				// download cannot replace the bitmap set next.
				imageLoader.cancelDisplayTask(viewTag.im_uploading_icon);
				viewTag.im_uploading_icon.setImageBitmap(bitmap);
			}
			//本地手机图片数据
			else if (connlectionObject.getType_flg().equals("2")) {
				viewTag.tv_attach_name.setText("" + connlectionObject.getAttach_name());
				viewTag.tv_user_name.setText(connlectionObject.getUserName());
				imageLoader.displayImage("file://" + connlectionObject.getUrl(), viewTag.im_uploading_icon, options);
			}
	
		}

		return convertView;
	}

	class ItemViewTag {
		ImageView im_uploading_icon;
		TextView tv_attach_name, tv_update_date, tv_user_name;
	}

	public void addItemLast(List<String> datas) {

	}
	public static Bitmap GetLocalOrNetBitmap(String url) {
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new URL(url).openStream(), 2048);
			// The whole body is held in memory before decoding, so a large file costs its full
			// size in bytes.
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 2048);
			copy(in, out);
			out.flush();
			byte[] data = dataStream.toByteArray();
			// decodeByteArray returns null when the bytes are not a decodable image, so callers
			// get null both in that case and after an IOException.
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closes both streams whether the read succeeded or not; a failure while closing is
			// only printed.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		byte[] b = new byte[2048];
		int read;
		// read returns -1 at end of stream; each pass writes only the bytes actually read, up to
		// 2048.
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}
	public List<UploadingObject> getItemLast() {
		return listStr;
	}

}
