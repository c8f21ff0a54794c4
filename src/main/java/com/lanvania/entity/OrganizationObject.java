/*
 * Serializable holder for one organization or position entry: seven String fields with plain
 * getters and setters. The explicit serialVersionUID fixes the stream version instead of letting
 * the JVM compute one from the class shape, so changing the fields does not by itself change it.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class OrganizationObject implements Serializable{
	private static final long serialVersionUID = 8797001336826736551L;
	
	/**
	 * No field has an initializer, so every getter returns null until its setter runs.
	 */
	private String description;//职务信息
	private String value;//职务
	/**
	 * Row number kept as text; sorting by it as a string puts "10" before "9".
	 */
	private String row_num;//职务所在行号
	private String value_id;//职务信息
	private String superior_parameter_id;
	private String parameter_id;
	private String parameter_node_id;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getRow_num() {
		return row_num;
	}
	public void setRow_num(String row_num) {
		this.row_num = row_num;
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
	public String getParameter_node_id() {
		return parameter_node_id;
	}
	public void setParameter_node_id(String parameter_node_id) {
		this.parameter_node_id = parameter_node_id;
	}

}
