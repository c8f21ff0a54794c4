/*
 * Serializable holder for a multi-person expense claim submission: thirty-eight String fields,
 * each with a getter and setter that store and return the value unchanged. A static field plus
 * getInstance gives callers one shared object that is created on first request and then reused, so
 * code that fills fields through getInstance and code that later reads them through getInstance
 * see the same values. Because that object lives in a static field, its contents persist until
 * setChargesApplySubmintObject replaces or clears it.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class MultitermChargesApplySubmintObject implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance behind getInstance; it is null until the first getInstance call or an
	 * explicit set. Static fields are not written by Java serialization, so serializing any
	 * instance never carries this reference along.
	 */
	private static MultitermChargesApplySubmintObject chargesApplySubmintObject = null;
	/**
	 * Each instance field starts as "", so a getter on a fresh object returns an empty string
	 * rather than null; a setter passed null does store null.
	 */
	private String EMP_SID = "";//人员sid
	
	/**
	 * Fields ending in Arr are single Strings, not arrays; whatever list encoding the caller puts
	 * in is stored and returned as is, and nothing here checks that parallel ones such as
	 * application_moneyArr and currencyArr have matching entry counts.
	 */
	private String budget_application_lineArr = "";
	private String agency_person = "";//代理人sid
	private String agency_entiry = "";//委托人sid
	private String clear_role = "";//待办id
	private String application_quantity = "";//总人数

	private String appl_statusArr = "";//多人申请状态
	private String meeting_time_from = "";//行程日期
	private String agency_aging = "";
	private String operation = "";
	/**
	 * The field name begins with get, so its accessors read getGetInterfaceFlag and
	 * setGetInterfaceFlag, and bean-style tools that map properties by accessor name see the
	 * property as getInterfaceFlag.
	 */
	private String getInterfaceFlag = "";
	
	private String application_type = "";//报销类型
	private String hid_ledger_id = "";//报销单据id
	private String description = "";//报销说明
	private String application_numberArr = "";//报销数额数组
	private String application_orgnArr = "";
	private String application_personArr = "";
	private String load_allowed = "";
	private String userName = "";
	private String agency_doc_num = "";//委托单据号码
	private String application_reasonArr = "";
	private String over_budget_description = "";//预算超标说明
	private String addAgencyDataStatus = "";
	private String status = "";//状态
	private String approval_mode = "";//审批状态
	private String agency_dept = "";//部门
	/**
	 * Amounts, like the maximum in max_moneyArr, are text, so comparing a claimed amount with its
	 * maximum, for example "1500" against "800", needs numeric parsing first; compared as strings,
	 * "1500" sorts before "800".
	 */
	private String application_moneyArr = "";//报销金额
	private String max_moneyArr = "";//最大金额
	private String application_detailArr = "";
	private String attachment_listArr = "";
	private String status_en = "";
	private String application_typeArr = "";
	private String application_deptArr = "";
	private String agency_date = "";//单据日期
	private String agency_type = "";
	private String currencyArr = "";//币种
	private String isallocationArr = "";//是否分摊
	private String approval_aging = "";
	
	

	/**
	 * Lazily creates the shared object: the first call finds the static field null, builds a new
	 * instance and stores it, and later calls return that same instance until the field is set
	 * again. The class still has the implicit public constructor, so objects made with new are
	 * separate from this shared one.
	 */
	public static MultitermChargesApplySubmintObject getInstance() {
		
		if (chargesApplySubmintObject == null) {
			chargesApplySubmintObject = new MultitermChargesApplySubmintObject();
		}
		
		return chargesApplySubmintObject;
		
	}

	/**
	 * Returns the static field without creating anything, so it yields null if neither getInstance
	 * nor the setter has run yet, whereas getInstance would build an object.
	 */
	public static MultitermChargesApplySubmintObject getChargesApplySubmintObject() {
		return chargesApplySubmintObject;
	}
	/**
	 * Replaces the shared object; passing null clears it, so the next getInstance call builds a
	 * fresh instance with all fields back at "".
	 */
	public static void setChargesApplySubmintObject(
			MultitermChargesApplySubmintObject chargesApplySubmintObject) {
		MultitermChargesApplySubmintObject.chargesApplySubmintObject = chargesApplySubmintObject;
	}
	public String getEMP_SID() {
		return EMP_SID;
	}
	/**
	 * Assigns without this. because the parameter is spelled eMP_SID and so does not hide the
	 * field EMP_SID.
	 */
	public void setEMP_SID(String eMP_SID) {
		EMP_SID = eMP_SID;
	}
	public String getBudget_application_lineArr() {
		return budget_application_lineArr;
	}
	public void setBudget_application_lineArr(String budget_application_lineArr) {
		this.budget_application_lineArr = budget_application_lineArr;
	}
	public String getAgency_person() {
		return agency_person;
	}
	public void setAgency_person(String agency_person) {
		this.agency_person = agency_person;
	}
	public String getAgency_entiry() {
		return agency_entiry;
	}
	public void setAgency_entiry(String agency_entiry) {
		this.agency_entiry = agency_entiry;
	}
	public String getClear_role() {
		return clear_role;
	}
	public void setClear_role(String clear_role) {
		this.clear_role = clear_role;
	}
	public String getApplication_quantity() {
		return application_quantity;
	}
	public void setApplication_quantity(String application_quantity) {
		this.application_quantity = application_quantity;
	}
	public String getAppl_statusArr() {
		return appl_statusArr;
	}
	public void setAppl_statusArr(String appl_statusArr) {
		this.appl_statusArr = appl_statusArr;
	}
	public String getMeeting_time_from() {
		return meeting_time_from;
	}
	public void setMeeting_time_from(String meeting_time_from) {
		this.meeting_time_from = meeting_time_from;
	}
	public String getAgency_aging() {
		return agency_aging;
	}
	public void setAgency_aging(String agency_aging) {
		this.agency_aging = agency_aging;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public String getGetInterfaceFlag() {
		return getInterfaceFlag;
	}
	public void setGetInterfaceFlag(String getInterfaceFlag) {
		this.getInterfaceFlag = getInterfaceFlag;
	}
	public String getApplication_type() {
		return application_type;
	}
	public void setApplication_type(String application_type) {
		this.application_type = application_type;
	}
	public String getHid_ledger_id() {
		return hid_ledger_id;
	}
	public void setHid_ledger_id(String hid_ledger_id) {
		this.hid_ledger_id = hid_ledger_id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getApplication_numberArr() {
		return application_numberArr;
	}
	public void setApplication_numberArr(String application_numberArr) {
		this.application_numberArr = application_numberArr;
	}
	public String getApplication_orgnArr() {
		return application_orgnArr;
	}
	public void setApplication_orgnArr(String application_orgnArr) {
		this.application_orgnArr = application_orgnArr;
	}
	public String getApplication_personArr() {
		return application_personArr;
	}
	public void setApplication_personArr(String application_personArr) {
		this.application_personArr = application_personArr;
	}
	public String getLoad_allowed() {
		return load_allowed;
	}
	public void setLoad_allowed(String load_allowed) {
		this.load_allowed = load_allowed;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAgency_doc_num() {
		return agency_doc_num;
	}
	public void setAgency_doc_num(String agency_doc_num) {
		this.agency_doc_num = agency_doc_num;
	}
	public String getApplication_reasonArr() {
		return application_reasonArr;
	}
	public void setApplication_reasonArr(String application_reasonArr) {
		this.application_reasonArr = application_reasonArr;
	}
	public String getOver_budget_description() {
		return over_budget_description;
	}
	public void setOver_budget_description(String over_budget_description) {
		this.over_budget_description = over_budget_description;
	}
	public String getAddAgencyDataStatus() {
		return addAgencyDataStatus;
	}
	public void setAddAgencyDataStatus(String addAgencyDataStatus) {
		this.addAgencyDataStatus = addAgencyDataStatus;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getApproval_mode() {
		return approval_mode;
	}
	public void setApproval_mode(String approval_mode) {
		this.approval_mode = approval_mode;
	}
	public String getAgency_dept() {
		return agency_dept;
	}
	public void setAgency_dept(String agency_dept) {
		this.agency_dept = agency_dept;
	}
	public String getApplication_moneyArr() {
		return application_moneyArr;
	}
	public void setApplication_moneyArr(String application_moneyArr) {
		this.application_moneyArr = application_moneyArr;
	}
	public String getMax_moneyArr() {
		return max_moneyArr;
	}
	public void setMax_moneyArr(String max_moneyArr) {
		this.max_moneyArr = max_moneyArr;
	}
	public String getApplication_detailArr() {
		return application_detailArr;
	}
	public void setApplication_detailArr(String application_detailArr) {
		this.application_detailArr = application_detailArr;
	}
	public String getAttachment_listArr() {
		return attachment_listArr;
	}
	public void setAttachment_listArr(String attachment_listArr) {
		this.attachment_listArr = attachment_listArr;
	}
	public String getStatus_en() {
		return status_en;
	}
	public void setStatus_en(String status_en) {
		this.status_en = status_en;
	}
	public String getApplication_typeArr() {
		return application_typeArr;
	}
	public void setApplication_typeArr(String application_typeArr) {
		this.application_typeArr = application_typeArr;
	}
	public String getApplication_deptArr() {
		return application_deptArr;
	}
	public void setApplication_deptArr(String application_deptArr) {
		this.application_deptArr = application_deptArr;
	}
	public String getAgency_date() {
		return agency_date;
	}
	public void setAgency_date(String agency_date) {
		this.agency_date = agency_date;
	}
	public String getAgency_type() {
		return agency_type;
	}
	public void setAgency_type(String agency_type) {
		this.agency_type = agency_type;
	}
	public String getCurrencyArr() {
		return currencyArr;
	}
	public void setCurrencyArr(String currencyArr) {
		this.currencyArr = currencyArr;
	}
	public String getIsallocationArr() {
		return isallocationArr;
	}
	public void setIsallocationArr(String isallocationArr) {
		this.isallocationArr = isallocationArr;
	}
	public String getApproval_aging() {
		return approval_aging;
	}
	public void setApproval_aging(String approval_aging) {
		this.approval_aging = approval_aging;
	}
	
	
	
	
	
}
