/*
 * Shows an about screen with a title bar, a version line and website, mailbox and telephone icons,
 * and routes every click through one onClick switch. The website icon opens a browser intent. The
 * telephone icon builds a bottom popup whose cancel and dial buttons reuse this same listener. The
 * popupWindow field is the shared state between shoubottompop and the popup-button cases, so those
 * cases only run after the popup has been built.
 */
package com.lanvania.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soochowlife.oa.R;
import com.lanvania.application.App;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView top_Left_Image;
	private LinearLayout top_Right_Image;
	private TextView top_Title_Name, view;
	private ImageView website,mailbox,telephone;
	/**
	 * Replaced with a new window on each telephone click; the cancel and dial cases dismiss
	 * whichever window was built last.
	 */
	private PopupWindow popupWindow;//弹窗显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_about_us);
		initview();
	}

	/**
	 * 初始化数据
	 */
	private void initview() {
		top_Title_Name = (TextView) findViewById(R.id.top_title_name);
		top_Title_Name.setText("关于我们");
		top_Left_Image = (ImageView) findViewById(R.id.top_left_image);
		top_Right_Image = (LinearLayout) findViewById(R.id.top_right_image);
		top_Left_Image.setImageResource(R.drawable.goback);
		top_Left_Image.setOnClickListener(this);

		website = (ImageView) findViewById(R.id.aboutus_im_website);
		mailbox = (ImageView) findViewById(R.id.aboutus_im_mailbox);
		telephone = (ImageView) findViewById(R.id.aboutus_im_telephone);
		view=(TextView) findViewById(R.id.aboutus_tv_edition);
		// The version name comes from App with this activity as context and is placed on a second
		// line.
		view.setText("示例保险 \n版本 v"+ App.getAppVersionName(this));

		website.setOnClickListener(this);
		mailbox.setOnClickListener(this);
		telephone.setOnClickListener(this);
	}

	/**
	 * 处理点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Popup buttons share this listener, so their ids are dispatched here alongside the
		// screen's own views.
		switch (v.getId()) {
			case R.id.aboutus_im_website:
				Intent intent= new Intent();
				// A generic VIEW action lets the system pick any app that can open the http URI.
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://www.company.example");
				intent.setData(content_url);
				startActivity(intent);
				break;
			case R.id.aboutus_im_telephone:
				shoubottompop(v);
				break;
			case R.id.pop_prompt_cancel://取消弹窗
				popupWindow.dismiss();
				break;
			case R.id.pop_prompt_dial:
				Intent intent2 = new Intent();	//实例化Intent
				// ACTION_CALL places the call directly instead of only opening a dialer; the first
				// Intent is discarded by this assignment.
				intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
				startActivity(intent2);//启动Intent
				popupWindow.dismiss();
				break;
			//返回按钮
			case R.id.top_left_image:
				finish();
				break;
			default:
				break;
		}

	}


	/**
	 * 底部弹窗
	 *
	 * @param view
	 */
	private void shoubottompop(View view) {
		View popView;//弹窗视图
		// Inflated without a parent, so the PopupWindow's MATCH_PARENT size governs the popup's
		// layout.
		popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_prompt_bottom, null);
		TextView tv_cancle = popView.findViewById(R.id.pop_prompt_cancel);
		TextView tv_dial = popView.findViewById(R.id.pop_prompt_dial);
		//设置事件
		tv_cancle.setOnClickListener(this);
		tv_dial.setOnClickListener(this);
		//设置弹窗的宽，高

		popupWindow = new PopupWindow(popView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A non-null background together with outside-touchable lets a touch outside the content
		// dismiss the window.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置背景
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
		popupWindow.setOutsideTouchable(true); //设置PopupWindow可触摸
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The clicked view only supplies the window token; the popup is anchored to the bottom
		// with zero offset.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);//在底部显示


	}
}
