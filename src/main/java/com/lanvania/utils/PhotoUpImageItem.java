/*
 * Carries one image's MediaStore id and file path, plus a selection flag, and can be serialized
 * together with its album.
 */
package com.lanvania.utils;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class PhotoUpImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imageId;
	private String imagePath;
	/**
	 * Starts unselected, and setSelected is its only writer.
	 */
	private boolean isSelected = false;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
