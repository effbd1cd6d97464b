/*
 * Mutable tree node: each instance holds String fields plus its own list of child ZjBean nodes.
 * id, name, pic, content and xq can be read and written. classorder, fclassid and sclassid can
 * only be set.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

import java.util.ArrayList;

/**
 * 科室/专家(含下级)
 */
public class ZjBean {
	private String id;
	private String name;
	private String pic;
	private String content;
	private String xq;
	private String classorder;
	private String fclassid;
	private String sclassid;
	/**
	 * The child list is created with the object and never replaced, so getArrayList never returns
	 * null. Callers add children by changing the returned list itself.
	 */
	private ArrayList<ZjBean> arrayList = new ArrayList<ZjBean>();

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

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getXq() {
		return xq;
	}

	public void setXq(String xq) {
		this.xq = xq;
	}

	public void setClassorder(String classorder) {
		this.classorder = classorder;
	}

	public void setFclassid(String fclassid) {
		this.fclassid = fclassid;
	}

	public void setSclassid(String sclassid) {
		this.sclassid = sclassid;
	}

	public ArrayList<ZjBean> getArrayList() {
		return arrayList;
	}
}
