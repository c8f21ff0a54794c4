/*
 * Holds one backlog row returned to a caller as a serializable bean of String fields, each
 * initialised to an empty string so an unset value reads as "". Every instance getter returns its
 * field unchanged and every setter overwrites it without validation. Amounts, times and sort
 * values are kept as text, so any arithmetic, date handling or numeric ordering has to happen
 * outside this class.
 */
package com.lanvania.entity;

import java.io.Serializable;

/** 
 * 待办接口中响应参数对象
 *
 */
public class BacklogResponseObject implements Serializable {
	/**
	 * Java serialization checks this value when reading an instance back; altering it makes
	 * previously serialized instances unreadable with InvalidClassException.
	 */
	private static final long serialVersionUID = 1172085978L;
	/**
	 * 第二主键值
	 */
	private String pk_value2="";
	/**
	 * 工作流标识
	 */
	private String wfsign="";
	/**
	 * 上一节点id
	 */
	private String prenodeid = "";
	/**
	 * 节点开始时间
	 */
	private String nodestarttime = "";
	/**
	 * 工作流节点表单id
	 */
	private String wfnodeformid = "";
	/**
	 * 单据类型
	 */
	private String bill_type = "";
	/**
	 * 节点id
	 */
	private String nodeid = "";
	/**
	 * 主键
	 */
	private String pk_value = "";
	/**
	 * 单据金额
	 */
	private String amt = "";
	/**
	 * 工作流名称
	 */
	private String wfname = "";
	/**
	 * 当前节点用户
	 */
	private String currentnodeuser = "";
	/**
	 * 客户名称
	 */
	private String cus_name = "";
	/**
	 * 排序用
	 */
	private String row_num = "";
	/**
	 * 节点名称
	 */
	private String nodename = "";
	/**
	 * 申请类型
	 */
	private String appl_type = "";
	/**
	 * 工作流实例id
	 */
	private String instanceid = "";
	/**
	 * 工作流状态
	 */
	private String wfstatus = "";
	/**
	 * 上一节点名称
	 */
	private String prenodename = "";
	/**
	 * 组织名称
	 */
	private String organ_name="";
	
	/**
	 * description ：描述
	 */
	private String description="";
	/**
	 * join_value and the fields after it are declared without comments but behave the same way:
	 * String, "" by default, replaced as-is by their setters.
	 */
	private String join_value="";
	
	private String allprocessor="";

	private String pk_col="";
	
	private String appsign="";
	
	private String table_name="";
	
	private String wt_value="";
	
	/**
	 * wfi_start_time and wfi_end_time are Strings, so nothing here parses them or checks that the
	 * end falls after the start.
	 */
	private String wfi_start_time="";
	
	private String wfi_end_time="";
	private String term="";

	private String cert_code="";	
	
	public String getCert_code() {
		return cert_code;
	}

	/**
	 * Stores whatever it is given, including null, which then replaces the "" default and is what
	 * getCert_code returns.
	 */
	public void setCert_code(String cert_code) {
		this.cert_code = cert_code;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getWfi_start_time() {
		return wfi_start_time;
	}

	public void setWfi_start_time(String wfi_start_time) {
		this.wfi_start_time = wfi_start_time;
	}

	public String getWfi_end_time() {
		return wfi_end_time;
	}

	public void setWfi_end_time(String wfi_end_time) {
		this.wfi_end_time = wfi_end_time;
	}

	public String getWt_value() {
		return wt_value;
	}

	public void setWt_value(String wt_value) {
		this.wt_value = wt_value;
	}

	public String getTable_name() {
		return table_name;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public String getAppsign() {
		return appsign;
	}

	public void setAppsign(String appsign) {
		this.appsign = appsign;
	}

	public String getPk_col() {
		return pk_col;
	}

	public void setPk_col(String pk_col) {
		this.pk_col = pk_col;
	}

	public String getAllprocessor() {
		return allprocessor;
	}

	public void setAllprocessor(String allprocessor) {
		this.allprocessor = allprocessor;
	}

	/**
	 * dept_name is declared further down, after these accessors; Java field resolution does not
	 * depend on declaration position, and its "" initializer runs with the others when an instance
	 * is created.
	 */
	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	/**
	 * dept_name:部门名称
	 */
	private String dept_name="";
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getJoin_value() {
		return join_value;
	}

	public void setJoin_value(String join_value) {
		this.join_value = join_value;
	}

	public String getOrgan_name() {
		return organ_name;
	}

	public void setOrgan_name(String organ_name) {
		this.organ_name = organ_name;
	}

	/**
	 * This accessor is static and returns the class constant, not instance state; JavaBeans
	 * introspection skips static methods, so it does not appear as a bean property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getPk_value2() {
		return pk_value2;
	}

	public void setPk_value2(String pk_value2) {
		this.pk_value2 = pk_value2;
	}

	public String getWfsign() {
		return wfsign;
	}

	public void setWfsign(String wfsign) {
		this.wfsign = wfsign;
	}

	public String getPrenodeid() {
		return prenodeid;
	}

	public void setPrenodeid(String prenodeid) {
		this.prenodeid = prenodeid;
	}

	/**
	 * nodestarttime is text as received; no time zone or format is applied here.
	 */
	public String getNodestarttime() {
		return nodestarttime;
	}

	public void setNodestarttime(String nodestarttime) {
		this.nodestarttime = nodestarttime;
	}

	public String getWfnodeformid() {
		return wfnodeformid;
	}

	public void setWfnodeformid(String wfnodeformid) {
		this.wfnodeformid = wfnodeformid;
	}

	public String getBill_type() {
		return bill_type;
	}

	public void setBill_type(String bill_type) {
		this.bill_type = bill_type;
	}

	public String getNodeid() {
		return nodeid;
	}

	public void setNodeid(String nodeid) {
		this.nodeid = nodeid;
	}

	public String getPk_value() {
		return pk_value;
	}

	public void setPk_value(String pk_value) {
		this.pk_value = pk_value;
	}

	/**
	 * The amount is stored as text, so values pass through without rounding or numeric validation;
	 * "12.50" and "12.5" remain different strings.
	 */
	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getWfname() {
		return wfname;
	}

	public void setWfname(String wfname) {
		this.wfname = wfname;
	}

	public String getCurrentnodeuser() {
		return currentnodeuser;
	}

	public void setCurrentnodeuser(String currentnodeuser) {
		this.currentnodeuser = currentnodeuser;
	}

	public String getCus_name() {
		return cus_name;
	}

	public void setCus_name(String cus_name) {
		this.cus_name = cus_name;
	}

	/**
	 * row_num is a String, so sorting rows by it directly compares text and puts "10" before "9";
	 * numeric order needs parsing first.
	 */
	public String getRow_num() {
		return row_num;
	}

	public void setRow_num(String row_num) {
		this.row_num = row_num;
	}

	public String getNodename() {
		return nodename;
	}

	public void setNodename(String nodename) {
		this.nodename = nodename;
	}

	public String getAppl_type() {
		return appl_type;
	}

	public void setAppl_type(String appl_type) {
		this.appl_type = appl_type;
	}

	public String getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(String instanceid) {
		this.instanceid = instanceid;
	}

	public String getWfstatus() {
		return wfstatus;
	}

	public void setWfstatus(String wfstatus) {
		this.wfstatus = wfstatus;
	}

	public String getPrenodename() {
		return prenodename;
	}

	public void setPrenodename(String prenodename) {
		this.prenodename = prenodename;
	}
	
	
}
