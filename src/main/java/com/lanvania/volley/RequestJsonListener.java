/*
 * A callback that receives either a typed request result or a Volley error.
 */
package com.lanvania.volley;

import com.android.volley.VolleyError;

public interface RequestJsonListener<T> {

	// 请求成功
	void requestSuccess(T result);

	// 请求失败
	void requestError(VolleyError error);
}
