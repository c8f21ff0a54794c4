/*
 * Serializable request holder with five String fields, all starting as "", exposed through plain
 * getters and setters; nothing here combines or checks them.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class SelctItemsRequest implements Serializable{
	
	/**
	 * 计数器请求
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The flag is text, so callers test it by string comparison; an unset flag reads as "" rather
	 * than null.
	 */
	private String multeitFlag = "";//多人报销标识
	private String username = "";
	private String userid = "";
	private String nodeid = "";
	private String grantorUserInfo = "";
	
	public String getGrantorUserInfo() {
		return grantorUserInfo;
	}
	public void setGrantorUserInfo(String grantorUserInfo) {
		this.grantorUserInfo = grantorUserInfo;
	}
	public String getNodeid() {
		return nodeid;
	}
	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}
	public String getMulteitFlag() {
		return multeitFlag;
	}
	public void setMulteitFlag(String multeitFlag) {
		this.multeitFlag = multeitFlag;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

}
