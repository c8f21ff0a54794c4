/*
 * Reports the total size of a file or directory as a short readable string, deletes a directory
 * tree, and checks whether a path exists. The size and delete entry points each walk the tree
 * through a private recursive helper.
 */
package com.lanvania.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具：大小、删除、是否存在
 */
public class FileUtils {

	/**
	 * 文件或文件夹的大小，自动换算为 B、KB、MB、GB，不存在时为"0B"
	 */
	public static String getAutoFileOrFilesSize(String path) {
		// A path that does not exist is neither a file nor a listable directory, so it sums to 0
		// and gives "0B". For example, 1536 bytes gives 1536 / 1024 = 1.50KB.
		long size = getSize(new File(path));
		DecimalFormat df = new DecimalFormat("0.00");
		if (size == 0) {
			return "0B";
		} else if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			return df.format((double) size / 1048576) + "MB";
		} else {
			return df.format((double) size / 1073741824) + "GB";
		}
	}

	private static long getSize(File file) {
		if (file.isFile()) {
			// A plain file contributes its byte length, and recursion stops here.
			return file.length();
		}
		long size = 0;
		// listFiles returns null for anything it cannot list, and that entry then counts as 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getSize(child);
			}
		}
		return size;
	}

	/**
	 * 删除文件夹中的全部内容及文件夹本身，有东西被删除时返回true
	 */
	public static boolean DeleteFolder(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return false;
		}
		return delete(file);
	}

	private static boolean delete(File file) {
		boolean deleted = false;
		// Children are deleted first because a directory must be empty before File.delete can
		// remove it.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleted |= delete(child);
			}
		}
		// The non-short-circuit | makes file.delete() run even when a child was already deleted,
		// so the result is true if anything in the tree went.
		return file.delete() | deleted;
	}

	/**
	 * 文件是否存在
	 */
	public static boolean fileIsExists(String path) {
		try {
			return new File(path).exists();
		} catch (Exception e) {
			return false;
		}
	}
}
