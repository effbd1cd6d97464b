/*
 * Holds the string constants used as server roots and full page addresses. Fields declared in an
 * interface are implicitly public static final, so callers read them as Api.BASE_URL without any
 * instance.
 */
package com.mitenex.zhuji.api;

public interface Api {
    /**
     * Ends with "/". A base URL given to Retrofit must end this way for relative endpoint paths to
     * resolve beneath it.
     */
    String BASE_URL = "http://portal.example/";
    String BASE_URL2 = "http://forum.example/";
    String BASE_URL3 = "http://pics.example/";
    /**
     * Same host as BASE_URL2, but over HTTPS.
     */
    String BASE_URL4 = "https://forum.example/";
    String BASE_URL5 = "https://jobs.example/";
    String BASE_REGISTER = "http://portal.example/user/bbs/agree";
    String BASE_SYSTEM_URL = "http://pages.example/";
    String BASE_NEWSURL = "http://portal.example/content/news/";
    String BASE_WEBURL = "http://living.example:8080/life/LifeMain.html";
    String BASE_AFFAIRURL = "http://living.example:8080/governmentAffairsApp/main.html";
    String BASE_WEATHER = "http://forecast.example:8080/WeatherReport/WeatherContent.jsp";
    String BASE_WEATHERPIC = "http://forecast.example:8080/WeatherReport/images/";
    String BASE_WEATHERDATA = "http://forecast.example:8080/";
    /**
     * Ends in "mask=", so a caller appends a mask value to build the image URL.
     */
    String BASE_IMAGECODE = "http://forum.example/zjapp/json/imgcode?mask=";
    String BASE_CHECKCODE = "http://forum.example/zjapp/json/checkregverifycode";
    String BASE_SANFANG_MSG = "http://pages.example/page/thirdparty.html";
    String BASE_USER_MSG = "http://pages.example/page/infocollect.html";
    String BASE_USER = "http://pages.example/page/useragreement.html";
    String BASE_PRIVACY = "http://pages.example/page/userprivacy.html";

    String BASE_4S_URL = "http://shop4s.example:9201/";

    String IM_URL = "http://notify.example/";
}
