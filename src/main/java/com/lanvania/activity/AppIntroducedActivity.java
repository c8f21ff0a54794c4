/*
 * Shows the same guide pages as the first-launch welcome screen, reusing its layout and page
 * adapter, but turns the enter button into a back button.
 */
package com.lanvania.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.soochowlife.oa.R;

/**
 * 功能介绍：与首次启动的引导页相同的各页，看完返回设置
 */
public class AppIntroducedActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(WelcomeActivity.guidePages(this));
		// The button only closes this screen; it writes no preference and starts no other screen.
		Button back = (Button) findViewById(R.id.guide_btn_enter);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
