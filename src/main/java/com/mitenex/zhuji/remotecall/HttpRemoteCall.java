/*
 * Builds and sends the app's forum HTTP requests. Each public static method puts together a URL,
 * often with query values appended by hand, and sometimes a RequestParams carrying a token header,
 * body fields or a file. It then passes them to httpGetRequest or httpPostRequest, which create
 * and configure a fresh xUtils HttpUtils for that one request. Nothing is returned; the caller's
 * RequestCallBack<String> receives the response text. Most login-bound calls take the token as an
 * argument, while the home life, store and around queries read it from UserInfo through
 * MainApplication.mTheApp.
 */
package com.mitenex.zhuji.remotecall;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.data.URLDef;
import com.mitenex.zhuji.data.UserInfo;
import com.xh.util.common.XLog;
import com.xh.util.common.XUtils;

import java.io.File;
import java.net.URLEncoder;

/**
 * Has only static members, so callers use HttpRemoteCall.method(...) and never create an instance.
 */
public final class HttpRemoteCall extends URLDef{
	
	/**
	 * Builds the client for one GET request: a 6000 ms cache expiry when readCache is true, 0
	 * otherwise, and a 39000 ms connection timeout. A new HttpUtils per call means these settings
	 * apply to this request alone.
	 */
	private static HttpUtils getHttpGetReqeustInstance(final boolean readCache){
		HttpUtils httpUtils = new HttpUtils();
		if(readCache){
			httpUtils.configCurrentHttpCacheExpiry(6000);
		}else{
			httpUtils.configCurrentHttpCacheExpiry(0);
		}
		//设置链接超时时间(毫秒数)
		httpUtils.configTimeout(39000);
		
		return httpUtils;
	}
	
	/**
	 * Builds the client for one POST request with a 51000 ms timeout, longer than the GET side's
	 * 39000 ms; no cache expiry is configured here.
	 */
	private static HttpUtils getHttpPostRequestInstance(){
		HttpUtils httpUtils = new HttpUtils();
		//设置链接超时时间(毫秒数)
		httpUtils.configTimeout(51000);
		// Sets Apache HttpClient's content-charset parameter so that text body parameters, such as
		// Chinese titles and messages, are encoded as UTF-8 rather than the client default.
		httpUtils.getHttpClient().getParams().setParameter("http.protocol.content-charset", "UTF-8");
		return httpUtils;
	}
	
	/**
	 * Sends url as a GET with no RequestParams, so every value must already be in url; callBack
	 * receives the response body as a String.
	 */
	private static void httpGetRequest(String url,RequestCallBack<String> callBack,final boolean readCache){
		getHttpGetReqeustInstance(readCache).send(HttpRequest.HttpMethod.GET,
				url,
				callBack);
	}
	
	/**
	 * Sends url as a POST with params, which may add headers, query-string parameters, body fields
	 * or a file; values already written into url stay there next to anything params adds.
	 */
	private static void httpPostRequest(String url,RequestParams params,RequestCallBack<String> callBack){
		getHttpPostRequestInstance().send(HttpRequest.HttpMethod.POST,
				url,
				params,
				callBack);
	}
	
	/**
	 * URL-encodes s as UTF-8 for use in a query string. A null gives "", and if encoding throws, s
	 * is returned unchanged. For example "a b&c" becomes "a+b%26c", so a space or ampersand cannot
	 * break out of its parameter.
	 */
	private static String enc(String s){
		try{
			return (s == null) ? "" : URLEncoder.encode(s, "utf-8");
		}catch (Exception e){
			return s;
		}
	}
	
	/**
	 * 获取首页导航栏分类
	 * @param 无
	 */
	public static void getHomeNaviType(RequestCallBack<String> callBack){
		// Plain GET with no parameters and no token header.
		String url = "http://bbs.forum.example/mapi_get_cat";
		XLog.e("HttpRemoteCall.java", "getHomeNaviType() url = " + url);
		httpGetRequest(url,
				callBack,
				false);
	}
	
	/**
	 * 获取首页推荐模块的数据
	 * @param page 当前页Index
	 */
	public static void getHomeRecommendData(int pageIndex,RequestCallBack<String> callBack){
		// pageIndex is appended as a decimal int, so page 2 gives ?page=2; no token header is
		// sent.
		String url = "http://bbs.forum.example/mapi_get_thread_jh" + "?page=" +pageIndex;
		XLog.e("HttpRemoteCall.java", "getHomeRecommendData() url = " + url);
		httpGetRequest(url,callBack,false);
	}
	
	/**
	 * 获取首页活动模块 全部活动数据
	 * @param gid 全部活动标识
	 * @param page 当前页Index
	 */
	public static void getHomeActivityALLData(String gid,int pageIndex,RequestCallBack<String> callBack){
		// A null gid becomes "", so the query still carries gid= with an empty value rather than
		// the text null.
		String param = (null == gid) ? "" : gid;
		
		String url = "http://bbs.forum.example/mapi_get_thread_hd" +"?gid=" +param +"&page=" +pageIndex;
		XLog.e("HttpRemoteCall.java", "getHomeActivityALLData() url = " + url);
		httpGetRequest(url,callBack,false);
	}
	
	/**
	 * 获取首页活动模块 子类数据
	 * @param fid 子活动标识
	 * @param page 当前页Index
	 */
	public static void getHomeActivityChildData(String fid,int pageIndex,RequestCallBack<String> callBack){
		String param = (null == fid) ? "" : fid;
		
		// Same address as getHomeActivityALLData, but the list is picked by fid instead of gid:
		// fid "12" with page 1 gives ?fid=12&page=1.
		String url = "http://bbs.forum.example/mapi_get_thread_hd" +"?fid=" +param +"&page=" +pageIndex;
		XLog.e("HttpRemoteCall.java", "getHomeActivityALLData() url = " + url);
		httpGetRequest(url,callBack,false);
	}
	
	/**
	 * 获取首页生活模块 全部生活数据
	 * @param gid 全部生活标识
	 * @param page 当前页Index
	 */
	public static void getHomeLifeALLData(String gid,int pageIndex,RequestCallBack<String> callBack){
		String param = (null == gid) ? "" : gid;
		
		// Unlike the activity lists, the life lists go out as POST, with the query in the URL and
		// the token in a header.
		String url = "http://bbs.forum.example/mapi_get_thread_ms" +"?gid=" +param +"&page=" +pageIndex;
		
		RequestParams params = new RequestParams();
		// The token comes from stored user info via MainApplication.mTheApp, not from an argument;
		// when UserInfo yields null, an empty token header is still sent.
		String token = UserInfo.getToken(MainApplication.mTheApp);
		params.addHeader("token", (token == null?"":token));

		XLog.e("HttpRemoteCall.java", "getHomeLifeALLData() url = " + url);
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 * 获取首页生活模块 子类数据
	 * @param fid 子生活标识
	 * @param page 当前页Index
	 */
	public static void getHomeLifeChildData(String fid,int pageIndex,RequestCallBack<String> callBack){
		String param = (null == fid) ? "" : fid;
		
		// Same request as getHomeLifeALLData, keyed by fid instead of gid.
		String url = "http://bbs.forum.example/mapi_get_thread_ms" +"?fid=" +param +"&page=" +pageIndex;
		
		RequestParams params = new RequestParams();
		String token = UserInfo.getToken(MainApplication.mTheApp);
		params.addHeader("token", (token == null?"":token));

		XLog.e("HttpRemoteCall.java", "getHomeLifeChildData() url = " + url);
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 * 获得首页条目详情界面 头部信息
	 * @param token 
	 * @param tid 条目id
	 */
	public static void getHomeItemDetailTopInfo(String token, String tid, RequestCallBack<String> callBack){
		// tid goes in the URL and the token in the header; a null token is sent as an empty header
		// value.
		String param3_tid = (null == tid) ? "" : tid;
		
		String url = "http://bbs.forum.example/mapi_get_post" + "?tid=" +param3_tid;
		
		RequestParams params = new RequestParams();
		params.addHeader("token", (null == token)?"":token);
		
		XLog.e("HttpRemoteCall.java", "getHomeItemDetailTopInfo() url = " + url);
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 * 获取交友 列表数据
	 * @param fid 交友类别
	 * @param xb 性别
	 * @param nl 年龄
	 * @param sg 身高
	 * @param sr 生日
	 * @param xl 血缘
	 * @param szd 所在地
	 * @param nx 年薪
	 * @param zy 职业
	 * @param hyzk 婚姻状况
	 * @param szdzf 所在地住房
	 * @param gc 购车
	 * @param jsyq
	 * @param page 页数
	 */
	public static void getMakingFriendsData(String fid, String xb, String nl, String sg, String sr, String xl, String szd
			, String nx, String zy, String hyzk, String szdzf, String gc ,String jsyq ,int page,RequestCallBack<String> callBack){
		// Only nl and sg pass through enc; every other filter is appended as given, so those
		// values must already be URL-safe.
		String encodeNL = enc(nl);
		String encodeSG = enc(sg);

		// Every filter key is always present, with "" for a null value, so the server receives all
		// thirteen filters plus page. For example, only fid "3" with page 1 gives
		// fid=3&xb=&nl=&...&jsyq=&page=1.
		String url = "http://bbs.forum.example/mapi_search_sort" + "?" +"fid=" +((fid==null)?"":fid) +"&" +"xb=" +((xb==null)?"":xb)
				+"&" +"nl=" +((encodeNL==null)?"":encodeNL) +"&" +"sg=" +((encodeSG==null)?"":encodeSG) +"&" +"sr=" +((sr==null)?"":sr)
				+"&" +"xl=" +((xl==null)?"":xl) +"&" +"szd=" +((szd==null)?"":szd) +"&" +"nx=" +((nx==null)?"":nx)
				+"&" +"zy=" +((zy==null)?"":zy) +"&" +"hyzk=" +((hyzk==null)?"":hyzk) +"&" +"szdzf=" +((szdzf==null)?"":szdzf)
				+"&" +"gc=" +((gc==null)?"":gc) +"&" +"jsyq=" +((jsyq==null)?"":jsyq)
				+"&" +"page=" +page;

		XLog.e("HttpRemoteCall.java", "getMakingFriendsData() url = " + url);
		httpGetRequest(url, callBack, false);
	}

	/**
	 * 获取评论列表
	 * @param tid 帖子id
	 * @param page 页数
	 */
	public static void getReply(String tid,int page,RequestCallBack<String> callBack){
		// A null tid becomes an empty tid= value; no token header is sent.
		String url = "http://bbs.forum.example/mapi_loadreply" + "?" + "tid=" +((tid==null)?"":tid) + "&" + "page=" + page ;
		XLog.e("HttpRemoteCall.java", "getReply() url = " + url);
		httpGetRequest(url,callBack,false);
	}

	/**
	 * 发布帖子
	 * @param token 
	 * @param fid 类别标识
	 * @param title 标题
	 * @param msg 信息
	 * @param imgIDs 图片ID 使用','分割
	 */
	//发布正常普通的帖子
	public static void postPublish(String token, String fid, String title, String msg, String imgIDs, RequestCallBack<String> callBack){
		// Every field is added as a query-string parameter on the POST, not as a body field, and
		// each null becomes "".
		RequestParams params  = new RequestParams();
		params.addHeader("token", (token == null) ? "":token);
		params.addQueryStringParameter("fid", (fid == null)?"":fid);
		params.addQueryStringParameter("subject", (title == null)?"":title);
		params.addQueryStringParameter("message", (msg == null)?"":msg);
		params.addQueryStringParameter("images", (imgIDs == null)?"":imgIDs);

		// The action value in the URL marks this as a new thread; postReply and postQuotation post
		// to the same address with action=reply.
		String url = "http://bbs.forum.example/mapi_newpost" + "?action=newthread";
		httpPostRequest(url, params, callBack);
	}

	/**
	 * 发布交友帖子
	 * @param token
	 * @param fid 类别标识
	 * @param title 标题
	 * @param xb 性别
	 * @param nl 年龄(不发送)
	 * @param sg 身高
	 * @param sr 生日
	 * @param xl 血缘
	 * @param szd 城市
	 * @param nx 年薪
	 * @param zy 职业
	 * @param hyzk 婚姻状况
	 * @param szdzf 所在地住房
	 * @param gc 购车
	 * @param jsyq
	 * @param imgIDs 图片ID 使用','分割
	 */
	public static void postMakingFriendsPublish(String token, String fid, String title,String xb, String nl, String sg, String sr, String xl, String szd, String nx, String zy
			, String hyzk, String szdzf, String gc, String jsyq, String imgIDs, RequestCallBack<String> callBack){
		// fid and the encoded title go straight into the URL and the profile fields go as body
		// parameters. nl is accepted as an argument but never added, so no age is sent.
		String url = "http://bbs.forum.example/mapi_newpost" + "?" + "action=newthread" +"&"
				+"fid=" +((fid==null)?"":fid) +"&"
				+"subject=" +enc(title);

		RequestParams params  = new RequestParams();
		params.addHeader("token", (token == null) ? "":token);

		params.addBodyParameter("xb", (xb==null)?"":xb);
		params.addBodyParameter("sg",(sg==null)?"":sg);
		params.addBodyParameter("sr", (sr==null)?"":sr);
		params.addBodyParameter("xl", (xl==null)?"":xl);
		params.addBodyParameter("szd", (szd==null)?"":szd);
		params.addBodyParameter("nx", (nx==null)?"":nx);
		params.addBodyParameter("zy", (zy==null)?"":zy);
		params.addBodyParameter("hyzk", (hyzk==null)?"":hyzk);
		params.addBodyParameter("szdzf", (szdzf==null)?"":szdzf);
		params.addBodyParameter("gc", (gc==null)?"":gc);
		// jsyq is added as a query-string parameter while its neighbours are body fields, so it
		// travels in the URL next to fid and subject.
		params.addQueryStringParameter("jsyq", (jsyq == null) ? "":jsyq);
		params.addBodyParameter("images", (imgIDs==null)?"":imgIDs);

		XLog.e("HttpRemoteCall.java", "getMakingFriendsData() url = " + url);
		httpPostRequest(url, params, callBack);
	}

	/**
	 * 回复帖子
	 * @param token 
	 * @param tid 帖子id
	 * @param msg 信息
	 * @param imgIDs 图片ID 使用','分割
	 */
	public static void postReply(String token, String tid, String msg, String imgIDs, RequestCallBack<String> callBack){
		// Reply fields are query-string parameters, as in postPublish; tid names the thread being
		// answered.
		RequestParams params  = new RequestParams();
		params.addHeader("token", (token == null) ? "":token);
		params.addQueryStringParameter("tid", (tid == null)?"":tid);
		params.addQueryStringParameter("message", (msg == null)?"":msg);
		params.addQueryStringParameter("images", (imgIDs == null)?"":imgIDs);

		String url = "http://bbs.forum.example/mapi_newpost" + "?action=reply";
		httpPostRequest(url, params, callBack);
	}

	/**
	 * 引用回复帖子
	 * @param token 
	 * @param tid 帖子id
	 * @param msg 信息
	 * @param pid pid = 回复id 
	 * @param imgIDs 图片ID 使用','分割
	 */
	public static void postQuotation(String token, String tid, String msg, String imgIDs, String pid, RequestCallBack<String> callBack){
		// Same as postReply plus repquote carrying pid. Note that imgIDs comes before pid in the
		// argument list.
		RequestParams params  = new RequestParams();
		params.addHeader("token", (token == null) ? "":token);
		params.addQueryStringParameter("tid", (tid == null)?"":tid);
		params.addQueryStringParameter("message", (msg == null)?"":msg);
		params.addQueryStringParameter("images", (imgIDs == null)?"":imgIDs);
		params.addQueryStringParameter("repquote", (pid == null)?"":pid);

		String url = "http://bbs.forum.example/mapi_newpost" + "?action=reply";
		httpPostRequest(url, params, callBack);
	}


	/**
	 *  上传单张图片
	 * @param token 
	 * @param filePath 图片路径
	 */
	public static void postSingleImage(String token, String filePath, RequestCallBack<String> callBack){
		// When filePath is empty or names no existing file, nothing is sent and callBack is never
		// invoked.
		if(!XUtils.isStrEmpty(filePath)){
			File file = new File(filePath);
			if(file != null && file.exists()){
				RequestParams params  = new RequestParams();
				params.addHeader("token", (token == null) ? "":token);
				// Adding a File body parameter makes xUtils send a multipart body, with the image
				// under the field name Filedata.
				params.addBodyParameter("Filedata", file);

				String url = "http://bbs.forum.example/mapi_uploadimage";
				httpPostRequest(url, params, callBack);
			}
		}
	}

	/**
	 *  上传头像
	 * @param token 
	 * @param filePath 图片路径
	 */
	public static void postAvatarImage(String token, String filePath, RequestCallBack<String> callBack){
		// Same checks and multipart Filedata upload as postSingleImage, sent to the avatar upload
		// address instead.
		if(!XUtils.isStrEmpty(filePath)){
			File file = new File(filePath);
			if(file != null && file.exists()){
				RequestParams params  = new RequestParams();
				params.addHeader("token", (token == null) ? "":token);
				params.addBodyParameter("Filedata", file);
				
				String url = "http://bbs.forum.example/mapi_uploadavatar";
				httpPostRequest(url, params, callBack);
			}
		}
	}

	/** 登录
	 * @param user
	 * @param psw
	 * @param deviceid 设备id
	 * @param callBack
	 */
	public static void login(String user, String psw, String deviceid, RequestCallBack<String> callBack){
		// Only the password goes through enc. user and deviceid are appended as given, and a null
		// among them becomes the text null through string concatenation.
		String url = "http://bbs.forum.example/mapi_login" + 
				"?username=" +user +"&password=" +enc(psw) +"&deviceid=" +deviceid;
		// Only the username is logged, so the URL that carries the password stays out of the log.
		XLog.e("HttpRemoteCall.java", "login() username = " + user);
		httpGetRequest(url, callBack, false);
	}

	/** 获取注册验证码
	 * @param phoneNum
	 * @param callBack
	 */
	public static void getCheckCode(String phoneNum, RequestCallBack<String> callBack){
		// phoneNum is appended unencoded and no token header is sent.
		String url = "http://bbs.forum.example/mapi_sms" + 
				"?mobile=" +phoneNum;
		XLog.e("HttpRemoteCall.java", "getCheckCode() url = " + url);
		httpGetRequest(url, callBack, false);
	}

	/** 注册
	 * @param phoneNum 手机号
	 * @param checkCode 验证码
	 * @param username 用户名
	 * @param psw 密码
	 * @param callBack
	 */
	public static void register(String phoneNum, String checkCode, String username, String psw, RequestCallBack<String> callBack){
		// Only psw is encoded; mobile, verifycode and username are appended as given.
		String url = "http://bbs.forum.example/mapi_register" + 
				"?mobile=" +phoneNum +"&verifycode=" +checkCode
				+"&username=" +username +"&password=" +enc(psw);
		// Logs mobile and username instead of the URL, keeping the password out of the log line.
		XLog.e("HttpRemoteCall.java", "register() mobile = " + phoneNum + " username = " + username);
		httpGetRequest(url, callBack, false);
	}

	/**
	 *  验证注册验证码
	 * @param phoneNum 手机号
	 * @param checkCode 验证码
	 * @param callBack
	 */
	public static void checkCheckCode(String phoneNum, String checkCode, RequestCallBack<String> callBack){
		// Checks a registration code; the lost-password code is checked by checkModifyPswCheckCode
		// against a different address.
		String url = "http://bbs.forum.example/mapi_checkregverifycode" + 
				"?mobile=" +phoneNum +"&verifycode=" +checkCode ;
		XLog.e("HttpRemoteCall.java", "checkCheckCode() url = " + url);
		httpGetRequest(url, callBack, false);
	}

	/**
	 * 个人中心 我的个人信息接口
	 * @param token 
	 */
	public static void getUserCenterInfo(String token, RequestCallBack<String> callBack){
		// The request carries only the token header, with no query values or body fields.
		RequestParams params = new RequestParams();
		params.addHeader("token", (null == token)?"":token);
		String url = "http://bbs.forum.example/mapi_userinfo";
		XLog.e("HttpRemoteCall.java", "getUserCenterInfo() url = " + url);
		httpPostRequest(url, params, callBack);

	}

	/**
	 * 我的好友
	 * @param token 
	 * @param page page
	 */
	public static void getFriends(String token, int page, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (null == token)?"":token);
		// page goes in the URL and the token in a header, the same pattern used by the paged
		// personal lists below.
		String url = "http://bbs.forum.example/mapi_friend" + "?" +"page="+page;
		XLog.e("HttpRemoteCall.java", "getFriends() url = " + url);
		httpPostRequest(url, params, callBack);
	}

	/**
	 * 关注
	 * @param token 
	 * @param page page
	 */
	public static void getConcern(String token, int page, RequestCallBack<String> callBack){
		// getConcern and getConcernMeInfo differ only in the list address, and neither logs its
		// URL.
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		String url = "http://bbs.forum.example/mapi_follow_list" + "?page=" +page;

		httpPostRequest(url, params, callBack);
	}

	/**
	 * 关注我的信息
	 * @param token 
	 * @param page page
	 */
	public static void getConcernMeInfo(String token, int page, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		String url = "http://bbs.forum.example/mapi_myfollow_list" + "?page=" +page;

		httpPostRequest(url, params, callBack);
	}

	/**小秘书 系统信息
	 * @param token 
	 * @param page page
	 */
	public static void getSystemMsg(String token, int page, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		String url = "http://bbs.forum.example/mapi_system_pm" + "?page=" +page;
		XLog.e("HttpRemoteCall.java", "getSystemMsg() url = " + url);
		httpPostRequest(url, params, callBack);
	}

	/**
	 * 我发布的话题
	 * @param token 
	 * @param page page
	 */
	public static void getMyTopics(String token, int page, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		// getMyReplies uses this same address with type=reply added.
		String url = "http://bbs.forum.example/mapi_mythread" + "?" +"page=" +page;
		XLog.e("HttpRemoteCall.java", "getMyTopics() url = " + url);
		httpPostRequest(url, params, callBack);

	}

	/**
	 * 我回复的话题
	 * @param token 
	 * @param page page
	 */
	public static void getMyReplies(String token, int page, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		// type=reply comes before page, so page 3 gives ?type=reply&page=3.
		String url = "http://bbs.forum.example/mapi_mythread" + "?" +"type=reply&page=" +page;
		XLog.e("HttpRemoteCall.java", "getMyReplies() url = " + url);
		httpPostRequest(url, params, callBack);

	}

	/**
	 * 她的信息
	 * @param token 
	 * @param fuid fuid
	 * @param page page
	 */
	public static void getHerInfo(String token, String fuid, int page, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		// The fuid argument is sent under the name touid, and a null fuid becomes an empty value.
		String url = "http://bbs.forum.example/mapi_friend_thread" + "?" +"touid=" +((fuid==null)?"":fuid)
				+"&" +"page=" +page;
		XLog.e("HttpRemoteCall.java", "getHerInfo() url = " + url);
		httpPostRequest(url, params, callBack);

	}

	/**
	 * 注销
	 * @param token 
	 */
	public static void logout(String token, RequestCallBack<String> callBack){

	}

	/**
	 * 忘记密码 获取验证码
	 * @param phoneNum 手机号
	 */
	public static void getModifyPswCheckCode(String phoneNum, RequestCallBack<String> callBack){
		// Lost-password codes are requested from a different SMS address than getCheckCode's;
		// phoneNum is appended unencoded.
		String url = "http://bbs.forum.example/mapi_sms_lostpasswd" + 
				"?mobile=" +phoneNum;
		XLog.e("HttpRemoteCall.java", "getModifyPswCheckCode() url = " + url);
		httpGetRequest(url, callBack, false);
	}
	
	/**
	 *  忘记密码 验证验证码
	 * @param phoneNum 手机号
	 * @param checkCode 验证码
	 */
	public static void checkModifyPswCheckCode(String phoneNum, String checkCode, RequestCallBack<String> callBack){
		String url = "http://bbs.forum.example/mapi_checklostpasswdifycode" + 
				"?mobile=" +phoneNum +"&verifycode=" +checkCode;
		XLog.e("HttpRemoteCall.java", "checkModifyPswCheckCode() url = " + url);
		httpGetRequest(url, callBack, false);
	}
	
	/**
	 *  忘记密码
	 * @param token 
	 * @param phoneNum 手机号
	 * @param checkCode 验证码
	 * @param psw 密码
	 */
	public static void modifyPsw(String token,String phoneNum, String checkCode, String psw, RequestCallBack<String> callBack){
		// Posts with a token header but puts mobile, code and the enc-encoded password in the URL,
		// with no body parameters.
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		String url = "http://bbs.forum.example/mapi_lostpasswd" + 
				"?mobile=" +phoneNum +"&verifycode=" +checkCode +"&password=" +enc(psw);
		// Only the mobile number is logged.
		XLog.e("HttpRemoteCall.java", "modifyPsw() mobile = " + phoneNum);
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 *  修改手机号 获取手机验证码
	 * @param token 
	 * @param phoneNum 手机号
	 */
	public static void getModifyPhoneCheckCode(String token,String phoneNum, RequestCallBack<String> callBack){
		// Requesting a phone-change code sends the token header, unlike the registration and
		// lost-password code requests, which are GETs with no token.
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		String url = "http://bbs.forum.example/mapi_edit_mobile_send" + 
				"?mobile=" +phoneNum;
		XLog.e("HttpRemoteCall.java", "getModifyPhoneCheckCode() url = " + url);
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 *  修改手机号
	 * @param token 
	 * @param phoneNum 手机号
	 * @param checkCode 验证码
	 */
	public static void modifyPhone(String token,String phoneNum, String checkCode, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		// mobile and verifycode are appended unencoded.
		String url = "http://bbs.forum.example/mapi_edit_mobile" + 
				"?mobile=" +phoneNum +"&verifycode=" +checkCode;
		XLog.e("HttpRemoteCall.java", "modifyPhone() url = " + url);
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 *  关注
	 * @param token 
	 * @param authorid 被关注的人的id
	 */
	public static void concern(String token, String authorid, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		// authorid is appended unencoded under the name uid, and a null becomes the text null;
		// cancelConcern instead maps a null to an empty value.
		String url = "http://bbs.forum.example/mapi_follow" + 
				"?uid=" +authorid;
		
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 *  取消 关注
	 * @param token 
	 * @param fuid 取关 对象id
	 */
	public static void cancelConcern(String token, String fuid, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		String url = "http://bbs.forum.example/mapi_follow_del" + 
				"?fuid=" +((fuid==null)?"":fuid);
		XLog.e("HttpRemoteCall.java", "cancelConcern() url = " + url);
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 *  取消 好友
	 * @param token 
	 * @param fuid 取关 对象id
	 */
	public static void cancelFirend(String token, String fuid, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		// Same shape as cancelConcern; only the address differs.
		String url = "http://bbs.forum.example/mapi_friend_del" + 
				"?fuid=" +((fuid==null)?"":fuid);
		XLog.e("HttpRemoteCall.java", "cancelFirend() url = " + url);
		httpPostRequest(url, params, callBack);
	}

	/**
	 *  获取找店信息 固定gid=221
	 * @param page
	 * @param callBack
	 */
	public static void getStoreInfo(int page, RequestCallBack<String> callBack){
		// The gid is fixed at 221 and only page varies, so page 2 gives ?gid=221&page=2. As in
		// getHomeLifeALLData, the token comes from stored user info.
		String url = "http://bbs.forum.example/mapi_get_thread_ms" +"?gid=221&page="+page;

		RequestParams params = new RequestParams();
		String token = UserInfo.getToken(MainApplication.mTheApp);
		params.addHeader("token", (token == null?"":token));
		XLog.e("HttpRemoteCall.java", "getStoreInfo() url = " + url);
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 *  周边页面 附近数据
	 * @param fid 子标签id
	 * @param page
	 * @param callBack
	 */
	public static void getAroundInfo(String fid, int page, RequestCallBack<String> callBack){
		String url = "http://bbs.forum.example/mapi_get_thread_ms" + "?";
		// When XUtils.isStrEmpty reports fid empty, the query falls back to the fixed gid 222;
		// otherwise fid selects the list. With page 1, fid "7" gives ?fid=7&page=1 and an empty
		// fid gives ?gid=222&page=1.
		if(XUtils.isStrEmpty(fid)){
			url += "gid=222&"+"page="+page;
		}else{
			url += "fid="+fid+"&"+"page="+page;
		}

		RequestParams params = new RequestParams();
		String token = UserInfo.getToken(MainApplication.mTheApp);
		params.addHeader("token", (token == null?"":token));
		XLog.e("HttpRemoteCall.java", "getAroundInfo() url = " + url);
		httpPostRequest(url, params, callBack);
	}

	/**
	 *  收藏
	 * @param tid 帖子id
	 */
	public static void collect(String tid, String token, RequestCallBack<String> callBack){
		// The argument order is tid before token, unlike most methods here.
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		String url = "http://bbs.forum.example/mapi_recommend_add" + "?tid=" +((tid==null)?"":tid);
		XLog.e("HttpRemoteCall.java", "collect() url = " + url);
		httpPostRequest(url, params, callBack);
	}
	
	
	/**
	 *  修改性别
	 * @param token 
	 * @param sex 性别
	 */
	public static void modifySex(String token, String sex, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		// modifySex and modifyBirthday post to the same save address, each sending one field in
		// the URL; the value is appended unencoded.
		String url = "http://bbs.forum.example/mapi_userinfo_save" + "?gender=" +((sex==null)?"":sex);
		XLog.e("HttpRemoteCall.java", "modifySex() url = " + url);
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 *  修改生日
	 * @param token 
	 * @param birthday 生日
	 */
	public static void modifyBirthday(String token, String birthday, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		String url = "http://bbs.forum.example/mapi_userinfo_save" + "?birthday=" +((birthday==null)?"":birthday);
		XLog.e("HttpRemoteCall.java", "modifyBirthday() url = " + url);
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 *  获得私信页中对话内容
	 * @param token 
	 * @param fid 对方uid
	 */
	public static void getChatInfo(String token, String fid, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		// The fid argument is the other user's uid and is sent under touid.
		String url = "http://bbs.forum.example/mapi_pm_showmsg" + "?touid=" +((fid==null)?"":fid);
		XLog.e("HttpRemoteCall.java", "getChatInfo() url = " + url);
		httpPostRequest(url, params, callBack);
	}
	
	/**
	 *  发送私信
	 * @param token 
	 * @param fid 对方uid
	 * @param msg 消息内容
	 */
	public static void sendMsg(String token, String fid, String msg, RequestCallBack<String> callBack){
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		// Only the message text is encoded, so a space or & inside it stays within the message
		// value: "hi & bye" becomes hi+%26+bye.
		String url = "http://bbs.forum.example/mapi_pm_send" + "?touid=" +((fid==null)?"":fid)
				+"&" +"message=" +enc(msg);
		XLog.e("HttpRemoteCall.java", "sendMsg() url = " + url);
		httpPostRequest(url, params, callBack);
	}

	/**
	 * 获取广告页的图片 
	 */
	public static void getAd(RequestCallBack<String> callBack){
		// Plain GET with no parameters and no token header.
		String url = "http://bbs.forum.example/mapi_get_startpage";
		XLog.e("HttpRemoteCall.java", "getAd() url = " + url);
		httpGetRequest(url, callBack, false);
	}
	
	/**
	 *  搜索（好友（非“我的好友”））
	 * @param param（关键词）
	 * @param page 页数
	 */
	public static void searchPeople(String param, int page, RequestCallBack<String> callBack){
		// The keyword is encoded, and a null keyword becomes an empty keywords= value.
		String url = "http://bbs.forum.example/mapi_search_user"+"?keywords="+enc(param)+
				"&"+"page="+page;
		XLog.e("HttpRemoteCall.java", "searchPeople() url = " + url);
		httpGetRequest(url, callBack, false);
	}

	/**
	 *  搜索（话题（非“我的话题”））
	 * @param param（关键词）
	 * @param page 页数
	 */
	public static void searchTopic(String param, int page, RequestCallBack<String> callBack){
		// Same request shape as searchPeople, sent to the topic search address.
		String url = "http://bbs.forum.example/mapi_search_forum"+"?keywords="+enc(param)+
				"&"+"page="+page;
		XLog.e("HttpRemoteCall.java", "searchTopic() url = " + url);
		httpGetRequest(url, callBack, false);
	}
	
	/**
	 * 给服务器推送注册极光推送提取到的id
	 * @param uid 用户id
	 * @param jphshRegID  jphsh_regid
	 * @param deviceid deviceid
	 */
	public static void registerJPushInfoToServer(String uid, String jphshRegID, String deviceid, RequestCallBack<String> callBack){
		// clienttype is fixed to android, the push registration id is sent under jphsh_regid, and
		// null values become empty.
		String url = "http://bbs.forum.example/mapi_appreg" +"?uid="+((uid==null)?"":uid)+
				"&"+"deviceid="+((deviceid==null)?"":deviceid) +
				"&"+"jphsh_regid="+((jphshRegID==null)?"":jphshRegID) +
				"&"+"clienttype=android";
		XLog.e("HttpRemoteCall.java", "registerJPushInfoToServer() url = " + url);
		httpGetRequest(url, callBack, false);
	}
	
	/**
	 * 统计浏览量
	 * @param tid
	 */
	public static void countWebLink( String tid, RequestCallBack<String> callBack){
		// tid is sent under the name id, and no token header is added.
		String url = "http://bbs.forum.example/mapi_viewsadd" +"?id="+((tid==null)?"":tid);

		XLog.e("HttpRemoteCall.java", "countWebLink() url = " + url);
		httpGetRequest(url, callBack, false);
	}
	
	/**
	 *  举报
	 * @param token 
	 * @param rid 评论内容rid
	 * @param aid pid
	 */
	public static void jubao(String token, String rid, String aid, RequestCallBack<String> callBack){
		// Neither rid nor aid is encoded; nulls become empty values, and the URL is not logged.
		RequestParams params = new RequestParams();
		params.addHeader("token", (token==null)?"":token);
		
		String url = "http://bbs.forum.example/mapi_report" + "?rid=" +((rid==null)?"":rid)
				+"&" +"aid=" +((aid==null)?"":aid);
		
		httpPostRequest(url, params, callBack);
	}

	/**
	 *  检查新版本
	 * @param callBack
	 */
	public static void checkVersion(String curVersion, RequestCallBack<String> callBack){
		// curVersion is appended unencoded, so it must be URL-safe, and a null becomes the text
		// null.
		String url = "http://bbs.forum.example/mapi_version_check"+
				"?ver="+curVersion;
		XLog.e("HttpRemoteCall.java", "checkVersion() url = " + url);
		httpGetRequest(url, callBack, false);
	}

	/**
	 * http测试 使用post发送数据
	 */
	public static void test(String token, String msg, RequestCallBack<String> callBack){
		RequestParams params  = new RequestParams();
		// msg goes as a body field, whereas test1 sends its value in the URL.
		params.addBodyParameter("msg", msg);

		String url = "http://test.forum.example/mapi/test/posttest.html";
		XLog.e("HttpRemoteCall.java", "test() url = " + url);
		httpPostRequest(url, params, callBack);
	}

	/**
	 * http测试 使用get发送数据
	 */
	public static void test1(String msg, RequestCallBack<String> callBack){
		// The URL ends with msg= so the encoded value can be appended directly.
		String url = "http://test.forum.example/mapi/test/testmsg.php?msg=";
		try{
			// If encoding throws, the exception is ignored and url keeps its bare msg= ending, so
			// an empty message is sent.
			String param = URLEncoder.encode((msg==null)?"":msg, "utf-8");
			url += param;
		}catch (Exception e){
		}

		XLog.e("HttpRemoteCall.java", "test1() url = " + url);
		httpGetRequest(url, callBack, false);
	}
}
