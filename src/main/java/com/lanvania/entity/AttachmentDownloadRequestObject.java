/*
 * Carries the fields of an attachment request as a serializable bean whose twenty String fields
 * each start as an empty string, so a field that was never set reads back as "" rather than null.
 * Each getter returns its field as stored and each setter replaces it with no checks or
 * conversion, so a null passed to a setter is kept and later returned as null.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class AttachmentDownloadRequestObject implements Serializable{
	/**
	 * Java serialization compares this value when reading back a serialized instance; changing it
	 * makes instances written with the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String create_by="";
	private String uploader="";
	private String im_application_status="";
	private String bill_type="";
	private String approve_status="";
	private String server_type="";
	private String update_by="";
	/**
	 * The accessor names below repeat this field's spelling, and JavaBeans introspection derives
	 * the property name im_cliam_status from getIm_cliam_status, so renaming the field or its
	 * accessors changes the property name any bean-based mapper sees.
	 */
	private String im_cliam_status="";
	/**
	 * Dates here and in update_date are plain Strings; no format is parsed or checked, so any text
	 * a setter receives is kept unchanged.
	 */
	private String create_date="";
	private String segment1="";
	private String segment2="";
	private String im_pay_status="";
	private String im_borrowing_status="";
	private String path="";
	private String update_date="";
	private String attach_name="";
	private String attach_type="";
	private String attach_number="";
	private String bill_id="";
	/**
	 * The size is a String as well, so nothing here parses it or rejects a non-numeric value.
	 */
	private String attach_size="";
	public String getCreate_by() {
		return create_by;
	}
	public void setCreate_by(String create_by) {
		this.create_by = create_by;
	}
	public String getUploader() {
		return uploader;
	}
	public void setUploader(String uploader) {
		this.uploader = uploader;
	}
	public String getIm_application_status() {
		return im_application_status;
	}
	public void setIm_application_status(String im_application_status) {
		this.im_application_status = im_application_status;
	}
	public String getBill_type() {
		return bill_type;
	}
	public void setBill_type(String bill_type) {
		this.bill_type = bill_type;
	}
	public String getApprove_status() {
		return approve_status;
	}
	public void setApprove_status(String approve_status) {
		this.approve_status = approve_status;
	}
	public String getServer_type() {
		return server_type;
	}
	public void setServer_type(String server_type) {
		this.server_type = server_type;
	}
	public String getUpdate_by() {
		return update_by;
	}
	public void setUpdate_by(String update_by) {
		this.update_by = update_by;
	}
	public String getIm_cliam_status() {
		return im_cliam_status;
	}
	public void setIm_cliam_status(String im_cliam_status) {
		this.im_cliam_status = im_cliam_status;
	}
	public String getCreate_date() {
		return create_date;
	}
	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}
	public String getSegment1() {
		return segment1;
	}
	public void setSegment1(String segment1) {
		this.segment1 = segment1;
	}
	public String getSegment2() {
		return segment2;
	}
	public void setSegment2(String segment2) {
		this.segment2 = segment2;
	}
	public String getIm_pay_status() {
		return im_pay_status;
	}
	public void setIm_pay_status(String im_pay_status) {
		this.im_pay_status = im_pay_status;
	}
	public String getIm_borrowing_status() {
		return im_borrowing_status;
	}
	public void setIm_borrowing_status(String im_borrowing_status) {
		this.im_borrowing_status = im_borrowing_status;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getUpdate_date() {
		return update_date;
	}
	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}
	public String getAttach_name() {
		return attach_name;
	}
	public void setAttach_name(String attach_name) {
		this.attach_name = attach_name;
	}
	public String getAttach_type() {
		return attach_type;
	}
	public void setAttach_type(String attach_type) {
		this.attach_type = attach_type;
	}
	public String getAttach_number() {
		return attach_number;
	}
	public void setAttach_number(String attach_number) {
		this.attach_number = attach_number;
	}
	public String getBill_id() {
		return bill_id;
	}
	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}
	public String getAttach_size() {
		return attach_size;
	}
	public void setAttach_size(String attach_size) {
		this.attach_size = attach_size;
	}
	
}
