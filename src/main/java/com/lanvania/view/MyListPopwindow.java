/*
 * A PopupWindow subclass that adds only a private title string field.
 */
package com.lanvania.view;

import android.widget.PopupWindow;

public class MyListPopwindow extends PopupWindow {
	private String titleStr;

}
