/*
 * A serializable record of one uploaded attachment: name, number, size, type, creator, updater,
 * dates, path, row number, two segments, server type and uploader. All of these are raw Strings,
 * so sizes, dates and numbers are never parsed. Only attach_name and attach_type have getters; the
 * other fields have setters only.
 */
package com.lanvania.entity;

import java.io.Serializable;

/**
 * 已上传附件(attachmentQueryList 的一行)
 */
public class MemberFiledRequestObject implements Serializable {
	/**
	 * A fixed id lets older serialized rows still load after fields are added, with the new fields
	 * read as null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No field has an initialiser, so each stays null until its setter runs.
	 */
	private String attach_name;
	private String attach_number;
	private String attach_size;
	private String attach_type;
	private String create_by;
	private String create_date;
	private String path;
	private String row_num;
	private String segment1;
	private String segment2;
	private String server_type;
	private String update_by;
	private String update_date;
	private String uploader;

	public String getAttach_name() {
		return attach_name;
	}

	public void setAttach_name(String attach_name) {
		this.attach_name = attach_name;
	}

	public void setAttach_number(String attach_number) {
		this.attach_number = attach_number;
	}

	public void setAttach_size(String attach_size) {
		this.attach_size = attach_size;
	}

	public String getAttach_type() {
		return attach_type;
	}

	public void setAttach_type(String attach_type) {
		this.attach_type = attach_type;
	}

	public void setCreate_by(String create_by) {
		this.create_by = create_by;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setRow_num(String row_num) {
		this.row_num = row_num;
	}

	public void setSegment1(String segment1) {
		this.segment1 = segment1;
	}

	public void setSegment2(String segment2) {
		this.segment2 = segment2;
	}

	public void setServer_type(String server_type) {
		this.server_type = server_type;
	}

	public void setUpdate_by(String update_by) {
		this.update_by = update_by;
	}

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

	public void setUploader(String uploader) {
		this.uploader = uploader;
	}
}
