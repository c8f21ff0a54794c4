/*
 * Serializable bean for a meeting-request header. It holds identifiers, the handling entity and
 * department, the applicant, approval settings and status, the meeting place, grade and time
 * window, and an attachment number. Every field is a String, and every accessor reads or writes it
 * directly, so no format, range or cross-field rule is enforced here. Codes and their display
 * names (entity, department, location, and status with its Chinese and English labels) are
 * separate fields that callers must keep consistent themselves.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class AgencyKCollObject implements Serializable {

	/**
	 * 会议申请单表头表
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The class neither generates nor checks this id, so two instances may carry the same value.
	 */
	private String agency_id;             //申请协议单编号
	private String agency_entiry;        //承办主体
	/**
	 * Paired with agency_entiry only by convention; setting the code leaves this name stale until
	 * it is set as well.
	 */
	private String agency_entiry_name;   //承办主体名称
	private String agency_type;          //承办会议类型(参照参数表参数定义中agency_type)
	/**
	 * An 8-character digit string orders the same way as the calendar under String.compareTo, so
	 * month 09 sorts before month 10 of the same year. This holds only if both values are fully
	 * zero-padded.
	 */
	private String agency_date;          //申请日期(YYYYMMDD)
	private String full_name;			//申请人	
	/**
	 * Kept apart from full_name and agency_person_num; nothing here derives one from another.
	 */
	private String agency_person;        //申请人(承办人)
	private String agency_person_num;    //申请人number
	private String agency_dept;          //承办部门
	private String agency_dept_name;    //承办部门
	private String agency_doc_num;       //承办部门文号
	private String approve_status_flag;  //审批状态序号
	/**
	 * Setting status does not refresh status_zh or status_en, so the three can disagree until each
	 * is set.
	 */
	private String status;               //审批状态(参数参考Approval_status)
	private String application_quantity; //申请数量(参数参考application_quantity)
	/**
	 * The setter stores any String, not just the letters the allowed codes use.
	 */
	private String approval_mode;        //审批方式(参数参考approval_mode=K-逐级上报;C-提依据申请)
	/**
	 * Being text, these codes compare as strings, and "10" sorts before "9". Parse with
	 * Integer.parseInt before any numeric test.
	 */
	private String approval_aging;       //审批时效(参数参考approval_aging=1-立即;2-当天;,3-2天;...最多31天)
	private String assign_approval_process; //指定审批流程
	private String view_user_id;         //部门审批人
	/**
	 * Stored as text, so callers must parse it before comparing a count against it. A null or
	 * empty value makes Integer.parseInt throw NumberFormatException.
	 */
	private String load_allowed;         //会议申请超负荷允许数
	private String description;          //申请原因描述
	private String status_zh;            //审批状态(中文)
	private String clear_role;           //清理角色
	private String over_budget_description; //超预算说明
	private String meeting_location;     //会议地点
	/**
	 * Display name for meeting_location, changed only through its own setter.
	 */
	private String meeting_location_name;     //会议地点
	private String meeting_grade;        //会议等级
	/**
	 * Both time bounds are 14-character strings, and nothing here checks that from comes before
	 * to. String comparison of the two is chronological only when both are complete.
	 */
	private String meeting_time_from;    //会议时间FROM(YYYYMMDDHHMMSS)
	private String meeting_time_to;      //会议时间TO(YYYYMMDDHHMMSS)
	private String attachment_num;       //附件编号
	private String agency_aging;		//委托时效
	private String status_en;
	/**
	 * The accessors below follow no field order; each one reads or writes a single field with no
	 * side effects.
	 */
	public String getAgency_entiry_name() {
		return agency_entiry_name;
	}
	public void setAgency_entiry_name(String agency_entiry_name) {
		this.agency_entiry_name = agency_entiry_name;
	}
	public String getMeeting_location_name() {
		return meeting_location_name;
	}
	public void setMeeting_location_name(String meeting_location_name) {
		this.meeting_location_name = meeting_location_name;
	}
	public String getOver_budget_description() {
		return over_budget_description;
	}
	public void setOver_budget_description(String over_budget_description) {
		this.over_budget_description = over_budget_description;
	}
	public String getMeeting_time_to() {
		return meeting_time_to;
	}
	public void setMeeting_time_to(String meeting_time_to) {
		this.meeting_time_to = meeting_time_to;
	}
	public String getClear_role() {
		return clear_role;
	}
	public void setClear_role(String clear_role) {
		this.clear_role = clear_role;
	}
	public String getMeeting_location() {
		return meeting_location;
	}
	public void setMeeting_location(String meeting_location) {
		this.meeting_location = meeting_location;
	}
	public String getMeeting_time_from() {
		return meeting_time_from;
	}
	public void setMeeting_time_from(String meeting_time_from) {
		this.meeting_time_from = meeting_time_from;
	}
	public String getAgency_doc_num() {
		return agency_doc_num;
	}
	public void setAgency_doc_num(String agency_doc_num) {
		this.agency_doc_num = agency_doc_num;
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
	public String getAgency_person_num() {
		return agency_person_num;
	}
	public void setAgency_person_num(String agency_person_num) {
		this.agency_person_num = agency_person_num;
	}
	public String getAgency_person() {
		return agency_person;
	}
	public void setAgency_person(String agency_person) {
		this.agency_person = agency_person;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getAgency_dept() {
		return agency_dept;
	}
	public void setAgency_dept(String agency_dept) {
		this.agency_dept = agency_dept;
	}
	public String getApprove_status_flag() {
		return approve_status_flag;
	}
	public void setApprove_status_flag(String approve_status_flag) {
		this.approve_status_flag = approve_status_flag;
	}
	public String getMeeting_grade() {
		return meeting_grade;
	}
	public void setMeeting_grade(String meeting_grade) {
		this.meeting_grade = meeting_grade;
	}
	public String getStatus_zh() {
		return status_zh;
	}
	public void setStatus_zh(String status_zh) {
		this.status_zh = status_zh;
	}
 
	public String getView_user_id() {
		return view_user_id;
	}
	public void setView_user_id(String view_user_id) {
		this.view_user_id = view_user_id;
	}
	 
	public String getLoad_allowed() {
		return load_allowed;
	}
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
	public String getAgency_aging() {
		return agency_aging;
	}
	public void setAgency_aging(String agency_aging) {
		this.agency_aging = agency_aging;
	}
 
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
	public String getApproval_mode() {
		return approval_mode;
	}
	public void setApproval_mode(String approval_mode) {
		this.approval_mode = approval_mode;
	}
	 
	public String getAgency_dept_name() {
		return agency_dept_name;
	}
	public void setAgency_dept_name(String agency_dept_name) {
		this.agency_dept_name = agency_dept_name;
	}
	public String getAttachment_num() {
		return attachment_num;
	}
	public void setAttachment_num(String attachment_num) {
		this.attachment_num = attachment_num;
	}
	public String getAssign_approval_process() {
		return assign_approval_process;
	}
	public void setAssign_approval_process(String assign_approval_process) {
		this.assign_approval_process = assign_approval_process;
	}
	public String getStatus_en() {
		return status_en;
	}
	public void setStatus_en(String status_en) {
		this.status_en = status_en;
	}
	public String getFull_name() {
		return full_name;
	}
	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}
 
}
