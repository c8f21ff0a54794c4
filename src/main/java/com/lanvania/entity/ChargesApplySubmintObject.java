/*
 * Holds the values of a batch-add submission as String properties reached through plain getters
 * and setters: header values such as employee, dates, approval settings and operation, plus the
 * fields ending in Arr. getInstance hands out one lazily created, class-wide instance, so every
 * caller that goes through it reads and writes the same field values. Nothing here clears those
 * values, so they stay until overwritten. Every field starts as an empty string. The default
 * constructor is still reachable, so new gives a separate object that has nothing to do with the
 * shared one.
 */
package com.lanvania.entity;

import java.io.Serializable;

/**
 * 批量新增提交请求的实体类
 */
public class ChargesApplySubmintObject implements Serializable{

	
	/**
	 * A fixed serial version keeps serialized instances readable after the class is recompiled;
	 * fields missing from a stream come back as null, because initializers do not run during
	 * deserialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Class-wide holder for the shared instance, null until the first getInstance call. Being
	 * static, it is not part of any serialized instance, so deserializing produces a separate
	 * object and leaves this reference as it was.
	 */
	private static ChargesApplySubmintObject chargesApplySubmintObject=null;
	

	/**
	 * 员工SID
	 */
	private String EMP_SID="";
	/**
	 * 员工姓名
	 */
	private String userName="";
	/**
	 * 新增日期
	 */
	private String  agency_date="";
	/**
	 * 费用说明
	 */
	private String description="";
	/**
	 * 超预算原因说明
	 */
	private String over_budget_description="";
	/**
	 * 代办类型
	 */
	private String agency_type="";
	/**
	 * 参考单据号
	 */
	private String agency_doc_num="";
	/**
	 * 代办人
	 */
	private String agency_person="";
	/**
	 * 标识操作
	 */
	private String getInterfaceFlag="";
	/**
	 * 申请实体
	 */
	private String agency_entiry="";
	/**
	 * 代办人部门
	 */
	private String agency_dept="";
	/**
	 * 审批方式
	 */
	private String approval_mode="";
	/**
	 * 分配审批流程
	 */
	private String assign_approval_process="";
	/**
	 * 代办老化 
	 */
	private String agency_aging="";
	/**
	 * 审批老化
	 */
	private String approval_aging="";
	/**
	 * 批量打印
	 */
	private String load_allowed="";
	/**
	 * 清账角色
	 */
	private String clear_role="";
	/**
	 * 会议地点
	 */
	private String meeting_location="";
	/**
	 * 代办状态 
	 */
	private String status="";
	/**
	 * 申请份数 
	 */
	private String application_quantity="";
	/**
	 * 申请单类型
	 */
	private String application_type="";
	/**
	 * 操作
	 */
	private String operation="";
	/**
	 * 申请号
	 */
	private String application_numberArr="";
	/**
	 * 申请类型Value
	 */
	private String application_typeArr="";
	/**
	 * 申请金额
	 */
	private String application_moneyArr="";
	/**
	 * 申请实体
	 */
	private String application_orgnArr="";
	/**
	 * 申请部门
	 */
	private String application_deptArr="";
	/**
	 * 申请人
	 */
	private String application_personArr="";
	/**
	 * 最大借款金额
	 */
	private String max_moneyArr="";
	/**
	 * 状态
	 */
	private String appl_statusArr="";
	/**
	 * 申请原因
	 */
	private String application_reasonArr="";
	/**
	 * 超预算
	 */
	private String isallocationArr="";
	/**
	 * 预算线编号
	 */
	private String budget_line_numArr="";
	/**
	 * 预算项目
	 */
	private String budget_itemArr="";
	/**
	 * 币种
	 */
	private String currencyArr="";
	/**
	 * 预留金额
	 */
	private String reserving_amountArr="";
	/**
	 * 预留日期
	 */
	private String reserving_dateArr="";
	/**
	 * 可用说明
	 */
	private String available_descriptionArr="";
	/**
	 * 可用金额
	 */
	private String available_amountArr="";
	/**
	 * 费用类型
	 */
	private String expense_typeArr="";
	/**
	 * 标准价格
	 */
	private String stand_priceArr="";
	/**
	 * 数量
	 */
	private String quantityArr="";
	/**
	 * 申请金额
	 */
	private String application_amountArr="";
	/**
	 * 申请说明
	 */
	private String application_descriptionArr="";
	/**
	 * 申请预算线编号
	 */
	private String application_budget_line_numArr="";
	/**
	 * 出发地
	 */
	private String adress_fromArr="";
	/**
	 * 目的地
	 */
	private String adress_toArr="";
	/**
	 * 费用发生日 开始
	 */
	private String expense_date_fromArr="";
	/**
	 * 费用发生日 结束
	 */
	private String expense_date_toArr="";
	/**
	 * 交通方式
	 */
	private String transport_typeArr="";
	/**
	 * 人数
	 */
	private String person_numArr="";
	/**
	 * 机票
	 */
	private String ticketArr="";
	/**
	 * 乘车人
	 */
	private String ride_personArr="";
	/**
	 * 交通方式编号
	 */
	private String transport_numberArr="";
	/**
	 * Like the other Arr fields, this is one String, not an array. The class neither splits, joins
	 * nor counts anything in it, so whatever layout its text has is set and read entirely by
	 * callers.
	 */
	private String attach_numberArr="";
	/**
	 * Holds text only; no method here reads it as a flag or checks its value, and like every other
	 * field it reads as "" until set.
	 */
	private String editFlagArr="";
	/**
	 * 附件名称
	 */
	private String attach_nameArr="";
	/**
	 * 创建日期
	 */
	private String create_dateArr="";
	/**
	 * 上传者 
	 */
	private String uploaderArr="";
	/**
	 * 附件类型
	 */
	private String attach_typeArr="";
	/**
	 * 附件大小
	 */
	private String attach_sizeArr="";
	/**
	 * 路径
	 */
	private String pathArr="";
	
	/**
	 * The first call finds the holder null and creates the instance; every later call returns that
	 * same object. For example, after getInstance().setStatus("x"), any other caller's
	 * getInstance().getStatus() returns "x" until someone sets it again.
	 */
	public static ChargesApplySubmintObject getInstance(){
		if(chargesApplySubmintObject==null){
			chargesApplySubmintObject=new ChargesApplySubmintObject();
		}
		return chargesApplySubmintObject;
	}
	
	/**
	 * The name starts with two capitals, so JavaBeans naming keeps the property as EMP_SID instead
	 * of lower-casing it, and bean-based mappers see the field's own spelling.
	 */
	public String getEMP_SID() {
		return EMP_SID;
	}

	/**
	 * The parameter differs from the field only in letter case, so the bare assignment still
	 * targets the field. Renaming the parameter to EMP_SID would make the line assign the
	 * parameter to itself and leave the field unchanged.
	 */
	public void setEMP_SID(String eMP_SID) {
		EMP_SID = eMP_SID;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAgency_date() {
		return agency_date;
	}
	/**
	 * Setters store the argument unchanged; null is accepted and replaces the empty default.
	 */
	public void setAgency_date(String agency_date) {
		this.agency_date = agency_date;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getOver_budget_description() {
		return over_budget_description;
	}
	public void setOver_budget_description(String over_budget_description) {
		this.over_budget_description = over_budget_description;
	}
	public String getAgency_type() {
		return agency_type;
	}
	public void setAgency_type(String agency_type) {
		this.agency_type = agency_type;
	}
	public String getAgency_doc_num() {
		return agency_doc_num;
	}
	public void setAgency_doc_num(String agency_doc_num) {
		this.agency_doc_num = agency_doc_num;
	}
	public String getAgency_person() {
		return agency_person;
	}
	public void setAgency_person(String agency_person) {
		this.agency_person = agency_person;
	}
	/**
	 * The field itself begins with get, so its getter is getGetInterfaceFlag and the JavaBeans
	 * property is named getInterfaceFlag; a bean-based mapper uses exactly that key.
	 */
	public String getGetInterfaceFlag() {
		return getInterfaceFlag;
	}
	public void setGetInterfaceFlag(String getInterfaceFlag) {
		this.getInterfaceFlag = getInterfaceFlag;
	}
	/**
	 * Independent of application_orgnArr, although both carry the same description: each has its
	 * own storage, and setting one leaves the other as it was.
	 */
	public String getAgency_entiry() {
		return agency_entiry;
	}
	public void setAgency_entiry(String agency_entiry) {
		this.agency_entiry = agency_entiry;
	}
	public String getAgency_dept() {
		return agency_dept;
	}
	public void setAgency_dept(String agency_dept) {
		this.agency_dept = agency_dept;
	}
	public String getApproval_mode() {
		return approval_mode;
	}
	public void setApproval_mode(String approval_mode) {
		this.approval_mode = approval_mode;
	}
	public String getAssign_approval_process() {
		return assign_approval_process;
	}
	public void setAssign_approval_process(String assign_approval_process) {
		this.assign_approval_process = assign_approval_process;
	}
	public String getAgency_aging() {
		return agency_aging;
	}
	public void setAgency_aging(String agency_aging) {
		this.agency_aging = agency_aging;
	}
	public String getApproval_aging() {
		return approval_aging;
	}
	public void setApproval_aging(String approval_aging) {
		this.approval_aging = approval_aging;
	}
	public String getLoad_allowed() {
		return load_allowed;
	}
	public void setLoad_allowed(String load_allowed) {
		this.load_allowed = load_allowed;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getApplication_quantity() {
		return application_quantity;
	}
	public void setApplication_quantity(String application_quantity) {
		this.application_quantity = application_quantity;
	}
	public String getApplication_type() {
		return application_type;
	}
	public void setApplication_type(String application_type) {
		this.application_type = application_type;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	/**
	 * From here on, each field ending in Arr is a single String despite the suffix. Reading it
	 * returns the whole stored text, and no method lines its entries up with the other Arr fields.
	 */
	public String getApplication_numberArr() {
		return application_numberArr;
	}
	public void setApplication_numberArr(String application_numberArr) {
		this.application_numberArr = application_numberArr;
	}
	public String getApplication_typeArr() {
		return application_typeArr;
	}
	public void setApplication_typeArr(String application_typeArr) {
		this.application_typeArr = application_typeArr;
	}
	/**
	 * Separate from application_amountArr, although both carry the same description. Setting one
	 * leaves the other untouched, and no method copies or compares them.
	 */
	public String getApplication_moneyArr() {
		return application_moneyArr;
	}
	public void setApplication_moneyArr(String application_moneyArr) {
		this.application_moneyArr = application_moneyArr;
	}
	public String getApplication_orgnArr() {
		return application_orgnArr;
	}
	public void setApplication_orgnArr(String application_orgnArr) {
		this.application_orgnArr = application_orgnArr;
	}
	public String getApplication_deptArr() {
		return application_deptArr;
	}
	public void setApplication_deptArr(String application_deptArr) {
		this.application_deptArr = application_deptArr;
	}
	public String getApplication_personArr() {
		return application_personArr;
	}
	public void setApplication_personArr(String application_personArr) {
		this.application_personArr = application_personArr;
	}
	/**
	 * Nothing here compares this to the application amounts, so a maximum of "100" and an amount
	 * of "500" are both stored as given.
	 */
	public String getMax_moneyArr() {
		return max_moneyArr;
	}
	public void setMax_moneyArr(String max_moneyArr) {
		this.max_moneyArr = max_moneyArr;
	}
	public String getAppl_statusArr() {
		return appl_statusArr;
	}
	public void setAppl_statusArr(String appl_statusArr) {
		this.appl_statusArr = appl_statusArr;
	}
	public String getApplication_reasonArr() {
		return application_reasonArr;
	}
	public void setApplication_reasonArr(String application_reasonArr) {
		this.application_reasonArr = application_reasonArr;
	}
	/**
	 * Stored as text, not as a boolean; any value, including "", is kept as it is.
	 */
	public String getIsallocationArr() {
		return isallocationArr;
	}
	public void setIsallocationArr(String isallocationArr) {
		this.isallocationArr = isallocationArr;
	}
	public String getBudget_line_numArr() {
		return budget_line_numArr;
	}
	public void setBudget_line_numArr(String budget_line_numArr) {
		this.budget_line_numArr = budget_line_numArr;
	}
	public String getBudget_itemArr() {
		return budget_itemArr;
	}
	public void setBudget_itemArr(String budget_itemArr) {
		this.budget_itemArr = budget_itemArr;
	}
	public String getCurrencyArr() {
		return currencyArr;
	}
	public void setCurrencyArr(String currencyArr) {
		this.currencyArr = currencyArr;
	}
	/**
	 * Reserved and available amounts are plain text with no link to each other or to the applied
	 * amount; no total or balance is computed here.
	 */
	public String getReserving_amountArr() {
		return reserving_amountArr;
	}
	public void setReserving_amountArr(String reserving_amountArr) {
		this.reserving_amountArr = reserving_amountArr;
	}
	public String getReserving_dateArr() {
		return reserving_dateArr;
	}
	public void setReserving_dateArr(String reserving_dateArr) {
		this.reserving_dateArr = reserving_dateArr;
	}
	public String getAvailable_descriptionArr() {
		return available_descriptionArr;
	}
	public void setAvailable_descriptionArr(String available_descriptionArr) {
		this.available_descriptionArr = available_descriptionArr;
	}
	public String getAvailable_amountArr() {
		return available_amountArr;
	}
	public void setAvailable_amountArr(String available_amountArr) {
		this.available_amountArr = available_amountArr;
	}
	public String getExpense_typeArr() {
		return expense_typeArr;
	}
	public void setExpense_typeArr(String expense_typeArr) {
		this.expense_typeArr = expense_typeArr;
	}
	/**
	 * Price, quantity and amount are stored independently, and the class never derives the amount
	 * from price times quantity. With price "50" and quantity "2", the amount stays whatever was
	 * set, "" by default.
	 */
	public String getStand_priceArr() {
		return stand_priceArr;
	}
	public void setStand_priceArr(String stand_priceArr) {
		this.stand_priceArr = stand_priceArr;
	}
	public String getQuantityArr() {
		return quantityArr;
	}
	public void setQuantityArr(String quantityArr) {
		this.quantityArr = quantityArr;
	}
	public String getApplication_amountArr() {
		return application_amountArr;
	}
	public void setApplication_amountArr(String application_amountArr) {
		this.application_amountArr = application_amountArr;
	}
	public String getApplication_descriptionArr() {
		return application_descriptionArr;
	}
	public void setApplication_descriptionArr(String application_descriptionArr) {
		this.application_descriptionArr = application_descriptionArr;
	}
	public String getApplication_budget_line_numArr() {
		return application_budget_line_numArr;
	}
	public void setApplication_budget_line_numArr(
			String application_budget_line_numArr) {
		this.application_budget_line_numArr = application_budget_line_numArr;
	}
	public String getAdress_fromArr() {
		return adress_fromArr;
	}
	public void setAdress_fromArr(String adress_fromArr) {
		this.adress_fromArr = adress_fromArr;
	}
	public String getAdress_toArr() {
		return adress_toArr;
	}
	public void setAdress_toArr(String adress_toArr) {
		this.adress_toArr = adress_toArr;
	}
	/**
	 * Start and end dates are separate strings with no ordering enforced, so an end date earlier
	 * than the start is kept as given.
	 */
	public String getExpense_date_fromArr() {
		return expense_date_fromArr;
	}
	public void setExpense_date_fromArr(String expense_date_fromArr) {
		this.expense_date_fromArr = expense_date_fromArr;
	}
	public String getExpense_date_toArr() {
		return expense_date_toArr;
	}
	public void setExpense_date_toArr(String expense_date_toArr) {
		this.expense_date_toArr = expense_date_toArr;
	}
	public String getTransport_typeArr() {
		return transport_typeArr;
	}
	public void setTransport_typeArr(String transport_typeArr) {
		this.transport_typeArr = transport_typeArr;
	}
	/**
	 * The head count is text, so it is not checked against the number of entries in
	 * ride_personArr.
	 */
	public String getPerson_numArr() {
		return person_numArr;
	}
	public void setPerson_numArr(String person_numArr) {
		this.person_numArr = person_numArr;
	}
	public String getTicketArr() {
		return ticketArr;
	}
	public void setTicketArr(String ticketArr) {
		this.ticketArr = ticketArr;
	}
	public String getRide_personArr() {
		return ride_personArr;
	}
	public void setRide_personArr(String ride_personArr) {
		this.ride_personArr = ride_personArr;
	}
	public String getTransport_numberArr() {
		return transport_numberArr;
	}
	public void setTransport_numberArr(String transport_numberArr) {
		this.transport_numberArr = transport_numberArr;
	}
	public String getAttach_numberArr() {
		return attach_numberArr;
	}
	public void setAttach_numberArr(String attach_numberArr) {
		this.attach_numberArr = attach_numberArr;
	}
	public String getEditFlagArr() {
		return editFlagArr;
	}
	public void setEditFlagArr(String editFlagArr) {
		this.editFlagArr = editFlagArr;
	}
	public String getAttach_nameArr() {
		return attach_nameArr;
	}
	public void setAttach_nameArr(String attach_nameArr) {
		this.attach_nameArr = attach_nameArr;
	}
	public String getCreate_dateArr() {
		return create_dateArr;
	}
	public void setCreate_dateArr(String create_dateArr) {
		this.create_dateArr = create_dateArr;
	}
	public String getUploaderArr() {
		return uploaderArr;
	}
	public void setUploaderArr(String uploaderArr) {
		this.uploaderArr = uploaderArr;
	}
	public String getAttach_typeArr() {
		return attach_typeArr;
	}
	public void setAttach_typeArr(String attach_typeArr) {
		this.attach_typeArr = attach_typeArr;
	}
	/**
	 * The size is stored as text with no unit conversion or limit applied here.
	 */
	public String getAttach_sizeArr() {
		return attach_sizeArr;
	}
	public void setAttach_sizeArr(String attach_sizeArr) {
		this.attach_sizeArr = attach_sizeArr;
	}
	public String getPathArr() {
		return pathArr;
	}
	/**
	 * When called on the object from getInstance, this writes the shared instance's field, so the
	 * new path is seen by every other holder of that reference.
	 */
	public void setPathArr(String pathArr) {
		this.pathArr = pathArr;
	}
	
	
	
	
	
	
}
