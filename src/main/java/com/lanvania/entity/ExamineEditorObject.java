/*
 * Holds one BasicInformationResposneObject and a list of AddComplieObject; both are null until
 * set, and the setters keep the caller's references.
 */
package com.lanvania.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 查询编辑界面的临时数据的保存类
 */
public class ExamineEditorObject implements Serializable{

	
	private static final long serialVersionUID = 1L;
	

	/**
	 * These fields have no access modifier, so code in com.lanvania.entity can read or replace
	 * them directly without going through the setters.
	 */
	BasicInformationResposneObject basicInformationResposneObject;
	List<AddComplieObject> addComplieObjects;
	
	public BasicInformationResposneObject getBasicInformationResposneObject() {
		return basicInformationResposneObject;
	}
	public void setBasicInformationResposneObject(
			BasicInformationResposneObject basicInformationResposneObject) {
		this.basicInformationResposneObject = basicInformationResposneObject;
	}
	public List<AddComplieObject> getAddComplieObjects() {
		return addComplieObjects;
	}
	public void setAddComplieObjects(List<AddComplieObject> addComplieObjects) {
		this.addComplieObjects = addComplieObjects;
	}
	
}
