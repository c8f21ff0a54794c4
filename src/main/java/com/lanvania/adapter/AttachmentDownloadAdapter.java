/*
 * Lists the attachments of one document. Each row shows a name, a type icon loaded through
 * Universal Image Loader, and a button that either downloads or opens the file. Local copies live
 * under external storage in OaFiles/agencyDocNo/attachment name; when that file already exists,
 * the button reads "打开" and opens it in ReadFileActivity. When the button reads "预览", a click
 * starts a ProgressBarAsyncTask with a download URL built by seturl. isInsideDocFolder gates both
 * the existence check and every click, so a name that resolves outside the document folder is
 * neither shown as openable nor acted on.
 */
package com.lanvania.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.soochowlife.oa.R;
import com.lanvania.activity.ReadFileActivity;
import com.lanvania.entity.AttachmentDownloadRequestObject;
import com.lanvania.utils.FileUtils;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.ProgressBarAsyncTask;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class AttachmentDownloadAdapter extends BaseAdapter {
	Context context;
	LayoutInflater mInfalter;
	private List<AttachmentDownloadRequestObject> listObjects;
	private ImageLoader imageLoader;
	/**
	 * Built once in the constructor: a placeholder for loading, empty and failed images, memory
	 * and disc caching, RGB_565 with power-of-two sampling to cut bitmap memory, and a 100 ms
	 * fade-in.
	 */
	private DisplayImageOptions options;
	/**
	 * Holds only the most recently started download; each preview click replaces it.
	 */
	private ProgressBarAsyncTask asyncTask = null;
	private String agencyDocNo = "";

	private String emp;
	private String username = "";

	public AttachmentDownloadAdapter(List<AttachmentDownloadRequestObject> listObjects, Context context, String emp,
			String agencyDocNo, String username) {
		super();
		this.agencyDocNo = agencyDocNo;
		this.emp = emp;
		this.context = context;
		mInfalter = LayoutInflater.from(context);
		this.listObjects = listObjects;
		this.username = username;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.empty_photo)
				.showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
				.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	@Override
	public int getCount() {
		return listObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return listObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call, with no convertView reuse, so each row gets its
		// own listener and progress bar.
		View view = mInfalter.inflate(R.layout.ly_attachmentdownload_list_items, null);

		TextView tv_name = (TextView) view.findViewById(R.id.tv_attach_name);
		final TextView btn_download = (TextView) view.findViewById(R.id.tv_download);

		ImageView im_icon = (ImageView) view.findViewById(R.id.im_icon);

		final ProgressBar bar = (ProgressBar) view.findViewById(R.id.attch_item_loding);

		if (listObjects.size() != 0) {
			final AttachmentDownloadRequestObject object = listObjects.get(position);

			if (object != null) {
				tv_name.setText(object.getAttach_name());
			}
			String attachType = object.getAttach_type();
			// The icon address is derived by inserting the attachment type into the icon file
			// name.
			String url = "http://cdn.example/easyicon_net_"+attachType+".png";
			imageLoader.displayImage(url, im_icon, options);

			/**
			 * 判断文件是否存在
			 */
			String path = Environment.getExternalStorageDirectory().getPath() + "/OaFiles/"
					+ agencyDocNo + "/" + object.getAttach_name();
			// Only ever sets the text to "打开". Otherwise the button keeps the text from the
			// layout, and the click handler compares that text with "预览".
			if (isInsideDocFolder(object.getAttach_name()) && FileUtils.fileIsExists(path)) {
				btn_download.setText("打开");
			}
			btn_download.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogUtil.e("111", btn_download.getText().toString());
					// Checked again at click time, so a name that escapes the document folder
					// neither downloads nor opens.
					if (!isInsideDocFolder(object.getAttach_name())) {
						return;
					}
					if (btn_download.getText().toString().equals("预览")) {

						/**
						 * 设置下载路径
						 */
						String path = Environment.getExternalStorageDirectory().getPath() + "/OaFiles/";// 保存文件路径

						String url = seturl(object);
						String name = object.getAttach_name();// 保存文件名称

						// Passes this row's button and progress bar along with the request.
						asyncTask = new ProgressBarAsyncTask(url, agencyDocNo, path, name, btn_download, context, bar);
						asyncTask.execute();

					} else if (btn_download.getText().toString().equals("打开")) {
						Intent intent = new Intent(context, ReadFileActivity.class);
						intent.putExtra("url", Environment.getExternalStorageDirectory().getPath()
								+ "/OaFiles/" + agencyDocNo + "/" + object.getAttach_name());
						LogUtil.e("111", "下载地址" + Environment.getExternalStorageDirectory().getPath()
								+ "/OaFiles/" + agencyDocNo + "/" + object.getAttach_name());
						context.startActivity(intent);
					}
				}
			});

		}
		return view;
	}

	class ItemViewTag {
		TextView tv_name;// 附件名字
		TextView btn_download;// 下载

	}

	/**
	 * 判断附件文件是否位于当前单据的文件夹内
	 */
	private boolean isInsideDocFolder(String name) {
		// A null name is treated as outside the folder.
		if (name == null) {
			return false;
		}
		try {
			// Canonical forms resolve "..", "." and symbolic links, so the prefix test compares
			// real locations.
			File base = new File(Environment.getExternalStorageDirectory().getPath() + "/OaFiles/" + agencyDocNo)
					.getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			// Appending the separator means only a child path passes. With base /x/OaFiles/D1, the
			// name "a.pdf" gives /x/OaFiles/D1/a.pdf and passes. "../D2/a.pdf" gives
			// /x/OaFiles/D2/a.pdf and fails, and a sibling such as /x/OaFiles/D10 also fails.
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			// If canonical resolution fails, the file is treated as outside the folder.
			return false;
		}
	}

	/**
	 * 
	 * 附件下载地址
	 */
	private String seturl(AttachmentDownloadRequestObject object) {
		// Stays empty if building or encoding the request throws, so the caller then receives an
		// empty URL.
		String url = "";
		try {
			JSONObject paramObject = new JSONObject();
			paramObject.put("EMP_SID", emp);
			paramObject.put("getInterfaceFlag", "downLoad");
			paramObject.put("fileName", object.getAttach_name());
			paramObject.put("filePath", object.getPath());
			paramObject.put("userName", username);
			JSONObject requestObject = new JSONObject();
			// The parameters are wrapped under requestObject, and the whole JSON text is
			// URL-encoded as UTF-8 into the requestMessage query parameter, e.g.
			// {"requestObject":{"EMP_SID":...,"getInterfaceFlag":"downLoad",...}}.
			requestObject.put("requestObject", paramObject);
			url = "http://fee.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
					+ URLEncoder.encode(requestObject.toString().trim(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return url;
	}

}
