/*
 * Collects unrelated static helpers for an Android app: shifting and formatting dates with
 * Calendar, converting between strings and numbers, spelling integers as Chinese numerals, reading
 * and writing SharedPreferences, posting notifications, showing dialogs, querying packages and
 * services, finding storage paths, and checking network state. No method keeps state between
 * calls, and each takes what it needs, usually a Context, as an argument. A few methods call
 * others here: the detailed showNotification builds a Notification and posts it through the
 * simpler overload, isAppInstalled uses isStrEmpty, and the storage-path helpers ask sdcardIsExist
 * first. getScreenDimension also supplies the QR code sizing in ZXing.
 */
package com.xh.util.common;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 杂项工具类
 * 
 * @Description: 用于放置一些未定义类的方法
 * 
 */
public class XUtils {
	// //////////////////////////////////////////////////////////////////
	// 和时间相关的函数
	// //////////////////////////////////////////////////////////////////
	/**
	 * 基于传入的日期，往前推给定的天数
	 */
	public static Date getDateBefore(Date d, int day) {
		// Calendar is lenient by default, so a day value outside the month rolls over: 3 January
		// minus 5 sets DATE to -2, which normalizes to 29 December of the previous year; a
		// negative day moves forward instead.
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
		return now.getTime();
	}

	/**
	 * 基于传入的日期，往后推给定的天数
	 */
	public static Date getDateAfter(Date d, int day) {
		// The same lenient rollover as getDateBefore applies: 30 January plus 3 gives DATE 33,
		// which normalizes to 2 February.
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
		return now.getTime();
	}

	/**
	 * 利用给定的格式字符串将日期格式化
	 * 
	 * @param millis
	 *            从1970年1月1日到当前日期为止，经过的时间线长度
	 * @param format
	 *            例如：yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getDateFromMillis(long millis, String format) {
		// A new SimpleDateFormat is built on each call with the default locale and time zone, so
		// the same millis can print differently on devices set to different zones; an invalid
		// pattern throws IllegalArgumentException.
		SimpleDateFormat f = new SimpleDateFormat(format);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return f.format(calendar.getTime());
	}

	/**
	 * 根据给定的日期构建从1970年1月1日到该时间点的时间线长度
	 * 
	 * @param year
	 *            合适的年
	 * @param month
	 *            从0到11的月序号
	 * @param day
	 *            合适的日
	 * @param hour
	 * @param minute
	 * @param second
	 * @return
	 */
	public static long getMillisFromDate(int year, int month, int day,
			int hour, int minute, int second) {
		long ret = 0;
		// Starts from the current time in the default zone, then overwrites year through
		// millisecond, so the result is a whole second and does not depend on when it is called.
		// The month is 0-based, and out-of-range fields roll over, so month 12 becomes January of
		// year + 1.
		Calendar mCalendar = Calendar.getInstance();
		if (mCalendar != null) {
			mCalendar.set(Calendar.YEAR, year);
			mCalendar.set(Calendar.MONTH, month);
			mCalendar.set(Calendar.DAY_OF_MONTH, day);
			mCalendar.set(Calendar.HOUR_OF_DAY, hour);
			mCalendar.set(Calendar.MINUTE, minute);
			mCalendar.set(Calendar.SECOND, second);
			mCalendar.set(Calendar.MILLISECOND, 0);
			ret = mCalendar.getTimeInMillis();
		}
		return ret;
	}

	// //////////////////////////////////////////////////////////////////
	// 类型转换
	// //////////////////////////////////////////////////////////////////
	// 转String
	public static String Int2String(int x) {
		return String.valueOf(x);
	}

	public static String Long2String(long x) {
		return String.valueOf(x);
	}

	// 转Int
	public static int String2Int(String x) {
		// Throws NumberFormatException for null, empty or non-numeric text, or for values outside
		// int range such as "2147483648"; String2Long behaves the same for long, so callers must
		// catch it.
		int ret = Integer.parseInt(x);
		return ret;
	}

	public static long String2Long(String x) {
		long ret = Long.parseLong(x);
		return ret;
	}

	// 转拓展概念性文本
	/**
	 * 将星期数字转换为中文描述性文本
	 * 
	 * @param weekday
	 *            星期数字
	 * @return
	 */
	public static String Int2Weekday(int weekday) {
		// Index 0 of the table is never reached because only 1 to 7 are accepted: 1 gives 周一 and 7
		// gives 周日, and any other value returns the empty string.
		String ret = "";
		String ch[] = new String[] { "零", "一", "二", "三", "四", "五", "六", "日" };
		if (weekday >= 1 && weekday <= 7) {
			ret = "周" + ch[weekday];
		}
		return ret;
	}

	// //////////////////////////////////////////////////////////////////
	// Android的一些认识
	// //////////////////////////////////////////////////////////////////
	/**
	 * SDK version is an integer, incremented for each public SDK release.
	 * 
	 * @return
	 */
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// Build.VERSION.SDK holds the API level as text; if it does not parse, 0 is returned
			// instead of an exception.
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return version;
	}

	// //////////////////////////////////////////////////////////////////
	// 常见工具类函数
	// //////////////////////////////////////////////////////////////////
	public static boolean isStrEmpty(String text) {
		// True for null or a zero-length string; whitespace such as " " counts as non-empty.
		return !(text != null && text.length() > 0);
	}

	/**
	 * 将阿拉伯数字转化为中文数字
	 * 
	 * @param x
	 *            阿拉伯数字(int型)
	 * @return
	 */
	public static String getChineseNum(int x) {
		// Works in three passes: it splits the magnitude into decimal digits, least significant
		// first; it groups them in fours, each group taking a ten-thousand-power unit from unit1;
		// then it spells the groups from the highest down, collapsing runs of zeros. For 123 the
		// digits are [3,2,1] in one group, spelled 一百二十三; the tens keep their 一, so 10 gives 一十.
		final int NUM = 32;
		final String ch[] = new String[] { "零", "一", "二", "三", "四", "五", "六",
				"七", "八", "九" };
		final String unit[] = new String[] { "", "十", "百", "千" };
		final String unit1[] = new String[] { "", "万", "亿", "兆", "京", "垓", "秭",
				"穰", "沟", "涧", "正", "载", "极" };
		int digit[] = new int[NUM];
		int size = 0;
		// The loop stores temp % 10 and stops once the remaining quotient is a single digit,
		// storing that digit only if it is non-zero: 123 gives digit = [3,2,1] with size 3, and 0
		// gives [0] with size 1, so size is at least 1.
		int temp = Math.abs(x);
		while (true) {
			digit[size] = temp % 10;
			temp = temp / 10;
			size++;
			if (size < NUM) {
				if (temp < 10) {
					if (temp != 0) {
						digit[size] = temp;
						size++;
					}
					break;
				}
			} else {
				break;
			}
		}
		if (size != 0) {
			// /分段
			int unit_x = size / 4;
			if (size % 4 != 0) {
				unit_x++;
			}
			int[][] digit_u = new int[unit_x][];
			for (int i = 0; i < unit_x; i++) {
				int temp_u = 4;
				if (size % 4 != 0 && i == unit_x - 1) {
					temp_u = size % 4;
				}
				digit_u[i] = new int[temp_u];
				for (int j = i * 4; j < i * 4 + temp_u; j++) {
					int inei = j;
					// For group i, j runs from 4i to 4i+3, and in that range j % (4i) equals j -
					// 4i, so each group is indexed 0..3 from its lowest digit; group 0 uses j
					// directly.
					if (i * 4 != 0) {
						inei = j % (i * 4);
					}
					digit_u[i][inei] = digit[j];
				}
			}
			// /从末尾开始,按段合并
			String ret = "";
			for (int i = unit_x - 1; i >= 0; i--) {
				int temp_u = 4;
				if (size % 4 != 0 && i == unit_x - 1) {
					temp_u = size % 4;
				}
				String rettemp = "";
				int _pre = -1;
				// Digits are read from the group's highest position down. A zero right after
				// another zero is skipped, so a run of zeros yields one 零, and zeros get no 十/百/千
				// unit: the group [0,0,0,1] for 1000 gives 一千零, which is trimmed below to 一千.
				for (int j = temp_u - 1; j >= 0; j--) {
					int _num = digit_u[i][j];
					if (_pre == 0 && _num == 0) {
						continue;
					}
					_pre = _num;
					String ch_num = ch[_num];
					String ch_unit = unit[j];
					if (_num == 0) {
						ch_unit = "";
					}
					rettemp = rettemp + ch_num + ch_unit;
				}
				// A group that is all zeros spells as a lone 零 and is appended without its 万/亿
				// unit, as with the middle group of 100000001.
				if (rettemp.length() == 1 && rettemp.equals("零")) {
					ret += rettemp;
				} else {
					// /消除掉尾巴
					int lastzero = rettemp.lastIndexOf("零");
					if (lastzero == rettemp.length() - 1) {
						rettemp = rettemp.substring(0, lastzero);
					}
					// The 零 of an all-zero group before stands for this group's leading zeros too,
					// so 100000001 gives 一亿零一.
					if (ret.endsWith("零") && rettemp.startsWith("零")) {
						rettemp = rettemp.substring(1);
					}
					String ch_unit = unit1[i];
					ret += rettemp + ch_unit;
				}
			}
			// A trailing 零 can remain from an all-zero lowest group: 10000 builds 一万零 and is cut
			// to 一万, while a plain 零 for x = 0 is kept.
			if (!ret.equals("零")) {
				// /消除掉末尾的零
				int n = 0;
				for (n = ret.length() - 1; n >= 0; n--) {
					String rettemp = ret.substring(n, n + 1);
					if (!rettemp.equals("零")) {
						break;
					}
				}
				ret = ret.substring(0, n + 1);
			}
			// The sign is added last because the digits were taken from Math.abs(x), so -5 gives
			// 负五.
			if (x < 0) {
				ret = "负" + ret;
			}
			return ret;
		} else {
			return "";
		}
	}

	// //////////////////////////////////////////////////////////////////
	// 配置文件读写
	// //////////////////////////////////////////////////////////////////
	/**
	 * 安卓系统有自己的配置读写机制(这里只是做了一层封装)
	 * 
	 * @param context
	 * @param fileName
	 *            配置文件名
	 * @param fileAccessMode
	 *            常用的为Context.MODE_PRIVATE
	 * @param key
	 *            键名
	 * @return
	 */
	public static String readConf(Context context, String fileName,
			int fileAccessMode, String key) {
		// Returns the empty string when the key is absent, so a stored empty value and a missing
		// key look the same.
		String ret = "";
		SharedPreferences preferences = context.getSharedPreferences(fileName,
				fileAccessMode);
		ret = preferences.getString(key, "");
		return ret;
	}

	/**
	 * 单个键值对写入配置文件
	 * 
	 * @param context
	 * @param fileName
	 *            配置文件名
	 * @param fileAccessMode
	 *            常用的为Context.MODE_PRIVATE
	 * @param key
	 * @param val
	 * @return 是否写入配置文件成功
	 */
	public static boolean writeConf(Context context, String fileName,
			int fileAccessMode, String key, String val) {
		SharedPreferences preferences = context.getSharedPreferences(fileName,
				fileAccessMode);
		// commit writes synchronously and reports whether the change reached storage, and that
		// result is returned.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, val);
		return editor.commit();
	}

	/**
	 * 多个键值对写入配置文件
	 * 
	 * @param context
	 * @param fileName
	 *            配置文件名
	 * @param fileAccessMode
	 *            常用的为Context.MODE_PRIVATE
	 * @param key_val_s
	 *            key value string pair list
	 * @return 是否写入配置文件成功
	 */
	public static boolean writeConf(Context context, String fileName,
			int fileAccessMode, List<Pair<String, String>> key_val_s) {
		// A null or empty list returns false without opening the preferences. Null pairs are
		// skipped, and every other pair goes into one editor, so all of them are committed
		// together in a single write.
		if (key_val_s == null || key_val_s.size() <= 0) {
			return false;
		}
		SharedPreferences preferences = context.getSharedPreferences(fileName,
				fileAccessMode);
		SharedPreferences.Editor editor = preferences.edit();
		for (int i = 0; i < key_val_s.size(); i++) {
			Pair<String, String> pt = key_val_s.get(i);
			if (pt != null) {
				editor.putString(pt.first, pt.second);
			}
		}
		return editor.commit();
	}

	// //////////////////////////////////////////////////////////////////
	// UI
	// //////////////////////////////////////////////////////////////////
	/**
	 * 获取屏幕尺寸
	 * 
	 * @param ctx
	 *            上下文
	 * @return 宽高对
	 */
	public static int[] getScreenDimension(Context ctx) {
		int[] ret = null;
		// Returns null when ctx is null; otherwise it returns [width, height] in pixels of the
		// default display.
		if (ctx != null) {
			WindowManager wm = (WindowManager) ctx
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			ret = new int[] { display.getWidth() // 屏幕宽
					, display.getHeight() // 屏幕高
			};
		}
		return ret;
	}

	/**
	 * 显示给定的通知
	 * 
	 * @param ctx
	 * @param notification
	 */
	public static void showNotification(Context ctx, Notification notification) {
		NotificationManager nm = (NotificationManager) ctx
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// The notification ID is the current time cut to an int, so posts made in different
		// milliseconds usually get different IDs and stack up instead of replacing one another.
		nm.notify((int) System.currentTimeMillis(), notification);
	}

	/**
	 * 显示通知栏消息
	 * 
	 * @param ctx
	 *            上下文
	 * @param activityCalling
	 *            调用消息之Activity
	 * @param icon
	 *            通知栏图标
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	public static void showNotification(Context ctx, Class<?> activityCalling,
			int icon, String title, String content) {
		// Returns without posting if ctx or activityCalling is null. Otherwise tapping the
		// notification starts activityCalling, the default sound plays, and the two-argument
		// overload assigns the ID.
		if (ctx == null || activityCalling == null) {
			return;
		}
		Intent intent = new Intent(ctx, activityCalling);
		PendingIntent contentIntent = PendingIntent
				.getActivity(ctx, 0, intent, 0);
		Notification noti = new Notification();
		noti.icon = icon;
		noti.when = System.currentTimeMillis();
		noti.defaults = Notification.DEFAULT_SOUND;
		noti.setLatestEventInfo(ctx, title, content, contentIntent);
		XUtils.showNotification(ctx, noti);
	}

	// //////////////////////////////////////////////////////////////////
	// Android Framework API
	// //////////////////////////////////////////////////////////////////
	/**
	 * 判断给定的Service是否正在运行
	 * 
	 * @param ctx
	 *            上下文
	 * @param className
	 *            类名
	 * @return 该Service是否正在运行
	 */
	public static boolean isServiceRunning(Context ctx, String className) {
		ActivityManager manager = ((ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningServiceInfo> serviceList = manager
				.getRunningServices(51);// //查询这个service是否正在运行
		boolean isRunning = false;
		for (int i = 0; i < serviceList.size(); i++) {
			String temp = serviceList.get(i).service.getClassName();
			if (temp.equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * 启动另一个App
	 * 
	 * @param ctx
	 *            上下文
	 * @param packageName
	 *            包名
	 * @param className
	 *            类名
	 * @param startParams
	 *            启动参数
	 */
	public static void startAnotherApp(Context ctx, String packageName,
			String className, List<Pair<String, String>> startParams) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setComponent(new ComponentName(packageName, className));// 这个类必须要全称
		// Extras are added only as String values, and a null list or null pair is skipped;
		// startActivity throws ActivityNotFoundException if no such component exists.
		for (int i = 0; startParams != null && i < startParams.size(); i++) {
			Pair<String, String> p = startParams.get(i);
			if (p != null) {
				intent.putExtra(p.first, p.second);
			}
		}
		ctx.startActivity(intent);
	}

	/**
	 * 安装APK文件
	 * 
	 * @param ctx
	 *            上下文
	 * @param apkFilePath
	 *            APK文件路径
	 */
	public static void installApk(Context ctx, String apkFilePath) {
		// Hands the file to the system installer through ACTION_VIEW with the APK MIME type; the
		// user confirms the install outside this app.
		Uri uri = Uri.fromFile(new File(apkFilePath));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		ctx.startActivity(intent);
	}

	/**
	 * 卸载给定包名的应用
	 * 
	 * @param ctx
	 *            上下文
	 * @param packageName
	 *            包名
	 */
	public static void uninstallApk(Context ctx, String packageName) {
		// The package: URI with ACTION_DELETE opens the system uninstall prompt, and this method
		// returns before the user answers.
		Uri packageURI = Uri.parse("package:" + packageName);
		Intent intent = new Intent(Intent.ACTION_DELETE);
		intent.setData(packageURI);
		ctx.startActivity(intent);
	}

	/**
	 * 
	 * @param ctx
	 * @param includeSystemApp
	 *            是否包含系统应用(true->包含,false->不包含)
	 * @return
	 */
	public static List<PackageInfo> getInstalledPackages(Context ctx,
			boolean includeSystemApp) {
		PackageManager mPackageManager = ctx.getPackageManager();
		List<PackageInfo> apps = mPackageManager.getInstalledPackages(0);
		// When system apps are excluded, a new list keeps only the packages without FLAG_SYSTEM in
		// their application flags and skips null entries; when they are included, the manager's
		// own list is returned unchanged.
		if (!includeSystemApp) {
			List<PackageInfo> applist = new ArrayList<PackageInfo>();
			applist.clear();
			for (int i = 0; apps != null && i < apps.size(); i++) {
				PackageInfo pi = apps.get(i);
				if (pi == null) {
					continue;
				}
				if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					applist.add(pi);
				}
			}
			return applist;
		} else {
			return apps;
		}
	}

	public static boolean isAppInstalled(Context ctx, String packageName) {
		boolean ret = false;
		// Null or empty names return false without a lookup. getApplicationInfo throws
		// NameNotFoundException for an unknown package, which is how absence is detected, and
		// GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled with their data
		// kept.
		if (!XUtils.isStrEmpty(packageName)) {
			try {
				PackageManager packageManager = ctx.getPackageManager();
				packageManager.getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				ret = true;
			} catch (PackageManager.NameNotFoundException e) {
				ret = false;
			}
		}
		return ret;
	}

	public static boolean isAppTop(Context context, String packagename) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(1);
		if (tasks.size() > 0) {
			ActivityManager.RunningTaskInfo rti = tasks.get(0);
			String topname = rti.topActivity.getPackageName();
			if (packagename.equals(topname)) {
				return true;
			}
		}
		return false;
	}

	// //////////////////////////////////////////////////////////////////
	// Device's attributes
	// //////////////////////////////////////////////////////////////////
	/**
	 * 需权限android.permission.READ_PHONE_STATE
	 * 
	 * @param ctx
	 *            上下文
	 * @return 安卓设备ID
	 */
	public static String getDeviceID(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	// //////////////////////////////////////////////////////////////////
	// 杂项
	// //////////////////////////////////////////////////////////////////
	public static String generateUUID() {
		UUID uuid = UUID.randomUUID();
		// generate random UUIDs
		String uuidString = uuid.toString();
		// UUID.toString gives 8-4-4-4-12 hex digits with hyphens at indexes 8, 13, 18 and 23, and
		// these five substrings skip the hyphens to leave a 32-character hex string.
		String temp = uuidString.substring(0, 8) + uuidString.substring(9, 13)
				+ uuidString.substring(14, 18) + uuidString.substring(19, 23)
				+ uuidString.substring(24);
		return temp;
	}

	/**
	 * 获取应用程序的缓存路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getDiskCacheDir(Context context) {
		String cachePath;
		// The external cache is used only when sdcardIsExist reports the storage as mounted;
		// otherwise the internal cache directory is used.
		if (sdcardIsExist()) {
			cachePath = context.getExternalCacheDir().getPath();
		} else {
			cachePath = context.getCacheDir().getPath();
		}
		return cachePath;
	}

	/**
	 * 判断SDCard是否存在
	 * 
	 * @return true-存在,false-不存在
	 */
	public static boolean sdcardIsExist() {
		boolean ret = false;
		String sdStatus = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so storage mounted read-only returns false.
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			ret = true;
		}
		return ret;
	}

	public static String getSDCardPath() {
		String path = null;
		// 判断sd卡是否存在
		boolean isExist = sdcardIsExist();
		// Returns null instead of a path when storage is not mounted, so callers must check for
		// null.
		if (isExist) {
			// 获取跟目录
			File sdDir = null;
			sdDir = Environment.getExternalStorageDirectory();
			path = sdDir.toString();
		}
		return path;
	}

	/**
	 * 从AndroidManifest.xml文件中读取指定的元数据项(meta-data element)之值
	 * 
	 * @param context
	 * @param metaKey
	 *            元数据项键值
	 * @return 所指定的元数据项之值
	 */
	public static String getMetaValue(Context context, String metaKey) {
		Bundle metaData = null;
		String apiKey = null;
		// Returns null for a null context or key, a failed package lookup, a missing meta-data
		// block or a missing key. Bundle.getString also gives null when the manifest value is
		// stored as a non-String, such as a plain number.
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				apiKey = metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return apiKey;
	}

	// //////////////////////////////////////////////////////////////////
	// Network
	// //////////////////////////////////////////////////////////////////
	/**
	 * 网络是否可用
	 * 
	 * @param context
	 * @return true-可用,false-不可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		else {
			// Returns true as soon as any network reports CONNECTED; a null manager or a null list
			// counts as no connection.
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
			return false;
		}
	}

	// //////////////////////////////////////////////////////////////////
	// Dialog
	// //////////////////////////////////////////////////////////////////
	public static Dialog showDialog(DialogInterface.OnClickListener listener,
			String title, String tip, Context context) {
		// Both buttons, labelled 确定 and 取消, share one listener, which tells them apart by its
		// which argument (BUTTON_POSITIVE or BUTTON_NEGATIVE). The dialog is already showing when
		// it is returned, so the caller can dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(tip);
		builder.setPositiveButton("确定", listener);
		builder.setNegativeButton("取消", listener);
		Dialog d = builder.create();
		d.show();
		return d;
	}

	public static Dialog showDialog(DialogInterface.OnClickListener listener,
			String title, String tip, String positiveBtnName,
			String NegtiveBtnName, Context context) {
		// Works like the previous overload, but the caller supplies the labels for both buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(tip);
		builder.setPositiveButton(positiveBtnName, listener);
		builder.setNegativeButton(NegtiveBtnName, listener);
		Dialog d = builder.create();
		d.show();
		return d;
	}

	public static Dialog showDialogOK(DialogInterface.OnClickListener listener,
			String title, String tip, Context context) {
		// Has only a positive button, so the listener receives only BUTTON_POSITIVE; cancelling
		// with the back key does not call it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(tip);
		builder.setPositiveButton("确定", listener);
		Dialog d = builder.create();
		d.show();
		return d;
	}

	/**
	 * 比较两个double之大小，当第一个大于、等于、小于第二个时分别返回1、0、-1
	 * 
	 * @param d1
	 * @param d2
	 * @return
	 */
	public static int compareDouble(double d1, double d2) {
		// BigDecimal.valueOf goes through Double.toString, and compareTo ignores scale:
		// compareDouble(2.5, 1) is 1 and compareDouble(0.1, 0.1) is 0. NaN or infinity makes
		// valueOf throw NumberFormatException.
		BigDecimal one = BigDecimal.valueOf(d1);
		BigDecimal another = BigDecimal.valueOf(d2);
		return one.compareTo(another);
	}

	public static void main(String[] args) {
		// Runs getChineseNum on 7, which yields 七, and discards the result.
		XUtils.getChineseNum(7);
	}
}
