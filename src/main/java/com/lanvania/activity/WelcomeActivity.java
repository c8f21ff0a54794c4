/*
 * Builds the first-launch guide as a ViewPager filled by guidePages, a static adapter that
 * AppIntroducedActivity also reuses. Tapping the enter button stores the guide flag as the string
 * "false" in the private "my_pref" preferences. It then opens LoginActivity and finishes this
 * screen, so Back does not return to the guide.
 */
package com.lanvania.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.soochowlife.oa.R;

/**
 * 首次启动的引导页，看完后记录引导页标记并进入登录
 */
public class WelcomeActivity extends BaseActivity {
	// 引导页标记的KEY，与StartoverActivity一致
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
	private static final String SHAREDPREFERENCES_NAME = "my_pref";
	/**
	 * Each index of GUIDE_TEXTS is one page, and getCount uses its length. GUIDE_COLORS must
	 * therefore hold at least as many entries, or instantiateItem throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] GUIDE_TEXTS = {"待办审批 随时处理", "费用申请 轻松提交", "通讯录 一键联系"};
	private static final int[] GUIDE_COLORS = {0xFF1E6FD9, 0xFF2E9D4F, 0xFFE5732B};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(guidePages(this));
		Button enter = (Button) findViewById(R.id.guide_btn_enter);
		enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commit() writes synchronously, so the flag is saved before the login screen
				// starts.
				getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit()
						.putString(KEY_GUIDE_ACTIVITY, "false").commit();
				startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
				finish();
			}
		});
	}

	/**
	 * 引导页的各页
	 */
	static PagerAdapter guidePages(final Context context) {
		return new PagerAdapter() {
			@Override
			public int getCount() {
				return GUIDE_TEXTS.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself as the key object, so an identity
				// comparison is enough here.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(context);
				page.setText(GUIDE_TEXTS[position]);
				page.setTextColor(Color.WHITE);
				page.setTextSize(24);
				page.setGravity(Gravity.CENTER);
				page.setBackgroundColor(GUIDE_COLORS[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};
	}
}
