/*
 * A serializable record of one proposer: certificate id and type, email, full name, mobile, person
 * id, number and type, row number and sex. Each field has a plain getter and setter, so values
 * such as sex, certificate_type or row_num are stored exactly as given, without validation or
 * parsing. Every field reads as null until set.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class ProposerObject implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable after fields are added; any added fields come
	 * back as null.
	 */
	private static final long serialVersionUID = 1L;

	private String certificate_id;
	private String certificate_type;
	private String email;
	private String full_name;
	private String mobile;
	private String person_id;
	private String person_number;
	private String person_type;
	/**
	 * Kept as a String, so ordering by row needs parsing first.
	 */
	private String row_num;
	private String sex;

	public String getCertificate_id() {
		return certificate_id;
	}
	public void setCertificate_id(String certificate_id) {
		this.certificate_id = certificate_id;
	}
	public String getCertificate_type() {
		return certificate_type;
	}
	public void setCertificate_type(String certificate_type) {
		this.certificate_type = certificate_type;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFull_name() {
		return full_name;
	}
	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPerson_id() {
		return person_id;
	}
	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}
	public String getPerson_number() {
		return person_number;
	}
	public void setPerson_number(String person_number) {
		this.person_number = person_number;
	}
	public String getPerson_type() {
		return person_type;
	}
	public void setPerson_type(String person_type) {
		this.person_type = person_type;
	}
	public String getRow_num() {
		return row_num;
	}
	public void setRow_num(String row_num) {
		this.row_num = row_num;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
}
