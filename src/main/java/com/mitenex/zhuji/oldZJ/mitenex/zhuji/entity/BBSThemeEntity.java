package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 论坛主题帖子实体
 */
public class BBSThemeEntity {
	/**
	 * These fields have no accessors, so nothing outside the class can read or set them.
	 */
	private int tid; // id
    private String subject; // 标题
    private String dateline; // 发布日期
    private int postNum; // 发布人数
    
}
