/*
 * Serializable bean for an application header. It holds ids and a number, type, department,
 * organization, applicant and an overspend limit. It also holds several status fields, the reason,
 * currency, amount, an allocation flag and a few parameter-related strings. All fields are Strings
 * read and written directly, with no checks or conversions. A code and its name, or a status and
 * its Chinese and English labels, sit in separate fields, so callers must set each one they later
 * read.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class ApplicationICollObject implements Serializable {

	/**
	 * 申请单表头表
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * application_id, application_number and name are three separate identifiers; none is derived
	 * from another here.
	 */
	private String application_id;             //申请编号
	private String application_number;        //申请号码
	private String application_type;          //申请类型 (参数参考Application_type)
	/**
	 * Label for application_type, kept in step only by callers.
	 */
	private String application_type_name;          //申请类型(参数参考Application_type)
	private String application_dept;          //申请部门
	private String application_dept_name;          //申请部门
	private String applicant;			//申请人
	/**
	 * Holds a name alongside applicant; setting applicant does not fill it.
	 */
	private String full_name;			//申请人
	/**
	 * Stored as text, so any numeric limit check has to parse it first; "1000" and "1000.00" are
	 * different strings here.
	 */
	private String max_loan_allowed;        //最大超支允许数 
	/**
	 * status, approval_status and approve_status are three independent fields, and status_zh and
	 * status_en are not derived from status. A reader must know which of them the writing caller
	 * fills.
	 */
	private String status;               //审批状态(参数参考Approval_status)
	private String status_zh;            //审批状态(中文)
	private String status_en;            //审批状态(英文)
	private String application_reason; //申请原因
	private String agency_id;         //指定审批流程
	private String application_organ;            //申请机构
	private String application_organ_name;            //申请机构
	/**
	 * application_amount carries no currency of its own and has to be read together with this
	 * field.
	 */
	private String currency;  //币种(参参考currency)
	private String descriptions;      //说明
	/**
	 * No rounding or parsing happens here: "100.5" is returned exactly as set.
	 */
	private String application_amount;     //申请金额
	private String approval_status;  //审批状态
	/**
	 * A single String despite the plural name; this class does no splitting or joining of several
	 * ids.
	 */
	private String value_ids;  //参数日志id
	private String name;  //单据编码
	private String vals;
	private String approve_status;  //审批状态
	/**
	 * Separate from AddComplieObject.isallocation; setting one does not change the other.
	 */
	private String isallocation;  //是否分摊

	public String getApplication_id() {
		return application_id;
	}

	public void setApplication_id(String application_id) {
		this.application_id = application_id;
	}

	public String getApplication_number() {
		return application_number;
	}

	public void setApplication_number(String application_number) {
		this.application_number = application_number;
	}

	public String getApplication_type() {
		return application_type;
	}

	public void setApplication_type(String application_type) {
		this.application_type = application_type;
	}

	public String getApplication_type_name() {
		return application_type_name;
	}

	public void setApplication_type_name(String application_type_name) {
		this.application_type_name = application_type_name;
	}

	public String getApplication_dept() {
		return application_dept;
	}

	public void setApplication_dept(String application_dept) {
		this.application_dept = application_dept;
	}

	public String getApplicant() {
		return applicant;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	public String getMax_loan_allowed() {
		return max_loan_allowed;
	}

	public void setMax_loan_allowed(String max_loan_allowed) {
		this.max_loan_allowed = max_loan_allowed;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_zh() {
		return status_zh;
	}

	public void setStatus_zh(String status_zh) {
		this.status_zh = status_zh;
	}

	public String getStatus_en() {
		return status_en;
	}

	public void setStatus_en(String status_en) {
		this.status_en = status_en;
	}

	public String getApplication_reason() {
		return application_reason;
	}

	public void setApplication_reason(String application_reason) {
		this.application_reason = application_reason;
	}

	public String getAgency_id() {
		return agency_id;
	}

	public void setAgency_id(String agency_id) {
		this.agency_id = agency_id;
	}

	public String getApplication_organ() {
		return application_organ;
	}

	public void setApplication_organ(String application_organ) {
		this.application_organ = application_organ;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public String getApplication_amount() {
		return application_amount;
	}

	public void setApplication_amount(String application_amount) {
		this.application_amount = application_amount;
	}

	public String getApproval_status() {
		return approval_status;
	}

	public void setApproval_status(String approval_status) {
		this.approval_status = approval_status;
	}

	public String getApplication_organ_name() {
		return application_organ_name;
	}

	public void setApplication_organ_name(String application_organ_name) {
		this.application_organ_name = application_organ_name;
	}

	public String getValue_ids() {
		return value_ids;
	}

	public void setValue_ids(String value_ids) {
		this.value_ids = value_ids;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApplication_dept_name() {
		return application_dept_name;
	}

	public void setApplication_dept_name(String application_dept_name) {
		this.application_dept_name = application_dept_name;
	}

	public String getApprove_status() {
		return approve_status;
	}

	public void setApprove_status(String approve_status) {
		this.approve_status = approve_status;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getVals() {
		return vals;
	}

	public void setVals(String vals) {
		this.vals = vals;
	}

	public String getIsallocation() {
		return isallocation;
	}

	public void setIsallocation(String isallocation) {
		this.isallocation = isallocation;
	}
}
