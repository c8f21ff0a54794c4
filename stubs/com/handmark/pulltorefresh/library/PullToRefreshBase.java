// Stand-in for the Android-PullToRefresh library's PullToRefreshBase: pull down at the top or up at the bottom to refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Only two modes exist here, while the library's Mode also has DISABLED, PULL_FROM_END and
	 * MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int IDLE = 0, PULLING = 1, REFRESHING = 2;

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> refreshListener;
	private int state = IDLE;
	private boolean pullFromStart;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context, "下拉刷新...", "放开以刷新...", "正在载入...");
		footerLayout = new LoadingLayout(context, "上拉加载...", "放开以加载...", "正在载入...");
		refreshableView = createRefreshableView(context, attrs);
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.refreshListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	/** 返回同时设置所选头部和/或底部指示文字的代理 */
	public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				if (includeStart) headerLayout.lastUpdated.setText(label);
				if (includeEnd) footerLayout.lastUpdated.setText(label);
			}

			@Override
			public void setPullLabel(CharSequence label) {
				if (includeStart) headerLayout.pullLabel = label;
				if (includeEnd) footerLayout.pullLabel = label;
			}

			@Override
			public void setRefreshingLabel(CharSequence label) {
				if (includeStart) headerLayout.refreshingLabel = label;
				if (includeEnd) footerLayout.refreshingLabel = label;
			}

			@Override
			public void setReleaseLabel(CharSequence label) {
				if (includeStart) headerLayout.releaseLabel = label;
				if (includeEnd) footerLayout.releaseLabel = label;
			}
		};
	}

	/** 刷新结束，隐藏指示并允许再次下拉/上拉 */
	public final void onRefreshComplete() {
		state = IDLE;
		headerLayout.setVisibility(GONE);
		footerLayout.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			state = IDLE;
			return false;
		case MotionEvent.ACTION_MOVE:
			startPullIfReady(event);
			return state == PULLING;
		default:
			return false;
		}
	}

	// 列表在顶部下拉或（BOTH 时）在底部上拉超过 touchSlop 即开始拖动
	private void startPullIfReady(MotionEvent event) {
		float dy = event.getY() - downY;
		if (dy > touchSlop && isReadyForPullStart()) {
			pullFromStart = true;
			state = PULLING;
		} else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
			pullFromStart = false;
			state = PULLING;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return true;
		}
		if (state == IDLE) {
			// 列表未消费按下事件时（如列表为空）由这里接收后续事件
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downY = event.getY();
				return true;
			}
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				startPullIfReady(event);
			}
			if (state == IDLE) {
				return true;
			}
		}
		LoadingLayout layout = pullFromStart ? headerLayout : footerLayout;
		// The raw finger distance is used here, while the library divides the pull by a friction
		// factor.
		float distance = pullFromStart ? event.getY() - downY : downY - event.getY();
		// Release is judged against a fixed 60 dp in this stub, while the library compares the
		// pull with the size of the header or footer view.
		boolean release = distance > getReleaseDistance();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// The indicator is only shown or hidden here, whereas the library scrolls the whole
			// view so the header or footer follows the finger.
			layout.show(distance > 0 ? (release ? layout.releaseLabel : layout.pullLabel) : null);
			return true;
		case MotionEvent.ACTION_UP:
			if (release && refreshListener != null) {
				state = REFRESHING;
				layout.show(layout.refreshingLabel);
				if (pullFromStart) {
					refreshListener.onPullDownToRefresh(this);
				} else {
					refreshListener.onPullUpToRefresh(this);
				}
			} else {// 拉得不够或没有监听：复原
				onRefreshComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			return true;
		default:
			return true;
		}
	}

	// 拉过这个距离放开即刷新
	private float getReleaseDistance() {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
	}

	/** 头部/底部的指示：状态文字和上次更新时间 */
	private static class LoadingLayout extends LinearLayout {
		final TextView label;
		final TextView lastUpdated;
		CharSequence pullLabel, releaseLabel, refreshingLabel;

		LoadingLayout(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
			super(context);
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
			setPadding(0, pad, 0, pad);
			pullLabel = pull;
			releaseLabel = release;
			refreshingLabel = refreshing;
			label = new TextView(context);
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			lastUpdated = new TextView(context);
			lastUpdated.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			addView(label);
			addView(lastUpdated);
			setVisibility(GONE);
		}

		void show(CharSequence text) {
			if (text == null) {
				setVisibility(GONE);
				return;
			}
			label.setText(text);
			lastUpdated.setVisibility(lastUpdated.getText().length() == 0 ? GONE : VISIBLE);
			setVisibility(VISIBLE);
		}
	}
}
