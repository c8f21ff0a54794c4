/*
 * Mutable serializable bean that gathers the data for one application submission in one place. It
 * holds a header ApplicationICollObject, a list of charge groups, and a map from each group to its
 * AddCostObject lines. It also holds budget type fields and the applying department, organization
 * and proposer, kept both as plain strings and as objects. Every accessor reads or writes a field
 * directly, with no validation, copying or derived values, so callers can fill it and read it back
 * in any order. Serialization walks every non-transient field, so each object placed in the map,
 * the list and the object fields must itself be serializable at run time.
 */
package com.lanvania.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AddComplieObject implements Serializable
{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException; getSerialversionuid below returns it.
	 */
	private static final long serialVersionUID = 78L;
	/**
	 * Lookups in this map go through the key type's equals and hashCode, so a group object whose
	 * fields change after insertion may no longer be found. The getter hands back this same map
	 * instance, so a caller's edits change this object's contents.
	 */
	private Map<MultitermNewChargesGroupObject,List<AddCostObject>> map;
	/**
	 * Kept apart from the map's keys, and nothing here makes this list match map.keySet(). Callers
	 * that iterate one and look up in the other must keep both in step.
	 */
	private List<MultitermNewChargesGroupObject> groupObjects;
	private ApplicationICollObject applicationICollObject;
	/**
	 * Starts as null, unlike the string fields below that start as "". A getter called before its
	 * setter therefore returns null here but an empty string there.
	 */
	private String budget_type_id; //预算
	private String budget_type_value;
	private String parameter_type="";
	private String departmentObject_value="";
	/**
	 * Held independently of the department and departmentObject_value strings; setting one never
	 * updates the others.
	 */
	private OrganizationObject departmentObj;   //申请部门
	private OrganizationObject organizationObj;  //申请机构
	private String department="";
	private String organization="";
	private String proposer="";
	private ProposerObject proposerObj;
	/**
	 * A separate copy from ApplicationICollObject.isallocation; the two are not linked, so a
	 * caller that reads both must set both.
	 */
	private String isallocation;
	
	/**
	 * The amount is kept as text with no parsing, so "12.5" and "12.50" are stored and returned as
	 * different strings.
	 */
	private String Applications_amount="";		//申请金额
	
	public Map<MultitermNewChargesGroupObject, List<AddCostObject>> getMap() {
		return map;
	}

	public void setMap(
			Map<MultitermNewChargesGroupObject, List<AddCostObject>> map) {
		this.map = map;
	}

	public List<MultitermNewChargesGroupObject> getGroupObjects() {
		return groupObjects;
	}

	public void setGroupObjects(List<MultitermNewChargesGroupObject> groupObjects) {
		this.groupObjects = groupObjects;
	}

	public ApplicationICollObject getApplicationICollObject() {
		return applicationICollObject;
	}

	public void setApplicationICollObject(
			ApplicationICollObject applicationICollObject) {
		this.applicationICollObject = applicationICollObject;
	}

	
	public String getIsallocation() {
		return isallocation;
	}

	public void setIsallocation(String isallocation) {
		this.isallocation = isallocation;
	}

	public String getApplications_amount() {
		return Applications_amount;
	}

	/**
	 * The parameter differs from the field only in case, so the unqualified assignment targets the
	 * field. Renaming the parameter to Applications_amount would make it assign to itself.
	 */
	public void setApplications_amount(String applications_amount) {
		Applications_amount = applications_amount;
	}

	//费用类型
	public String getBudget_type_id() {
		return budget_type_id;
	}

	public void setBudget_type_id(String budget_type_id) {
		this.budget_type_id = budget_type_id;
	}

	public String getBudget_type_value() {
		return budget_type_value;
	}

	public void setBudget_type_value(String budget_type_value) {
		this.budget_type_value = budget_type_value;
	}

	public String getParameter_type() {
		return parameter_type;
	}

	public void setParameter_type(String parameter_type) {
		this.parameter_type = parameter_type;
	}

	public String getDepartmentObject_value() {
		return departmentObject_value;
	}

	public void setDepartmentObject_value(String departmentObject_value) {
		this.departmentObject_value = departmentObject_value;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getProposer() {
		return proposer;
	}

	public void setProposer(String proposer) {
		this.proposer = proposer;
	}

	public OrganizationObject getOrganizationObj() {
		return organizationObj;
	}

	public void setOrganizationObj(OrganizationObject organizationObj) {
		this.organizationObj = organizationObj;
	}

	public OrganizationObject getDepartmentObj() {
		return departmentObj;
	}

	public void setDepartmentObj(OrganizationObject departmentObj) {
		this.departmentObj = departmentObj;
	}

	public ProposerObject getProposerObj() {
		return proposerObj;
	}

	public void setProposerObj(ProposerObject proposerObj) {
		this.proposerObj = proposerObj;
	}

	/**
	 * Static accessor for the serialization version constant, 78 here, readable without an
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
