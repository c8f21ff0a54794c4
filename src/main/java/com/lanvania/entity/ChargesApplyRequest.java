/*
 * Holds one expense-application record as a flat set of String properties, each read and written
 * only through its own getter and setter pair. No method computes or checks anything: values pass
 * through unchanged. Every field starts as an empty string, so a getter returns "" rather than
 * null until a caller explicitly stores null. All state sits in instance fields, so a whole record
 * can be written and restored by standard Java serialization.
 */
package com.lanvania.entity;

import java.io.Serializable;

/**
 * 费用申请提交的接口实体类
 */
public class ChargesApplyRequest implements Serializable{

	/**
	 * Fixing the serial version at 1 stops Java serialization from rejecting stored instances only
	 * because the class was recompiled or edited. Fields added later are filled by the default
	 * rules, and a field missing from the stream arrives as null, not "", because field
	 * initializers do not run during deserialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 批量打印
	 */
	private String load_allowed="";
	/**
	 * 申请实体
	 */
	private String agency_entiry="";
	/**
	 * 代办状态
	 */
	private String status="";
	/**
	 * 清账角色
	 */
	private String clear_role="";
	/**
	 * 单据号码
	 */
	private String agency_doc_num="";
	/**
	 * 代办老化
	 */
	private String agency_aging="";
	/**
	 * 申请单类型描述
	 */
	private String application_type_value="";
	/**
	 * 审批状态(实时) 
	 */
	private String approve_status="";	
	/**
	 * 代办类型
	 */
	private String agency_type="";
	/**
	 * 代办ID
	 */
	private String agency_id="";
	/**
	 * 申请份数
	 */
	private String application_quantity="";
	/**
	 * 审批老化 
	 */
	private String approval_aging="";
	/**
	 * 代办日期
	 */
	private String agency_date="";
	/**
	 * 代办人
	 */
	private String agency_person="";
	/**
	 * 审批方式
	 */
	private String approval_mode="";
	/**
	 * 说明
	 */
	private String description="";
	/**
	 * 申请金额
	 */
	private String application_amount="";
	/**
	 * 行号
	 */
	private String row_num="";
	/**
	 * 代办人部门
	 */
	private String agency_dept="";
	/**
	 * 申请号
	 */
	private String application_id="";
	/**
	 * 代办状态(中文) 
	 */
	private String status_zh="";
	/**
	 * 分配审批流程
	 */
	private String assign_approval_process="";
	
	
	
	/**
	 * Accessor names keep the fields' underscores, so under JavaBeans naming this property is
	 * load_allowed, not loadAllowed. Renaming a getter or setter renames the property that any
	 * bean-based mapper sees.
	 */
	public String getLoad_allowed() {
		return load_allowed;
	}
	/**
	 * Setters assign the argument as given, with no trimming or null check, so passing null
	 * replaces the empty-string default and later getters return null.
	 */
	public void setLoad_allowed(String load_allowed) {
		this.load_allowed = load_allowed;
	}
	public String getAgency_entiry() {
		return agency_entiry;
	}
	public void setAgency_entiry(String agency_entiry) {
		this.agency_entiry = agency_entiry;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getClear_role() {
		return clear_role;
	}
	public void setClear_role(String clear_role) {
		this.clear_role = clear_role;
	}
	public String getAgency_doc_num() {
		return agency_doc_num;
	}
	public void setAgency_doc_num(String agency_doc_num) {
		this.agency_doc_num = agency_doc_num;
	}
	public String getAgency_aging() {
		return agency_aging;
	}
	public void setAgency_aging(String agency_aging) {
		this.agency_aging = agency_aging;
	}
	public String getApplication_type_value() {
		return application_type_value;
	}
	public void setApplication_type_value(String application_type_value) {
		this.application_type_value = application_type_value;
	}
	public String getApprove_status() {
		return approve_status;
	}
	public void setApprove_status(String approve_status) {
		this.approve_status = approve_status;
	}
	public String getAgency_type() {
		return agency_type;
	}
	public void setAgency_type(String agency_type) {
		this.agency_type = agency_type;
	}
	public String getAgency_id() {
		return agency_id;
	}
	public void setAgency_id(String agency_id) {
		this.agency_id = agency_id;
	}
	/**
	 * The quantity is kept as text and never parsed here, so "" and "0" are different stored
	 * values and any conversion is left to the reader.
	 */
	public String getApplication_quantity() {
		return application_quantity;
	}
	public void setApplication_quantity(String application_quantity) {
		this.application_quantity = application_quantity;
	}
	public String getApproval_aging() {
		return approval_aging;
	}
	public void setApproval_aging(String approval_aging) {
		this.approval_aging = approval_aging;
	}
	public String getAgency_date() {
		return agency_date;
	}
	public void setAgency_date(String agency_date) {
		this.agency_date = agency_date;
	}
	public String getAgency_person() {
		return agency_person;
	}
	public void setAgency_person(String agency_person) {
		this.agency_person = agency_person;
	}
	public String getApproval_mode() {
		return approval_mode;
	}
	public void setApproval_mode(String approval_mode) {
		this.approval_mode = approval_mode;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * The amount is a String; this class does no numeric parsing, rounding or currency handling,
	 * so "12.5" and "12.50" are kept exactly as written.
	 */
	public String getApplication_amount() {
		return application_amount;
	}
	public void setApplication_amount(String application_amount) {
		this.application_amount = application_amount;
	}
	/**
	 * The row number is text, so if rows are compared as strings, "10" sorts before "9"; nothing
	 * here converts it to a number.
	 */
	public String getRow_num() {
		return row_num;
	}
	public void setRow_num(String row_num) {
		this.row_num = row_num;
	}
	public String getAgency_dept() {
		return agency_dept;
	}
	public void setAgency_dept(String agency_dept) {
		this.agency_dept = agency_dept;
	}
	public String getApplication_id() {
		return application_id;
	}
	public void setApplication_id(String application_id) {
		this.application_id = application_id;
	}
	/**
	 * Stored independently of status; setting one never updates the other, so keeping the two
	 * consistent is up to the caller.
	 */
	public String getStatus_zh() {
		return status_zh;
	}
	public void setStatus_zh(String status_zh) {
		this.status_zh = status_zh;
	}
	public String getAssign_approval_process() {
		return assign_approval_process;
	}
	/**
	 * The last setter, like the rest, only replaces the field and triggers no other update in the
	 * record.
	 */
	public void setAssign_approval_process(String assign_approval_process) {
		this.assign_approval_process = assign_approval_process;
	}
	
	
	
}
