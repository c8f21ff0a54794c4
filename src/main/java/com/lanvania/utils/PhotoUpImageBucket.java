/*
 * Holds one album's display name, its images, and an image count that PhotoUpAlbumHelper keeps
 * equal to the list's size.
 */
package com.lanvania.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册(同一文件夹的图片)
 */
public class PhotoUpImageBucket implements Serializable {
	private static final long serialVersionUID = 1L;
	private int count = 0;
	private String bucketName;
	private List<PhotoUpImageItem> imageList = new ArrayList<PhotoUpImageItem>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	/**
	 * Returns the live list rather than a copy, so callers add to it directly and must update
	 * count themselves.
	 */
	public List<PhotoUpImageItem> getImageList() {
		return imageList;
	}
}
