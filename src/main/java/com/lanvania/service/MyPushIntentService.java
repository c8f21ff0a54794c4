/*
 * Handles incoming Umeng push messages by parsing the body into a UMessage, copying its extra
 * key/value pairs into a map and saving a BacklogResponseObject built from them as JSON under
 * "UM_RESPONSE". It records a click for the message and then checks the running tasks to choose
 * how to show it. When this app is in front on any screen other than login, startover or welcome,
 * it posts an alert dialog to the main thread that can open the backlog details directly.
 * Otherwise it posts a notification whose tap opens StartoverActivity. The map field is never
 * cleared, so within one service instance keys from an earlier message remain unless a later
 * message overwrites them.
 */
package com.lanvania.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.soochowlife.oa.R;
import com.lanvania.activity.BacklogDetailsActivity;
import com.lanvania.activity.StartoverActivity;
import com.lanvania.entity.BacklogResponseObject;
import com.lanvania.utils.LogUtil;
import com.lanvania.utils.SharedPreferencesHelper;
import com.umeng.common.message.Log;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
	private static final String TAG = MyPushIntentService.class.getName();
	/**
	 * Rebuilt for each message and read later by startIntent, including when the dialog button is
	 * pressed.
	 */
	private BacklogResponseObject backlogobject;
	private Map<String, String> map = new HashMap<String, String>();
	/**
	 * Must be assigned in onMessage before getIsAppinfo or getIsTopApp run, since both read it.
	 */
	private ActivityManager am;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onMessage(final Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String message = intent.getStringExtra("body");
			LogUtil.e("111", "message=" + message);
			final UMessage msg = new UMessage(new JSONObject(message));
			LogUtil.e("111", "custom=" + msg.custom);
			LogUtil.e("111", "title=" + msg.title);
			LogUtil.e("111", "text=" + msg.text);
			backlogobject = new BacklogResponseObject();
			LogUtil.e("111", "text=" + msg.extra.toString());
			// Entries with a null key are skipped; null values are kept.
			for (Entry<String, String> entry : msg.extra.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (key != null) {
					map.put(key, value);
				}
			}
			LogUtil.e("111", "map=" + map.size());
			setJSON(map);
			// The flag is fixed to true, so only the click branch ever runs.
			boolean isClickOrDismissed = true;
			if (isClickOrDismissed) {
				// 统计用户点击行为
				UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);

			} else {
				// 统计用户删除行为
				UTrack.getInstance(getApplicationContext()).trackMsgDismissed(
						msg);
			}
			LogUtil.e("111", "通知来了");
			am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			boolean isAppRunning = getIsAppinfo(getApplicationContext());
			// Takes the top activity of the most recent task, which assumes the task list is
			// non-empty.
			ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
			LogUtil.e("111", "当前显示的activity" + cn.getClassName());
			// Bound to the main looper so the dialog is created and shown on the UI thread rather
			// than the thread delivering the message.
			final Handler han = new Handler(Looper.getMainLooper());
			Runnable runnable = new Runnable() {
				public void run() {
					LogUtil.e("111", "dialog");
					showDialog(getApplicationContext(), msg);
				}
			};
			if (isAppRunning) {
				if (getIsTopApp(getApplicationContext())) {
					LogUtil.e("111", "前台运行");
					// On the login, startover or welcome screen, a notification is shown instead
					// of the dialog.
					if (cn.getClassName().equals(
							"com.lanvania.activity.LoginActivity")
							|| cn.getClassName()
									.equals("com.lanvania.activity.StartoverActivity")
							|| cn.getClassName()
									.equals("com.lanvania.activity.WelcomeActivity")) {
						startIntent(2, context, msg);
					} else {
						han.post(runnable);
					}
				} else {
					LogUtil.e("111", "后台运行");
					startIntent(0, context, msg);
				}

			} else {
				startIntent(0, context, msg);
			}

		} catch (Exception e) {
			// Any failure, including JSON parsing or task lookup, is only logged with its message.
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Does nothing for an empty map; otherwise maps push keys to fields, such as "isEnd" to
	 * wfstatus and "formid" to wfnodeformid, then commits the Gson JSON.
	 */
	private void setJSON(Map<String, String> map) {
		if (map.size() != 0) {
			backlogobject.setInstanceid(map.get("instanceid"));
			backlogobject.setWfstatus(map.get("isEnd"));
			backlogobject.setWfsign(map.get("wfsign"));
			backlogobject.setNodeid(map.get("nodeid"));
			backlogobject.setBill_type(map.get("bill_type"));
			backlogobject.setPk_value2(map.get("pk_value2"));
			backlogobject.setWfnodeformid(map.get("formid"));
			LogUtil.e("111", "推送过来的" + backlogobject.toString());
			Gson json = new Gson();
			SharedPreferencesHelper.getEditor().putString("UM_RESPONSE",
					json.toJson(backlogobject).toString());
			SharedPreferencesHelper.getEditor().commit();
		}
	}

	/**
	 * Case 0 sends a notification that opens StartoverActivity with the backlog. Case 1 starts
	 * BacklogDetailsActivity at once, needing NEW_TASK because the context is not an activity.
	 * Case 2 sends a notification with a launcher-style intent and no backlog extra.
	 */
	private void startIntent(int position, Context context, UMessage msg) {
		Intent intentAct = new Intent();
		switch (position) {
		case 0:
			intentAct.setClass(context, StartoverActivity.class);
			intentAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentAct.putExtra("backlog_details", backlogobject);
			showNotification(context, msg, intentAct);
			break;
		case 1:
			intentAct.setClass(context, BacklogDetailsActivity.class);
			intentAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentAct.putExtra("backlog_details", backlogobject);
			startActivity(intentAct);
			break;
		case 2:
			intentAct.setAction(Intent.ACTION_MAIN);
			intentAct.addCategory(Intent.CATEGORY_LAUNCHER);
			intentAct.setClass(context, StartoverActivity.class);
			intentAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			showNotification(context, msg, intentAct);
			break;

		default:
			break;
		}
	}

	/**
	 * Scans up to 100 tasks and returns true as soon as any task's top or base activity belongs to
	 * this package.
	 */
	private Boolean getIsAppinfo(Context context) {
		Boolean isAppRunning = false;
		String MY_PKG_NAME = context.getPackageName();
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo taskInfo : taskList) {
			if (taskInfo.topActivity.getPackageName().equals(MY_PKG_NAME) ||
				taskInfo.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
				isAppRunning = true;
				break;
			}
		}
		return isAppRunning;
	}

	/**
	 * True only when the top activity of the most recent task belongs to this package.
	 */
	private Boolean getIsTopApp(Context context) {
		String MY_PKG_NAME = context.getPackageName();
		List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
		if (tasksInfo.size() > 0) {
			// 应用程序位于堆栈的顶层
			if (MY_PKG_NAME
					.equals(tasksInfo.get(0).topActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * TYPE_SYSTEM_ALERT lets the dialog appear from a non-activity context, which requires the
	 * overlay permission. "前去审批" opens the details; "暂不处理" only dismisses.
	 */
	private void showDialog(final Context context, final UMessage msg) {
		LogUtil.e("111", "dialogdddddd");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg.text);
		builder.setTitle("温馨提示");
		builder.setPositiveButton("前去审批", new OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				startIntent(1, context, msg);
				arg0.dismiss();
			}
		});
		builder.setNegativeButton("暂不处理", new OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		AlertDialog d = builder.create();
		d.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		d.setCanceledOnTouchOutside(false);
		LogUtil.e("111", "dialogdddddd");
		d.show();
	}

	/* 自定义通知的显示 */
	public void showNotification(final Context context, UMessage msg,
			Intent intent) {
		// The notification is built first and its fields are set directly. Fixed id 103 makes each
		// new push replace the previous notification, and request code 0 with FLAG_UPDATE_CURRENT
		// makes the pending intent carry the latest extras.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// 定义Notification的各种属性
		NotificationCompat.Builder not = new NotificationCompat.Builder(context);
		not.setAutoCancel(true);
		Notification mNotification = not.build();
		mNotification.icon = R.drawable.icon;
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		mNotification.defaults |= Notification.DEFAULT_VIBRATE;
		mNotification.tickerText = msg.ticker;
		RemoteViews myNotificationView = new RemoteViews(context
				.getPackageName(), R.layout.ry_notification_view);
		myNotificationView.setTextViewText(R.id.notification_title, msg.title);
		myNotificationView.setTextViewText(R.id.notification_text, msg.text);
		mNotification.contentView = myNotificationView;

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.contentIntent = contentIntent;
		mNotificationManager.notify(103, mNotification);

	}

}
