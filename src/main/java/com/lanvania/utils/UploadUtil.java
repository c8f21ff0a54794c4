/*
 * Sends one file, plus optional text fields, as a multipart/form-data POST over HttpURLConnection,
 * and returns the response body when the status is 200. The body is written in order: one part per
 * field, then the file part under the name "file", then the closing boundary. Any IOException is
 * logged and turns into null.
 */
package com.lanvania.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import com.lanvania.volley.IRequest;

/**
 * 以 multipart/form-data 的 POST 上传文件(在后台线程调用)
 */
public class UploadUtil {
	private static final String TAG = "UploadUtil";
	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIME_OUT = 10 * 1000;
	private static final String CHARSET = "utf-8";
	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	/**
	 * 上传文件到 RequestURL
	 * @param file 要上传的文件
	 * @param RequestURL 地址(查询串中的非法字符在这里转义)
	 * @param params 另外的表单字段，可为 null
	 * @return 服务器返回的内容；失败时为 null
	 */
	public static String uploadFile(File file, String RequestURL, Map<String, String> params) {
		// A random UUID serves as the part separator, which makes it unlikely to appear inside the
		// file bytes.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			// The URL is escaped by IRequest.encode before the connection is opened.
			conn = (HttpURLConnection) new URL(IRequest.encode(RequestURL)).openConnection();
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Each field becomes one part: --boundary, a Content-Disposition naming the
					// field, a blank line, then the value and a CRLF.
					dos.write((PREFIX + boundary + LINE_END
							+ "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
							+ LINE_END + entry.getValue() + LINE_END).getBytes(CHARSET));
				}
			}
			// The file part's header declares a generic binary type, and the raw bytes follow in 4
			// KB chunks.
			dos.write((PREFIX + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END
					+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes(CHARSET));
			InputStream is = new FileInputStream(file);
			byte[] bytes = new byte[4096];
			int len;
			while ((len = is.read(bytes)) != -1) {
				dos.write(bytes, 0, len);
			}
			is.close();
			// A CRLF ends the file data, and --boundary-- marks the end of the whole body.
			dos.write((LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes(CHARSET));
			dos.flush();
			dos.close();
			// getResponseCode completes the request and waits for the status line.
			int res = conn.getResponseCode();
			LogUtil.e(TAG, "response code:" + res);
			// Only 200 counts as success; every other status, including other 2xx codes, gives
			// null.
			if (res != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream input = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			while ((len = input.read(bytes)) != -1) {
				out.write(bytes, 0, len);
			}
			input.close();
			// The response bytes are decoded as UTF-8.
			return out.toString(CHARSET);
		} catch (IOException e) {
			LogUtil.e(TAG, "upload failed: " + e);
			return null;
		} finally {
			// disconnect runs on success, on failure and on the early return alike.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
