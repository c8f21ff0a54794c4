/*
 * Serializable login request envelope that pairs a user token string and a project type string
 * with a nested loginRequestObject body, each reachable through a plain getter and setter.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class LoginRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 *  请求body体
	 */
    
	private String userToken="";//请求的用户的loginName 
	/**
	 * No initializer, so getRequestObject returns null until set, unlike the two String fields,
	 * which default to "".
	 */
	private loginRequestObject requestObject;//body
	private String projectType = "" ;//区分不同的项目1.sup 2.体验项目
	
	public String getUserToken() {
		return userToken;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
	public loginRequestObject getRequestObject() {
		return requestObject;
	}
	public void setRequestObject(loginRequestObject requestObject) {
		this.requestObject = requestObject;
	}
	public String getProjectType() {
		return projectType;
	}
	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

}
