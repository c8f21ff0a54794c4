/*
 * Downsamples an image file while decoding it, and writes a Bitmap into the app cache as a
 * size-capped JPEG.
 */
package com.lanvania.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与保存
 */
public class Tool {
	/** 按比例缩小到不超过 800x480 左右再解码 */
	public static Bitmap getimage(String srcPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated.
		BitmapFactory.decodeFile(srcPath, opts);
		int w = opts.outWidth;
		int h = opts.outHeight;
		float hh = 800f;
		float ww = 480f;
		int be = 1;
		// Landscape images scale by width against 480, portrait images by height against 800, and
		// a square image keeps factor 1. For example, 3000x2000 gives 3000 / 480 = 6, and since
		// the decoder rounds inSampleSize down to a power of two, 4 is used.
		if (w > h && w > ww) {
			be = (int) (w / ww);
		} else if (w < h && h > hh) {
			be = (int) (h / hh);
		}
		opts.inJustDecodeBounds = false;
		// A factor of 0, from an image smaller than the limit's ratio, falls back to 1.
		opts.inSampleSize = be <= 0 ? 1 : be;
		return BitmapFactory.decodeFile(srcPath, opts);
	}

	/** 以 JPEG 保存到应用缓存目录(质量逐步降低到 100KB 以内)，返回新文件路径；失败返回 null */
	public static String preservePic(Bitmap bitmap, Context context) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Integer division stops the loop once the data is under 101 KB. Quality steps down from
		// 100 by 10 and never goes below 10, so a large image may stay above the cap.
		while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
			baos.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		File dir = new File(context.getCacheDir(), "compress");
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + "_" + bitmap.hashCode() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(baos.toByteArray());
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
