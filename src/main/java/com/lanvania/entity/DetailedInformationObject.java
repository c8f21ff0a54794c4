/*
 * Keeps a list of MultitermNewChargesGroupObject and a map from each group to its list of
 * AddCostObject, shared through one lazily created instance from getInstance. Both start as null
 * until set. Setters store the caller's own collections, so later edits to them show through the
 * getters. Map lookups depend on the key type's equals and hashCode.
 */
package com.lanvania.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 详细信息的临时的实体类
 * 如 详细信息的编辑 列表编辑等
 */
public class DetailedInformationObject implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private static DetailedInformationObject detailedInformationObject=null;
	
	private List<MultitermNewChargesGroupObject> groupObjects;
	private  Map<MultitermNewChargesGroupObject, List<AddCostObject>> map;
	
	
	public static DetailedInformationObject getInstance(){
		if(detailedInformationObject==null){
			detailedInformationObject=new DetailedInformationObject();
		}
		return detailedInformationObject;
	}
	
	public List<MultitermNewChargesGroupObject> getGroupObjects() {
		return groupObjects;
	}
	public void setGroupObjects(List<MultitermNewChargesGroupObject> groupObjects) {
		this.groupObjects = groupObjects;
	}
	public  Map<MultitermNewChargesGroupObject, List<AddCostObject>> getMap() {
		return map;
	}
	public  void setMap(Map<MultitermNewChargesGroupObject, List<AddCostObject>> map) {
		this.map = map;
	}
}
