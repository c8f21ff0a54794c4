/*
 * Aggregates a basic-information response: nine String fields that start as "", plus seven single
 * nested objects and five typed lists that start as null because they have no initializer. Setters
 * store the given reference directly and getters return it, so a nested object or list obtained
 * from a getter is the same instance this object holds, and changes made through it show up here.
 * Callers must check the nested objects and lists for null before use.
 */
package com.lanvania.entity;

import java.io.Serializable;
import java.util.List;

public class BasicInformationResposneObject implements Serializable{
	/**
	 * Java serialization of this object succeeds only if every non-null nested object, list and
	 * list element is itself serializable; this constant must stay unchanged to read instances
	 * written earlier.
	 */
	private static final long serialVersionUID = 1L;
	private String application_type = "";
	private String interfaceList = "";
	private String status = "";
	private String requestUrl = "";
	private String componentList = "";
	private String operation = "";
	/**申请数量*/
	private String application_quantity = "";
	/**
	 * The field is capitalised while the accessors are getServletRequest and setServletRequest, so
	 * JavaBeans introspection reports the property as servletRequest; it holds a String, not a
	 * servlet request object.
	 */
	private String ServletRequest = "";
	/**单据号码*/
	private String bill_num = "";
	private ApplyLimitKCollObject applyLimitKColl;
	private LedgerKCollObject ledgerKColl;
	private AgencyTypeKCollObject agencyTypeKColl;
	private DefaultPersonKCollObject defaultPersonKColl;
	/**状态集合*/
	private StatusKCollObject statusKColl;
	private DocNumKCollObject docNumKColl;
	
	private List<ClearRolesObject> clearRoles;
	private List<DefaultDeptsICollObject> defaultDeptsIColl;
	private List<AgencyTypesObject> agencyTypes;
	private List<BranchesObject> branches;
	private List<ApprovalModesObject> approvalModes;
	private AgencyKCollObject agencyKColl;
	public String getApplication_type() {
		return application_type;
	}
	public void setApplication_type(String application_type) {
		this.application_type = application_type;
	}
	public String getInterfaceList() {
		return interfaceList;
	}
	public void setInterfaceList(String interfaceList) {
		this.interfaceList = interfaceList;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRequestUrl() {
		return requestUrl;
	}
	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}
	public String getComponentList() {
		return componentList;
	}
	public void setComponentList(String componentList) {
		this.componentList = componentList;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
	public String getApplication_quantity() {
		return application_quantity;
	}
	/**
	 * application_quantity is text; nothing here checks that it is a number.
	 */
	public void setApplication_quantity(String application_quantity) {
		this.application_quantity = application_quantity;
	}
	public String getServletRequest() {
		return ServletRequest;
	}
	/**
	 * No this. prefix is needed because the lowercase parameter does not shadow the capitalised
	 * field.
	 */
	public void setServletRequest(String servletRequest) {
		ServletRequest = servletRequest;
	}
	public String getBill_num() {
		return bill_num;
	}
	public void setBill_num(String bill_num) {
		this.bill_num = bill_num;
	}
	public ApplyLimitKCollObject getApplyLimitKColl() {
		return applyLimitKColl;
	}
	public void setApplyLimitKColl(ApplyLimitKCollObject applyLimitKColl) {
		this.applyLimitKColl = applyLimitKColl;
	}
	public LedgerKCollObject getLedgerKColl() {
		return ledgerKColl;
	}
	public void setLedgerKColl(LedgerKCollObject ledgerKColl) {
		this.ledgerKColl = ledgerKColl;
	}
	public AgencyTypeKCollObject getAgencyTypeKColl() {
		return agencyTypeKColl;
	}
	public void setAgencyTypeKColl(AgencyTypeKCollObject agencyTypeKColl) {
		this.agencyTypeKColl = agencyTypeKColl;
	}
	public DefaultPersonKCollObject getDefaultPersonKColl() {
		return defaultPersonKColl;
	}
	public void setDefaultPersonKColl(DefaultPersonKCollObject defaultPersonKColl) {
		this.defaultPersonKColl = defaultPersonKColl;
	}
	public StatusKCollObject getStatusKColl() {
		return statusKColl;
	}
	public void setStatusKColl(StatusKCollObject statusKColl) {
		this.statusKColl = statusKColl;
	}
	public DocNumKCollObject getDocNumKColl() {
		return docNumKColl;
	}
	public void setDocNumKColl(DocNumKCollObject docNumKColl) {
		this.docNumKColl = docNumKColl;
	}
	/**
	 * Returns the held list itself, or null if none was set; if that list is modifiable, adding to
	 * or removing from it changes this object's contents.
	 */
	public List<ClearRolesObject> getClearRoles() {
		return clearRoles;
	}
	/**
	 * Keeps the caller's list reference without copying, so later changes the caller makes to that
	 * list are visible through getClearRoles; the other list setters below behave the same.
	 */
	public void setClearRoles(List<ClearRolesObject> clearRoles) {
		this.clearRoles = clearRoles;
	}
	public List<DefaultDeptsICollObject> getDefaultDeptsIColl() {
		return defaultDeptsIColl;
	}
	public void setDefaultDeptsIColl(List<DefaultDeptsICollObject> defaultDeptsIColl) {
		this.defaultDeptsIColl = defaultDeptsIColl;
	}
	public List<AgencyTypesObject> getAgencyTypes() {
		return agencyTypes;
	}
	public void setAgencyTypes(List<AgencyTypesObject> agencyTypes) {
		this.agencyTypes = agencyTypes;
	}
	public List<BranchesObject> getBranches() {
		return branches;
	}
	public void setBranches(List<BranchesObject> branches) {
		this.branches = branches;
	}
	public List<ApprovalModesObject> getApprovalModes() {
		return approvalModes;
	}
	public void setApprovalModes(List<ApprovalModesObject> approvalModes) {
		this.approvalModes = approvalModes;
	}
	public AgencyKCollObject getAgencyKColl() {
		return agencyKColl;
	}
	public void setAgencyKColl(AgencyKCollObject agencyKColl) {
		this.agencyKColl = agencyKColl;
	}
	
	
	
	
}
