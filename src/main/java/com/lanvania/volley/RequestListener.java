/*
 * A callback that receives either a string request result or a Volley error.
 */
package com.lanvania.volley;

import com.android.volley.VolleyError;

public interface RequestListener {

	// 请求成功
	void requestSuccess(String result);
	
	// 请求失败
	void requestError(VolleyError error);
}
