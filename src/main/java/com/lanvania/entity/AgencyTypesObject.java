/*
 * Serializable bean for one parameter entry: a description, class, value, value id, its own
 * parameter id and the id of a superior parameter, each stored and returned unchanged.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class AgencyTypesObject implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String description;//描述
	private String class_value;//分类
	private String value;//参数值
	private String value_id;//参数日志编号
	/**
	 * Refers to another entry by its parameter_id, in text form. Nothing here checks that such an
	 * entry exists or that it differs from this one.
	 */
	private String superior_parameter_id;//上级参数id
	private String parameter_id;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}	
	public String getClass_value() {
	    return class_value;
	}
	public void setClass_value(String class_value) {
	    this.class_value = class_value;
	}
	public String getValue() {
	    return value;
	}
	public void setValue(String value) {
	    this.value = value;
	}
	public String getValue_id() {
	    return value_id;
	}
	public void setValue_id(String value_id) {
	    this.value_id = value_id;
	}
	public String getSuperior_parameter_id() {
		return superior_parameter_id;
	}
	public void setSuperior_parameter_id(String superior_parameter_id) {
		this.superior_parameter_id = superior_parameter_id;
	}
	public String getParameter_id() {
		return parameter_id;
	}
	public void setParameter_id(String parameter_id) {
		this.parameter_id = parameter_id;
	}

}
