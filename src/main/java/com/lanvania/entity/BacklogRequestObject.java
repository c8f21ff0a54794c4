/*
 * Holds the fourteen String query parameters of a backlog request, each defaulting to an empty
 * string. It can be built empty and filled through setters, or filled at once by the all-argument
 * constructor; both paths store values as given, with no trimming, parsing or null checks.
 */
package com.lanvania.entity;

import java.io.Serializable;

/** 
 * 待办接口中请求参数对象
 *
 */
public class BacklogRequestObject implements Serializable {
	private static final long serialVersionUID = 7889223200102757129L;
	/**
	 *id_no证件号 
	 */
	private String id_no = "";
	/**
	 * 查询开始日期
	 */
	private String query_start_date = "";
	/**
	 *maxLine最大条目 
	 */
	private String maxLine = "";
	/**
	 * 默认显示条目数记录
	 */
	private String recordSize = "";
	/**
	 *EMP_SID 员工id
	 */
	private String EMP_SID = "";
	/***pk_value**主键值**/
	private String pk_value = "";
	/***amt**金额**/
	private String amt = "";
	/***seq**排序字段**/
	private String seq = "";
	/***targetPage**当前页数**/
	private String targetPage = "";
	/***getInterfaceFlag**接口标识**/
	private String getInterfaceFlag = "";
	/***bill_type**单据类型**/
	private String bill_type="";
 	/***cus_name**客户名称**/
	private String cus_name="";
	/**
	 * 查询UserName
	 */
	private String userName = "";
	/***query_end_date**查询结束日期**/
	private String query_end_date="";
	
	/**
	 * Declaring the fourteen-argument constructor removes Java's implicit no-argument one, so this
	 * empty constructor is what allows new BacklogRequestObject() and reflective instantiation; it
	 * leaves every field at "".
	 */
	public BacklogRequestObject(){}
	
	/**
	 * Parameter order differs from field order at the end: query_end_date comes before userName.
	 * Since every parameter is a String, swapping those two arguments compiles and silently stores
	 * the end date as the user name. Every argument replaces its "" default, so a null argument
	 * leaves that field null.
	 */
	public BacklogRequestObject(String id_no, String query_start_date,
			String maxLine, String recordSize, String eMP_SID, String pk_value,
			String amt, String seq,String targetPage, String getInterfaceFlag,String bill_type, 
			String cus_name,String query_end_date,String userName) {
		super();
		this.id_no = id_no;
		this.query_start_date = query_start_date;
		this.maxLine = maxLine;
		this.recordSize = recordSize;
		// No this. prefix is needed because the parameter eMP_SID differs in case from the field
		// EMP_SID and so does not shadow it; setEMP_SID relies on the same.
		EMP_SID = eMP_SID;
		this.pk_value = pk_value;
		this.amt = amt;
		this.seq = seq;
		this.userName = userName;
		this.targetPage = targetPage;
		this.getInterfaceFlag = getInterfaceFlag;
		this.bill_type = bill_type;
		this.cus_name = cus_name;
		this.query_end_date = query_end_date;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getId_no() {
		return id_no;
	}

	public void setId_no(String id_no) {
		this.id_no = id_no;
	}

	public String getQuery_start_date() {
		return query_start_date;
	}

	public void setQuery_start_date(String query_start_date) {
		this.query_start_date = query_start_date;
	}

	public String getMaxLine() {
		return maxLine;
	}

	public void setMaxLine(String maxLine) {
		this.maxLine = maxLine;
	}

	public String getRecordSize() {
		return recordSize;
	}

	public void setRecordSize(String recordSize) {
		this.recordSize = recordSize;
	}

	public String getEMP_SID() {
		return EMP_SID;
	}

	public void setEMP_SID(String eMP_SID) {
		EMP_SID = eMP_SID;
	}

	public String getPk_value() {
		return pk_value;
	}

	public void setPk_value(String pk_value) {
		this.pk_value = pk_value;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getTargetPage() {
		return targetPage;
	}

	public void setTargetPage(String targetPage) {
		this.targetPage = targetPage;
	}

	/**
	 * The doubled get comes from the field name starting with get; JavaBeans introspection maps
	 * this getter to the property getInterfaceFlag.
	 */
	public String getGetInterfaceFlag() {
		return getInterfaceFlag;
	}

	public void setGetInterfaceFlag(String getInterfaceFlag) {
		this.getInterfaceFlag = getInterfaceFlag;
	}

	public String getBill_type() {
		return bill_type;
	}

	public void setBill_type(String bill_type) {
		this.bill_type = bill_type;
	}

	public String getCus_name() {
		return cus_name;
	}

	public void setCus_name(String cus_name) {
		this.cus_name = cus_name;
	}

	public String getQuery_end_date() {
		return query_end_date;
	}

	public void setQuery_end_date(String query_end_date) {
		this.query_end_date = query_end_date;
	}
	
}
