/*
 * Shows an indeterminate progress dialog with a loading message, which touches outside the dialog
 * do not close.
 */
package com.lanvania.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 正在加载 对话框
 */
public class LoadingFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage("正在加载...");
		dialog.setIndeterminate(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 可多次调用；界面已保存状态（如已退到后台）时也能关闭
	 */
	@Override
	public void dismiss() {
		// Routes every dismiss through the state-loss variant. The plain dismiss throws
		// IllegalStateException once the host has saved its state.
		dismissAllowingStateLoss();
	}
}
