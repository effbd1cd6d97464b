/*
 * Represents a single chat message with its author, avatar, text, time, subject and recipient,
 * stored as nullable public strings.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 聊天相关的信息
 */
public class ChatInfo implements Serializable {

	private static final long serialVersionUID = -279735076630928402L;
	
	public String author = null;
	public String avatar = null;
	public String message = null;
	public String dateline = null;
	public String subject = null;
	public String touser = null;
	

}
