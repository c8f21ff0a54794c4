// Stand-in for the staggered-grid sample's DuitangInfo model: one picture of the grid.
package com.dodola.model;

public class DuitangInfo {
	private String albid = "";// 图片名
	private String msg = "";// 说明文字
	private String isrc = "";// 图片地址

	public void setAlbid(String albid) {
		this.albid = albid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getIsrc() {
		return isrc;
	}

	public void setIsrc(String isrc) {
		this.isrc = isrc;
	}
}
