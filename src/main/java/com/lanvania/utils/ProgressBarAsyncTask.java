/*
 * Downloads the file at a URL into a directory made from a base path plus a parameter string,
 * showing a progress bar while it runs. onPreExecute swaps the text view for the bar.
 * doInBackground creates the directories, replaces any existing file and streams the HTTP body in
 * 4096-byte chunks while publishing percent progress. onPostExecute restores the text view and
 * shows the result in a toast. stopBackground sets a flag that the read loop checks, and a stopped
 * download deletes its partial file.
 */
package com.lanvania.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ProgressBarAsyncTask extends AsyncTask<String, Integer, String>{
	
	private Context context;
	private ProgressBar bar;
	private TextView textView;
	private  String url;
	private  String path;
	private  String fileName;
	private String params_str;
	/**
	 * doInBackground resets this flag to false, so only a stop requested after the download has
	 * begun takes effect.
	 */
	private boolean stopBackground;

	public ProgressBarAsyncTask(String url, String params, String path, String fileName, TextView textView, Context context,
			ProgressBar bar) {
		this.url = url;
		this.params_str = params;
		this.path = path;
		this.context = context;
		this.fileName = fileName;
		this.textView = textView;
		this.bar = bar;

		

	}
	
	@Override
	protected void onPreExecute() {
		bar.setVisibility(View.VISIBLE);
		textView.setVisibility(View.GONE);
	}
	
	public void stopBackground(){
		stopBackground = true;
	}
	
	@Override
	protected String doInBackground(String... params) {
		String result = null;

		stopBackground = false;
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(url);

		InputStream instream;
		FileOutputStream out = null;
		try {
			File pdir = new File(path);
			Log.e("Progress", "path1:"+path);
			if (!pdir.exists()) {
				pdir.mkdirs();
			}
			// The path field itself is changed and no separator is added, so a base path of
			// "/sdcard/dl/" with params "123" becomes "/sdcard/dl/123".
			path += params_str;
			Log.e("Progress", "path2:"+path);
			File cdir = new File(path);
			if (!cdir.exists()) {
				cdir.mkdirs();
			}
			Log.e("Progress", "path3:"+path);
			File dir = new File(ProgressBarAsyncTask.creatDir2SDCard(path));
			LogUtil.e("111", "不存在");
			Log.e("Progress", "fileName:"+fileName);
			File file = new File(dir, fileName);

			// Any old copy is deleted and the stream opens in overwrite mode, so the file holds
			// only this download.
			if (file.exists()) {
				file.delete();
			}
			out = new FileOutputStream(file, false);

			HttpResponse response = httpclient.execute(httpget);
			// 错误状态（如 404）的应答体不是文件
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new IOException(response.getStatusLine().toString());
			}
			// 获取 http 的响应实体
			HttpEntity entity = response.getEntity();
			// 用于判断进度
			int totalSize = (int) response.getEntity().getContentLength();
			if (entity != null) {
				instream = entity.getContent();
				byte[] tmp = new byte[4096];
				int l, count = 0;
				// The flag is checked only after each read, so a stop ends the loop at the next
				// chunk boundary.
				while ((l = instream.read(tmp)) != -1&&!stopBackground) {
					out.write(tmp, 0, l);
					count = count + l;
					// The percentage is bytes received over the content length, e.g. 8192 of 40960
					// gives 819200 / 40960 = 20.
					int mCurrentProgress = (count * 100) / totalSize;
					Log.e("Progress", "count:"+count+"mCurrentProgress"+mCurrentProgress+"totalSize"+totalSize);
					publishProgress(mCurrentProgress);
				}
			}
			// On a stop, -1 is published as a marker that the download did not finish.
			if(!stopBackground){
			result = "文件："+fileName+"下载成功！";
			}else{
				file.delete();
				publishProgress(-1);
				result = "文件："+fileName+"下载已停止！";
			}
		} catch (Exception e) {
			Log.e("Progress", e.toString());
			new File(path, fileName).delete();// 失败时不留下空的或不完整的文件
			publishProgress(-1);
			result = "文件："+fileName+"下载失败";
		} finally {
			// The stream is closed on every path, including after the error branch has already
			// deleted the file.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}

	
	@Override
	protected void onProgressUpdate(Integer... values) {
		if((values[0]>=0&&values[0]<=100)||values[0]>0){
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		bar.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		// Success is detected only by this substring of the result text, so the message built in
		// doInBackground must keep it.
		if(result.contains("下载成功")){
			textView.setText("打开");
		}
		Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Creates the directory and any missing parents if absent, then returns the path unchanged.
	 */
	public static String creatDir2SDCard(String path) {
		File dir;
		dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

}
