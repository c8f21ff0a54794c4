/*
 * One row of an attachment list, holding a name, a url, an uploader name, a type flag and an
 * optional bitmap.
 */
package com.lanvania.entity;

import android.graphics.Bitmap;

/**
 * 附件列表的一行：type_flg "0" 服务器上的附件(url 为图标地址)，"1" 新拍的照片(bitmap)，"2" 本地图片(url 为文件路径)
 */
public class UploadingObject {
	private String attach_name;
	private String url;
	private String userName;
	private String type_flg;
	/**
	 * Nothing here ties bitmap or url to type_flg, so readers decide which one to use by checking
	 * the flag. For rows that use a url, this field stays null.
	 */
	private Bitmap bitmap;

	public String getAttach_name() {
		return attach_name;
	}

	public void setAttach_name(String attach_name) {
		this.attach_name = attach_name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getType_flg() {
		return type_flg;
	}

	public void setType_flg(String type_flg) {
		this.type_flg = type_flg;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
