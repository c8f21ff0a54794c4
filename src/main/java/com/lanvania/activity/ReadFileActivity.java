/*
 * Previews a remote file in a WebView. onCreate takes the "url" intent extra, then init sets up
 * the title bar, gives the WebView zoomable, screen-fitting settings and starts a worker thread
 * that builds a FileReader for that URL. The worker reports through mHandler: message 0 loads the
 * reader's returnPath into the WebView, while message 1, sent when returnPath equals "1", shows a
 * failure toast. The back arrow finishes the activity.
 */
package com.lanvania.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soochowlife.oa.R;
import com.lanvania.utils.FileReader;
import com.lanvania.utils.LogUtil;

public class ReadFileActivity extends Activity implements View.OnClickListener{


	@Override
	//启动应用，读取网络文件
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_read_file);
		// The "url" extra must be present; it is read before init so the worker thread sees it.
		url = getIntent().getStringExtra("url").toString();
		init();
	}
	
	private String url = "";
	//界面控件
	private ImageView top_Left_Image;
	private TextView top_Title_Name;
	private LinearLayout top_Right_Image;
	
	private WebView readFileWV;//界面控件

	private FileReader fReader;//读取文件类
	
	private void init() {
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("预览");
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);
		
		readFileWV = (WebView) findViewById(R.id.webview);
		readFileWV.getSettings().setBuiltInZoomControls(true); //设置缩放控制
		readFileWV.getSettings().setUseWideViewPort(true); //自适应屏幕
		readFileWV.getSettings().setSupportZoom(true); //支持缩放
		readFileWV.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //自适应屏幕
		readFileWV.getSettings().setLoadWithOverviewMode(true); //自适应屏幕
		
		// FileReader is built off the main thread, and fReader is assigned before either message
		// is sent, so the handler can read returnPath.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.e("111","读取文件url" + url);
				fReader = new FileReader(url);
				if("1".equals(fReader.returnPath)){
					LogUtil.e("111","失败");
					mHandler.sendEmptyMessage(1);
				}else{
					// 通知UI线程更新预览文件
					mHandler.sendEmptyMessage(0);
					LogUtil.e("111","成功");
				}
			}
		}).start();
		
	}
	//子线程通知读取网络文件成功的动作
	private Handler mHandler = new Handler(){
		// The handler is created as a field initializer, bound to the thread that constructs the
		// activity, so handleMessage runs there and can touch the WebView.
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				readFileWV.getSettings().setDefaultTextEncodingName("utf-8");
				//url 为文件路径
				readFileWV.loadUrl(fReader.returnPath);
			}
			if(1==msg.what){
				Toast.makeText(ReadFileActivity.this, "文件读取失败，格式暂不支持！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Only the back arrow registers this listener; any other id is ignored.
		switch (v.getId()) {
		case R.id.top_left_image:
			finish();
			break;
		default:
			break;
		}
	}
	
	
}
