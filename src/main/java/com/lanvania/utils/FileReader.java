package com.lanvania.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.file.Files;
import java.util.Locale;

/**
 * 把下载到本地的附件转成 WebView 能显示的地址（在子线程中构造）。
 * returnPath 为 "1" 表示文件不存在或格式暂不支持，否则为 WebView 可加载的地址。
 */
public class FileReader {

	public String returnPath = "1";

	private static final String[] PAGE_TYPES = {"html", "htm"};
	private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
	private static final String[] TEXT_TYPES = {"txt", "log", "csv", "xml", "json"};

	public FileReader(String path) {
		try {
			File file = new File(path);
			if (!file.isFile()) {
				return;
			}
			String name = file.getName();
			// The extension is everything after the last dot, lower-cased, so "Scan.JPG" gives
			// "jpg". A name without a dot yields the whole name, such as "readme", which matches
			// no list.
			String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
			if (isOneOf(type, PAGE_TYPES) || isOneOf(type, IMAGE_TYPES)) {
				returnPath = "file://" + file.getAbsolutePath();
			} else if (isOneOf(type, TEXT_TYPES)) {
				returnPath = "file://" + textToHtml(file).getAbsolutePath();
			}
		} catch (IOException e) {
			LogUtil.e("FileReader", e.toString());
			returnPath = "1";
		}
	}

	private static boolean isOneOf(String type, String[] types) {
		for (String t : types) {
			if (t.equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 文本文件（UTF-8，不是时按 GBK）写成同目录下的 html 页面，返回该页面
	 */
	private static File textToHtml(File file) throws IOException {
		byte[] bytes = Files.readAllBytes(file.toPath());
		String text;
		try {
			// A strict decoder throws on invalid UTF-8 instead of substituting replacement
			// characters, and that exception is what lets the GBK fallback run.
			text = Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
		} catch (CharacterCodingException e) {
			// If GBK is unavailable, the exception thrown is an IOException, so the constructor
			// leaves returnPath at "1".
			text = new String(bytes, "GBK");
		}
		if (text.startsWith("\uFEFF")) {
			// Drops a leading byte-order mark so that it is not shown as the first character.
			text = text.substring(1);
		}
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width\"></head><body><pre style=\"white-space:pre-wrap\">");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			// Escaping these three characters keeps the file's text from being read as markup.
			case '<':
				html.append("&lt;");
				break;
			case '>':
				html.append("&gt;");
				break;
			case '&':
				html.append("&amp;");
				break;
			default:
				html.append(c);
			}
		}
		html.append("</pre></body></html>");
		// For "notes.txt", the page is "notes.txt.html" in the same directory, and it is
		// overwritten on each call.
		File page = new File(file.getParentFile(), file.getName() + ".html");
		Writer out = new OutputStreamWriter(new FileOutputStream(page, false), "UTF-8");
		try {
			out.write(html.toString());
		} finally {
			out.close();
		}
		return page;
	}
}
