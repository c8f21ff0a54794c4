/*
 * Builds a bottom tab bar of four tabs, each hosting its own activity (MainActivity,
 * PersonalActivity, MailListActivity, MoreActivity), and restyles it so only the selected tab
 * shows a blue icon and the highlight label color. onCreate builds the tabs through setAll, then
 * registers a receiver for the SETTABMAIN action that switches to the third tab, the contact list;
 * onDestroy unregisters it. Pressing Back twice within two seconds finishes the activity.
 */
package com.lanvania.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.soochowlife.oa.R;

public class TabMainActivity extends TabActivity {

	private TabHost mainTabHost;
	private TabWidget tabWidget;

	private BroadcastReceiver mBroadcastReceiver;//广播
	/**
	 * Action string the receiver listens for; it is public and static so other code can broadcast
	 * it to switch to the contact-list tab.
	 */
	public static String ACTION_NAME = "SETTABMAIN";
	/**
	 * Time in milliseconds of the last Back press that showed the exit hint; starting at 0 means
	 * the first press always shows the hint.
	 */
	private long exitTime = 0;

	private Context context;
	private View tab_Main;
	private View Mail_list;
	private View personal;
	private View More;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_main);

		// Has to run before the receiver is registered and before setCurrentTab, because it
		// assigns mainTabHost, which both of them use.
		setAll(0);

		//注册广播
		mBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_NAME);
		registerReceiver(mBroadcastReceiver, intentFilter);

		// Tab 0 matches the initial styling from setAll, where only the home tab starts with a
		// blue icon and a highlighted label.
		mainTabHost.setCurrentTab(0);

	}

	/**
	 * Inflates four indicator views from the same tabhost_widget layout and adds them as tabs in
	 * the order home, personal, contacts, more (indices 0 to 3). The icons and labels are captured
	 * as final locals so the change listener can restyle them later.
	 */
	private void setAll(int number){

		mainTabHost = getTabHost();
		tabWidget = getTabWidget();

		/**初始化tab实例*/
		tab_Main = LayoutInflater.from(this).inflate(R.layout.tabhost_widget, null);
		final ImageView image_deliveryTab = (ImageView) tab_Main.findViewById(R.id.tab_image);
		final TextView text_deliveryTab = (TextView) tab_Main.findViewById(R.id.tab_text);
		image_deliveryTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_tab_mian_blue));
		text_deliveryTab.setText("首页");
		text_deliveryTab.setTextColor(Color.parseColor("#007dda"));
		personal = LayoutInflater.from(this).inflate(R.layout.tabhost_widget, null);
		final ImageView  image_personalTab = (ImageView) personal.findViewById(R.id.tab_image);
		final TextView text_personalTab= (TextView) personal.findViewById(R.id.tab_text);
		image_personalTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_personal_gray));
		text_personalTab.setText("个人");
		Mail_list = LayoutInflater.from(this).inflate(R.layout.tabhost_widget, null);
		final ImageView image_MailTab  = (ImageView) Mail_list.findViewById(R.id.tab_image);
		final TextView text_MailTab = (TextView) Mail_list.findViewById(R.id.tab_text);
		image_MailTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_mail_list_gray));
		text_MailTab.setText("通讯录");
		More = LayoutInflater.from(this).inflate(R.layout.tabhost_widget, null);
		final ImageView  image_MoreTab= (ImageView) More.findViewById(R.id.tab_image);
		final TextView text_Moreab = (TextView) More.findViewById(R.id.tab_text);
		image_MoreTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_more_gray));
		text_Moreab.setText("更多");

		/**安装tab实例*/
		mainTabHost.setup();
		mainTabHost.addTab(mainTabHost.newTabSpec("首页").setIndicator(tab_Main).setContent(new Intent(this,  MainActivity.class)));
		mainTabHost.addTab(mainTabHost.newTabSpec("个人").setIndicator(personal).setContent(new Intent(this,  PersonalActivity.class)));
		mainTabHost.addTab(mainTabHost.newTabSpec("通讯录").setIndicator(Mail_list).setContent(new Intent(this,  MailListActivity.class)));
		mainTabHost.addTab(mainTabHost.newTabSpec("更多").setIndicator(More).setContent(new Intent(this,  MoreActivity.class)));

		/**切换tab时的监听和背景色修改 只能写在安装的后面*/
		mainTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String arg0) {

				if (arg0.equals("首页")) {
					image_deliveryTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_tab_mian_blue));
					image_personalTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_personal_gray));
					image_MailTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_mail_list_gray));
					image_MoreTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_more_gray));
					text_deliveryTab.setTextColor(Color.parseColor("#007dda"));
					text_personalTab.setTextColor(Color.parseColor("#999999"));
					text_MailTab.setTextColor(Color.parseColor("#999999"));
					text_Moreab.setTextColor(Color.parseColor("#999999"));
				}
				if (arg0.equals("个人")) {
					image_deliveryTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_tab_mian_gray));
					image_personalTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_personal_blue));
					image_MailTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_mail_list_gray));
					image_MoreTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_more_gray));
					text_deliveryTab.setTextColor(Color.parseColor("#999999"));
					text_personalTab.setTextColor(Color.parseColor("#007dda"));
					text_MailTab.setTextColor(Color.parseColor("#999999"));
					text_Moreab.setTextColor(Color.parseColor("#999999"));
				}
				if (arg0.equals("通讯录")) {
					image_deliveryTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_tab_mian_gray));
					image_personalTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_personal_gray));
					image_MailTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_mail_list_blue));
					image_MoreTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_more_gray));
					text_deliveryTab.setTextColor(Color.parseColor("#999999"));
					text_personalTab.setTextColor(Color.parseColor("#999999"));
					text_MailTab.setTextColor(Color.parseColor("#007dda"));
					text_Moreab.setTextColor(Color.parseColor("#999999"));
				}

				if (arg0.equals("更多")) {
					image_deliveryTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_tab_mian_gray));
					image_personalTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_personal_gray));
					image_MailTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_mail_list_gray));
					image_MoreTab.setImageDrawable(getResources().getDrawable(R.drawable.mymain_more_blue));
					text_deliveryTab.setTextColor(Color.parseColor("#999999"));
					text_personalTab.setTextColor(Color.parseColor("#999999"));
					text_MailTab.setTextColor(Color.parseColor("#999999"));
					text_Moreab.setTextColor(Color.parseColor("#007dda"));
				}

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//注销广播接收者
		unregisterReceiver(mBroadcastReceiver);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A press at time t shows the hint and stores t. A second press at t+1500 finishes the
			// activity, while one at t+2500 shows the hint again and starts a new window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(TabMainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return false;
		}
		return false;
	}

	/**
	 * Declared as an inner class so it can reach mainTabHost. On SETTABMAIN it selects index 2,
	 * which fires the change listener, so the bar is restyled as well.
	 */
	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String action = arg1.getAction();
			if (action.equals(ACTION_NAME)) {

				mainTabHost.setCurrentTab(2);

			}

		}

	}
}
