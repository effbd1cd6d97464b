/*
 * Represents one system message with its id, sender, time, text and an unread-count string; every
 * field is public and starts null.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 系统消息相关信息
 */
public class SystemMsgInfo implements Serializable{
	
	private static final long serialVersionUID = 7176009703869878652L;

	public String id = null;
	public String authorid = null;		//消息发起者ID
	public String author = null;		//消息发起者
	public String dateline = null;		//发布时间
	public String message = null;		//消息内容
	public String numbers = null;		//未读消息数量

}
