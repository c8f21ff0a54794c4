/*
 * Wraps one String, assemblenum, which has no initializer, unlike most entities here, and so reads
 * as null until set.
 */
package com.lanvania.entity;

import java.io.Serializable;

/**
 * 清账接口的实体类
 *
 */
public class DocNumKCollObject implements Serializable{

	private static final long serialVersionUID = 1L;

	private String assemblenum;

	public String getAssemblenum() {
		return assemblenum;
	}

	public void setAssemblenum(String assemblenum) {
		this.assemblenum = assemblenum;
	}
	
	
	
}
