/*
 * Category tree node: an id, a name and a list of child nodes of the same type, so nesting can go
 * to any depth.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

import java.util.ArrayList;

/**
 * 类别(含下级类别)
 */
public class LeibieEntity {
	private String id;
	private String name;
	/**
	 * Never null, because it is created here and never reassigned; children are added through the
	 * list that getArrayList returns, as no setter exists.
	 */
	private ArrayList<LeibieEntity> arrayList = new ArrayList<LeibieEntity>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<LeibieEntity> getArrayList() {
		return arrayList;
	}
}
