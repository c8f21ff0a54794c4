/*
 * Serializable holder for a workflow approval request with thirty String fields, each starting as
 * "" and exposed through a getter and setter that store and return values unchanged. Flags such as
 * result, isProcessed, wfistatus, wfsign, reserveParam and ext_node_flag are text, not booleans.
 * No field is linked to another, so any required combination must be set by the caller.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class TheApproverRequest implements Serializable{
	
	/**
	 * 待办报文
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as "", which is distinct from null; a caller that needs null here has to pass null to
	 * the setter.
	 */
	private String currentuserid = "";//审批节点的人员查询，对于当前电率为NULL---drop,表示当前用户
    private String announceuser = "";//传绿审的LoginName
    private String preventList = "";//流程 防止签字人重复置空
    /**
     * Kept as a String, so a caller comparing it must use equals on the exact text; for example
     * "true" and "True" differ.
     */
    private String result = "";//流程审批结果同意true
    private String type = "";//会签状态为 waitApprove
    private String modelid = "";//流程id
    private String nodeid = "";//流程审批节点id
    private String scene = "";//消息中心传流程
    private String nextnodeid = "";//下一节点默认为空
    /**
     * Timestamp kept as text with no format enforced; whatever the caller writes is returned
     * unchanged.
     */
    private String timeStamp = "";
    private String nextnodeuser = "";//该节点指定下节点的审批人没有 为空
    private String isProcessed = "";//是否是审批完成流程结束标识
    private String grantorUserInfo = "";//是智能设备端显示，审批使用
    private String pkCol = "";//流程 默认ID
    private String wfistatus = "";//是否是审批流程
    /**
     * Holds a mapping path as text; nothing here validates or builds it.
     */
    private String submitUrl = "";//审批的MAPPING 由OA返回即可
    private String external_user_id = "";//暂时不使用为空
    private String EMP_SID = "";//登陆人的SID 在登陆是 可以拿到
    private String reserveParam = "";//流程 参数 存 false
    private String opinTab = "";//暂时不使用为空
    private String ext_node_flag = "";//流程 参数 存 false
    private String isDraft = "";//是否可以驳回电率
    /**
     * Stored as text even where the value is numeric, so 0 must be written as the string "0".
     */
    private String subType = "";//流程 参数 存0
    private String wfsign = "";//流程 参数 存 false
    /**
     * instanceid and pkVal are separate fields with no syncing, so setting one leaves the other
     * unchanged, still "" if never set.
     */
    private String instanceid = "";//流程实例ID
    private String wfvariable = "";//是否回退 电率 no
    private String pkVal = "";//流程实例ID
    /**
     * Because the field name starts with get, its accessors are getGetInterfaceFlag and
     * setGetInterfaceFlag, and bean-style tools derive the property name getInterfaceFlag from
     * them.
     */
    private String getInterfaceFlag = "";
    private String opinion = "";//审批流程备注
    /**
     * Stored and returned as given, with no tie to announceuser or EMP_SID, which are set
     * separately.
     */
    private String userName = "";
	
	public String getUserName() {
		return userName;
	}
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
	public String getSubmitUrl() {
		return submitUrl;
	}
	public void setSubmitUrl(String submitUrl) {
		this.submitUrl = submitUrl;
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
	 * Assigns without this. because the parameter is spelled eMP_SID, which does not hide the
	 * field.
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
