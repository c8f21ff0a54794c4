package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the SweetAlert dialog library (no registry serves it): a plain dialog with a
 * coloured type bar, title, content, and confirm (android.R.id.button1) and cancel
 * (android.R.id.button2) buttons.
 */
public class SweetAlertDialog extends Dialog {
	public static final int SUCCESS_TYPE = 2;
	public static final int WARNING_TYPE = 3;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private View typeBar;
	private final TextView title;
	private final TextView content;
	private final Button confirm;
	private final Button cancel;
	private OnSweetClickListener confirmListener;
	private OnSweetClickListener cancelListener;

	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		typeBar = new View(context);
		title = new TextView(context);
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		content = new TextView(context);
		content.setGravity(Gravity.CENTER);
		confirm = new Button(context);
		confirm.setId(android.R.id.button1);
		cancel = new Button(context);
		cancel.setId(android.R.id.button2);
		cancel.setVisibility(View.GONE);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) {
					confirmListener.onClick(SweetAlertDialog.this);
				} else {
					dismiss();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) {
					cancelListener.onClick(SweetAlertDialog.this);
				} else {
					cancel();
				}
			}
		});
		changeAlertType(alertType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(24, 24, 24, 24);
		root.setBackgroundColor(Color.WHITE);
		root.addView(typeBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 12));
		root.addView(title);
		root.addView(content);
		LinearLayout buttons = new LinearLayout(getContext());
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	public SweetAlertDialog changeAlertType(int alertType) {
		typeBar.setBackgroundColor(alertType == SUCCESS_TYPE ? Color.rgb(0x2e, 0x9d, 0x4f)
				: alertType == WARNING_TYPE ? Color.rgb(0xe5, 0x73, 0x2b) : Color.rgb(0x1e, 0x6f, 0xd9));
		return this;
	}

	public SweetAlertDialog setTitleText(String text) {
		title.setText(text);
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		content.setText(text);
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirm.setText(text);
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		cancel.setText(text);
		return showCancelButton(text != null);
	}

	public SweetAlertDialog showCancelButton(boolean show) {
		cancel.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmListener = listener;
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		cancelListener = listener;
		return this;
	}
}
