/*
 * Sets up a feedback screen: it titles the header, makes the back arrow close the activity, and
 * adds a white "submit" text in the right header slot. The submit text gets no click listener
 * here.
 */
package com.lanvania.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soochowlife.oa.R;

/** 意见反馈 */

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private ImageView top_Left_Image;

	private TextView top_Title_Name;

	private LinearLayout top_Right_Image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initview();
	}

	/**
	 * 对整个页面进行初始化界面
	 */
	@SuppressLint("NewApi")
	private void initview() {
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("意见反馈");

		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);

		// The blue-bordered shape becomes the background of the submit text built below.
		Drawable shape = getResources().getDrawable(
				R.drawable.bg_shape_white_border_blue);
		TextView textView = new TextView(this);
		textView.setText("提交");
		// setTextSize(float) is in sp, while setPadding takes pixels, so the 10 above and below do
		// not scale with screen density.
		textView.setTextSize(14);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundDrawable(shape);
		textView.setPadding(0, 10, 0, 10);
		top_Right_Image.addView(textView);

		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);
	}

	/**
	 * 监听按钮事件
	 */
	@Override
	public void onClick(View v) {
		// Only the back arrow is registered, and tapping it finishes the activity.
		switch (v.getId()) {
		case R.id.top_left_image:
			finish();
			break;
		default:
			break;
		}
	}

}
