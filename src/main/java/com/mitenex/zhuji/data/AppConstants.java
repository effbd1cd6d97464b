/*
 * Gathers app-wide constants in one place: network timeouts, storage keys, disk and memory cache
 * locations and sizes, and the list page size. Path constants are built by string concatenation
 * during class initialization, so each cache directory nests under APP_DISK_CACHE_DIR.
 */
package com.mitenex.zhuji.data;

import java.io.File;

/**
 * App 全局变量设置
 */
public class AppConstants {

	/**
	 * 通用配置
	 */
	public static final String APPNAME = "zjq";// 应用名称
	public static final String ORGANIZATION = "ts";// 组织名称
	
	/**
	 * 网络配置
	 */
	public static final int HTTP_REQUEST_TIME_OUT_LONG = 51 * 1000;// ms
	/**
	 * Timeouts are in milliseconds, so the long request timeout is 51 * 1000 = 51000 ms and this
	 * one is 39000 ms.
	 */
	public static final int HTTP_REQUEST_TIME_OUT = 39 * 1000;// ms
	public static final int HTTP_REQUEST_CACHE_TIME_OUT = 6 * 1000;// ms(缓存超时)
	public static final String OS_TYPE_ANDROID = "android";
	
	/**
	 * HTTP 配置
	 */
	public static final String MD5_ENCRYPTION_PRIVATE_KEY = "";// 私钥
	
	public static final int SHORT_MSG_GETTING_INTERVAL = 60;// 短信获取间隔60s
	
	
	/**
	 * 存储配置
	 */
	public static final String GLOBAL_XML_CONFIG = "app_global_config";
	public static final String GLOBAL_XML_CONFIG_KEY_DEVICEID = "key_device_id";
	
	
	/**
	 * 磁盘缓存配置 (图片,临时文件,音视频等)
	 */
	public static final String APP_DISK_CACHE_DIR = ORGANIZATION + File.separator+ APPNAME;
	/**
	 * APP_DISK_CACHE_DIR joins ORGANIZATION and APPNAME, so with Android's "/" separator this
	 * resolves to "ts/zjq/images", a relative path.
	 */
	public static final String IMAGE_DISK_CACHE_DIR = APP_DISK_CACHE_DIR + File.separator +"images";
	public static final String VERSION_UPDATE_CACHE_DIR = APP_DISK_CACHE_DIR + File.separator +"version";
	
	/**
	 * 图片存储
	 */
	public static final String IMAGE_DISK_CACHE_DIR1 = APP_DISK_CACHE_DIR + File.separator +"images1";
	public static final String IMAGE_DISK_CACHE_DIR2 = APP_DISK_CACHE_DIR + File.separator +"images2";
	public static final String IMAGE_DISK_CACHE_DIR3 = APP_DISK_CACHE_DIR + File.separator +"images3";
	public static final int IMAGE_DISK_CACHE_SIZE = 100*1024*1024;  // 单位:byte
	/**
	 * SIZE1 to SIZE3 add up to 50 + 30 + 5 = 85 MB, the total noted below; IMAGE_DISK_CACHE_SIZE
	 * is not part of that sum.
	 */
	public static final int IMAGE_DISK_CACHE_SIZE1 = 50*1024*1024;  // 单位:byte
	public static final int IMAGE_DISK_CACHE_SIZE2 = 30*1024*1024;  // 单位:byte
	public static final int IMAGE_DISK_CACHE_SIZE3 = 5*1024*1024;  // 单位:byte 图片总容量:85MB
	
	
	public static final String IMAGE_DISK_SAVE_DIR1 = "zhuji";//图片保存总目录
	
	/**
	 * 内存缓存配置 (图片,临时文件,音视频等)
	 */
	public static final int IMAGE_MEMORY_CACHE_SIZE = 3 * 1024 * 1024;//3MB
	public static final int IMAGE_MEMORY_CACHE_SIZE1 = 2 * 1024 * 1024;//2MB
	/**
	 * Unlike the two entries above, this one is 3 * 1024 = 3072 bytes, a kilobyte scale rather
	 * than megabytes.
	 */
	public static final int IMAGE_MEMORY_CACHE_SIZE2 = 3 * 1024 ;//3KB
	
	
	/**
	 * 一页item最多显示个数
	 */
	public static final int THE_PAGE_SIZE = 20;
	
}
