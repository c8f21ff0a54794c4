/*
 * Lets the user pick attachments from an image-picking screen, the camera or a member-file screen,
 * shows each pick as a row in a list, and for camera shots saves the picture and starts an upload.
 * The upload button opens a bottom popup whose entries share one click listener. Each entry
 * launches a screen for a result, and onActivityResult turns what comes back into UploadingObject
 * rows appended to the adapter's list, then refreshes the list and closes the popup. The login
 * JSON read from shared preferences supplies the uploader name shown on rows and the ids sent with
 * uploads.
 */
package com.lanvania.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.soochowlife.oa.R;
import com.lanvania.activity.MemberFileActivity;
import com.lanvania.activity.UpLoadPicActivity;
import com.lanvania.adapter.UploadingAdapter;
import com.lanvania.application.App;
import com.lanvania.entity.MemberFiledRequestObject;
import com.lanvania.entity.UploadingObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.PhotoUpImageItem;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.utils.UploadUtil;
import com.lanvania.view.NoScrollListview;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadingListFragment extends Fragment{
	
	private TextView btn_upload;
	private NoScrollListview UploadingList;
	/**
	 * Rebound to whatever adapter.getItemLast() returns before each append, so the list created in
	 * onCreateView is replaced on the first result.
	 */
	List<UploadingObject> UploadingListStr;
	UploadingAdapter adapter;
	private Context mcontext; 
	private String loginStr;
	private PopupWindow  popupWindow;
	private static final int FILE_SELECT_CODE = 0x111;
	/**
	 * Stays empty when the login JSON is missing or lacks userInfo.full_name_en, so rows then show
	 * the uploader label with no name.
	 */
	String username="";
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mcontext=this.getActivity();
		// An empty or malformed string makes the JSONObject constructor below throw; that
		// exception is caught and only printed.
		loginStr=SharedPreferencesHelper.getSharedPreferences().getString("loginStr", "");
		
	    View view=inflater.inflate(R.layout.fragment_downloaded, container, false);
	    btn_upload=(TextView) view.findViewById(R.id.tv_uploading_enclosure);
	    btn_upload.setOnClickListener(new MyUploadonclick());
	    UploadingList=(NoScrollListview) view.findViewById(R.id.listview_uploadinglist);
	    UploadingListStr=new ArrayList<UploadingObject>();
	    adapter=new UploadingAdapter(mcontext);
	    UploadingList.setAdapter(adapter);
	    try {
			JSONObject sloginStr=new JSONObject(loginStr);
			 username=sloginStr.getJSONObject("userInfo").getString("full_name_en");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    return view;
	}
	/**
	 * One listener class serves both the upload button and the four popup entries, choosing the
	 * action by the clicked view's id; a new instance is made for each view.
	 */
	class MyUploadonclick implements View.OnClickListener{

		@SuppressLint("InlinedApi")
		@Override
		public void onClick(View pview) {
			switch (pview.getId()) {
			case R.id.tv_uploading_enclosure:
				shoubottompop(pview);
				break;
			case R.id.pop_choose_image_photo_album:
				Intent intent = new Intent();
				intent.setClass(mcontext, UpLoadPicActivity.class);
				intent.putExtra("share", true);
				// Every launch uses request code 1; onActivityResult ignores requestCode and
				// branches only on resultCode, so the branch taken depends on the code the
				// launched screen returns.
				startActivityForResult(intent, 1);
				break;
			case R.id.pop_choose_image_photograph:
				String status = Environment.getExternalStorageState(); // 判断 sd是否可用
				if (status.equals(Environment.MEDIA_MOUNTED)) {
				        // No output URI is given, so the camera hands back only a small bitmap in
				        // the "data" extra and returns RESULT_OK (-1). That falls through the 1,
				        // 99 and 2 checks to the data branch below.
				        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");  
				        
				        startActivityForResult(getImageByCamera, 1);
				}else{
					Toast.makeText(mcontext, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.pop_choose_image_memberFile:
				Intent startintent = new Intent();
				startintent.setClass(mcontext, MemberFileActivity.class);
				startActivityForResult(startintent, 1);
				break;
			case R.id.pop_choose_image_cancel:
				if(popupWindow!=null){
					popupWindow.dismiss();
				}
				break;

			default:
				break;
			}
		}
		
	}
	/**
	 * Every path ends by refreshing the adapter and dismissing the popup, including result code 99
	 * and unmatched codes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Shared by the member-file branch and the camera branch; the image-list branch builds its
		// own objects instead.
		UploadingObject object=new UploadingObject();
		new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Result code 1 expects a MemberFiledRequestObject under "requestObject"; type flag "0"
		// marks a member-file row.
		if (resultCode==1) {
			MemberFiledRequestObject requestObject=(MemberFiledRequestObject) data.getSerializableExtra("requestObject");
			UploadingListStr=adapter.getItemLast();
			String attach_type=requestObject.getAttach_type();
			// The attachment type is embedded in the icon URL, so a type of "pdf" yields the name
			// easyicon_net_pdf.png.
			String path="http://files.example/easyicon_net_"+attach_type+".png";
			object.setAttach_name("附件名称："+requestObject.getAttach_name());
			object.setUrl(path);
			object.setUserName("上传人："+username);
			object.setType_flg("0");
			UploadingListStr.add(object);
		}else {
			if (resultCode==99) {
			}else {
			// Result code 2 carries the selected images under "selectImage"; each becomes a row
			// with type flag "2" and its file path as the URL.
			if (resultCode==2) {
				UploadingListStr=adapter.getItemLast();
				@SuppressWarnings("unchecked")
				ArrayList<PhotoUpImageItem> list=(ArrayList<PhotoUpImageItem>) data.getSerializableExtra("selectImage");
				// Reads the first element, so the list must hold at least one image.
				Toast.makeText(mcontext, "返回的图片"+list.size()+"第一张图片名称"+list.get(0).getImagePath(), Toast.LENGTH_LONG).show();
				for (int i = 0; i < list.size(); i++) {
					LogUtil.e("111", "数据队列"+list.get(i).getImagePath()+list.get(i).getImageId());
					UploadingObject upObject=new UploadingObject();
					upObject.setUrl(list.get(i).getImagePath());
					upObject.setType_flg("2");
					// The display name is the last path segment, so "/sdcard/DCIM/a.jpg" gives
					// "a.jpg".
					String[] strm=list.get(i).getImagePath().split("/");
					upObject.setAttach_name("附件名称："+strm[strm.length-1]);
					upObject.setUserName("上传人："+username);
					UploadingListStr.add(upObject);
				}
				LogUtil.e("111", "数组长度"+UploadingListStr.size());
			}else if (data != null) {
				Uri uri = data.getData();
				UploadingListStr=adapter.getItemLast();
		        if (uri==null) {
		            Bundle bundle = data.getExtras();
		            Bitmap b = (Bitmap) bundle.get("data");
		            // A timestamp running from year to seconds names the saved JPEG, so two shots
		            // taken in the same second share a file name.
		            String name = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
		            String filepath = Environment.getExternalStorageDirectory().toString()
					 + File.separator + "dong/image/"+name+".jpg";
					  LogUtil.e("111", "");
					  
					  File myCaptureFile = new File(filepath);
					  
					  BufferedOutputStream bos;
						try {
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								
							     // Creates the folder chain on first use, since FileOutputStream
							     // cannot create missing parent directories.
							     if (myCaptureFile.getParentFile().exists()) {  
							     }else { // 先确保路径存在 
							        myCaptureFile.getParentFile().mkdirs();  
							     }
								 bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
								 // Writes the bitmap as JPEG at quality 80.
								 b.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
								 bos.flush();  
								 bos.close();  
							} else {
								// On an unmounted card only a toast is shown, yet the row is still
								// added and the upload is still started for the unwritten path.
								Toast toast=Toast.makeText(mcontext,
										"保存失败，SD卡无效",
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
				 
					// The row displays the in-memory bitmap whether or not the save succeeded;
					// type flag "1" marks a camera row.
					object.setBitmap(b);
					object.setType_flg("1");
					UploadingListStr.add(object);
					// Uploads the file just written, using the same path the save used.
					submitUploadFile(filepath);
	            } 
        	  }
			}
		}  
		adapter.notifyDataSetChanged();
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
	}

	
	/** 
	 * 提交服务器接口
	 * @param srcPath 图片路径
	 */
	private void submitUploadFile(String srcPath) {
		// Builds a request from the login JSON plus fixed fields, wraps it with project, version
		// and platform keys, appends it to the interface URL as requestMessage, and sends the file
		// on a background thread.
		String attach_type="png";
		String create_dateArr = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date());
		String create_date = new SimpleDateFormat("yyyyMM").format(new Date());
		String create_datapic = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The server path is the year and month followed by a fixed suffix, while the attachment
		// name uses the full timestamp with ".png".
		String pathArr="/app/studio/uploadFile/"+create_date+"848464_6484884.png";
		String attach_nameArr=create_dateArr+".png";
		String attach_typeArr=attach_type;
		File file=new File(srcPath);
		
		// Remains null if the login string cannot be parsed.
		JSONObject object=null;
		try {
			JSONObject sloginStr=new JSONObject(loginStr);
			String EMP_SID=sloginStr.getString("EMP_SID");
			String person_id=sloginStr.getJSONObject("userInfo").getString("person_id");
			JSONObject requestJson=new JSONObject();
			requestJson.put("EMP_SID", EMP_SID);
			requestJson.put("attach_typeArr", attach_typeArr);
			requestJson.put("pathArr", pathArr);
			requestJson.put("editFlagArr", "add");
			requestJson.put("attach_nameArr", attach_nameArr);
			requestJson.put("create_dateArr", create_datapic);
			requestJson.put("fileBytes", "4848");
			requestJson.put("userName", username);
			requestJson.put("attach_sizeArr", "4848");
			requestJson.put("flag", "1");
			requestJson.put("uploaderArr", person_id);
			LogUtil.e("111","请求"+attach_nameArr);
			// Wrapper with projectType, requestObject, version and platType keys, carried in the
			// query string.
			object=new JSONObject();
			object.put("projectType", "1");
			object.put("requestObject",requestJson);
			object.put("version",App.getAppVersionName(mcontext));
			object.put("platType", "2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String InterfaceURL="http://oa-server.example:9080/sz_yd/api/getAllInterface.do";
		final String RequestURL= InterfaceURL+"?requestMessage="+object.toString();
		LogUtil.e("111","请求"+InterfaceURL);
				// The upload runs off the main thread because Android forbids network I/O there;
				// no result is reported back to the fragment.
				new Thread(new Runnable() { //开启线程上传文件
		            @Override
		            public void run() {
		               	UploadUtil.uploadFile(file, RequestURL ,null);
		            }
		        }).start();	
	}
	/**
	 * Inflates the bottom chooser, wires its four entries to the shared click handler, and shows
	 * it full-screen anchored to the bottom of the clicked view.
	 */
	private void shoubottompop(View view){
		
		View views=LayoutInflater.from(mcontext).inflate(R.layout.pop_choose_image_bottom, null);
		TextView tv_photo_album=(TextView) views.findViewById(R.id.pop_choose_image_photo_album);
		TextView tv_photograph=(TextView) views.findViewById(R.id.pop_choose_image_photograph);
		TextView tv_memberFile=(TextView) views.findViewById(R.id.pop_choose_image_memberFile);
		TextView tv_cancle=(TextView) views.findViewById(R.id.pop_choose_image_cancel);
		tv_cancle.setOnClickListener(new MyUploadonclick());
		
		tv_photo_album.setOnClickListener(new MyUploadonclick());
		tv_photograph.setOnClickListener(new MyUploadonclick());
		tv_memberFile.setOnClickListener(new MyUploadonclick());
		
		popupWindow=new PopupWindow(views,LayoutParams.MATCH_PARENT ,LayoutParams.MATCH_PARENT);
		// A background drawable must be set for outside touches and the back key to dismiss the
		// popup on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// 设置popWindow获取焦点
		popupWindow.setFocusable(true);
		//点击外部popueWindow消失  
		popupWindow.setOutsideTouchable(true);
	    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(view,Gravity.BOTTOM,0,0);
	}
	
	
}
