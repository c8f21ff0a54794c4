/*
 * Serializable holder for one document status: a code plus English and Chinese descriptions, as
 * Strings with plain getters and setters.
 */
package com.lanvania.entity;

import java.io.Serializable;

public class StatusKCollObject implements Serializable{
	private static final long serialVersionUID = 1L;
    /**
     * No initializers, so each getter returns null until set; the code is text, so matching it
     * means comparing strings.
     */
    private String status_number;//：单据状态代码
    private String status_executed_en;//：单据状态英文描述
    private String status_executed_zh;//：单据状态中文描述

	public String getStatus_number() {
		return status_number;
	}

	public void setStatus_number(String status_number) {
		this.status_number = status_number;
	}

	public String getStatus_executed_en() {
		return status_executed_en;
	}

	public void setStatus_executed_en(String status_executed_en) {
		this.status_executed_en = status_executed_en;
	}

	public String getStatus_executed_zh() {
		return status_executed_zh;
	}

	public void setStatus_executed_zh(String status_executed_zh) {
		this.status_executed_zh = status_executed_zh;
	}


}
