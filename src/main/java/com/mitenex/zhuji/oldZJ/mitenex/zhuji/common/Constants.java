/*
 * Holds the app's shared constants and does no work of its own. Nested interfaces group int codes
 * for handler messages, request types, login kinds, network states, screen sizes and store
 * categories, plus string addresses for remote actions. Most addresses are built by joining a few
 * base strings with an action path, so one edited base moves every address built from it. The
 * classes that use these values only tie an int code to an address by choosing the same name;
 * nothing here links them.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.common;

/**
 * Has no fields or methods besides static constants and nested interfaces, so callers reach values
 * as Constants.USER_STATUS.X and so on.
 */
public class Constants {

    //天气预报城市代码
    public static final int CITY_CODE_ZHUJI = 101210502;
	
    /* handler消息通知类型的基础值*/
    public interface USER_STATUS {
    	/**
    	 * Interface fields are implicitly public static final. These codes sit mostly in the
    	 * 1000s, with a few in the 3000s, 10000s and 20000s. They are not in declaration order and
    	 * some repeat, so a receiver must match each code by value.
    	 */
    	int CHANGE_TITLE_CONTENT = 1015;
    	int EXIT_TO_HOME = 1010;
    	int EXIT_TO_TRAFFIC = 1021;
    	int EXIT_QUERY = 1036;
    	int EXIT_RESULT = 1035;
    	int EXIT_STORE_TASK = 1034;   	
    	/**
    	 * The group-buy register, login and find-password codes 1000 to 1002 are separate from the
    	 * general ones at 1085 to 1087 and the friend ones at 1089 to 1091, so a handler can tell
    	 * which screen sent the request.
    	 */
    	int TUAN_REGISTER_REQUEST = 1000;
    	int TUAN_LOGIN_REQUEST = 1001;
    	int TUAN_FIND_PWD_REQUEST = 1002;
    	int CHANGE_PWD_REQUEST = 1003;
    	/**
    	 * The GET_GUANGGAO_IMG_REQUEST family gives each section its own ad request code, but the
    	 * values do not follow a fixed step. Service is 1224 and help 1225, yet personal is 1246
    	 * and land 1265, so a section's code cannot be worked out from an offset.
    	 */
    	int GET_GUANGGAO_IMG_REQUEST = 1004;//消息推广信息
    	int GET_GUANGGAO_IMG_REQUEST_PERSONAL = 1246;//个人资料广告
    	int GET_GUANGGAO_IMG_REQUEST_SERVICE = 1224;//服务广告
    	int GET_GUANGGAO_IMG_REQUEST_HELP = 1225;//互助广告
    	int GET_GUANGGAO_IMG_REQUEST_USED = 1226;//二手广告
    	int GET_GUANGGAO_IMG_REQUEST_PHONE = 1227;//电话广告
    	int GET_GUANGGAO_IMG_REQUEST_ZHAOPIN = 1228;//招聘广告
    	int GET_GUANGGAO_IMG_REQUEST_FINDJOB = 1229;//求职广告
    	int GET_GUANGGAO_IMG_REQUEST_HOUSE = 1230;//房产广告
    	int GET_GUANGGAO_IMG_REQUEST_FRIEND = 1231;//婚恋广告
    	int GET_GUANGGAO_IMG_REQUEST_TUAN = 1232;//团购广告
    	int GET_GUANGGAO_IMG_REQUEST_STORE = 1233;//商家声音广告
    	int GET_GUANGGAO_IMG_REQUEST_TRAFFIC = 1234;//交通出行广告
    	int GET_GUANGGAO_IMG_REQUEST_WEIZHANG =1235;
    	/**
    	 * The shop and factory ad codes 1240 and 1241 equal INFO_NEWS and INFO_BBS further down.
    	 * Java rejects duplicate case labels, so one switch cannot list both names, and a receiver
    	 * of 1240 cannot tell which one was sent.
    	 */
    	int GET_GUANGGAO_IMG_REQUEST_shanpu = 1240;//商铺广告
    	int GET_GUANGGAO_IMG_REQUEST_chan = 1241;//厂房广告
    	int GET_GUANGGAO_IMG_REQUEST_POST = 1245;//全部资讯广告
    	int GET_GUANGGAO_IMG_REQUEST_INFO = 1244;//资讯商圈
    	/**
    	 * 1247 is also the value of GET_ZIXUN_DETAIL, so the same rule about one switch and one
    	 * receiver applies here.
    	 */
    	int GET_GUANGGAO_IMG_REQUEST_TICK = 1247;//公交车广告
    	int GET_GUANGGAO_IMG_REQUEST_TUDI = 1265;//土地广告
    	int VIEW_BACK_TO_IDEA = 1005;
    	int VIEW_BACK_TO_CHANGPWD = 1006;
    	int LOGIN_OUT_REQUEST = 1007;
    	int SUBMIT_IDEA_REQUEST = 1008;
    	int UPDATE_PHONE_ABOUT_REQUEST = 1009;
    	int VIEW_BACK_HOME = 1012;
    	int LOGIN_TO_SHOW_EXITBTN = 1011;
    	int RETURN_BACK_HOME_FIRST = 1013;
    	int RETURN_BACK_HOME_FIRST1 = 1014;
    	int QUERY_TRAFFIC_AP_STATION = 1016;//飞机航班地点查询
    	int QUERY_TRAFFIC_T_STATION = 1017;//火车车次地点查询
    	int QUERY_TRAFFIC_AP_NUMBER = 1018;//飞机航班查询
    	int QUERY_TRAFFIC_T_NUMBER = 1019;//火车车次查询
    	int QUERY_TRAFFIC_CANCEL = 1020;//返回
    	int INIT_SERVICE_VIEW = 1022;//滚动图片切换到服务View
    	int INIT_HELP_VIEW = 1023;//滚动图片切换到互助View
    	int INIT_USED_VIEW = 1024;//二手View
    	int INIT_PHONE_VIEW = 1025;//电话Veiw
    	int INIT_ZHAOPIN_VIEW = 1026;//招聘
    	int INIT_FINDJOB_VIEW = 1027;//求职界面初始化
    	int INIT_HOUSE_VIEW = 1028;//房产界面初始化
    	int INIT_FRIEND_VIEW = 1029;//婚恋界面初始化
    	int INIT_TUAN_VIEW = 1030;//团购界面初始化(注册，登录，密码找回)
    	int INIT_STORE_VIEW = 1031;//商圈界面初始化
    	int INIT_TRAFFIC_VIEW = 1032;//交通界面初始化
    	int INIT_WEIZHANG_VIEW = 1033;//违章界面初始化
    	int USED_BACK_BUTTON = 1037;
    	int SALE_AMOUNT_DEC = 1038;//团购界面数量减少
    	int SALE_AMOUNT_INC = 1039;//团购界面数量增加
    	int POST_TO_MYPOST = 1040;//从我的资讯界面跳到发资讯界面
    	int MY_GROUPBUY_TO_DETAIL = 1042;//从我的团购界面跳转到详情界面
    	int USEDVIEW_TO_USEDCARVIEW = 1043;//从二手物品转到二手车界面
    	int GET_SHEBAO_REQUEST = 1045;//社保查看
    	int GET_MOVIE_REQUEST = 1046;//电影查看
    	int GET_GONGJJ_REQUEST = 1044;//公积金查看
    	int GET_FOURS_PHONE_REQUEST = 1047;//四S店号码查看
    	int GET_HOUSE_PHONE_REQUEST = 1048;//楼盘电话查看
    	int GET_SERVICE_PHONE_REQUEST = 1049;//服务部
    	int RELEASE_USED_INFO_REQUEST = 1060;//发布二手信息
    	int RELEASE_HELP_INFO_REQUEST = 1059;//发布互助信息
    	int RELEASE_HOUSE_RENT_INFO_REQUEST = 1061;//发布租房信息
    	/**
    	 * 21061 is RELEASE_HOUSE_RENT_INFO_REQUEST (1061) plus 20000. GET_ZIXUN_DETAIL2 follows
    	 * the same pattern: 1247 plus 20000 gives 21247.
    	 */
    	int RELEASE_HOUSE_RENT_INFO_REQUEST2 = 21061;
    	int RELEASE_HOUSE_SALE_INFO_REQUEST = 1062;//发布购房信息
    	int RELEASE_FINDJOB_INFO_REQUEST = 1063;//找工作发布信息
    	int RELEASE_USED_CAR_INFO_REQUEST = 1064;//发布二手车信息
    	int RELEASE_FRIEND_INFO_REQUEST = 1065;//发布婚恋交友信息
    	int RELEASE_LUNTAN_INFO_REQUEST = 1066;//发布论坛信息
    	int USED_CAR_HINT_GUANGGAO =  1067;//二手车提示广告
    	/**
    	 * These two button codes reuse 1225 and 1224, the help and service ad codes above, so they
    	 * cannot share a switch with those names.
    	 */
    	int USED_CAR_HINT_BTN =  1225;//二手车提示按钮
    	int USED_CAR_SHOW_BTN =  1224;//二手车显示按钮
    	int USED_CAR_SHOW_GUANGGAO =  1068;//显示二手车提示广告
    	int VIEW_REFRESH_ERROR =  1069;//界面刷新已是最新信息
    	/**
    	 * The timeout code 1079 jumps past the 1070s; the next group starts at 1080.
    	 */
    	int VIEW_REFRESH_TIMEOUT =  1079;//界面刷新超时不可用
    	
    	/**
    	 * Friend requests use 1080 to 1083, then 1088 for contact details and 1221 for a second
    	 * message request. Check all three spots before adding a friend code.
    	 */
    	int GET_FRIEND_LIST_REQUEST = 1080;//进入婚恋交友获取列表信息请求
    	int GET_FRIEND_DETAIL_REQUEST = 1081;//查看用户详细信息请求
    	int GET_FRIEND_GET_MESSAGES_REQUEST = 1082;//获取用户留言请求
    	int GET_FRIEND_GET_MESSAGES_REQUEST2 = 1221;//获取用户留言请求2
    	
    	int GET_FRIEND_SEND_MESSAGES_REQUEST = 1083;//发送用户留言请求
    	int GET_FRIEND_DETAIL_LX_REQUEST  = 1088;//查看好友联系方式
    	
    	
    	int REGISTER_REQUEST = 1085;//用户注册请求
    	int LOGIN_REQUEST = 1086;//用户登陆请求
    	
    	int FIND_PWD_REQUEST = 1087;//用户找回密码请求
    	int FRIEND_LOGIN_REQUEST = 1089;//婚恋交友登陆请求
    	int FRIEND_REGISTER_REQUEST = 1090;//婚恋交友注册请求
    	int FRIEND_FIND_PWD_REQUEST = 1091;//找回密码请求
        
    	
    	/**
    	 * The six recruitment codes 1092 to 1097 run without gaps. They match the
    	 * GET_ZHAOPIN_*_URI strings only by name.
    	 */
    	int GET_ZHAOPIN_LIST_REQUEST = 1092;//招聘信息请求
    	int GET_ZHAOPIN_DETAIL_REQUEST = 1093;//查看招聘信息详情请求
    	int GET_ZHAOPIN_SEARCH_REQUEST = 1094;//招聘信息搜索请求
    	int GET_ZHAOPIN_WORKSTATION_REQUEST = 1095;//招聘信息工作地点筛选请求
    	int GET_ZHAOPIN_NATURE_REQUEST = 1096;//招聘信息 工作性质筛选请求
    	int GET_ZHAOPIN_JOBCATE_REQUEST = 1097;//招聘信息 工作类别筛选请求
    	
    	int GET_STORE_LIST_REQUEST = 1098;//商圈信息请求
    	
    	int GET_HELP_LIST_REQUEST = 1099;// 互助信息请求
    	int GET_HELP_REQLY_REQUEST = 1100;//互助回复请求
    	int GET_HELP_REQLY_SUBMIT_REQUEST = 1101;//提交互助回复请求
    	
    	int GET_ZIXUN_REQUEST = 1102;//资讯请求信息
    	
    	//独立资讯请求
    	int GET_ZIXUN_DETAIL = 1247; 
    	int GET_ZIXUN_DETAIL2 = 21247; 
    	
    	int GET_TRAFFIC_AIRPLANE_BY_CITY_REQUEST = 1103;//通过城市获取飞机信息
    	int GET_TRAFFIC_TRAIN_BY_STATION_REQUEST = 1104;//通过站名查去火车列时信息
    	int GET_TRAFFIC_TRAIN_BY_NUM_REQUEST = 1105;//通过车次查去火车时信息
    	int GET_WEIZHANG_REQUEST = 1106;//查询违章信息请求

    	/**
    	 * These 3000-range codes are not their counterparts plus a fixed amount: 1047 becomes
    	 * 3040, 1048 becomes 3030 and 1061 becomes 3061.
    	 */
    	int GET_FOURS_PHONE_REQUEST11 = 3040;
    	int GET_HOUSE_PHONE_REQUEST11 = 3030;
		int RELEASE_HOUSE_RENT_INFO_REQUEST3 = 3061;
    	
    	/**
    	 * HINT and SHOW for the bottom bar are the adjacent pair 1050 and 1051.
    	 */
    	int HINT_BOTTOM_BAR = 1050;
    	int SHOW_BOTTOM_BAR = 1051;
    	int ADD_FRIEND_TO_POSTINFO_FROM_FRIEND_VIEW = 1052;
    	int FRIEND_POSTINFO_BACK_TO_FRIEND_VIEW = 1053;
    	int RESET_BACK_TO_FRIEND_FLAG = 1054;
    	int DETAIL_TO_MY_GROUPBUY = 1055;
    	int START_USED_CAR_IMGS = 1056;
    	int STOP_USED_CAR_IMGS = 1057;
    	int VIEW_BACK_TO_POST = 1058;
    	
    	
    	/**
    	 * The phone list codes use five digits, 10490 and 10491, outside the main 1000s block.
    	 */
    	int GET_PHONELIST_REQUEST = 10490;
    	int GET_PHONELIST_REQUEST2 = 10491;
    	
    	/**
    	 * 1501 to 1505 have the same simple names as String constants in GET_REQUEST_URI. A class
    	 * that implements both interfaces and uses the bare name GET_STORE_SHANGXUN_LIST gets an
    	 * ambiguity error, so qualify it with the interface.
    	 */
    	int GET_STORE_SHANGXUN_LIST = 1501;// 生活资讯列表
    	int GET_STORE_SHANGXUN_DETAIL = 1502;// 生活资讯详情
    	int GET_STORE_COMMENT_LIST = 1503;// 获取商家评论
    	int GET_STORE_COMMENT_ADD = 1504;// 提供商家评论
    	int GET_STORE_COMMENT_REPLY = 1505;// 回复商家评论
    	
    	
    	/**
    	 * Main and sub category requests, 1236 and 1237, pair with GET_STORE_FLIST_URI and
    	 * GET_STORE_SLIST_URI.
    	 */
    	int GET_STORE_FLIST_REQUEST = 1236;//本地生活主分类请求
    	int GET_STORE_SLIST_REQUEST = 1237;//本地生活子分类请求
    	
    	
    	
    	/**
    	 * 1240 and 1241 repeat the shop and factory ad codes above.
    	 */
    	int INFO_NEWS = 1240;	//本地资讯 本地新闻
    	int INFO_BBS = 1241;	//本地资讯 社区论坛
    	/**
    	 * 1238 and 1239 fill the gap between the category requests and 1240.
    	 */
    	int MAIN_TO_INFO_NEWS = 1238;//主TAG 至本地资讯
    	int MAIN_TO_INFO_BBS = 1239;//主TAG 至本地BBS
    	int MAIN_TO_GJJ_SEARCH = 1242;//申请查询页面
    	
    	int USED_CAR_TO_LEIBIE = 1243;//二手车页面进入类别图片

    	 /**
    	  * Group-buy navigation uses 1204 to 1206; the group-buy data requests just after take
    	  * 1200 to 1203.
    	  */
    	 int Get_TUAN_MY_TUAN_REQUEST = 1205;//我的团购
    	 int GO_TO_LOGIN = 1204;//跳转到登陆
    	 int VIEW_BACK_TO_LOGIN = 1206;//从团购注册界面返回到登陆界面
    	 
    	 
    	//团购请求
    	 int GET_TUAN_TYPE = 1200;//获取团购分类
    	 /**
    	  * Together with GET_TUAN_TYPE, these run from 1200 through 1203, ending with the payment
    	  * request.
    	  */
    	 int GET_TUAN_SERRCH = 1201;//团购商品搜索
    	 int GET_TUAN_GOODS = 1202;//团购商品购买
    	 int GET_TUAN_PAY = 1203;//团购交易请求
    	 
    	 
    	 /**
    	  * 1207 to 1210 run in a row; 1209 is also used by CLEAR_FROM at the end of this
    	  * interface.
    	  */
    	 int GET_DISH_PHONO_REQUEST = 1207;
    	 int GET_ZHAOPIN_COMPINTRO_REQUEST = 1208;
    	 int GET_ZHAOPIN_ANOTHER_JOB_REQUEST = 1209;
    	 int GET_ZHAOPIN_SIFT_URI = 1210;
    	
    	 //bbs论坛 注册 登陆
    	 int GET_BBS_REGISTER_REQUEST = 1211;
    	 /**
    	  * The BBS register and login pair is 1211 and 1212, separate from the other login pairs.
    	  */
    	 int GET_BBS_LOGIN_REQUEST = 1212;
    	 int GET_HELP_SIFT_REQUEST = 1213;//互助信息更重筛选分类
    	 /**
    	  * 1214 to 1216 are used for display and detail codes, not for network requests.
    	  */
    	 int SHOW_MY_INFO_LIST = 1214;
      	 int SHOW_FIND_JOB_DETAIL = 1215;
      	 int SHOW_USED_CAR_DETAIL = 1216;
      	 
      	 //bbs主题查询
      	int GET_BBS_THEME_REQUEST = 1217; 
      	/**
      	 * The theme list and theme detail codes are 1217 and 1218.
      	 */
      	int GET_BBS_THEME_DETAIL_REQUEST = 1218; 
      	
      	//交通按钮添加
      	int GET_TRAFFIC_GONGJIAO_REQUEST = 1219; 
      	/**
      	 * The two transit list codes, 1219 and 1220, pair with GET_TRAFFIC_GONGJIAO__URI and
      	 * GET_TRAFFIC_BUS_URI.
      	 */
      	int GET_TRAFFIC_BUS_REQUEST = 1220; 
      	
      	/**
      	 * 1223 goes with FRIEND_UPLOAD_PHTOT_URI; the dish type code below takes 1222.
      	 */
      	int FRIEND_UPLOAD_PHOTO = 1223; 
      	
      	int GET_DISH_TYPE_REQUEST = 1222; 
      	
      	/**
      	 * 1209 equals GET_ZHAOPIN_ANOTHER_JOB_REQUEST, so the two cannot both be case labels in
      	 * one switch.
      	 */
      	int CLEAR_FROM = 1209;
      	
      	
}
    /* 请求与返回结果的handler数值定义*/
    public interface HTTP_REQUEST_TYPE {
		// 注册
		int USED_CAR_REGISTER = 71;
		// 登录
		int USED_CAR_LOGIN = 70;
		// 找回密码
    	int USED_CAR_FIND_PWD = 69;
    	/**
    	 * HTTP_REQUEST_TYPE values, 54 to 114 plus 257, 1112 and 1113, are all different from one
    	 * another and overlap no USER_STATUS or MSG_REQUEST_STATUS code, so one handler can take
    	 * all three sets.
    	 */
    	int GET_MY_FINDJOB_INFO = 87;
        int GET_MY_FINDJOB_DETAIL = 86;
    	int POST_FINDJOB_GET_PROFESSION = 85;
    	/**
    	 * Job account codes count down from 91 for login to 88 for password change, matching the
    	 * order of the JOB_*_URI strings.
    	 */
    	int JOB_LOGIN = 91;
    	int JOB_REGISTER = 90;
    	int JOB_FIND_PWD = 89;
    	int JOB_CHANGE_PWD = 88;
    	
    	
      
    	/**
    	 * The job-seeking detail and list codes 97 and 98 go with GET_FINDJOB_DETAIL_URI and
    	 * GET_FINDJOB_LIST_URI.
    	 */
    	int GET_FINDJOB_DETAIL  =  97;
    	int GET_FINDJOB_LIST = 98;
//zhaopin
    	int GET_EDUCATION_FINDJOB = 93;
    	int GET_INTENTION_DETAIL_FINDJOB = 94;
    	int GET_PROFESSION_FINDJOB = 96;
    	int QUERY_FINDJOB_LIST  = 92;
    	
    //zhaopin 获取求职登陆
    	int POST_FINDJOB_GET_INTENTIONDETAIL = 54;
		/**
		 * 54 and 55 lie well below the other job codes, so check the whole interface before
		 * picking a new low value.
		 */
		int POST_FINDJOB_GET_INTENTION = 55;
		int GET_INTENTION_FINDJOB = 95;
		
		//生活资讯个人中心
		int GET_MY_HOUSE_INFO = 57;
    	/**
    	 * The variant codes add a fixed amount to their base: 57 plus 200 gives 257, and 112 and
    	 * 113 plus 1000 give 1112 and 1113.
    	 */
    	int GET_MY_HOUSE_INFO2 = 257;
		int HOUSE_REGISTER = 58;
		int HOUSE_LOGIN = 59;
    	int HOUSE_INFO = 60;
    	/**
    	 * final static adds nothing in an interface, where fields are already public static final.
    	 */
    	final static int HOUSE_INFO_CHANF = 113;
    	final static int HOUSE_INFO_SHANPU = 112;
    	
    	final static int HOUSE_INFO_CHANF2 = 1113;
    	final static int HOUSE_INFO_SHANPU2 = 1112;
    	
    	/**
    	 * 114 follows the shop and factory codes 112 and 113.
    	 */
    	final static int HOUSE_INFO_TUDI = 114;
    	 
    	//获取天气预报信息
    	int REQUEST_TYPE_GET_WEATHER = 99;// 请求为 获取天气
    	
    	/**
    	 * The numbered used-car codes run in reverse: INFO1 is 75, INFO2 is 74 and INFO3 is 73.
    	 * They pair with GET_USED_CAR_INFO_URI1 to URI3 by suffix, not by value.
    	 */
    	int GET_USED_CAR_INFO = 72;//二手车个人车源信息
    	int GET_USED_CAR_INFO1 = 75;//二手车个人车源信息
    	int GET_USED_CAR_INFO2 = 74;//二手车个人车源信息
    	int GET_USED_CAR_INFO3 = 73;//二手车个人车源信息
    	
    	/**
    	 * 76 to 80 cover used-car search and the general used-goods reply, detail and list
    	 * requests.
    	 */
    	int GET_USED_CARS_LIST = 76;
		int USED_REPLY = 77;//二手信息回复
		int GET_USED_REPLY = 78;//获取二手回复信息
		int GET_USED_DETAIL = 79;//获取独立二手详细信息
		int GET_USED_LIST = 80;//获取二手信息列表
		
}
    /* 登录平台类别*/
    public interface LOGIN_CATE {
    	/**
    	 * Login kinds are 1 to 8 and none is 0, so an unset int field matches no kind.
    	 */
    	int BAISC_LOGIN = 1;
    	int JOB_PLOGIN = 2;
    	int PAL_LOGIN = 3;
    	int USED_CAR_LOGIN = 4;
    	int TUAN_LOGIN = 5;
    	int JOB_CLOGIN = 6;
    	int HOUSE_LOGIN = 7;
    	int BBS_LOGIN = 8;
    }
    
    /* 网络请求状态枚举类2*/
    public interface MSG_REQUEST_STATUS {
    	/**
    	 * Network states 2000 to 2007 run without gaps and stay clear of every other message code
    	 * in this class.
    	 */
    	int NOT_NETWORK = 2000;
    	int MSG_SEND_REQUEST = 2001;
    	int MSG_SEND_SUCCESS = 2002;
    	int MSG_REQUEST_TIMEOUT = 2003;
    	int NETWORK_START = 2004;
    	int NETWORK_STOP = 2005;
    	int REQUEST_GUANGGAO = 2006;
    	int ASK_FAIL = 2007;
    	
    }
    
    /*网络请求URI通用网关*/
    public interface GET_REQUEST_URI {
    	/**
    	 * TEST is the base for the JOB_*_URI and GET_ZHAOPIN_*_URI strings. The job-seeking
    	 * addresses further down write the same prefix out in full, so editing TEST does not
    	 * change them.
    	 */
    	String TEST = "http://svc2.jobs.example:8080/talents";
    	String TEST1 = "http://192.168.0.198:8080/project";
    	
    	/**
    	 * Within this class only HOUSE_INFO_URI2 uses this base.
    	 */
    	static String TEST_cs2 =  "http://svc1.portal.example:8080/newzhuji/api";
    	/**
    	 * TEST_cs is the base for most project addresses below, so one edit here moves all of
    	 * them.
    	 */
    	static String TEST_cs =  "https://svc1.portal.example/project";
    	
    	 /**
    	  * TEST_ys is the base for the used-goods, login, register and group-buy addresses.
    	  */
    	 static String TEST_ys = "https://svc1.portal.example/zhuji";
		 /**
		  * Built as the TEST_cs base followed by the house query action path.
		  */
		 static String HOUSE_INFO_URI = TEST_cs + "/getConditionHouse.action";//朱集本地
		 /**
		  * This is the bare base with no action path, unlike every other joined address here.
		  */
		 static String HOUSE_INFO_URI2 = TEST_cs2;//朱集移动版
		 // 房产登录
		 static String HOUSE_LOGIN_URI = TEST_cs + "/tbUser_login.action";
		 // 房产注册
		 static String HOUSE_REGISTER_URI = TEST_cs + "/tbUserRegist.action";
		 // 发布房产信息
		 static String RELEASE_HOUSE_INFO_URI = TEST_cs + "/saveHouseInfo.action";
		
		 //二手车导航网关
    	// 注册
		static final String USED_CAR_REGISTER_URI = TEST_cs + "/tbUserRegist.action";
		// 登录
    	static final String USED_CAR_LOGIN_URI = TEST_cs + "/tbUser_login.action";
    	// 找回密码
    	static final String USED_CAR_FIND_PWD_URI = "https://svc1.portal.example/zhuji/jsonZjlogin!retrievePassword.action";
    	
    	// 个人中心我的房产信息QN
    	String GET_MY_HOUSE_INFO_URI = TEST_cs + "/getMyPublishList.action";
    	
    	//电话地址
    	final static String GET_PHONO_STORE_URI = "http://www.portal.example/life/manager/";
    	
    	//服务部
    	final static String GET_SERVICE_PHONE_URI = TEST_cs + "/phoneAction!selectPhone2.action";
    	// 生活资讯
    	final static String GET_USED_DETAIL_URI = TEST_ys + "/jsonZjused!getRsInfo.action";//返回生活资讯独立信息
    	/**
    	 * The used-goods list and reply lookups build on TEST_ys, while GET_ZIXUN_DETAIL_URI
    	 * builds on TEST_cs.
    	 */
    	final static String GET_USED_LIST_URI = TEST_ys + "/jsonZjused!searchRs.action";//搜索二手界面信息列表
    	final static String GET_USED_REPLY_URI = TEST_ys + "/jsonZjused!getRsly.action";//查询二手信息对应的回复
    	//全部资讯(生活资讯)
    	final static String GET_ZIXUN_DETAIL_URI = TEST_cs + "/getInformationDetail.action";//返回资讯独立信息
    	
    	/**
    	 * Goes with HTTP_REQUEST_TYPE.USED_REPLY (77) by name only.
    	 */
    	final static String USED_REPLY_URI = TEST_ys + "/jsonZjused!reply.action";//二手信息回复
    	
    	
    	// 关于我们
    	final static String UPDATE_PHONE_ABOUT_URI = TEST_cs + "/infoAction!selectInfo.action";
    	//意见反馈
    	public static final String SUBMIT_IDEA_URI = TEST_cs+"/infoAction!selectFeedback.action";
    	//上传照片
    	final static String FRIEND_UPLOAD_PHTOT_URI = TEST_cs+"/uploadFile.action";
    	//菜品类型
    	public static final String GET_DISH_TYPE_URI = TEST_cs + "/phoneAction!selectPhoneType.action";
    	//菜品类
    	public static final String GET_DISH_PHONO_URI = TEST_cs + "/phoneAction!selectPhone.action";
    	
    	
    	
    	
    	//地址统一网关枚举类
    	//招聘uri
    	final static String GET_ZHAOPIN_LIST_URI = TEST + "/zhaopingAction!listzp.action";
    	final static String GET_ZHAOPIN_ANOTHER_JOB_URI = TEST + "/zhaopingAction!listfingzp.action";
    	
    	final static String GET_ZHAOPIN_DETAIL_URI = TEST + "/zhaopingAction!selectzp.action";
    	final static String GET_ZHAOPIN_SEARCH_URI = TEST + "/zhaopingAction!likeZp.action";
    	/**
    	 * Differs from GET_ZHAOPIN_DETAIL_URI only by the case of one letter in the action name,
    	 * so keep the exact text. It also shares its simple name with the int
    	 * USER_STATUS.GET_ZHAOPIN_SIFT_URI.
    	 */
    	final static String GET_ZHAOPIN_SIFT_URI = TEST + "/zhaopingAction!selectZp.action";
    	final static String GET_ZHAOPIN_WORKSTATION_URI = TEST + "/zhaopingAction!selectAddress.action";
    	final static String GET_ZHAOPIN_NATURE_URI = TEST +  "/zhaopingAction!selectproperty.action";
    	final static String GET_ZHAOPIN_JOBCATE_URI = TEST + "/zhaopingAction!selectJobclass.action";
    	
    	//本地资讯网关
    	final static String GET_ZIXUN_URI =   TEST_cs + "/getInformation.action";
    	//本地资讯广告
    	final static String GET_GUANGGAO_URI = TEST_cs + "/getAdvertList.action";
    	
    	// 交通查询
    	final static String GET_TRAFFIC_AIRPLANE_BY_CITY_URI = 
    			"http://webservice.webxml.com.cn/webservices/DomesticAirline.asmx/getDomesticAirlinesTime";
    	// 火车列时查询
    	final static String GET_TRAFFIC_TRAIN_BY_STATION_URI =
    					"http://webservice.webxml.com.cn/WebServices/TrainTimeWebService.asmx/getStationAndTimeByStationName";
    	/**
    	 * Uses the same service path as the station lookup, with a different method name at the
    	 * end.
    	 */
    	final static String GET_TRAFFIC_TRAIN_BY_NUM_URI =
				"http://webservice.webxml.com.cn/WebServices/TrainTimeWebService.asmx/getDetailInfoByTrainCode";
    	//公积金
    	final static String GET_GONGJJ_URI = "https://svc1.portal.example/project/phoneAction!selectgjj.action";
    	final static String GET_SHEBAO_URI = "";
    	//电影
    	public static final String GET_MOVIE_URI = "http://www.cinema.example/getdata.asp";
    	//四S店号码查看
    	public static final String GET_FOURS_PHONE_URI = TEST_cs + "/phoneAction!select4S.action";
    	//楼盘电话查看
    	public static final String GET_HOUSE_PHONE_URI = TEST_cs + "/phoneAction!selectloupan.action";
    	//公交车
    	public static final String GET_TRAFFIC_GONGJIAO__URI = TEST_cs + "/gjcList.action";
    	//客车
    	public static final String GET_TRAFFIC_BUS_URI = TEST_cs + "/kcList.action";
    	
    	// 获取图片
    	final static String GET_IMAGE_URI = "http://static.appmaker.example";
    	/**
    	 * Like HOUSE_INFO_URI_IMG, this ends in a slash, unlike GET_IMAGE_URI, so a relative file
    	 * name can be appended directly.
    	 */
    	final static String GET_PHOTO_URI = "http://friend.portal.example/manager/";
    	final static String HOUSE_INFO_URI_IMG = "http://www.portal.example/bmxx/zh/";
        //资讯获取图片
    	public static final String URI_IMG5 = "http://tv.portal.example/";
    	//二手车获取图片
    	public static final String URI_IMG4 = "http://car.portal.example/manager/";
    	//生活资讯二手获取图片
    	public static final String URI_IMG3 = "http://www.house.example/manger/";
    	/**
    	 * Has the same text as URI_IMG3 but is a separate constant, so editing one does not change
    	 * the other.
    	 */
    	public static final String URI_IMG2 = "http://www.house.example/manger/";
    	public static final String URI_IMG_YL = "http://www.portal.example/bmxx/zh/yl/";
    	// 二手车图片QN
    	final static String USED_CAR_IMAGE_URI = "http://car.portal.example/manager/";
    	
    	final static String USED_IMAGE_URI = "http://www.portal.example/rsxxfb123456/";
    	
    	// 注册
    	final static String REGISTER_URI = TEST_ys + "/jsonZjlogin!register.action";
    	// 登录
    	final static String LOGIN_URI = TEST_ys + "/login/jsonZjlogin!login.action";
    	//找回密码
    	final static String FIND_PWD_URI = TEST_ys + "/jsonZjlogin!retrievePassword.action";
    	
    	//个人中心我的二手車QN
    	final static String GET_MY_USED_CAR_INFO_URI = "http://svc1.portal.example:8080/zhuji/jsonZjusedcar!queryUsedcar.action";
    	//二手车搜索
    	final static String GET_USED_CARS_LIST_URI = "http://svc1.portal.example:8080/zhuji/jsonZjusedcar!searchUsedcar.action";
    	//发布二手车信息
    	final static String RELEASE_USED_CAR_INFO_URI = "http://svc1.portal.example:8080/zhuji/jsonZjaddusedcar!addUsedcar.action";
    	//二手车基本信息
    	final static String GET_USED_CAR_INFO_URI1 = "http://svc1.portal.example:8080/zhuji/jsonZjusedcar!getUsedcarjbxx.action";
    	/**
    	 * GET_USED_CAR_INFO_URI1 to URI3 pair with HTTP_REQUEST_TYPE codes 75, 74 and 73, in that
    	 * order.
    	 */
    	final static String GET_USED_CAR_INFO_URI2 = "http://svc1.portal.example:8080/zhuji/jsonZjusedcar!getUsedcarfjxx.action";
    	final static String GET_USED_CAR_INFO_URI3 = "http://svc1.portal.example:8080/zhuji/jsonZjusedcar!getUsedcarlxfs.action";
    	//发布二手信息
    	final static String RELEASE_USED_INFO_URI = "http://svc1.portal.example:8080/zhuji/jsonZjaddused!addUsed.action";
    	
    	
    	// 登录
    	final static String FRIEND_LOGIN_URI = TEST_cs + "/login.action";
    	// 注册
    	final static String FRIEND_REGISTER_URI = TEST_cs + "/register.action";
    	
    	//婚恋列表
    	final static String GET_FRIEND_LIST_URI = TEST_cs + "/getConditionUser.action";
    	//婚恋用户详情
    	final static String GET_FRIEND_DETAIL_URI = TEST_cs + "/getUserInfo.action";
    	/**
    	 * Fetches contact details and goes with USER_STATUS.GET_FRIEND_DETAIL_LX_REQUEST (1088).
    	 */
    	final static String GET_FRIEND_DETAIL_LX_URI = TEST_cs + "/getSearchTj.action";
    	//征婚留言get
    	final static String GET_FRIEND_GET_MESSAGES_URI = TEST_cs + "/getMsgList.action";
    	/**
    	 * Sending uses a different action from the message list fetch above, and both build on
    	 * TEST_cs.
    	 */
    	final static String GET_FRIEND_SEND_MESSAGES_URI = TEST_cs + "/addliuyan.action";
    	
    	
    	
    	//互助信息列表
    	final static String GET_HELP_LIST_URI = TEST_cs +  "/getConditionHz.action";
    	// 互助信息筛选
    	final static String GET_HELP_SIFT_URI =  TEST_cs + "/getHzClassList.action";
    	
    	// 互助回复信息
    	final static String GET_HELP_REPLY_URI = TEST_cs + "/getHZCallbackList.action";
    	// 互助回复信息提交
    	final static String GET_HELP_REPLY_SUBMIT_URI = TEST_cs + "/callBack.action";
    	// 发布互助信息
    	final static String RELEASE_HELP_INFO_URI = TEST_cs + "/addHZ.action";
    	
    	//商家地址网关
    	final static String GET_STORE_LIST_URI = TEST_cs +  "/getConditionLife.action";
    	/**
    	 * The category and subcategory lists go with USER_STATUS codes 1236 and 1237.
    	 */
    	final static String GET_STORE_FLIST_URI = TEST_cs +  "/getCategoryList.action";
    	final static String GET_STORE_SLIST_URI = TEST_cs +  "/getSubCategoryList.action";
    	// 生活资讯列表与详情
    	final static String GET_STORE_SHANGXUN_LIST = TEST_cs + "/queryLifeSX.action";
    	/**
    	 * Has the same name as USER_STATUS.GET_STORE_SHANGXUN_DETAIL, which is an int, so qualify
    	 * the reference whenever both interfaces are in scope.
    	 */
    	final static String GET_STORE_SHANGXUN_DETAIL = TEST_cs + "/getLifeSX.action";
    	// 商家评论 获取 提供 回复
    	final static String GET_STORE_COMMENT_LIST = TEST_cs + "/queryLifeReply.action";
    	/**
    	 * GET_STORE_COMMENT_ADD and GET_STORE_COMMENT_REPLY have the same names as the int codes
    	 * 1504 and 1505 in USER_STATUS.
    	 */
    	final static String GET_STORE_COMMENT_ADD = TEST_cs + "/addLifeReply.action";
    	final static String GET_STORE_COMMENT_REPLY = TEST_cs + "/updateLifeReply.action";
    	
    	//违章查询
     	public static final String GET_WEIZHANG_URI = "http://www.tt114.cn/SXViolationSelApi";
     	//团购登陆 注册 找回密码
     	public final static String TUAN_LOGIN_URI = TEST_ys + "/jsonZjtogo/jsonZjtogoAction!login.action";//登陆
     	/**
     	 * The group-buy account addresses share one action class under TEST_ys and differ only by
     	 * method name.
     	 */
     	public final static String TUAN_REGISTER_URI = TEST_ys + "/jsonZjtogo/jsonZjtogoAction!register.action";//注册
     	public final static String TUAN_FIND_PWD_URI = TEST_ys + "/jsonZjtogo/jsonZjtogoAction!retrievePassword.action";//找回密码
     	//团购搜索
     	public final static String TUAN_SEARCH_URI = TEST_ys + "/jsonZjtogo/jsonZjtogoAction!findgoods.action";
     	//团购 查找商品
     	public final static String TUAN_FINDGODDS_URI = TEST_ys + "/jsonZjtogo/jsonZjtogoAction!findOnlyOneGoods.action";
     	//团购 查找所有商品
     	public final static String TUAN_ALLTYPE_URI = TEST_ys + "/jsonZjtogo/jsonZjtogoAction!sellOrder.action";
     	
     	//团购 我的团购
     	public final static String TUAN_MY_TUAN_URI = "http://svc1.portal.example:8080/zhuji/jsonZjtogo/jsonZjtogoAction!myGroupon.action";
     	//团购 购买支付的交易
     	public final static String TUAN_PAY_URI = "http://svc1.portal.example:8080/zhuji/jsonZjtogo/jsonZjtogoAction!rSATrade.action";
    	
        /**
         * Written out in full instead of built from TEST, so it does not follow edits to that
         * base.
         */
        final static String GET_FINDJOB_LIST_URI =  "http://svc2.jobs.example:8080/talents/jsonAction!likezjob.action";
        
        final static String GET_FINDJOB_DETAIL_URI =  "http://svc2.jobs.example:8080/talents/jsonAction!selectzjob.action";
		final static String GET_MY_FINDJOB_URI = "http://svc2.jobs.example:8080/talents/jsonAction!likefindjob.action";	
		
        final static String GET_EDUCATION = "http://svc2.jobs.example:8080/talents/jsonAction!selectjob.action";
        final static String GET_INTENTION = "http://svc2.jobs.example:8080/talents/jsonAction!selectjobclass.action";
        /**
         * Differs from GET_INTENTION only by the trailing 2 in the action name.
         */
        final static String GET_INTENTION_DETIAL = "http://svc2.jobs.example:8080/talents/jsonAction!selectjobclass2.action";
        
        final static String GET_PROFESSION = "http://svc2.jobs.example:8080/talents/jsonAction!selectjzclass.action";
	
        //求职登陆 注册 找回密码 修改密码
        public final static String JOB_LOGIN_URI = TEST + "/jsonAction!login.action";
        /**
         * The job account addresses build on TEST, unlike the fully written job-seeking addresses
         * above.
         */
        public final static String JOB_REGISTER_URI = TEST + "/jsonAction!zhuce.action";
        public final static String JOB_FIND_PWD_URI = TEST + "/jsonAction!newpassword.action";
        public final static String JOB_CHANGE_PWD_URI = TEST + "/jsonAction!updatepassword.action";
        //发布求职信息
        public final static String RELEASE_FINDJOB_INFO_URI = TEST+"/jsonAction!addqiuzhi.action";
	}

    /*屏幕分辨率类型*/
    public interface PIXELS_CONSTANT {
    	/**
    	 * Screen size values rise with resolution, 0 to 2, so comparing them with less-than or
    	 * greater-than keeps their order.
    	 */
    	final static int IS480P = 0;
    	final static int IS720P = 1;
    	final static int IS1080P = 2;
   	
    }
    /**
     * Store categories run from 0 to 13 with no gaps, so 14 values can index a 14-slot array
     * directly.
     */
    public interface STORE_CATEGORY {
    	final static int SHENG_HUO_FU_WU = 0;//生活服务
    	final static int JIAO_YU_PEI_XUN = 1;//教育培训
    	final static int MEI_SHI_CAN_YIN = 2;//美食餐饮
    	final static int YU_LE_XIU_XIAN = 3;//娱乐休闲
    	final static int MEI_RONG_MEI_FA = 4;
    	final static int FU_SHI_XIE_MAO = 5;
    	final static int ZHU_BAO_SHOU_SHI = 6;
    	final static int SHU_MA_TONG_XUN = 7;
    	final static int MEI_TI_GUANG_GAO = 8;
    	final static int RI_YONG_BAI_HUO = 9;
    	final static int SHANG_YE_FU_WU = 10;
    	final static int LV_YOU_JIAO_TONG = 11;
    	final static int CHONG_WU_HUA_NIAO = 12;
    	/**
    	 * 13 is the highest category, so a new category should take 14 to keep the run without
    	 * gaps.
    	 */
    	final static int LV_DIAN_BIN_GUAN = 13;

    }
}
