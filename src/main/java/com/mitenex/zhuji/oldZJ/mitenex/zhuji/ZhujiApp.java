/*
 * Holds objects shared across the whole process: the Application passed to init, one lazily
 * created instance, an Apache HttpClient, a user DAO service and a static AsyncBitmapLoader. init
 * should run before getIns, because onCreate hands getApp() to UserDaoService and the toast
 * helpers use app as their Context; before init both see null. getIns builds the instance once and
 * runs onCreate, which creates the client and checks several user records. onLowMemory and
 * onTerminate shut the connection manager down, but the field keeps the same client object
 * afterwards.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.dao.UserDaoService;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.UserInfoEntitiy;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AsyncBitmapLoader;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.BaseView;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 全局变量保存点
 */
public class ZhujiApp {
	/**
	 * Built once in onCreate and handed out by getHttpClient, so every caller shares one
	 * connection pool.
	 */
	private HttpClient httpClient;
	//全局的Application对象
	private static Application app = null;
	
	//用户的全局对象
	private static ZhujiApp ins = null;
	
	/**
	 * getNowActivity returns this field as an Activity, so BaseView has to be an Activity subtype
	 * for this to compile.
	 */
	BaseView nowActivity;
	
	private UserDaoService daoService;
	
	//自定义的AsyncBitmapLoader
	private static AsyncBitmapLoader asyncBitmapLoader;
	
	
	private UserInfoEntitiy infoEntitiy;
	/**
	 * 获得此时Context所在的Activity
	 * @return
	 */
	public Activity getNowActivity() {
		return nowActivity;
	}

	/**
	 * 设置此时Context所在的Activity
	 * @param nowActivity
	 */
	public void setNowActivity(BaseView nowActivity) {
		this.nowActivity = nowActivity;
	}

	public static Application getApp(){
		return app;
	}
	
	/**
	 * The first call creates the instance and runs onCreate; every later call returns that same
	 * object.
	 */
	public static ZhujiApp getIns(){
		if(ins==null){
			ins = new ZhujiApp();
			ins.onCreate();
		}
		return ins;
	}
	
	public static void init(Application app){
		ZhujiApp.app = app;
	}
	
	public void onCreate(){
		httpClient = createHttpClient();
		daoService=UserDaoService.getIns(getApp());
		// Tries ids 6, 2, 7, 3, 5 and 4 in that order and stops at the first non-null result; if
		// any is found, code 1011 goes to MainTabs_Set with no payload.
		if(UserDaoService.getIns(getApp()).find(6)!=null||UserDaoService.getIns(getApp()).find(2)!=null
				||UserDaoService.getIns(getApp()).find(7)!=null||UserDaoService.getIns(getApp()).find(3)!=null
				||UserDaoService.getIns(getApp()).find(5)!=null||UserDaoService.getIns(getApp()).find(4)!=null){
			MainTabs_Set.sendHandlerMessage(1011, null);
		}
			
	}
	
	public void onLowMemory(){
		// Only shuts the connection manager down; httpClient is not cleared.
		shutdownHttpClient();
	}
	
	public void onTerminate(){
		shutdownHttpClient();
	}
	
	/**
	 * 创建Http连接管理器
	 * @return
	 */
	private HttpClient createHttpClient() {
		// Sets HTTP/1.1, the ISO-8859-1 content charset, Expect: 100-continue, 20000 ms (20 s)
		// connect and read timeouts, and an 8192-byte socket buffer.
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		
		// http maps to plain sockets on port 80 and https to the default SSL factory on 443;
		// ThreadSafeClientConnManager lets several threads use this one client at once.
		SchemeRegistry schReg = new SchemeRegistry();
		schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(),
				80));
		schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(),
				443));
		ClientConnectionManager connMgr = new ThreadSafeClientConnManager(params,
				schReg);
		return new DefaultHttpClient(connMgr, params);
	}
	
	/**
	 * 关闭Http连接管理器
	 */
	private void shutdownHttpClient() {
		// Guards the case where shutdown runs before onCreate has built a client.
		if (httpClient != null && httpClient.getConnectionManager() != null) {
			httpClient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * 获得Http链接器
	 * @return
	 */
	public HttpClient getHttpClient(){
		return this.httpClient;
	}
	
	/**
	 * 隐藏下面的按钮
	 */
	public void hintTablehostBottomBar(){
		MainTabsActivity.sendHandlerMessage(1050, null);
	}
	
	/**
	 * 显示下面的按钮
	 */
	public void showTablehostBottomBar(){
		MainTabsActivity.sendHandlerMessage(1051, null);
	}
	
	/**
	 * 获得异步载入的图片
	 * @return
	 */
	public AsyncBitmapLoader getAsyncBitmapLoader(){
		if(asyncBitmapLoader ==null){
			asyncBitmapLoader = new AsyncBitmapLoader();
		}
		return asyncBitmapLoader;
	}
	
	
	public UserDaoService getDaoService(){
		return this.daoService;
	}
	
	/**
	 * 显示Toast信息
	 * @param str
	 */
	public static void showToast(String str){
		// app is the Context, so this relies on init having run.
		Toast.makeText(app, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示Toast信息
	 * @param strId
	 */
	public static void showToast(int strId){
		Toast.makeText(app, strId, Toast.LENGTH_SHORT).show();
	}
}
