/*
 * Carries the values of one countersign request as String properties: workflow node, scene,
 * instance and status identifiers, the approval advice, conclusion and opinion, and external user
 * details. Each property is reached only through its own getter and setter. Every field starts as
 * an empty string, so unset properties read as "" instead of null, and setters store whatever they
 * are given without checks. There is no shared instance, so each request is a separate object.
 */
package com.lanvania.entity;

import java.io.Serializable;

/**
 * 会签请求
 */
public class CountersignedRequest implements Serializable{

	private static final long serialVersionUID = 1L;
	private String app_advice="";
	private String EMP_SID="";
	private String wfi_node_id="";
	private String wfsign="";
	private String opinion="";
	private String wfi_scene_id="";
	private String ext_node_flag="";
	private String instance_id="";
	private String getInterfaceFlag="";
	private String external_user_name="";
	private String app_conclusion="";
	/**
	 * Kept as text; the class neither generates nor parses a time, so it stays empty unless a
	 * caller sets it.
	 */
	private String timeStamp="";
	private String external_user_id="";
	private String wfi_status="";
	private String userName="";
	
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getApp_advice() {
		return app_advice;
	}
	public void setApp_advice(String app_advice) {
		this.app_advice = app_advice;
	}
	/**
	 * Two leading capitals keep the JavaBeans property name as EMP_SID.
	 */
	public String getEMP_SID() {
		return EMP_SID;
	}
	/**
	 * Parameter and field differ only in case, so this bare assignment reaches the field.
	 */
	public void setEMP_SID(String eMP_SID) {
		EMP_SID = eMP_SID;
	}
	public String getWfi_node_id() {
		return wfi_node_id;
	}
	public void setWfi_node_id(String wfi_node_id) {
		this.wfi_node_id = wfi_node_id;
	}
	public String getWfsign() {
		return wfsign;
	}
	public void setWfsign(String wfsign) {
		this.wfsign = wfsign;
	}
	public String getOpinion() {
		return opinion;
	}
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
	public String getWfi_scene_id() {
		return wfi_scene_id;
	}
	public void setWfi_scene_id(String wfi_scene_id) {
		this.wfi_scene_id = wfi_scene_id;
	}
	public String getExt_node_flag() {
		return ext_node_flag;
	}
	public void setExt_node_flag(String ext_node_flag) {
		this.ext_node_flag = ext_node_flag;
	}
	public String getInstance_id() {
		return instance_id;
	}
	public void setInstance_id(String instance_id) {
		this.instance_id = instance_id;
	}
	/**
	 * Because the field starts with get, the JavaBeans property derived from this getter is
	 * getInterfaceFlag.
	 */
	public String getGetInterfaceFlag() {
		return getInterfaceFlag;
	}
	public void setGetInterfaceFlag(String getInterfaceFlag) {
		this.getInterfaceFlag = getInterfaceFlag;
	}
	public String getExternal_user_name() {
		return external_user_name;
	}
	public void setExternal_user_name(String external_user_name) {
		this.external_user_name = external_user_name;
	}
	public String getApp_conclusion() {
		return app_conclusion;
	}
	public void setApp_conclusion(String app_conclusion) {
		this.app_conclusion = app_conclusion;
	}
	public String getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	public String getExternal_user_id() {
		return external_user_id;
	}
	public void setExternal_user_id(String external_user_id) {
		this.external_user_id = external_user_id;
	}
	public String getWfi_status() {
		return wfi_status;
	}
	public void setWfi_status(String wfi_status) {
		this.wfi_status = wfi_status;
	}
	
	
}
