/*
 * Shows a swipeable, zoomable gallery of remote images passed in through the launching intent.
 * initview reads the URL array and start index, builds one shared set of ImageLoader display
 * options and hands the array to ImagePagerAdapter. For each page the adapter inflates a layout,
 * attaches a PhotoViewAttacher for pinch zoom, wires a rotate button and starts an asynchronous
 * load whose listener toggles the spinner and refreshes the attacher. Tapping a photo finishes the
 * activity, while page-change events are received but ignored.
 */
package com.lanvania.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.soochowlife.oa.R;
import com.lanvania.utils.LogUtil;
import com.lanvania.view.HackyViewPager;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureProcessActivity extends Activity {
	private String[] imageUrls;
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Holds the bitmap from the most recent rotate press on any page; each press overwrites it
	 * with the newly rotated copy.
	 */
	private Bitmap mbitmap;
	private PhotoViewAttacher mAttacher;
	private HackyViewPager viewPager;
	private TextView tv_flg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_process);
		initview();

	}

	// 初始化界面
	private void initview() {
		// The extras must carry the URL array under ImagePreviewActivity.IMAGEURL, because the
		// adapter reads its length and indexes it; a missing position defaults to page 0.
		Bundle bundle = getIntent().getExtras();
		imageUrls = bundle.getStringArray(ImagePreviewActivity.IMAGEURL);
		int pagerPosition = bundle.getInt(ImagePreviewActivity.IMAGEPOSITION, 0);
		imageLoader = ImageLoader.getInstance();
		// Stub, empty-URI and failure cases all show the same placeholder; RGB_565 stores two
		// bytes per pixel instead of four, and power-of-two subsampling decodes large images at a
		// reduced size, both lowering memory per page.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.empty_photo)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.empty_photo)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.empty_photo)
				// 设置图片加载/解码过程中错误时候显示的图片
				.resetViewBeforeLoading(false)// 设置图片在下载前是否重置，复位
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
				.imageScaleType(
						ImageScaleType.IN_SAMPLE_POWER_OF_2).displayer(
						new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
				.build();// 构建完成
		viewPager = (HackyViewPager) findViewById(R.id.picture_viewPager);
		// The adapter is set before setCurrentItem, since ViewPager cannot move to a page while it
		// has no adapter.
		viewPager.setAdapter(new ImagePagerAdapter(imageUrls));
		viewPager.setCurrentItem(pagerPosition);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * All three callbacks are empty, so swiping triggers no extra work; each page's counter label
	 * is written once when that page is created.
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

		}

	}

	// 图片适配器
	private class ImagePagerAdapter extends PagerAdapter {
		private String[] imageUrls;
		private LayoutInflater inflater;

		public ImagePagerAdapter(String[] imageUrls) {
			this.imageUrls = imageUrls;
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return imageUrls.length;
		}

		/**
		 * instantiateItem returns the inflated page layout itself as the key, so a view matches a
		 * key only when it is that same object.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * The PagerAdapter default for this overload forwards to the View-based overload below,
		 * which removes the page from the pager.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(
					R.layout.fy_picture_viewpager_item, view, false);
			final ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.viewpager_item_image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.viewpager_item_loding);
			TextView btn_cricle = (TextView) imageLayout.findViewById(R.id.btn_cricle);
			TextView tv_flg = (TextView) imageLayout.findViewById(R.id.tv_flg);
			// The label is one-based over the array length, e.g. position 0 of five URLs shows
			// （1/5）.
			tv_flg.setText("（" + (position + 1) + "/" + imageUrls.length + "）");
			// 初始化图片可放大库
			final PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
			// A new attacher is created per page and shadows the activity field of the same name;
			// a tap on the photo closes the whole viewer, not just the page.
			mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

				@Override
				public void onPhotoTap(View tappedView, float x, float y) {
					finish();
				}
			});
			
			//右边向右旋转90度
			btn_cricle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reads whatever image is shown now, so presses stack: each press turns the
					// picture another 90 degrees clockwise. The cast expects the view to hold a
					// BitmapDrawable.
					imageView.setDrawingCacheEnabled(true);     
					mbitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();   
					imageView.setDrawingCacheEnabled(false);
					Matrix m = new Matrix();
					
					int width = mbitmap.getWidth();
					int height = mbitmap.getHeight();
					m.setRotate(90);
					// Rotating swaps the dimensions, e.g. a 400x300 source yields a 300x400
					// bitmap; the filter flag smooths the resampled pixels.
					mbitmap = Bitmap.createBitmap(mbitmap, 0, 0, width, height, m, true);
					imageView.setImageBitmap(mbitmap);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// The attacher must recompute its matrix for the new drawable, otherwise zoom
					// and pan keep working on the old bounds.
					mAttacher.update();
				}
			});
			LogUtil.e("111","图片请求地址" + imageUrls[position]);
			// Loads asynchronously; the listener callbacks show or hide this page's spinner and
			// refresh its attacher.
			imageLoader.displayImage(imageUrls[position], imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							String message = null;
							// Each listed failure type maps to a short user-facing message, shown
							// as a toast before the spinner is hidden.
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "文件I/O错误";
								break;
							case DECODING_ERROR:
								message = "编码错误";
								break;
							case NETWORK_DENIED:
								message = "网络延迟";
								break;
							case OUT_OF_MEMORY:
								message = "内存错误";
								break;
							case UNKNOWN:
								message = "未知错误";
								break;
							}
							Toast.makeText(PictureProcessActivity.this, message,
									Toast.LENGTH_SHORT).show();
							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
							// Refreshes the zoom attacher now that the loaded image has replaced
							// the stub placeholder.
							mAttacher.update();
						}
					});

			((ViewPager) view).addView(imageLayout, 0);
			// The page is added at index 0 of the pager and returned as its own key for
			// isViewFromObject.
			return imageLayout;
		}

	}


}
