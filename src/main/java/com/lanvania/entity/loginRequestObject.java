/*
 * A serializable bag of login request parameters: user name, password, user id, channel id, device
 * number, interface flag, device token, platform type and version. Each field starts as an empty
 * string, so an unset parameter reads as "" rather than null.
 */
package com.lanvania.entity;

import java.io.Serializable;

/**
 * 登录接口请求参数对象
 */
public class loginRequestObject implements Serializable {
	/**
	 * Fixed so that serialized requests stay loadable as fields change; fields added later
	 * deserialize as null, not "".
	 */
	private static final long serialVersionUID = 1L;

	private String userName = ""; // 用户名
	private String passWord = ""; // 密码
	private String userId = "";
	private String channelId = "";
	private String deviceNumber = ""; // 设备号
	/**
	 * The getter is named getGetInterfaceFlag because the field itself begins with "get".
	 * Bean-style tools therefore derive the property name getInterfaceFlag from that getter.
	 */
	private String getInterfaceFlag = ""; // 接口标识
	private String deviceToken = ""; // 推送token
	private String platType = ""; // 平台类型 2.android
	private String version = ""; // 版本号

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getDeviceNumber() {
		return deviceNumber;
	}
	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}
	public String getGetInterfaceFlag() {
		return getInterfaceFlag;
	}
	public void setGetInterfaceFlag(String getInterfaceFlag) {
		this.getInterfaceFlag = getInterfaceFlag;
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	public String getPlatType() {
		return platType;
	}
	public void setPlatType(String platType) {
		this.platType = platType;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
