/*
 * Bundles a user token, project type, version and platform type with one BacklogRequestObject as a
 * serializable request; the four String fields start as "" but the nested request object has no
 * initializer.
 */
package com.lanvania.entity;

import java.io.Serializable;

/**
 * 待办接口请求模型
 *
 */

public class BacklogRequest implements Serializable {
	/**
	 * Changing this value breaks deserialization of instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 用户令牌
	 */
	private String userToken = "";
	/**
	 * 请求参数域
	 */
	private BacklogRequestObject requestObject;
	/**
	 * 项目类型
	 */
	private String projectType = "";
	/**
	 * 版本
	 */
	private String version = "";
	/**
	 * 平台类型
	 */
	private String platType = "";

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	/**
	 * Returns null until setRequestObject has been called, so callers must check before reading
	 * its fields.
	 */
	public BacklogRequestObject getRequestObject() {
		return requestObject;
	}

	public void setRequestObject(BacklogRequestObject requestObject) {
		this.requestObject = requestObject;
	}

	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPlatType() {
		return platType;
	}

	public void setPlatType(String platType) {
		this.platType = platType;
	}

}
