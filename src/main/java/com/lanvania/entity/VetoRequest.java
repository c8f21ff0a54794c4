/*
 * Serializable holder of string fields describing a workflow request, read and written through
 * plain getter and setter pairs with no validation or logic between them. Every field starts as an
 * empty string, so a getter returns "" rather than null until a setter stores something else. Each
 * field can be filled and read on its own, in any order.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class VetoRequest implements Serializable {
	/**
	 * Java serialization compares this value when reading a stream, and an instance written with a
	 * different value fails to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
/**
 * Every field defaults to "" instead of null, so a caller can call equals or length on a value it
 * never set without a NullPointerException.
 */
private String currentuserid="";
			private String announceuser="";
			private String preventList="";
			private String result="";
			private String type="";
			private String modelid="";
			private String nodeid="";
			private String scene="";
			private String nextnodeid="";
			private String timeStamp="";
			private String nextnodeuser="";
			private String isProcessed="";
			private String grantorUserInfo="";
			private String pkCol="";
			private String wfistatus="";
			/**
			 * Accessor names keep the field spelling, such as getExternal_user_id and setEMP_SID,
			 * and bean tools derive property names from those accessors, so renaming a field and
			 * its accessors together changes the mapped property name.
			 */
			private String external_user_id="";
			private String EMP_SID="";
			private String reserveParam="";
			private String opinTab="";
			private String ext_node_flag="";
			private String isDraft="";
			private String subType="";
			private String wfsign="";
			private String instanceid="";
			private String wfvariable="";
			private String pkVal="";
			/**
			 * The field name itself begins with get, which is why its getter is spelled
			 * getGetInterfaceFlag.
			 */
			private String getInterfaceFlag="";
			private String opinion="";
			private String userName="";
		
			public String getUserName() {
				return userName;
			}
			/**
			 * Setters store whatever they receive, null included, so after setUserName(null)
			 * getUserName returns null despite the empty default.
			 */
			public void setUserName(String userName) {
				this.userName = userName;
			}
			public String getCurrentuserid() {
				return currentuserid;
			}
			public void setCurrentuserid(String currentuserid) {
				this.currentuserid = currentuserid;
			}
			public String getAnnounceuser() {
				return announceuser;
			}
			public void setAnnounceuser(String announceuser) {
				this.announceuser = announceuser;
			}
			public String getPreventList() {
				return preventList;
			}
			public void setPreventList(String preventList) {
				this.preventList = preventList;
			}
			public String getResult() {
				return result;
			}
			public void setResult(String result) {
				this.result = result;
			}
			public String getType() {
				return type;
			}
			public void setType(String type) {
				this.type = type;
			}
			public String getModelid() {
				return modelid;
			}
			public void setModelid(String modelid) {
				this.modelid = modelid;
			}
			public String getNodeid() {
				return nodeid;
			}
			public void setNodeid(String nodeid) {
				this.nodeid = nodeid;
			}
			public String getScene() {
				return scene;
			}
			public void setScene(String scene) {
				this.scene = scene;
			}
			public String getNextnodeid() {
				return nextnodeid;
			}
			public void setNextnodeid(String nextnodeid) {
				this.nextnodeid = nextnodeid;
			}
			public String getTimeStamp() {
				return timeStamp;
			}
			/**
			 * The timestamp is kept as a plain string and is never parsed or checked here, so any
			 * text, empty included, is accepted.
			 */
			public void setTimeStamp(String timeStamp) {
				this.timeStamp = timeStamp;
			}
			public String getNextnodeuser() {
				return nextnodeuser;
			}
			public void setNextnodeuser(String nextnodeuser) {
				this.nextnodeuser = nextnodeuser;
			}
			public String getIsProcessed() {
				return isProcessed;
			}
			public void setIsProcessed(String isProcessed) {
				this.isProcessed = isProcessed;
			}
			public String getGrantorUserInfo() {
				return grantorUserInfo;
			}
			public void setGrantorUserInfo(String grantorUserInfo) {
				this.grantorUserInfo = grantorUserInfo;
			}
			public String getPkCol() {
				return pkCol;
			}
			public void setPkCol(String pkCol) {
				this.pkCol = pkCol;
			}
			public String getWfistatus() {
				return wfistatus;
			}
			public void setWfistatus(String wfistatus) {
				this.wfistatus = wfistatus;
			}
			public String getExternal_user_id() {
				return external_user_id;
			}
			public void setExternal_user_id(String external_user_id) {
				this.external_user_id = external_user_id;
			}
			public String getEMP_SID() {
				return EMP_SID;
			}
			/**
			 * The parameter is spelled eMP_SID, so the bare EMP_SID on the left still names the
			 * field; renaming the parameter to EMP_SID would make this assign the parameter to
			 * itself and leave the field unchanged.
			 */
			public void setEMP_SID(String eMP_SID) {
				EMP_SID = eMP_SID;
			}
			public String getReserveParam() {
				return reserveParam;
			}
			public void setReserveParam(String reserveParam) {
				this.reserveParam = reserveParam;
			}
			public String getOpinTab() {
				return opinTab;
			}
			public void setOpinTab(String opinTab) {
				this.opinTab = opinTab;
			}
			public String getExt_node_flag() {
				return ext_node_flag;
			}
			public void setExt_node_flag(String ext_node_flag) {
				this.ext_node_flag = ext_node_flag;
			}
			public String getIsDraft() {
				return isDraft;
			}
			public void setIsDraft(String isDraft) {
				this.isDraft = isDraft;
			}
			public String getSubType() {
				return subType;
			}
			public void setSubType(String subType) {
				this.subType = subType;
			}
			public String getWfsign() {
				return wfsign;
			}
			public void setWfsign(String wfsign) {
				this.wfsign = wfsign;
			}
			public String getInstanceid() {
				return instanceid;
			}
			public void setInstanceid(String instanceid) {
				this.instanceid = instanceid;
			}
			public String getWfvariable() {
				return wfvariable;
			}
			public void setWfvariable(String wfvariable) {
				this.wfvariable = wfvariable;
			}
			public String getPkVal() {
				return pkVal;
			}
			public void setPkVal(String pkVal) {
				this.pkVal = pkVal;
			}
			public String getGetInterfaceFlag() {
				return getInterfaceFlag;
			}
			public void setGetInterfaceFlag(String getInterfaceFlag) {
				this.getInterfaceFlag = getInterfaceFlag;
			}
			public String getOpinion() {
				return opinion;
			}
			public void setOpinion(String opinion) {
				this.opinion = opinion;
			}
}
