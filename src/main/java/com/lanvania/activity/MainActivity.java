/*
 * Home screen that shows a grid of entry points with a pending-item count, and a banner carousel
 * above it. On creation it reads the stored login JSON. If a payload is waiting in
 * SharedPreferences, it immediately opens BacklogDetailsActivity. Banner images download in
 * parallel AsyncTasks into the bitmaps map, and SetPicAndText builds the pages and attaches the
 * PagerAdapter only once every image has arrived. While the activity is started, a single-thread
 * scheduler advances currentItem every six seconds and posts to handler, which moves the ViewPager
 * on the UI thread.
 */
package com.lanvania.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soochowlife.oa.R;
import com.lanvania.adapter.GridViewAdapter;
import com.lanvania.entity.BacklogRequestObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.view.NoScrollGridview;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
	private long exitTime = 0;
	/**
	 * Downloaded banner bitmaps, keyed by their full URL. SetPicAndText finds them by rebuilding
	 * the same URL string, so both URL patterns must stay identical.
	 */
	private Map<String, Object> bitmaps;
	private ScheduledExecutorService scheduledExecutorService;
	private NoScrollGridview gridView;
	private TextView top_Title_Name;
	private ImageView top_Left_Image;
	private LinearLayout top_Right_Image;
	private GridViewAdapter adapter;
     private String um_backlogobject="";
     private String WX_backlogobject="";
     //viewpapger
     private ViewPager viewPager; // android-support-v4中的滑动组件
	 private List<ImageView> imageViews;// 滑动的图片集合
	 private List<View> dots;
	 /**
	  * Number of banner pages and dots. It is also the number of bitmaps that must arrive before
	  * the carousel is built.
	  */
	 private int viewpagesize=2;
	 /**
	  * Shared by ScrollTask on the scheduler thread, the page listener and handler. Starts at 0
	  * and stays within 0..imageViews.size()-1 once the carousel exists.
	  */
	 private int currentItem = 0; // 当前图片的索引号
	 private boolean ISWXFlg=false;//区分推送点击还是微信点击
	 private String loginStr;
	 private int list_count;//条目
     @SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
          super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			loginStr=SharedPreferencesHelper.getSharedPreferences().getString("loginStr", null);
			LogUtil.e("111","111"+loginStr);

			initview();

			// When the flag is set and a payload is stored, the payload moves to UM_RESPONSE and
			// the flag and source key are cleared before the commit. The detail screen then finds
			// it under the same key the other branch checks.
			ISWXFlg=SharedPreferencesHelper.getSharedPreferences().getBoolean("IsWXFlg", false);
     if(ISWXFlg){
     	WX_backlogobject=SharedPreferencesHelper.getSharedPreferences().getString("WX_backlogobject","");
		LogUtil.e("111","数据"+WX_backlogobject);
		if(WX_backlogobject.equals("")||WX_backlogobject==null){

		}else{
			SharedPreferencesHelper.getEditor().putBoolean("IsWXFlg",false);
			SharedPreferencesHelper.getEditor().putString("WX_backlogobject", "");
			SharedPreferencesHelper.getEditor().putString("UM_RESPONSE", WX_backlogobject);
			SharedPreferencesHelper.getEditor().commit();
			Intent intent=new Intent();
			intent.setClass(MainActivity.this, BacklogDetailsActivity.class);
		    startActivity(intent);
		}
     }
     else{
     // Without the flag, any non-empty UM_RESPONSE already stored opens the detail screen
     // directly.
     um_backlogobject=SharedPreferencesHelper.getSharedPreferences().getString("UM_RESPONSE","");
     LogUtil.e("111","数据"+um_backlogobject);
		if(um_backlogobject.equals("")||um_backlogobject==null){

		}else{
     Intent intent=new Intent();
	 intent.setClass(MainActivity.this, BacklogDetailsActivity.class);
     startActivity(intent);
		}
     }
		}


	

	@SuppressLint("NewApi")
	private void initview() {
		// The count is stored as a string with "0" as the default. Integer.parseInt throws
		// NumberFormatException if a non-numeric value was saved.
		LogUtil.e("111","这个"+
				SharedPreferencesHelper.getSharedPreferences().getString("Backlog_List_count", "0"));
        // 从SharedPreferences读取待办事项条数
		list_count = Integer.parseInt(SharedPreferencesHelper
				.getSharedPreferences().getString("Backlog_List_count", "0"));
		gridView = (NoScrollGridview) findViewById(R.id.gv_main_icon);
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("首页");
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		// The adapter receives the count when it is constructed, so showing a new count needs a
		// new adapter, as onActivityResult does.
		adapter = new GridViewAdapter(MainActivity.this, list_count);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ItemClickListener());

		viewPager = (ViewPager) findViewById(R.id.viewpager_img);
		  initviewpager();
	}

	@SuppressLint("NewApi")
	private void initviewpager() {
		bitmaps = new HashMap<String, Object>();// 创建Map集合

		// Dots are created before the downloads start, so onPageSelected can index them by the
		// same page positions.
		butt_img();
		for (int i = 0; i < viewpagesize; i++) {
			   // With viewpagesize 2 this yields banner_00.png and banner_01.png. Each task runs
			   // on the shared thread pool, so the downloads proceed in parallel.
			   String url="http://banner-cdn.example/banner_"+ "0" + i+".png";
			LoadImageTask pttask = new LoadImageTask();
			pttask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		}
	}

	

	/**
	 * 网络加载图片
	 * 
	 */
	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

		/**
		 * Kept per task so onPostExecute can store the bitmap under the URL this task was given.
		 */
		String picurl = "";

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap image = null;
			try {
				LogUtil.e("111", "ckkkkkkkk" + params[0]);

				picurl = params[0];

				URL url = new URL(picurl);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(10000);// 设置超时时间
				conn.setRequestMethod("GET");

				if ("POST".equalsIgnoreCase("GET")) {
					conn.setDoInput(true);
					conn.setDoOutput(true);
				}

				// Only an HTTP 200 response is decoded. Any other code, or any exception, yields
				// null, which onPostExecute ignores.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();

					LogUtil.e("111", "图片流" + is);

					image = BitmapFactory.decodeStream(is);

					is.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
				image = null;
			}

			return image;
		}

		/**
		 * doInBackground加载完图片后会调用onPostExecute方法，这里的参数就是从
		 * doInBackground中返回的图片。
		 * 
		 * @param result
		 */
		@Override
		protected void onPostExecute(Bitmap result) {

			if (result != null) {

				// 加载完一张图就存入集合，全部加载完后设置到ViewPager
				bitmaps.put(picurl, result);
				// onPostExecute runs on the UI thread, so the map is only touched there. If any
				// download returns null, the size never reaches viewpagesize and the carousel is
				// not built.
				if (bitmaps.size() == viewpagesize) {
					SetPicAndText();
				}
			}
		}
		
	}

	/**
	 * 轮播图片
	 */
	private void SetPicAndText() {
		imageViews = new ArrayList<ImageView>();

		// Walks indexes 0..size-1 and rebuilds each URL, so pages follow banner number order
		// rather than the map's iteration order.
		for (int i = 0; i < bitmaps.size(); i++) {

			String url =  "http://banner-cdn.example/banner_"
					+ "0" + i+ ".png";
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			Bitmap bm = (Bitmap) bitmaps.get(url);

			if (bm != null) {

				imageView.setImageBitmap(bm);

			}
			imageView.setId(i);
			imageViews.add(imageView);

		}

		shouviewpager();
	}

	private void shouviewpager() {

		viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
		viewPager.setCurrentItem(currentItem);

		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	/**
	 * Pages are the prebuilt ImageViews. instantiateItem returns the view itself as the page key,
	 * which is why isViewFromObject compares identity.
	 */
	private 	class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(imageViews.get(position));
		}

	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int num) {
			switch (num) {

			// Wrapping from last to first, or first to last, applies only with more than two
			// images. With the default two pages it is skipped.
			case ViewPager.SCROLL_STATE_IDLE:
				// 图片多于两张时首尾循环
				if (!(imageViews.size() <= 2)) {

					// 判断是否为最后一页，是的话就将currentItem置0
					if (viewPager.getCurrentItem() == viewPager.getAdapter()
							.getCount() - 1 && !isAutoPlay) {
						viewPager.setCurrentItem(0);
					} else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
						// 如果是第一张，将currentItem置为count - 1
						viewPager.setCurrentItem(viewPager.getAdapter()
								.getCount() - 1);
					}
				}
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				break;

			}

		}

		@Override
		public void onPageScrolled(int num, float f, int size) {
		}

		@Override
		public void onPageSelected(int num) {
			// 当页面改变时，改变当前图片的id,并改变底部小点的状态
			currentItem = num;
			// Once the carousel is built, dots and imageViews both hold viewpagesize entries, so i
			// indexes both lists.
			for (int i = 0; i < imageViews.size(); i++) {

				if (i == num) {

					dots.get(i).setBackgroundResource(
							R.drawable.shape_dot_focused);
				} else {

					dots.get(i).setBackgroundResource(
							R.drawable.shape_dot_normal);
				}

			}
		}

	}
	/**
	 * 执行轮播图切换任务
	 * 
	 * 
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				// 图片尚未加载完成时跳过本次切换
				if (imageViews == null || imageViews.isEmpty()) {
					return;
				}
				// With two images the index goes 0 → 1 → 0. The page itself changes only when
				// handler processes the message.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	private void startPlay() {

		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
		// First advance after 1 second, then every 6 seconds. onStart creates a new executor each
		// time.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 6,
				TimeUnit.SECONDS);
	}
	/**
	 * 底部点
	 */
	private void butt_img() {
		dots = new ArrayList<View>();
		LinearLayout butt_img_layout = (LinearLayout)

		findViewById(R.id.ly_butt_img);

		for (int i = 0; i < viewpagesize; i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams imglayout = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(dp2px(this, 5), dp2px(this, 5)));

			imglayout.setMargins(5, 0, 0, 0);
			imageView.setLayoutParams(imglayout);
			dots.add(imageView);

			if (i == currentItem) {
				dots.get(i).setBackgroundResource(R.drawable.shape_dot_focused);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.shape_dot_normal);
			}

			butt_img_layout.addView(dots.get(i));
		}

	}
	public int dp2px(Activity context, float dpValue) {

		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel. At density 2.0, 5dp gives 5*2+0.5=10.5, truncated to 10. At
		// density 1.5 it gives 7.5+0.5=8.
		return (int) (dpValue * scale + 0.5f);
	}
	
	@Override
	protected void onStart() {
		startPlay();
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Stops further ScrollTask runs. A shut-down executor cannot be reused, which is why
		// onStart builds a fresh one.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 通过请求码判断是从哪个Activity返回的
		if (requestCode == 0) {
			// The extra must be a numeric string; a missing or non-numeric value makes parseInt
			// throw.
			if (data != null) {
				// 更新代办事项数目
				list_count = Integer.parseInt(data
						.getStringExtra("Backlog_List_count"));

				LogUtil.e("111", "条目数---" + list_count);
				// 动态刷新首页待办事项数目
				adapter = new GridViewAdapter(MainActivity.this, list_count);
				gridView.setAdapter(adapter);
				gridView.invalidateViews();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class ItemClickListener  implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
			Intent intent=new Intent();
           switch (position) {
			case 0://待办事项
			{
				// If loginStr is not valid JSON or lacks these keys, the request is still built
				// with an empty ID and user name.
				String eMP_SID="";
				String username="";
				try {
					JSONObject object = new  JSONObject(loginStr);
					  eMP_SID=object.getString("EMP_SID");
					  JSONObject userInfo=object.getJSONObject("userInfo");
					  username=userInfo.getString("full_name_en");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			   intent.setClass(MainActivity.this, BacklogActivity.class);
			   BacklogRequestObject backlogRequestObject = new  BacklogRequestObject("","","10","",eMP_SID,"","","","1","undoList","","","",username);
				Bundle mBundle=new Bundle();
				mBundle.putSerializable("com.soochowlife.Inquiry",backlogRequestObject);
                intent.putExtras(mBundle);
                intent.putExtra("titleNane","待办事项");
			   // Started for a result with code 0 so onActivityResult can refresh the count shown
			   // on the grid.
			   startActivityForResult(intent, 0);
			}

				break;
			case 1://查询
			{
 				intent.setClass(MainActivity.this, InquiryActivity.class);
			   startActivity(intent);
			}
				break;
			case 2:
			{
				// Starts no activity. It only broadcasts TabMainActivity.ACTION_NAME for a
				// receiver to act on.
				Intent mIntent = new Intent(TabMainActivity.ACTION_NAME);
				sendBroadcast(mIntent);
           }
				break;
			case 3:
			{
				intent.setClass(MainActivity.this, ApplyForActivity.class);
				startActivity(intent);
			}
				break;
			case 4:
				Toast.makeText(MainActivity.this, "功能开发中，敬请期待！",Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(MainActivity.this, "功能开发中，敬请期待！",Toast.LENGTH_SHORT).show();
				break;
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key press as unhandled and never calls the base class's onKeyDown.
		return false;
	}

}
