/*
 * Turns server responses, mostly JSON and a few XML documents, into entity objects and values held
 * by the MediaCenter singleton, and reports success as a boolean. The public parse method is the
 * entry point: it maps a numeric request flag to one parser, and in some cases passes a fixed
 * sub-flag or the cid/tab key that the parser needs. The JSON parsers store the response message
 * in MediaCenter before they check the response code. Success is usually code 0, but it is 1 for
 * three logins, 1000 for the job login, and the text "0" for the store parsers. Only then do they
 * walk the data object, pushing entities through MediaCenter refresh/set calls or storing a user
 * id through ZhujiApp's DAO service. The XML parsers run a pull parser event by event and build
 * one entity per enclosing element; parse errors are logged through LogManager and yield false,
 * while entities already pushed stay in MediaCenter.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.util;

import android.util.Xml;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.AirplaneInfoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.BBSEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.BusEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.GongjiaoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.GongjjEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HelpEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HelpReplyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HouseEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.JobEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PalInfoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PeccancyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PhoneEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PostEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceEasyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceFourSEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceHouseEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceMovieEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ShangxunEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.StoreCommentEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.StoreEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TrainInfoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TuanDetailEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TuanEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.UsedCarEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.UsedEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_tuan_View;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.Homepage_used_View;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static methods and no fields; all the state it writes lives in MediaCenter or in
 * ZhujiApp's DAO service, so callers read the results from there after a true return.
 */
public class ParseUtil
{
  /**
   * Picks a parser by parseFlag and returns its boolean. Several request flags share one parser,
   * and some cases hand the parser a fixed sub-flag rather than the incoming one. For example, 54
   * and 94 both call parseFindjobSiftItems with 94, so the sub-parser only has to know the
   * canonical values. cid is forwarded only to the advert parsers and to parseZixunList, where it
   * keys the stored lists. A flag with no case returns false without touching MediaCenter.
   */
  public static boolean parse(String result, int parseFlag, String cid)
  {
    // Stays false for unmatched flags, because the default branch does nothing.
    boolean bool = false;
    switch (parseFlag)
    {
    // The request flag and the sift flag both go through sub-flag 94, which loads detail
    // categories together with their jobclass2Id.
    case 54:
    case 94:
      bool = parseFindjobSiftItems(result, 94);
      break;
    case 55:
    case 95:
      bool = parseFindjobSiftItems(result, 95);
      break;
    // 57 and 60 use the two-argument parseHouseList, which reads data.items. 1048 and 3030 further
    // down use the one-argument overload, which reads data.listPhone, so the argument count
    // decides which JSON shape is expected.
    case 57:
    case 60:
      bool = parseHouseList(result, 60);
      break;
    case 58:
      bool = parseHouseRegister(result);
      break;
    case 59:
      bool = parseHouseLogin(result);
      break;
    case 69:
      bool = parseCarFindPwd(result);
      break;
    case 70:
      bool = parseCarLogin(result);
      break;
    case 71:
      bool = parseCarRegister(result);
      break;
    case 72:
      bool = parseCarInfo(result);
      break;
    case 73:
      bool = parseCarInfo3(result);
      break;
    case 74:
      bool = parseCarInfo2(result);
      break;
    case 75:
      bool = parseCarInfo1(result);
      break;
    case 76:
      bool = parseUsedCarList(result);
      break;
    case 77:
      bool = parseUsedReply(result);
      break;
    case 78:
      bool = parseUsedReplyList(result);
      break;
    case 79:
      bool = parseUsedDetail(result);
      break;
    case 80:
      bool = parseUsedList(result);
      break;
    case 85:
    case 96:
      bool = parseFindjobSiftItems(result, 96);
      break;
    case 86:
    case 97:
      bool = parseFindjobDetail(result);
      break;
    case 87:
      bool = parseMyFindjob(result);
      break;
    case 89:
      bool = parseJobFindPwd(result);
      break;
    case 90:
      bool = parseJobRegister(result);
      break;
    case 91:
      bool = parseJobLogin(result);
      break;
    case 92:
    case 98:
      bool = parseFindjobList(result);
      break;
    case 93:
      bool = parseFindjobSiftItems(result, 93);
      break;
    // The 1112 and 1113 variants fall into the same shop and factory parsers as 112 and 113, which
    // read data.items.
    case 112:
    case 1112:
      bool = parseShangpuList(result, 112);
      break;
    case 113:
    case 1113:
      bool = parseChanfList(result, 113);
      break;
    case 114:
      bool = parseTudiList(result, 114);
      break;
    // 257 is the only route to parseHouseList2, which reads data.d instead of data.items. The 57
    // it passes is not the incoming flag.
    case 257:
      bool = parseHouseList2(result, 57);
      break;
    case 1000:
      bool = parseTuanRegister(result);
      break;
    case 1001:
      bool = parseTuanLogin(result);
      break;
    case 1002:
      bool = parseTuanFindPwd(result);
      break;
    case 1004:
      bool = parseGuanggao(result, cid);
      break;
    case 1008:
      bool = parseSubmitIdea(result);
      break;
    case 1009:
      bool = parseUpdateAboutUs(result);
      break;
    case 1044:
      bool = parseGongjjResult(result);
      break;
    case 1046:
      bool = parseMovieList(result);
      break;
    case 1047:
    case 3040:
      bool = parseFoursList(result);
      break;
    case 1048:
    case 3030:
      bool = parseHouseList(result);
      break;
    case 1049:
      bool = parseServicePhoneList(result);
      break;
    // These posting flags need only the message and the code, so they share parsePostInfo; 1063 is
    // the one case that passes its own value.
    case 1059:
      bool = parsePostInfo(result, 1060);
      break;
    case 1060:
      bool = parsePostInfo(result, 1060);
      break;
    case 1061:
    case 1062:
    case 3061:
    case 21061:
      bool = parsePostInfo(result, 1060);
      break;
    case 1063:
      bool = parsePostInfo(result, 1063);
      break;
    case 1064:
      bool = parsePostInfo(result, 1060);
      break;
    case 1066:
      bool = parseBBSRelease(result);
      break;
    // The friend-list outcome is also written to the log under a fixed tag, so the result of this
    // request shows up when tracing.
    case 1080:
      bool = parseFriendList(result);
      LogManager.getIns().info("===parse==", String.valueOf(bool));
      break;
    case 1082:
    case 1221:
      bool = parseFriendGetMessageList(result);
      break;
    case 1083:
      bool = parseFriendSendMessage(result);
      break;
    case 1085:
      bool = parseRegister(result);
      break;
    case 1086:
      bool = parseLogin(result);
      break;
    case 1087:
      bool = parseFindPwd(result);
      break;
    case 1088:
      bool = parseFriendDetailLX(result);
      break;
    case 1089:
      bool = parseFriendLogin(result);
      break;
    case 1090:
      bool = parseFriendRegister(result);
      break;
    case 1091:
      bool = parseFriendFindPwd(result);
      break;
    case 1092:
    case 1094:
    case 1210:
      bool = parseZhaopinList(result);
      break;
    case 1093:
      bool = parseZhaopinDetail(result);
      break;
    case 1095:
      bool = parseZhaopinSiftItem(result, 1095);
      break;
    case 1096:
      bool = parseZhaopinSiftItem(result, 1096);
      break;
    case 1097:
      bool = parseZhaopinSiftItem(result, 1097);
      break;
    case 1098:
      bool = parseStoreList(result);
      break;
    case 1099:
      bool = parseHelpList(result);
      break;
    case 1100:
      bool = parseHelpReplyList(result);
      break;
    case 1101:
      bool = parseHelpReplySubmit(result);
      break;
    case 1102:
      bool = parseZixunList(cid, result);
      break;
    case 1103:
      bool = parseAirplaneList(result);
      break;
    case 1104:
      bool = parseTrainList(result);
      break;
    case 1105:
      bool = parseTrainNumList(result);
      break;
    case 1106:
      bool = parseWeizhangList(result);
      break;
    case 1200:
      bool = parseTuanAllType(result);
      break;
    case 1201:
      bool = parseSerchGoods(result);
      break;
    case 1202:
      bool = parseDetailGoods(result);
      break;
    // Payment detail parsing is delegated to the tuan view class instead of being done here.
    case 1203:
      bool = Homepage_tuan_View.parseDetailPay(result);
      break;
    case 1205:
      bool = parseMyTuan(result);
      break;
    case 1207:
      bool = parseDishPhoneList(result);
      break;
    case 1209:
      bool = parseZhaopinAnotherJobList(result);
      break;
    case 1211:
      bool = parseBBSRegister(result);
      break;
    case 1212:
      bool = parseBBSLogin(result);
      break;
    case 1213:
      bool = parseHelpSift(result);
      break;
    case 1217:
      bool = parseBBSThemeList(result);
      break;
    case 1219:
      bool = parseGongjiaoList(result);
      break;
    case 1220:
      bool = parseBusList(result);
      break;
    case 1222:
      bool = parseDishTypeList(result);
      break;
    case 1223:
      bool = parseFriendUploadPhoto(result);
      break;
    // All of these advert slots use the logging variant of the advert parser, which stores the
    // image list under cid in the same way as parseGuanggao.
    case 1224:
    case 1225:
    case 1226:
    case 1227:
    case 1228:
    case 1229:
    case 1230:
    case 1231:
    case 1232:
    case 1233:
    case 1234:
    case 1235:
    case 1240:
    case 1244:
    case 1245:
    case 1246:
    case 1265:
      bool = parseGuanggao_test(result, cid);
      break;
    case 1236:
      bool = parseStoreFList(result, 1236);
      break;
    case 1237:
      bool = parseStoreFList(result, 1237);
      break;
    // An empty tab id makes parseZixunDetail read data.d with lower-case keys. 21247 below passes
    // "3", which reads data itself with capitalized keys.
    case 1247:
      bool = parseZixunDetail(result, "");
      break;
    case 1501:
      bool = parseStoreShangxunList(result);
      break;
    case 1502:
      bool = parseStoreShangxunDetail(result);
      break;
    case 1503:
      bool = parseStoreCommentList(result);
      break;
    case 1504:
      bool = parseStoreCommentAdd(result);
      break;
    case 1505:
      bool = parseStoreCommentReply(result);
      break;
    // 10490 behaves exactly like 1049. 10491 uses the variant that reads data.listPhone instead of
    // data.listPhone2.
    case 10490:
      bool = parseServicePhoneList(result);
      break;
    case 10491:
      bool = parseServicePhoneList2(result);
      break;
    case 21247:
      bool = parseZixunDetail(result, "3");
      break;
    default:
      break;
    }
    return bool;
  }

  /**
   * Rebuilds the advert image list for one cid. When code is 0, it clears MediaCenter's shared
   * advert list and appends one full URL per entry of data.d, made by prefixing a fixed base
   * address to the entry's pic path. It then files a copy of the list under cid. A response with
   * any other code keeps whatever was stored before and returns false.
   */
  private static boolean parseGuanggao(String result, String cid)
  {
	LogManager.getIns().info("ParseUtil", "parseGuanggao");
    boolean flag = false;
       // A result that StringUtil.isEmpty rejects skips parsing entirely and returns false.
       if(!StringUtil.isEmpty(result)){
    	   try{
   	    	JSONObject json = new JSONObject(result);
   	    	String message = json.optString("message");
   	    	MediaCenter.getIns().setMessage(message);
   	    	int code = json.optInt("code");
   	    	if(code == 0){	
   	    		// With code 0 the response must carry data.d as an array, since org.json's opt
   	    		// methods return null for a missing key.
   	    		JSONArray dataJson = json.optJSONObject("data").optJSONArray("d");
   	    		MediaCenter.getIns().clearGuanggaoLists();
   	    		for(int i = 0; i < dataJson.length(); i++){
   	    			JSONObject item = dataJson.optJSONObject(i);
   	    			// Each pic path is appended to a fixed base address to form a full image URL.
   	    			// A missing pic becomes "" through optString and still yields the bare base
   	    			// address.
   	    			MediaCenter.getIns().refreshGuanggaoList("http://ads.app.example:8080/project/"+item.optString("pic"));
   	    		}
   	    		// Copies into a new ArrayList, so the map entry is its own list object, distinct
   	    		// from whatever getGuanggaoList returns.
   	    		List<String> temp = new ArrayList<String>();
   	    		temp.addAll(MediaCenter.getIns().getGuanggaoList());
   	    		MediaCenter.getIns().refreshGuanggaoMap(cid, temp);
   	    		flag = true;
   	    	}
   	    	
   	    } catch (JSONException e) {
   	    	// A JSONException can only come from the JSONObject constructor, which runs before
   	    	// anything is cleared, so malformed text leaves the stored adverts untouched.
   	    	LogManager.getIns().info("parseGuanggao() e", e.toString());
   	    }
       }
       return flag;
  }
  /**
   * Follows the same flow as parseGuanggao, plus a log line after storing. That line reads the map
   * entry back for cid and writes its size; for example, three entries in data.d log "3".
   */
  private static boolean parseGuanggao_test(String result, String cid)
  {
	LogManager.getIns().info("ParseUtil", "parseGuanggao_test");
    boolean flag = false;
       if(!StringUtil.isEmpty(result)){
    	   try{
   	    	JSONObject json = new JSONObject(result);
   	    	String message = json.optString("message");
   	    	MediaCenter.getIns().setMessage(message);
   	    	int code = json.optInt("code");
   	    	if(code == 0){	
   	    		JSONArray dataJson = json.optJSONObject("data").optJSONArray("d");
   	    		MediaCenter.getIns().clearGuanggaoLists();
   	    		for(int i = 0; i < dataJson.length(); i++){
   	    			JSONObject item = dataJson.optJSONObject(i);
   	    			MediaCenter.getIns().refreshGuanggaoList("http://ads.app.example:8080/project/"+item.optString("pic"));
   	    		}
   	    		List<String> temp = new ArrayList<String>();
   	    		temp.addAll(MediaCenter.getIns().getGuanggaoList());
   	    		MediaCenter.getIns().refreshGuanggaoMap(cid, temp);
   	    		// Reads back the entry just filed under cid and logs how many image URLs it holds.
   	    		LogManager.getIns().info("=map.size=",((List) MediaCenter.getIns().getGuanggaoMap().get(cid)).size()+"");
   	    		flag = true;
   	    	}
   	    	
   	    } catch (JSONException e) {
   	    	LogManager.getIns().info("parseGuanggao_test() e", e.toString());
   	    }
       }
       return flag;
  }

  /**
   * Accepts an upload response only when code is 0 and data.url is non-empty; the url is then
   * stored as the friend image. A code 0 response with an empty url returns false even though the
   * server reported success.
   */
  private static boolean parseFriendUploadPhoto(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFindjobList");
    boolean flag = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String message = json.optString("message");
	    MediaCenter.getIns().setMessage(message);
	    int code = json.optInt("code");
	    if (code == 0)
	    {
	      JSONObject data = json.optJSONObject("data");
	      String imgUrl = data.optString("url");
	      if(!StringUtil.isEmpty(imgUrl)){
	    	  MediaCenter.getIns().setFriendImgUrl(imgUrl);
	    	  flag = true;
	      }
	    }
	  }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("parseFindjobList() e", e.toString());
	  }
    return flag;
  }
  /**
   * Appends one JobEntity per element of data.selectFinduser, carrying the wanted job, a date cut
   * from userDt and the record id. The method clears nothing before appending.
   */
  private static boolean parseMyFindjob(String result)
  {
    JSONArray dataJson;
    int i;
    LogManager.getIns().info("ParseUtil", "parseFindjobList");
    boolean flag = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0)
	    {
	      JSONObject data = json.optJSONObject("data");
	      // With code 0, data.selectFinduser must be present, because the loop reads its length
	      // directly.
	      dataJson = data.optJSONArray("selectFinduser");
	      i = 0;
	      // The while(true) loop exits only through the else branch, which is where success is
	      // recorded. An exception inside the loop skips it and leaves flag false.
	      while(true){
	    	 if(i < dataJson.length()){
	    		 JSONObject item = dataJson.optJSONObject(i);
	    	      JobEntity job = new JobEntity();
	    	      job.setName(item.optString("userWantJob").trim());
	    	      if (!StringUtil.isEmpty(item.optString("userDt")))
	    	        job.setTime(item.optString("userDt").substring(0, 10).trim());
	    	      // The record id comes from id here, whereas parseFindjobList takes userId.
	    	      job.setId(item.optInt("id"));
	    	      MediaCenter.getIns().refreshJobEntities(job);
	    		 i++;
	    	 }else{
	    		 flag = true;
	    		 break;
	    	 }
	      }
	    }
	  }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("parseFindjobList() e", e.toString());
	  }
    return flag;
  }
  /**
   * Serves every posting and submit flag that returns no payload. It stores the message and
   * returns true exactly when code is 0.
   */
  private static boolean parsePostInfo(String result, int parseFlag)
  {
	LogManager.getIns().info("ParseUtil", "parsePostHelp");
    boolean flag = false;
       if(!StringUtil.isEmpty(result)){
    	   try{
   	    	JSONObject json = new JSONObject(result);
   	    	String message = json.optString("message");
   	    	MediaCenter.getIns().setMessage(message);
   	    	int code = json.optInt("code");
   	    	if(code == 0){	
   	    		flag = true;
   	    	}	
   	    } catch (JSONException e) {
   	    	LogManager.getIns().info("parseLogin() e", e.toString());
   	    }
       }
       return flag;
  }
  /**
   * Feeds help categories into MediaCenter: each element of data.d gives an id and className pair
   * to refreshHelpSiftdata. Returns true once the whole array has been walked, including when it
   * is empty.
   */
  private static boolean parseHelpSift(String result)
  {
    boolean flag;
    LogManager.getIns().info("ParseUtil", "parseHelpSift");
    flag = false;
    if(StringUtil.isEmpty(result)){
		flag = false;
	} else{
		try{
	    	JSONObject json = new JSONObject(result);
	    	String message = json.optString("message");
	    	MediaCenter.getIns().setMessage(message);
	    	int code = json.optInt("code");
	    	if(code == 0)
	    	{
	    		// data.d must be an array when code is 0.
	    		JSONArray dataJson = json.optJSONObject("data").optJSONArray("d");
	    		for(int i = 0; i < dataJson.length(); i++)
	    			{
	    			    JSONObject item = dataJson.optJSONObject(i);
	    				// Each pair is handed over as received; blank class names are not filtered
	    				// out.
	    				MediaCenter.getIns().refreshHelpSiftdata(item.optInt("id"), item.optString("className"));
	    			}
	    		flag = true;
	    	}
		} catch (JSONException e) {
			LogManager.getIns().info("parseHelpSift() e", e.toString());
		}
	}
    return flag;
  }
  /**
   * The house-section login succeeds on code 1, not on the 0 that most parsers here expect.
   * data.id then becomes the current user id in the DAO service.
   */
  private static boolean parseHouseLogin(String result)
  {
    boolean flag = false;
    if(!StringUtil.isEmpty(result))
    	try
        {
          JSONObject json = new JSONObject(result);
          String msg = json.optString("message");
          MediaCenter.getIns().setMessage(msg);
          int code = json.optInt("code");
          if (code == 1){
        	  // The id sits inside data. optInt gives 0 when it is missing, and that 0 would then
        	  // be stored as the user id.
        	  int id = json.optJSONObject("data").optInt("id");
            ZhujiApp.getIns().getDaoService().setUserId(id);
            flag = true;
          }
        }
        catch (JSONException e)
        {
          LogManager.getIns().info("parseLogin() e", e.toString());
        }
    return flag;
  }
  /**
   * The house-section registration succeeds on code 0 and stores no id; only the message is kept.
   */
  private static boolean parseHouseRegister(String result)
  {
    boolean flag = false;
    if(!StringUtil.isEmpty(result))
      try
      {
        JSONObject json = new JSONObject(result);
        String msg = json.optString("message");
        MediaCenter.getIns().setMessage(msg);
        int code = json.optInt("code");
        if (code == 0)
          flag = true;
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseRegister() e", e.toString());
      }
    return flag;
  }

  /**
   * Appends one HouseEntity per element of data.items. Each listing field is copied from its JSON
   * key, and updateTime is cut to its first ten characters. The dispatcher picks this overload for
   * flags 57 and 60; the one-argument overload reads a different shape.
   */
  private static boolean parseHouseList(String result, int flag)
  {
    JSONArray jsonArray;
    int i;
    LogManager.getIns().info("ParseUtil", "parseHouseList");
    boolean flag2 = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0)
	    {
	      JSONObject data = json.optJSONObject("data");
	      // Listings come from data.items, which must be present when code is 0.
	      jsonArray = data.optJSONArray("items");
	      i = 0;
	      while (true){
	    	  if(i < jsonArray.length()){
	    		  JSONObject jsonJob = jsonArray.optJSONObject(i);
	    	      HouseEntity house = new HouseEntity();
	    	      house.setId(jsonJob.optInt("id"));
	    	      house.setAddress(jsonJob.optString("address"));
	    	      house.setArea(jsonJob.optString("area"));
	    	      house.setCheku(jsonJob.optString("cheku"));
	    	      house.setContent(jsonJob.optString("content"));
	    	      house.setFkfs(jsonJob.optString("fkfs"));
	    	      house.setFwcx(jsonJob.optString("fwcx"));
	    	      house.setFwlx(jsonJob.optString("fwlx"));
	    	      house.setFwly(jsonJob.optString("fwly"));
	    	      house.setJcss(jsonJob.optString("jcss"));
	    	      house.setJtzk(jsonJob.optString("jtzk"));
	    	      house.setJzmj(jsonJob.optString("jzmj"));
	    	      house.setJzrq(jsonJob.optString("jzrq"));
	    	      house.setKfs(jsonJob.optString("kfs"));
	    	      house.setLc(jsonJob.optString("lc"));
	    	      house.setLxfs(jsonJob.optString("lxfs"));
	    	      house.setLxr(jsonJob.optString("lxr"));
	    	      house.setMobile(jsonJob.optString("mobile"));
	    	      house.setPt(jsonJob.optString("pt"));
	    	      // Only a non-empty updateTime is cut: yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd. An
	    	      // empty one leaves the entity's updateTime unset.
	    	      if (!StringUtil.isEmpty(jsonJob.optString("updateTime")))
	    	        house.setUpdateTime(jsonJob.optString("updateTime").substring(0, 10));
	    	      house.setWygl(jsonJob.optString("wygl"));
	    	      house.setXq(jsonJob.optString("xq"));
	    	      house.setXuexiao(jsonJob.optString("xuexiao"));
	    	      house.setYxq(jsonJob.optString("yxq"));
	    	      house.setZfly(jsonJob.optString("zfly"));
	    	      // zj is read as an int; optInt yields 0 when the key is absent or not numeric.
	    	      house.setZj(jsonJob.optInt("zj"));
	    	      house.setZjsj(jsonJob.optString("zjsj"));
	    	      house.setZxcd(jsonJob.optString("zxcd"));
	    	      // Entities are appended one by one, and this method clears nothing first.
	    	      MediaCenter.getIns().refreshHouseList(house);
	    		  i++;
	    	  }else{
	    		  // Reached only after every element has been processed. An empty items array
	    		  // reaches it at once and returns true.
	    		  flag2 = true;
	    		  break;
	    	  }
	      }
	    }
	  }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("carList() e", e.toString());
	  }
    return flag2;
  }
  
  /**
   * Uses the same field mapping as the two-argument parseHouseList, but takes the listings from
   * data.d. It is reached only through flag 257.
   */
  private static boolean parseHouseList2(String result, int flag)
  {
    JSONArray jsonArray;
    int i;
    LogManager.getIns().info("ParseUtil", "parseHouseList");
    boolean flag2 = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0)
	    {
	      JSONObject data = json.optJSONObject("data");
	      // Reading data.d instead of data.items is the only difference from the two-argument
	      // parseHouseList.
	      jsonArray = data.optJSONArray("d");
	      i = 0;
	      while (true){
	    	  if(i < jsonArray.length()){
	    		  JSONObject jsonJob = jsonArray.optJSONObject(i);
	    	      HouseEntity house = new HouseEntity();
	    	      house.setId(jsonJob.optInt("id"));
	    	      house.setAddress(jsonJob.optString("address"));
	    	      house.setArea(jsonJob.optString("area"));
	    	      house.setCheku(jsonJob.optString("cheku"));
	    	      house.setContent(jsonJob.optString("content"));
	    	      house.setFkfs(jsonJob.optString("fkfs"));
	    	      house.setFwcx(jsonJob.optString("fwcx"));
	    	      house.setFwlx(jsonJob.optString("fwlx"));
	    	      house.setFwly(jsonJob.optString("fwly"));
	    	      house.setJcss(jsonJob.optString("jcss"));
	    	      house.setJtzk(jsonJob.optString("jtzk"));
	    	      house.setJzmj(jsonJob.optString("jzmj"));
	    	      house.setJzrq(jsonJob.optString("jzrq"));
	    	      house.setKfs(jsonJob.optString("kfs"));
	    	      house.setLc(jsonJob.optString("lc"));
	    	      house.setLxfs(jsonJob.optString("lxfs"));
	    	      house.setLxr(jsonJob.optString("lxr"));
	    	      house.setMobile(jsonJob.optString("mobile"));
	    	      house.setPt(jsonJob.optString("pt"));
	    	      if (!StringUtil.isEmpty(jsonJob.optString("updateTime")))
	    	        house.setUpdateTime(jsonJob.optString("updateTime").substring(0, 10));
	    	      house.setWygl(jsonJob.optString("wygl"));
	    	      house.setXq(jsonJob.optString("xq"));
	    	      house.setXuexiao(jsonJob.optString("xuexiao"));
	    	      house.setYxq(jsonJob.optString("yxq"));
	    	      house.setZfly(jsonJob.optString("zfly"));
	    	      house.setZj(jsonJob.optInt("zj"));
	    	      house.setZjsj(jsonJob.optString("zjsj"));
	    	      house.setZxcd(jsonJob.optString("zxcd"));
	    	      MediaCenter.getIns().refreshHouseList(house);
	    		  i++;
	    	  }else{
	    		  flag2 = true;
	    		  break;
	    	  }
	      }
	    }
	  }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("carList() e", e.toString());
	  }
    return flag2;
  }

  /**
   * Builds HouseEntity objects for shop listings from data.items. The mapping matches
   * parseHouseList except for the zj field, which is taken from dj whenever that key exists.
   */
  private static boolean parseShangpuList(String result, int flag)
  {
    JSONArray jsonArray;
    int i;
    LogManager.getIns().info("ParseUtil", "parseHouseList");
    boolean flag2 = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0)
	    {
	      JSONObject data = json.optJSONObject("data");
	      jsonArray = data.optJSONArray("items");
	      i = 0;
	      while (true){
	    	  if(i < jsonArray.length()){
	    		  JSONObject jsonJob = jsonArray.optJSONObject(i);
	    	      HouseEntity house = new HouseEntity();
	    	      house.setId(jsonJob.optInt("id"));
	    	      house.setAddress(jsonJob.optString("address"));
	    	      house.setArea(jsonJob.optString("area"));
	    	      house.setCheku(jsonJob.optString("cheku"));
	    	      house.setContent(jsonJob.optString("content"));
	    	      house.setFkfs(jsonJob.optString("fkfs"));
	    	      house.setFwcx(jsonJob.optString("fwcx"));
	    	      house.setFwlx(jsonJob.optString("fwlx"));
	    	      house.setFwly(jsonJob.optString("fwly"));
	    	      house.setJcss(jsonJob.optString("jcss"));
	    	      house.setJtzk(jsonJob.optString("jtzk"));
	    	      house.setJzmj(jsonJob.optString("jzmj"));
	    	      house.setJzrq(jsonJob.optString("jzrq"));
	    	      house.setKfs(jsonJob.optString("kfs"));
	    	      house.setLc(jsonJob.optString("lc"));
	    	      house.setLxfs(jsonJob.optString("lxfs"));
	    	      house.setLxr(jsonJob.optString("lxr"));
	    	      house.setMobile(jsonJob.optString("mobile"));
	    	      house.setPt(jsonJob.optString("pt"));
	    	      if (!StringUtil.isEmpty(jsonJob.optString("updateTime")))
	    	        house.setUpdateTime(jsonJob.optString("updateTime").substring(0, 10));
	    	      house.setWygl(jsonJob.optString("wygl"));
	    	      house.setXq(jsonJob.optString("xq"));
	    	      house.setXuexiao(jsonJob.optString("xuexiao"));
	    	      house.setYxq(jsonJob.optString("yxq"));
	    	      house.setZfly(jsonJob.optString("zfly"));
	    	      // has("dj") decides the source of the price. An item with dj 500 and zj 300
	    	      // stores 500, one with only zj 300 stores 300, and one with neither stores 0
	    	      // from optInt.
	    	      if (jsonJob.has("dj"))
	    	    	  house.setZj(jsonJob.optInt("dj"));
	    	      else
	    	    	  house.setZj(jsonJob.optInt("zj"));
	    	      house.setZjsj(jsonJob.optString("zjsj"));
	    	      house.setZxcd(jsonJob.optString("zxcd"));
	    	      MediaCenter.getIns().refreshHouseList(house);
	    		  i++;
	    	  }else{
	    		  flag2 = true;
	    		  break;
	    	  }
	      }
	    }
	  }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("carList() e", e.toString());
	  }
    return flag2;
  }
  
  /**
   * Maps land listings from data.items onto HouseEntity. The type field is set to a fixed Chinese
   * label instead of being read, and the building-area field is filled from the mj key.
   */
  private static boolean parseTudiList(String result, int flag)
  {
    JSONArray jsonArray;
    int i;
    LogManager.getIns().info("ParseUtil", "parseHouseList");
    boolean flag2 = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0)
	    {
	      JSONObject data = json.optJSONObject("data");
	      jsonArray = data.optJSONArray("items");
	      i = 0;
	      while (true){
	    	  if(i < jsonArray.length()){
	    		  JSONObject jsonJob = jsonArray.optJSONObject(i);
	    	      HouseEntity house = new HouseEntity();
	    	      house.setId(jsonJob.optInt("id"));
	    	      house.setAddress(jsonJob.optString("address"));
	    	      house.setArea(jsonJob.optString("area"));
	    	      house.setCheku(jsonJob.optString("cheku"));
	    	      house.setContent(jsonJob.optString("content"));
	    	      house.setFkfs(jsonJob.optString("fkfs"));
	    	      house.setFwcx(jsonJob.optString("fwcx"));
	    	      // The fixed label gives every entry from this parser the same type text,
	    	      // whatever the response holds.
	    	      house.setFwlx("土地");
	    	      house.setFwly(jsonJob.optString("fwly"));
	    	      house.setJcss(jsonJob.optString("jcss"));
	    	      house.setJtzk(jsonJob.optString("jtzk"));
	    	      // The area comes from mj here; the jzmj key that the house parsers use is not
	    	      // read.
	    	      house.setJzmj(jsonJob.optString("mj"));
	    	      house.setJzrq(jsonJob.optString("jzrq"));
	    	      house.setKfs(jsonJob.optString("kfs"));
	    	      house.setLc(jsonJob.optString("lc"));
	    	      house.setLxfs(jsonJob.optString("lxfs"));
	    	      house.setLxr(jsonJob.optString("lxr"));
	    	      house.setMobile(jsonJob.optString("mobile"));
	    	      house.setPt(jsonJob.optString("pt"));
	    	      if (!StringUtil.isEmpty(jsonJob.optString("updateTime")))
	    	        house.setUpdateTime(jsonJob.optString("updateTime").substring(0, 10));
	    	      house.setWygl(jsonJob.optString("wygl"));
	    	      house.setXq(jsonJob.optString("xq"));
	    	      house.setXuexiao(jsonJob.optString("xuexiao"));
	    	      house.setYxq(jsonJob.optString("yxq"));
	    	      house.setZfly(jsonJob.optString("zfly"));
	    	      if (jsonJob.has("dj"))
	    	    	  house.setZj(jsonJob.optInt("dj"));
	    	      else
	    	    	  house.setZj(jsonJob.optInt("zj"));
	    	      house.setZjsj(jsonJob.optString("zjsj"));
	    	      house.setZxcd(jsonJob.optString("zxcd"));
	    	      MediaCenter.getIns().refreshHouseList(house);
	    		  i++;
	    	  }else{
	    		  flag2 = true;
	    		  break;
	    	  }
	      }
	    }
	  }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("carList() e", e.toString());
	  }
    return flag2;
  }
  
  /**
   * Maps factory listings from data.items in the same way as parseShangpuList, but forces the type
   * field to a different fixed Chinese label.
   */
  private static boolean parseChanfList(String result, int flag)
  {
    JSONArray jsonArray;
    int i;
    LogManager.getIns().info("ParseUtil", "parseHouseList");
    boolean flag2 = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0)
	    {
	      JSONObject data =json.optJSONObject("data");
	      jsonArray = data.optJSONArray("items");
	      i = 0;
	      while (true){
	    	  if(i < jsonArray.length()){
	    		  JSONObject jsonJob = jsonArray.optJSONObject(i);
	    	      HouseEntity house = new HouseEntity();
	    	      house.setId(jsonJob.optInt("id"));
	    	      house.setAddress(jsonJob.optString("address"));
	    	      house.setArea(jsonJob.optString("area"));
	    	      house.setCheku(jsonJob.optString("cheku"));
	    	      house.setContent(jsonJob.optString("content"));
	    	      house.setFkfs(jsonJob.optString("fkfs"));
	    	      house.setFwcx(jsonJob.optString("fwcx"));
	    	      house.setFwlx("厂房");
	    	      house.setFwly(jsonJob.optString("fwly"));
	    	      house.setJcss(jsonJob.optString("jcss"));
	    	      house.setJtzk(jsonJob.optString("jtzk"));
	    	      house.setJzmj(jsonJob.optString("jzmj"));
	    	      house.setJzrq(jsonJob.optString("jzrq"));
	    	      house.setKfs(jsonJob.optString("kfs"));
	    	      house.setLc(jsonJob.optString("lc"));
	    	      house.setLxfs(jsonJob.optString("lxfs"));
	    	      house.setLxr(jsonJob.optString("lxr"));
	    	      house.setMobile(jsonJob.optString("mobile"));
	    	      house.setPt(jsonJob.optString("pt"));
	    	      if (!StringUtil.isEmpty(jsonJob.optString("updateTime")))
	    	        house.setUpdateTime(jsonJob.optString("updateTime").substring(0, 10));
	    	      house.setWygl(jsonJob.optString("wygl"));
	    	      house.setXq(jsonJob.optString("xq"));
	    	      house.setXuexiao(jsonJob.optString("xuexiao"));
	    	      house.setYxq(jsonJob.optString("yxq"));
	    	      house.setZfly(jsonJob.optString("zfly"));
	    	      if (jsonJob.has("dj"))
	    	    	  house.setZj(jsonJob.optInt("dj"));
	    	      else
	    	    	  house.setZj(jsonJob.optInt("zj"));
	    	      house.setZjsj(jsonJob.optString("zjsj"));
	    	      house.setZxcd(jsonJob.optString("zxcd"));
	    	      MediaCenter.getIns().refreshHouseList(house);
	    		  i++;
	    	  }else{
	    		  flag2 = true;
	    		  break;
	    	  }
	      }
	    }
	  }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("carList() e", e.toString());
	  }
    return flag2;
  }
  
  /**
   * Handles job-section password recovery: true on code 0, with only the message stored. An empty
   * response returns false before any parsing.
   */
  private static boolean parseJobFindPwd(String result)
  {
    boolean flag = false;
    LogManager.getIns().info("ParseUtil", "parseJobFindPWD");
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code == 0){
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseLogin() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles job-section registration: true on code 0, and nothing beyond the message is stored.
   */
  private static boolean parseJobRegister(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseLogin");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code == 0){
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseLogin() e", e.toString());
    }
    return flag;
  }
  /**
   * The job-section login succeeds only on code 1000. On success it stores vip and the user id.
   * For userType 1 or 2 it also sets a login category (2 or 6) and replaces the server message
   * with a fixed Chinese success text. Any other userType keeps the server message and leaves the
   * login category as it was.
   */
  private static boolean parseJobLogin(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseLogin");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      // Code 1000 is the success value for this login only; a 0 counts as failure here.
      if (code == 1000){
    	JSONObject data = json.optJSONObject("data");
        int id = data.optInt("id");
        int vip = data.optInt("vip");
        // vip is stored before userType is examined, so it is set for every successful login.
        MediaCenter.getIns().setVip(vip);
        int userType = data.optInt("userType");
        // The switch runs after the setMessage at the top, so its fixed text overwrites the server
        // message for the two known account types.
        switch (userType)
        {
        case 1:
        	// userType 1 maps to login category 2.
        	ZhujiApp.getIns().getDaoService().setLoginCate(2);
        	MediaCenter.getIns().setMessage("诸暨人才网个人账号登陆成功");
        	break;
        case 2:
        	// userType 2 maps to login category 6.
        	ZhujiApp.getIns().getDaoService().setLoginCate(6);
        	MediaCenter.getIns().setMessage("诸暨人才网企业账号登陆成功");
        	break;
        }
        // The user id is set after the switch, for all user types.
        ZhujiApp.getIns().getDaoService().setUserId(id);
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseLogin() e", e.toString());
    }
    return flag;
  }
  
  /**
   * Handles used-car password recovery: code 0 means success, and only the message is kept.
   */
  private static boolean parseCarFindPwd(String result)
  {
    boolean flag = false;
    LogManager.getIns().info("ParseUtil", "parseCarFindPwd");
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code == 0){
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseFindPwd() e", e.toString());
    }
    return flag;
  }
  /**
   * The used-car login succeeds on code 1 and stores data.id as the current user id.
   */
  private static boolean parseCarLogin(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseLogin");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code ==1){
    	  int id = json.optJSONObject("data").optInt("id");
    	  ZhujiApp.getIns().getDaoService().setUserId(id);
    	  flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseLogin() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles used-car registration: on code 0 it stores a user id in the DAO service. optInt gives
   * 0 when that key is absent.
   */
  private static boolean parseCarRegister(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseRegister");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code == 0)
      {
        // useId is read from the top level of the response, next to code and message, not from
        // data.
        int userId = json.optInt("useId");
        ZhujiApp.getIns().getDaoService().setUserId(userId);
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseRegister() e", e.toString());
    }
    return flag;
  }
  /**
   * Turns each element of data.listUsedcar into one full UsedCarEntity and appends it with
   * refreshCarList. Each entity combines the contact, extra and basic fields that parseCarInfo3,
   * parseCarInfo2 and parseCarInfo1 read from separate objects. String fields are trimmed.
   */
  private static boolean parseCarInfo(String result)
  {
    JSONArray dataJson;
    int i;
    LogManager.getIns().info("ParseUtil", "parseUsedCarInfo3");
    boolean flag = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0)
	    {
	    	 JSONObject data = json.optJSONObject("data");
	    	 // The full rows come from data.listUsedcar, while parseUsedCarList reads
	    	 // data.listWebUsedcar for the summary rows.
	    	 dataJson = data.optJSONArray("listUsedcar");
	    	 i = 0;
		  while (true){
			  if(i < dataJson.length()){
				   JSONObject item = dataJson.optJSONObject(i);
		           UsedCarEntity car = new UsedCarEntity();
		           car.setDate(item.optString("dt").trim());
		           car.setLinkman(item.optString("lxr").trim());
		           car.setTelephone(item.optString("telephone").trim());
		           car.setMobilephone(item.optString("mobile").trim());
		           car.setIndate(item.optString("yxq").trim());
		           car.setBuyDate(item.optString("buydate").trim());
		           car.setXingshizh(item.optString("drivingLicense").trim());
		           car.setFenqi(item.optString("installment").trim());
		           car.setNianjian(item.optString("insurancedate").trim());
		           car.setFapiao(item.optString("invoice").trim());
		           car.setChepai(item.optString("qhcp").trim());
		           car.setFajiashui(item.optString("surtax").trim());
		           car.setShiyongshui(item.optString("usetaxdate").trim());
		           car.setLaiyuan(item.optString("ly").trim());
		           car.setInsure(item.optString("usetaxdate"));
		           
		           car.setAddress(item.optString("address").trim());
		           car.setTransmissionType(item.optString("bsq").trim());
		           car.setChekuang(item.optString("description").trim());
		           car.setKmNum(item.optString("distance").trim());
		           car.setType(item.optString("model").trim());
		           car.setColor(item.optString("pcolor").trim());
		           car.setCarPrice(item.optString("price").trim());
		           car.setPailiang(item.optString("pl").trim());
		           car.setEngineType(item.optString("fdj").trim());
		           car.setSize(item.optString("psize").trim());
		           car.setStandard(item.optString("bzpz").trim());
		           // pic is compared with the empty string. optString returns "" for a missing
		           // key, so an absent pic and an empty pic both take the else branch. Otherwise a
		           // fixed image base address is prefixed to the path.
		           if(!item.optString("pic").equals("")){
		        	   car.setImg("http://car.app.example/manager/"+item.optString("pic"));
		           }else{
		        	   car.setImg("");
		           }
		           
		           // Both this method and parseUsedCarList append through refreshCarList; nothing
		           // is cleared here.
		           MediaCenter.getIns().refreshCarList(car);
				   i++;
			  }else{
				  flag = true;
				  break;
			  }
			
		  }
	    }
	  }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("carList() e", e.toString());
	  }
    return flag;
  }
  /**
   * Reads the single data.usedcarlxfs object into a UsedCarEntity with the date, linkman, contact
   * time, telephone, mobile and validity fields, and stores it with setCarlxfs.
   */
  private static boolean parseCarInfo3(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseUsedCarInfo3");
    boolean flag = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0)
	    {
	    	
	    	JSONObject data = json.optJSONObject("data");
	    	// usedcarlxfs is a single object, not an array, so one entity is stored per successful
	    	// response. It must be present when code is 0.
	    	JSONObject usedcarlxfsJson = data.optJSONObject("usedcarlxfs");
	    	 UsedCarEntity car = new UsedCarEntity();
	    	 car.setDate(usedcarlxfsJson.optString("dt").trim());
	         car.setLinkman(usedcarlxfsJson.optString("lxr").trim());
	         car.setLinktime(usedcarlxfsJson.optString("zjsj").trim());
	         car.setTelephone(usedcarlxfsJson.optString("telephone").trim());
	         car.setMobilephone(usedcarlxfsJson.optString("mobile").trim());
	         car.setIndate(usedcarlxfsJson.optString("yxq").trim());
	         // Stored with a set call rather than appended, unlike the list parsers.
	         MediaCenter.getIns().setCarlxfs(car);
	        
		   flag = true;
	    }
	  }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("carList() e", e.toString());
	  }
    return flag;
  }
  
  /**
   * Reads data.usedcarfjxx into one UsedCarEntity, covering the buy date, driving licence,
   * instalment, inspection, invoice, plate, tax and source fields, and stores it with setCarfjxx.
   */
  private static boolean parseCarInfo2(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseUsedCarInfo2");
    boolean flag = false;
    if(!StringUtil.isEmpty(result)){
		  try
		  {
		    JSONObject json = new JSONObject(result);
		    String msg = json.optString("message");
		    MediaCenter.getIns().setMessage(msg);
		    int code = json.optInt("code");
		    if (code == 0){
		    	JSONObject data = json.optJSONObject("data");
		        // usedcarfjxx must be present as an object when code is 0.
		        JSONObject usedcarfjxxJson = data.optJSONObject("usedcarfjxx");
		        UsedCarEntity car = new UsedCarEntity();
		        car.setBuyDate(usedcarfjxxJson.optString("buydate").trim());
		        car.setXingshizh(usedcarfjxxJson.optString("drivingLicense").trim());
		        car.setFenqi(usedcarfjxxJson.optString("installment").trim());
		        car.setNianjian(usedcarfjxxJson.optString("insurancedate").trim());
		        car.setFapiao(usedcarfjxxJson.optString("invoice").trim());
		        car.setChepai(usedcarfjxxJson.optString("qhcp").trim());
		        car.setFajiashui(usedcarfjxxJson.optString("surtax").trim());
		        car.setShiyongshui(usedcarfjxxJson.optString("usetaxdate").trim());
		        car.setLaiyuan(usedcarfjxxJson.optString("ly").trim());
		        car.setInsure(usedcarfjxxJson.optString("usetaxdate"));
		        MediaCenter.getIns().setCarfjxx(car);
		        flag = true;
		    }
		  }
		  catch (JSONException e)
		  {
		    LogManager.getIns().info("carList() e", e.toString());
		  }
    }
    return flag;
  }
  /**
   * Reads data.usedcarjbxx into one UsedCarEntity and stores it with setCarjbxx. The fields are
   * address, transmission type, description, distance, model, colour, price and the remaining
   * vehicle fields.
   */
  private static boolean parseCarInfo1(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseUsedCarInfo1");
    boolean flag = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0){
	      JSONObject data = json.optJSONObject("data");
	      JSONObject usedcarjbxxJson = data.optJSONObject("usedcarjbxx");
	      UsedCarEntity car = new UsedCarEntity();
	      car.setAddress(usedcarjbxxJson.optString("address").trim());
	      car.setTransmissionType(usedcarjbxxJson.optString("bsq").trim());
	      car.setChekuang(usedcarjbxxJson.optString("description").trim());
	      car.setKmNum(usedcarjbxxJson.optString("distance").trim());
	      car.setType(usedcarjbxxJson.optString("model").trim());
	      car.setColor(usedcarjbxxJson.optString("pcolor").trim());
	      car.setCarPrice(usedcarjbxxJson.optString("price").trim());
	      car.setPailiang(usedcarjbxxJson.optString("pl").trim());
	      car.setEngineType(usedcarjbxxJson.optString("fdj").trim());
	      car.setSize(usedcarjbxxJson.optString("psize").trim());
	      car.setStandard(usedcarjbxxJson.optString("bzpz").trim());
	      // A pic that StringUtil.isEmpty accepts leaves the image empty; otherwise the fixed
	      // image base address is prefixed to the path.
	      if (!StringUtil.isEmpty(usedcarjbxxJson.optString("pic"))){
	    	  car.setImg("http://car.app.example/manager/"+usedcarjbxxJson.optString("pic"));
	      }else{
	    	  car.setImg("");
	      }
	      MediaCenter.getIns().setCarjbxx(car);
	      flag = true;
	  }
	  }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("carList() e", e.toString());
	  }
    return flag;
  }
  
  /**
   * Appends one summary UsedCarEntity per element of data.listWebUsedcar, with id, distance, date,
   * model as the name, price, and an image address built as in parseCarInfo.
   */
  private static boolean parseUsedCarList(String result)
  {
    JSONArray dataJson;
    int i;
    LogManager.getIns().info("ParseUtil", "parseUsedCarList");
    boolean flag = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0){
	    	JSONObject data = json.optJSONObject("data");
		    // Reads data.listWebUsedcar, the summary array, which must be present when code is 0.
		    dataJson = data.optJSONArray("listWebUsedcar");
		    i = 0;
		    while (true){
		    	if(i < dataJson.length()){
		    		JSONObject jsonJob = dataJson.optJSONObject(i);
		    	    UsedCarEntity car = new UsedCarEntity();
		    	    car.setId(jsonJob.optInt("id"));
		    	    car.setKmNum(jsonJob.optString("distance").trim());
		    	    car.setDate(jsonJob.optString("dt").trim());
		    	    // The model string fills the name field of the list row.
		    	    car.setName(jsonJob.optString("model").trim());
		    	    car.setCarPrice(jsonJob.optString("price").trim());
		    	    if(!jsonJob.optString("pic").equals("")){
		    	    	car.setImg("http://car.app.example/manager/"+jsonJob.optString("pic"));
		    	    }else{
		    	    	car.setImg("");
		    	    }
		    	    MediaCenter.getIns().refreshCarList(car);
		    	    i++;
		    	}else{
		    		flag = true;
		    		break;
		    	}
		    }
	    }
	  }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("carList() e", e.toString());
	  }
    return flag;
  }
  /**
   * Posts a reply on a second-hand item: true on code 0, with the message stored.
   */
  private static boolean parseUsedReply(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseUsedReply");
    boolean flag = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0){
	      flag = true;
	    }}
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("usedList() e", e.toString());
	  }
    return flag;
  }
  /**
   * Appends one HelpReplyEntity per element of data.listWebRsly through refreshReplyList, keeping
   * the content, the name and the raw dt string.
   */
  private static boolean parseUsedReplyList(String result)
  {
    JSONArray dataJson;
    int i;
    LogManager.getIns().info("ParseUtil", "parseUsedReplyList");
    boolean flag = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    if (code == 0){
	    	JSONObject data = json.optJSONObject("data");
	         // The replies come from data.listWebRsly.
	         dataJson = data.optJSONArray("listWebRsly");
	         i = 0;
		     while (true){
		    	  if (i < dataJson.length()){
		    		  JSONObject jsonJob = dataJson.optJSONObject(i);
		    	      HelpReplyEntity reply = new HelpReplyEntity();
		    	      reply.setReplycontent(jsonJob.optString("content"));
		    	      reply.setReplyname(jsonJob.optString("name"));
		    	      // dt is stored uncut, whereas parseHelpReplyList keeps only ten characters.
		    	      reply.setReplytime(jsonJob.optString("dt"));
		    	      MediaCenter.getIns().refreshReplyList(reply);
		    		  i++;
		    	  }else{
		    		  flag = true;
		    		  break;
		    	  }
		      }
	    }
	    }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("usedList() e", e.toString());
	  }
    return flag;
  }
  /**
   * Loads one second-hand item detail. A code other than 0 sends message 2007 to
   * Homepage_used_View and returns false. Code 0 builds a UsedEntity from data.webRs: the category
   * name comes from the nested rsclass object, and the large image address is built by prefixing a
   * fixed base to pic.
   */
  private static boolean parseUsedDetail(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseUsedDetail");
    boolean flag = false;
    if(!StringUtil.isEmpty(result))
	  try
	  {
	    JSONObject json = new JSONObject(result);
	    String msg = json.optString("message");
	    MediaCenter.getIns().setMessage(msg);
	    int code = json.optInt("code");
	    // The view is notified through a static call carrying message 2007 and a null payload.
	    if (code != 0){
	      Homepage_used_View.sendHandlerMessage(2007, null);
	    }else{
	    	JSONObject data = json.optJSONObject("data");
	    	JSONObject webRsJson = data.optJSONObject("webRs");
	    	UsedEntity used = new UsedEntity();
	    	// The id is taken from the top-level id string and must be a decimal string for
	    	// Integer.parseInt.
	    	used.setId(Integer.parseInt(json.optString("id")));
	    	used.setTitle(webRsJson.optString("title"));
	    	used.setAddress(webRsJson.optString("address"));
	    	used.setAddtime(webRsJson.optString("dt"));
	    	used.setContent(webRsJson.optString("content"));
	    	used.setLeix(webRsJson.optString("sort"));
	    	// webRs must contain an rsclass object, whose classname supplies the category.
	    	used.setLeib(webRsJson.optJSONObject("rsclass").optString("classname"));
	
	    	used.setNum(webRsJson.optString("quantity"));
	    	used.setColor(webRsJson.optString("degree"));
	    	used.setPrice(webRsJson.optString("price"));
	    	used.setLinkman(webRsJson.optString("linkman"));
	    	used.setTelephone(webRsJson.optString("telephone"));
	    	used.setQq(webRsJson.optString("qq"));
	    	used.setRenqi(webRsJson.optInt("dj"));
	    	// dt fills both addtime and indate.
	    	used.setIndate(webRsJson.optString("dt"));
	    	if (!StringUtil.isEmpty(webRsJson.optString("pic"))){
	    		// An empty pic leaves the large image empty; otherwise the fixed base is prefixed.
	    		used.setBigImg("http://www.app.example/rsxxfb123456/"+webRsJson.optString("pic"));
	    	}else{
	    		used.setBigImg("");
	    	}
	    	MediaCenter.getIns().setUsedEntity(used);
	      flag = true;
	    }
	    }
	  catch (JSONException e)
	  {
	    LogManager.getIns().info("usedList() e", e.toString());
	  }
    return flag;
  }
  /**
   * Appends summary UsedEntity objects from data.listWebRs. degreeAddress goes into the colour
   * field, followed by the date, id, price, title and a small image address. A code other than 0
   * sends message 2007 to Homepage_used_View instead.
   */
  private static boolean parseUsedList(String result)
  {
    JSONArray dataJson;
    int i;
    LogManager.getIns().info("ParseUtil", "parseUsedList");
    boolean flag = false;
    if(!StringUtil.isEmpty(result)){
      try
      {
        JSONObject json = new JSONObject(result);
        String msg = json.optString("message");
        MediaCenter.getIns().setMessage(msg);
        int code = json.optInt("code");
        if (code == 0)
        {
	        JSONObject data = json.optJSONObject("data");
	        // The rows come from data.listWebRs.
	        dataJson = data.optJSONArray("listWebRs");
	        i = 0;
	        while (true){
	        	if (i < dataJson.length()){
	        		JSONObject jsonJob = dataJson.optJSONObject(i);
	                UsedEntity used = new UsedEntity();
	                used.setColor(jsonJob.optString("degreeAddress"));
	                used.setIndate(jsonJob.optString("dt"));
	                used.setId(jsonJob.optInt("id"));
	                used.setPrice(jsonJob.optString("price"));
	                used.setTitle(jsonJob.optString("title"));
	                if(!jsonJob.optString("pic").equals("")){
	                	// The small image uses the same fixed base address as the detail image.
	                	used.setSmallImg("http://www.app.example/rsxxfb123456/"+jsonJob.optString("pic"));
	                }else{
	                	used.setSmallImg("");
	                }
	                MediaCenter.getIns().refreshUsedList(used);
	        		i++;
	        	}else{
	        		flag = true;
	        		break;
	        	}
        	}
        }
        else
        {
          // A failed list request sends the same message 2007 as a failed detail request, and flag
          // stays false.
          Homepage_used_View.sendHandlerMessage(2007, null);
        }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("usedList() e", e.toString());
      }
    }
    return flag;
  }

  /**
   * Appends one JobEntity per job seeker in data.listclassname, with wanted job, degree, work
   * time, pay, professional field, name, sex, a ten-character date from userDt, and userId as the
   * id.
   */
  public static boolean parseFindjobList(String result)
  {
    JSONArray dataJson;
    int i;
    LogManager.getIns().info("ParseUtil", "parseFindjobList");
    boolean flag = false;
    if(!StringUtil.isEmpty(result)){
      try
      {
        JSONObject json = new JSONObject(result);
        String msg = json.optString("message");
        MediaCenter.getIns().setMessage(msg);
        int code = json.optInt("code");
        if (code == 0)
        {
          JSONObject data = json.optJSONObject("data");
          // The seeker rows come from data.listclassname, the same key the sift-item parsers read.
          dataJson = data.optJSONArray("listclassname");
          i = 0;
          while (true)
          {
            // The exit test comes first here, so an empty array returns true at once without
            // creating any entity.
            if (i >= dataJson.length())
            {
              flag = true;
              break;
            }
            JSONObject jsonJob = dataJson.optJSONObject(i);
            JobEntity job = new JobEntity();
            job.setName(jsonJob.optString("userWantJob").trim());
            job.setEducation(jsonJob.optString("userDegree").trim());
            job.setExperience(jsonJob.optString("userWorktime2").trim());
            job.setPay(jsonJob.optString("userWantpay").trim());
            job.setProfession(jsonJob.optString("userProfessional").trim());
            job.setName_post(jsonJob.optString("userName").trim());
            job.setSex(jsonJob.optString("userSex").trim());
            // The date is cut only for a non-empty userDt, which must then hold ten characters.
            if (!StringUtil.isEmpty(jsonJob.optString("userDt")))
              job.setTime(jsonJob.optString("userDt").substring(0, 10).trim());
            // userId, not id, becomes the entity id.
            job.setId(jsonJob.optInt("userId"));
            MediaCenter.getIns().refreshJobEntities(job);
            i++;
          }
        }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseFindjobList() e", e.toString());
      }
    }
    return flag;
  }

  /**
   * Loads one job seeker's resume. The phone list is cleared and refilled from userTelephone split
   * into separate numbers. Then every resume field is trimmed into a JobEntity, which becomes
   * MediaCenter's current job entity. A code other than 0 returns false before anything is
   * cleared.
   */
  public static boolean parseFindjobDetail(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFindjobDetail");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code != 0){
    	  return false;
      }
      // The resume fields sit directly in data, not in a nested array.
      JSONObject data = json.optJSONObject("data");
      // Clearing happens only after code 0, so a failed request keeps the previous phone list.
      MediaCenter.getIns().clearPhones();
      String[] phones = null;
      String phone = data.optString("userTelephone");
      // Splits on the full-width comma if one is present, otherwise on the ASCII comma. "111，222"
      // gives two numbers, and "111,222" also gives two. A value with both separators is split
      // only on the full-width one, so "111，222,333" gives "111" and "222,333".
      if(phone.contains("，")){
    	  phones = phone.split("，");
      }else{
    	  phones = phone.split(",");
      }
      // A userTelephone with no separator still yields one entry. An empty one yields a single
      // empty string, since splitting "" returns one element.
      for(int i = 0; i < phones.length; i++){
    	  MediaCenter.getIns().refreshPhones(phones[i]);
      }
      JobEntity jobEntity = new JobEntity();
      jobEntity.setLinkPlaceTv(data.optString("userAddress").trim());
      // userAge is read as an int and turned into text; a missing age becomes "0".
      jobEntity.setAgeTv(new StringBuilder(String.valueOf(data.optInt("userAge"))).toString());
      jobEntity.setArriveTimeTv(data.optString("userArrive").trim());
      jobEntity.setEducationTv(data.optString("userDegree").trim());
      jobEntity.setSchoolTv(data.optString("userGraduationSchool").trim());
      jobEntity.setHeightTv(data.optString("userHigh").trim());
      jobEntity.setWorkPlaceTv(data.optString("userHj").trim());
      jobEntity.setMarryTv(data.optString("userMarried").trim());
      jobEntity.setNicknameTv(data.optString("userName").trim());
      jobEntity.setTrainExperienceTv(data.optString("userPeixun").trim());
      jobEntity.setIntentJobCateTv(data.optString("userProfessional").trim());
      jobEntity.setQqTv(data.optString("userQQ").trim());
      jobEntity.setForeignLanguage2Tv(data.optString("userSecondDegree").trim());
      jobEntity.setSexTv(data.optString("userSex").trim());
      // The unsplit telephone string is also kept for display.
      jobEntity.setTelTv(data.optString("userTelephone").trim());
      jobEntity.setIntentJobTv(data.optString("userWantJob").trim());
      jobEntity.setIntentPayTv(data.optString("userWantpay").trim());
      jobEntity.setWeightTv(data.optString("userWeight").trim());
      jobEntity.setWorkExperienceTv(data.optString("userWorkProcess").trim());
      jobEntity.setWorkTimeTv(data.optString("userWorkTime").trim());
      jobEntity.setIntentJobQualityTv(data.optString("userWorktype").trim());
      jobEntity.setForeignLanguage1Tv(data.optString("userFirstForiegn").trim());
      jobEntity.setBirthTimeTv(data.optString("userBirthdate").trim());
      // The entity is stored as MediaCenter's single current job entity.
      MediaCenter.getIns().setJobEntity(jobEntity);
      flag = true;
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseFindjobDetail() e", e.toString());
    }
    return flag;
  }

  /**
   * Fills one of four filter lists from data.listclassname, chosen by parseFlag: 93 educations, 94
   * detail categories with jobclass2Id, 95 intentions with id, and 96 professions. Each branch
   * clears its list first, so the list is replaced rather than extended.
   */
  public static boolean parseFindjobSiftItems(String result, int parseFlag)
  {
    JSONArray dataJson;
    int i;
    LogManager.getIns().info("ParseUtil", "parseFindjobProfession");
    boolean flag = false;
    if(!StringUtil.isEmpty(result)){
      try
      {
        JSONObject json = new JSONObject(result);
        String msg = json.optString("message");
        MediaCenter.getIns().setMessage(msg);
        int code = json.optInt("code");
        if (code == 0)
        {
          JSONObject data = json.optJSONObject("data");
          // All four branches read the same array; only the target list and the keys differ.
          dataJson = data.optJSONArray("listclassname");
          switch(parseFlag)
          {
          case 93:
            // Because the list is cleared before the loop, an empty array leaves an empty list
            // instead of the old entries.
            MediaCenter.getIns().clearEducations();
            i = 0;
            while(true){
	            if (i < dataJson.length())
	            {
	            	  // Blank class names are skipped for educations only, and the names kept are
	            	  // trimmed. The other branches store names as received.
	            	  if(!StringUtil.isEmpty(dataJson.optJSONObject(i).optString("classname").trim())){
	            		  MediaCenter.getIns().refreshEducations(dataJson.optJSONObject(i).optString("classname").trim());
	            	  }
	              i++;
	              continue;
	            }else{
	            	flag = true;
	            	break;
	            }
            }
            break;
          case 94:
            MediaCenter.getIns().clearIDetials();
            i = 0;
            while (true)
            {
              if (i >= dataJson.length())
              {
                flag = true;
                break;
              }
              // Detail categories pass the name first and jobclass2Id second.
              MediaCenter.getIns().refreshIDetails(dataJson.optJSONObject(i).optString("classname"), dataJson.optJSONObject(i).optInt("jobclass2Id"));
              i++;
            }
            break;
          case 95:
            MediaCenter.getIns().clearIntentions();
            i = 0;
            while (true)
            {
              if (i >= dataJson.length())
              {
                flag = true;
                break;
              }
              // Intentions pass the id first and the name second, the reverse of the detail
              // branch.
              MediaCenter.getIns().refreshIntentions(dataJson.optJSONObject(i).optInt("id"), dataJson.optJSONObject(i).optString("classname"));
              i++;
            }
            break;
          case 96:
            MediaCenter.getIns().clearProfessions();
            i = 0;
            while (true)
            {
              if (i >= dataJson.length())
              {
                flag = true;
                break;
              }
              // Professions keep only the name, untrimmed.
              MediaCenter.getIns().refreshProfession(dataJson.optJSONObject(i).optString("classname"));
              i++;
            }
            break;
          }
          flag = true;
        }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseFindjobProfession() e", e.toString());
      }
    }
    return flag;
  }
  /**
   * Handles general registration: true on code 0, with only the message stored.
   */
  public static boolean parseRegister(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseRegister");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean flag2 = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0){
        JSONObject data = json.optJSONObject("data");
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseRegister() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles general login: on code 0 the user id is taken from data.tbuser.userId and stored in
   * the DAO service.
   */
  public static boolean parseLogin(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseLogin");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean flag2 = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0){
        JSONObject data = json.optJSONObject("data");
        JSONObject tbuserJson = data.optJSONObject("tbuser");
        // tbuser must be present in data when code is 0.
        int userid = tbuserJson.optInt("userId");
        ZhujiApp.getIns().getDaoService().setUserId(userid);
        flag = true;
	 }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseLogin() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles general password recovery: it succeeds on code 0 and keeps only the message.
   */
  public static boolean parseFindPwd(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFindPwd");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean flag2 = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0){
        JSONObject data = json.optJSONObject("data");
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseFindPwd() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles Tuan registration: code 0 means success, and nothing but the message is stored.
   */
  public static boolean parseTuanRegister(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseTuanRegister");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean flag2 = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0){
        JSONObject data = json.optJSONObject("data");
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseTuanRegister() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles Tuan login: on code 0 it stores data.userId as the creat id, or -1 when data has no
   * userId key.
   */
  public static boolean parseTuanLogin(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseTuanLogin");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean flag2 = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0){
        JSONObject data = json.optJSONObject("data");
        // has() tells an absent userId apart from one whose value is 0; optInt alone would give 0
        // in both cases.
        if(data.has("userId")){
        	 MediaCenter.getIns().setCreatId(data.optInt("userId"));
        	 data.opt("userId");
        }else{
        	// -1 marks a response whose data lacks userId.
        	MediaCenter.getIns().setCreatId(-1);
        }
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseTuanLogin() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles Tuan password recovery: true on code 0, with only the message stored.
   */
  public static boolean parseTuanFindPwd(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseTuanFindPwd");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean flag2 = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0){
        JSONObject data = json.optJSONObject("data");
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseTuanFindPwd() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles friend-section registration: on code 0 it stores data.id as the user id.
   */
  public static boolean parseFriendRegister(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFriendRegister");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean flag2 = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0){
        JSONObject jdata = json.optJSONObject("data");
        // getInt, unlike optInt, throws JSONException when id is missing or not a number. Such a
        // response is logged by the catch below and returns false with no id stored.
        ZhujiApp.getIns().getDaoService().setUserId(jdata.getInt("id"));
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseFriendRegister() e", e.toString());
    }
    return flag;
  }

  /**
   * The friend-section login succeeds on code 1, unlike registration and password recovery, which
   * expect 0. data.id is read with getInt, so a missing id ends in the catch and returns false.
   */
  public static boolean parseFriendLogin(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFriendLogin");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean flag2 = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 1){
        JSONObject jdata = json.optJSONObject("data");
        ZhujiApp.getIns().getDaoService().setUserId(jdata.getInt("id"));
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseFriendLogin() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles friend-section password recovery: it needs code 0 and a readable data.id, and the id
   * becomes the current user id.
   */
  public static boolean parseFriendFindPwd(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFriendFindPwd");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return flag;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean succ = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0){
          JSONObject jdata = json.optJSONObject("data");
          ZhujiApp.getIns().getDaoService().setUserId(jdata.getInt("id"));
          flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseFriendFindPwd() e", e.toString());
    }
    return flag;
  }

  /**
   * Appends one PalInfoEntity per profile in data.d. dt and birthday are cut to their first ten
   * characters when present. The photo address prefixes a fixed base to pic, the work place is the
   * work city's name, and the native place joins the province and city names, so "A" and "B" give
   * "AB". Each item must carry workCity, nativeProvince and nativeCity objects.
   */
  public static boolean parseFriendList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFriendList");
    boolean flag = false;
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean succ = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0)
      {
        JSONObject jdata = json.optJSONObject("data");
        // The profiles come from data.d, and nothing is cleared before appending.
        JSONArray d = jdata.optJSONArray("d");
        int i = 0;
	    while (true){
	    	 if(i < d.length()){
	    		 JSONObject item = d.optJSONObject(i);
		    	 PalInfoEntity palInfoEntity = new PalInfoEntity();
		         palInfoEntity.setFriendID(item.optInt("id"));
		         if(!StringUtil.isEmpty(item.optString("dt")))
		         {
		          // The first ten characters are the yyyy-MM-dd part, so a non-empty dt must hold
		          // at least ten characters; the same holds for birthday below.
		          palInfoEntity.setTime(item.optString("dt").substring(0, 10).trim());
		         }
		         // The fixed base address is prefixed even to an empty pic, so every profile
		         // receives an image address.
		         palInfoEntity.setImgUrl("http://friend.app.example/manager/"+item.optString("pic"));
		         palInfoEntity.setNickname(item.optString("userName"));
		         palInfoEntity.setSex(item.optString("sex"));
		         if(!StringUtil.isEmpty(item.optString("birthday")))
		         {
		          palInfoEntity.setBirthTime(item.optString("birthday").substring(0, 10).trim());
		         }
		         // stature is read as an int; an absent value gives 0.
		         palInfoEntity.setHeight(item.optInt("stature"));
		         palInfoEntity.setEducation(item.optString("education"));
		         JSONObject workProvince = item.optJSONObject("workProvince");
		         JSONObject workCity = item.optJSONObject("workCity");
		         // Only the city's className is used for the work place, while the native place
		         // below joins province and city.
		         palInfoEntity.setWorkPlace(workCity.optString("className"));
		         palInfoEntity.setMarry(item.optString("marriagestatus"));
		         palInfoEntity.setIncome(item.optString("incoming"));
		         palInfoEntity.setAge(item.optInt("age"));
		         palInfoEntity.setWeight(item.optString("weight"));
		         palInfoEntity.setBhri(item.optInt("dj"));
		         palInfoEntity.setMonologue(item.optString("content").trim());
		         JSONObject nativeProvince = item.optJSONObject("nativeProvince");
		         JSONObject nativeCity = item.optJSONObject("nativeCity");
		         palInfoEntity.setNativePlace(nativeProvince.optString("className")+nativeCity.optString("className"));
		         palInfoEntity.setHouse(item.optString("housingstatus"));
		         palInfoEntity.setBloodtype(item.optString("bloodtype"));
		         palInfoEntity.setOccupation(item.optString("occupation"));
		         palInfoEntity.setNation(item.optString("nation"));
		         palInfoEntity.setFaith(item.optString("faith"));
		         palInfoEntity.setLanguageType(item.optString("languageType"));
		         palInfoEntity.setBodyfigure(item.optString("bodyfigure"));
		         palInfoEntity.setChildrenstatus(item.optString("childrenstatus"));
		         palInfoEntity.setChildrendesired(item.optString("childrendesired"));
		         palInfoEntity.setIndustry(item.optString("workingIndustry"));
		         MediaCenter.getIns().refreshPalInfoEntities(palInfoEntity);
	    		 i++;
	    	 }else{
	    		 flag = true;
	    		 break;
	    	 }
	    }
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseFriendList() e", e.toString());
    }
    return flag;
  }

  /**
   * Works like parseFriendList but for detail items. The nickname comes from the answer key,
   * birthday is kept uncut, and the work place joins the province and city names. Items are
   * appended through refreshPalInfoEntities as well.
   */
  public static boolean parseFriendDetail(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFriendDetail");
    boolean flag = false;
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean succ = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0)
      {
        JSONObject jdata = json.optJSONObject("data");
        JSONArray d = jdata.optJSONArray("d");
        int i = 0;
	    while (true){
	    	 if(i < d.length()){
	    		 JSONObject item = d.optJSONObject(i);
		    	 PalInfoEntity palInfoEntity = new PalInfoEntity();
		         // In this detail form the answer key supplies the nickname.
		         palInfoEntity.setNickname(item.optString("answer"));
	             palInfoEntity.setSex(item.optString("sex"));
	             palInfoEntity.setBirthTime(item.optString("birthday"));
	             palInfoEntity.setHeight(item.optInt("stature"));
	             palInfoEntity.setEducation(item.optString("education"));
	             JSONObject workProvince = item.optJSONObject("workProvince");
	             JSONObject workCity = item.optJSONObject("workCity");
	             // Here the work place joins the province and city names, whereas parseFriendList
	             // uses only the city.
	             palInfoEntity.setWorkPlace(workProvince.optString("className") + workCity.optString("className"));
	             palInfoEntity.setMarry(item.optString("marriagestatus"));
	             palInfoEntity.setIncome(item.optString("incoming"));
	             palInfoEntity.setAge(item.optInt("age"));
	             palInfoEntity.setWeight(item.optString("weight"));
	             palInfoEntity.setMonologue(item.optString("content"));
	             JSONObject nativeProvince = item.optJSONObject("nativeProvince");
	             JSONObject nativeCity = item.optJSONObject("nativeCity");
	             palInfoEntity.setNativePlace(nativeProvince.optString("className") + nativeCity.optString("className"));
	             palInfoEntity.setNation(item.optString("nation"));
	             palInfoEntity.setFaith(item.optString("faith"));
	             palInfoEntity.setLanguageType(item.optString("languageType"));
	             palInfoEntity.setBodyfigure(item.optString("bodyfigure"));
	             palInfoEntity.setBloodtype(item.optString("bloodtype"));
	             palInfoEntity.setHouse(item.optString("housingstatus"));
	             palInfoEntity.setChildrenstatus(item.optString("childrenstatus"));
	             palInfoEntity.setChildrendesired(item.optString("childrendesired"));
	             palInfoEntity.setIndustry(item.optString("workingIndustry"));
		         MediaCenter.getIns().refreshPalInfoEntities(palInfoEntity);
	    		 i++;
	    	 }else{
	    		 flag = true;
	    		 break;
	    	 }
	    }
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseFriendDetail() e", e.toString());
    }
    return flag;
  }

  /**
   * Reads partner preferences from data.d into one PalInfoEntity per element, each passed to
   * setPalInfoEntity in array order. Ranges are written as "low-high": age1 25 and age2 30 give
   * "25-30", and stature1 160 and stature2 175 give "160-175". The work place joins the province
   * and city names, and userId becomes the friend id.
   */
  public static boolean parseFriendDetailLX(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFriendDetailLX");
    boolean flag = false;
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean succ = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0)
      {
    	JSONObject jdata = json.optJSONObject("data");
        JSONArray d = jdata.optJSONArray("d");
        // Each element gets a freshly built entity before the set call.
        for(int i = 0; i < d.length(); i++){
        	 PalInfoEntity palInfoEntity = new PalInfoEntity();
        	 JSONObject item = d.optJSONObject(i);
        	 palInfoEntity.setPartnerAge(item.optInt("age1")+"-"+item.optInt("age2"));
             // Each element must carry city and province objects, whose className values form the
             // partner work place.
             JSONObject city = item.optJSONObject("city");
             String classname_c = city.optString("className");
             int classId_c = city.optInt("fClassId");
             int id_c = city.optInt("id");
             palInfoEntity.setPartnerEducation(item.optString("education"));
             int id = item.optInt("id");
             palInfoEntity.setPartnerIncoming(item.optString("incoming"));
             palInfoEntity.setPartnerMarry(item.optString("marriagestatus"));
             String occupation = item.optString("occupation");
             JSONObject province = item.optJSONObject("province");
             String className_p = province.optString("className");
             int classid_p = province.optInt("classOrder");
             int id_p = province.optInt("id");
             palInfoEntity.setPartnerWorkPlace(className_p+classname_c);
             palInfoEntity.setPartnerHeight(item.optInt("stature1")+"-"+item.optInt("stature2"));
             // userId identifies whose preferences these are and becomes the friend id.
             palInfoEntity.setFriendID(item.optInt("userId"));
             String workingIndustry = item.optString("workingIndustry");
             MediaCenter.getIns().setPalInfoEntity(palInfoEntity);
        }
        // flag is set after the loop whenever code is 0, so an empty d array still returns true.
        flag = true;
	    }
      }
    
    catch (JSONException e)
    {
      LogManager.getIns().info("parseFriendDetailLX() e", e.toString());
    }
    return flag;
  }

  /**
   * Appends received friend messages from data.d as HelpReplyEntity objects with the sender name,
   * the content and the first ten characters of lyDt. Returns true only when code is 0 and
   * StringUtil.isEmpty does not report the d array as empty; otherwise a marker line is logged and
   * false is returned.
   */
  public static boolean parseFriendGetMessageList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFriendGetMessageList");
    boolean flag = false;
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean eccess = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0)
      {
        JSONObject data = json.optJSONObject("data");
        // StringUtil.isEmpty is given the JSONArray itself here, and its answer alone decides
        // whether the messages are parsed.
        if (!StringUtil.isEmpty(data.optJSONArray("d")))
        {
          JSONArray d = data.optJSONArray("d");
          for(int i = 0; i < d.length(); i++){
        	HelpReplyEntity replyEntity = new HelpReplyEntity();
	        JSONObject item = d.optJSONObject(i);
	        replyEntity.setReplyname(item.optString("userName"));
	        replyEntity.setReplycontent(item.optString("lyContent"));
	        // lyDt is cut to ten characters only when it is non-empty.
	        if (!StringUtil.isEmpty(item.optString("lyDt")))
	          replyEntity.setReplytime(item.optString("lyDt").substring(0, 10).trim());
	        // Messages go through refreshReplyEntities, the same method parseHelpReplyList uses.
	        MediaCenter.getIns().refreshReplyEntities(replyEntity);
          }
          flag = true;
       
        }else{
        	LogManager.getIns().info("==1==","");
        }
      }  
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseFriendGetMessageList() e", e.toString());
    }
    return flag;
  }

  /**
   * Handles sending a friend message: true on code 0, with only the message stored.
   */
  public static boolean parseFriendSendMessage(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFriendSendMessage");
    boolean flag = false;
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean eccess = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0){
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseFriendSendMessage() e", e.toString());
    }
    return flag;
  }
  /**
   * Appends one PostEntity per job post in data.listclassname through refreshPostEntities, using
   * the id, job, require, specialit, knowledge and dt keys. Both an empty array and a fully walked
   * one return true. Every failure path ends at the final return false.
   */
  public static boolean parseZhaopinList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseZhaopinList");
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean succ = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0)
      {
        // data must be present for code 0, and the posts array is data.listclassname.
        JSONArray d = json.optJSONObject("data").optJSONArray("listclassname");
	    // An empty list is a valid result: true is returned at once, with nothing appended.
	    if(d.length() == 0){
	    	return true;
	    }
        int i = 0;
	    while (true){
	    	 if(i < d.length()){
	    		 JSONObject item = d.optJSONObject(i);
		    	 PostEntity postEntity = new PostEntity();
		    	 postEntity.setId(item.optInt("id"));
		    	 // Each post id is logged for tracing.
		    	 LogManager.getIns().info("parseUtil", "==id="+postEntity.getId());
		         postEntity.setName(item.optString("job"));
		         postEntity.setPay(item.optString("require"));
		         postEntity.setProfession(item.optString("specialit"));
		         postEntity.setEducation(item.optString("knowledge"));
		         postEntity.setTime(item.optString("dt"));
	             MediaCenter.getIns().refreshPostEntities(postEntity);
	    		
	    		
	    		 i++;
	    	 }else{
	    		 // Returning from inside the loop ends the method with true once every post has
	    		 // been appended.
	    		 return true;
	    	 }
	    }
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseZhaopinList() e", e.toString());
    }
    // Reached on a code other than 0 or after a JSONException.
    return false;
  }

  /**
   * Reads each element of data.zp into a PostEntity and hands each to setPostEntity in array
   * order. The entity covers the job, count, term cut to ten characters, nature, work address,
   * recruiting mode, age range, sex, demands, contact details and company fields. Location joins
   * area1 and area2 without a separator.
   */
  public static boolean parseZhaopinDetail(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseZhaopinDetail");
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean succ = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0)
      {
        JSONObject data = json.optJSONObject("data");
        // data.zp is an array even for a single post detail.
        JSONArray d = data.optJSONArray("zp");
	    int i = 0;
	    while (true){
	    	 if(i < d.length()){
	    		 JSONObject item = d.optJSONObject(i);
	    		 PostEntity postEntity = new PostEntity();
	    		 postEntity.setName(item.optString("job"));
	    		 postEntity.setNum(item.optString("num"));
	    		 // term is cut to its first ten characters when present.
	    		 if(!StringUtil.isEmpty(item.optString("term")))
	    		 {
	    			 postEntity.setIndate(item.optString("term").substring(0, 10));
	    		 }
	    		 postEntity.setJobnature(item.optString("property"));
	    		 postEntity.setWorkaddress(item.optString("classname"));
	    		 postEntity.setRecruitway(item.optString("mode"));
	    		 // age1 and age2 are read as strings and joined with a dash, so "18" and "35" give
	    		 // "18-35", and missing ones give just "-".
	    		 postEntity.setAge(item.optString("age1")+"-"+item.optString("age2"));
	    		 postEntity.setSex(item.optString("sex"));
	    		 postEntity.setDemand(item.optString("require"));
	    	
	    		
	    		 postEntity.setLinkaddress(item.optString("address1"));
	    		 postEntity.setPostcode(item.optString("post"));
	    		 postEntity.setLinkman(item.optString("linkman"));
	    		 postEntity.setTelephone(item.optString("telephone").trim());
	    		 postEntity.setEmail(item.optString("email"));
	    		 postEntity.setFax(item.optString("fax"));
	    	
	    	
	    		 postEntity.setCompName(item.optString("companyname"));
	    		 postEntity.setContent(item.optString("jtlj"));
	    		 postEntity.setHangye(item.optString("kind"));
	    		 postEntity.setNature(item.optString("way1"));
	    		 // area1 and area2 are joined without a separator.
	    		 postEntity.setLocation(item.optString("area1")+item.optString("area2"));
	    		 MediaCenter.getIns().setPostEntity(postEntity);
	    		 i++;
	    	 }else{
	    		 return true;
	    	 }
	    }
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseZhaopinDetail() e", e.toString());
    }
    return false;
  }
  /**
   * Fills a recruiting filter list from data.listclassname. 1096 replaces the natures list and
   * 1095 replaces the work status list, each after clearing it.
   */
  private static boolean parseZhaopinSiftItem(String result, int flag)
  {
    LogManager.getIns().info("ParseUtil", "parseFindjobProfession");
    boolean flag2 = false;
    if(!StringUtil.isEmpty(result)){
      try
      {
        JSONObject json = new JSONObject(result);
        String msg = json.optString("message");
        MediaCenter.getIns().setMessage(msg);
        int code = json.optInt("code");
        if (code == 0)
        {
          JSONObject data = json.optJSONObject("data");
          // Both branches read data.listclassname, which must be present for code 0.
          JSONArray jsonArray = data.optJSONArray("listclassname");
          switch(flag)
          {
          case 1096:
        	  // Clearing first makes the natures list match this response exactly.
        	  MediaCenter.getIns().clearNatures();
        	  int y = 0;
        	  while (true){
	        	  if(y < jsonArray.length()){
	        		  MediaCenter.getIns().refreshNatures(jsonArray.optJSONObject(y).optString("classname"));
	        		  y++;
	        	  }else{
	        		  flag2 = true;
	        		  break;
	        	  }
        	  }
        	  break;
          case 1095:
        	  // The work status list gets the same clear-then-fill treatment.
        	  MediaCenter.getIns().clearWorkStatus();
              int i = 0;
        	  while (true){
        		  if (i < jsonArray.length()){
        			  MediaCenter.getIns().refreshWorkStatus(jsonArray.optJSONObject(i).optString("classname"));
        			  i++;
        		  }else{
        			  flag2 = true;
        			  break;
        		  }
        	  }
        	  break;
          }
          flag2 = true;
        }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseFindjobProfession() e", e.toString());
      }
    }
    return flag2;
  }
  /**
   * Appends PostEntity summaries from data.listclassname through refreshPostEntities2 rather than
   * refreshPostEntities. It uses the id, job, knowledge, pay and specialit keys, with term as the
   * time, and returns true once the array is walked, including an empty one.
   */
  private static boolean parseZhaopinAnotherJobList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseZhaopinAnotherJobList");
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean succ = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0)
      {
        // data must be present for code 0.
        JSONArray d = json.optJSONObject("data").optJSONArray("listclassname");
        int i = 0;
	    while (true){
	    	 if(i < d.length()){
	    		 JSONObject item = d.optJSONObject(i);
	    		 PostEntity postEntity = new PostEntity();
		    	 postEntity.setId(item.optInt("id"));
		         postEntity.setName(item.optString("job"));
		         postEntity.setEducation(item.optString("knowledge"));
		         postEntity.setPay(item.optString("pay"));
		         postEntity.setProfession(item.optString("specialit"));
		         postEntity.setTime(item.optString("term"));
	             // Appended through refreshPostEntities2, so these rows stay apart from what
	             // parseZhaopinList feeds to refreshPostEntities.
	             MediaCenter.getIns().refreshPostEntities2(postEntity);
	    		
	    		
	    		 i++;
	    	 }else{
	    		 return true;
	    	 }
	       }
        }
      }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseZhaopinAnotherJobList() e", e.toString());
    }
    return false;
  }
  /**
   * Appends one StoreEntity per element of data.d, then logs the store count. It stores the
   * address, record id and userId as strings, plus company name, content, email, http, linkMan,
   * the raw pic path as the small image, shop hours and telephone.
   */
  private static boolean parseStoreList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseStoreList");
    boolean flag = false;
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code == 0)
      {
    	JSONObject data = json.optJSONObject("data");
        // The stores come from data.d, and nothing is cleared first.
        JSONArray d = data.optJSONArray("d");
        int i = 0;
	    while (true){
	    	 if(i < d.length()){
	    		 JSONObject item = d.optJSONObject(i);
	    		 StoreEntity storeEntity = new StoreEntity();
		    	 storeEntity.setLocation(item.optString("address"));
		    	 item.optInt("checked");
		         item.optInt("commend");
		         item.optInt("commend2");
		         item.optInt("comp");
		         // Ids are kept as strings through optString, so a numeric id 12 is stored as
		         // "12".
		         storeEntity.setId(item.optString("id"));
		         storeEntity.setStoreId(item.optString("userId"));
		         storeEntity.setName(item.optString("companyName"));
		         storeEntity.setIntro(item.optString("content"));
		         item.optInt("dj");
		         item.optString("dt");
		         storeEntity.setEmail(item.optString("email"));
		         storeEntity.setUrl(item.optString("http"));
		         item.optInt("id");
		         // Every item must contain a lifeClass object, whose className is read here.
		         String classname = item.optJSONObject("lifeClass").optString("className");
		         storeEntity.setLinkman(item.optString("linkMan"));
		         // pic is stored as the raw path, with no base address added.
		         storeEntity.setSmallImg(item.optString("pic"));
		         item.optString("post");
		         storeEntity.setBusinessHours(item.optString("shopHours"));
		         storeEntity.setPhone(item.optString("telephone"));
		         item.optInt("userId");
		         item.optInt("vip");
	             MediaCenter.getIns().refreshStoreEntities(storeEntity);
	    		
	    		 i++;
	    	 }else{
	    		 flag = true;
	    		 break;
	    	 }
	    }
	    // Logs the size of the store list after all appends.
	    LogManager.getIns().info("===storeEntity.size==",MediaCenter.getIns().getStoreEntities().size()+"");
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseStoreList() e", e.toString());
    }
    return flag;
  }


  /**
   * Loads one level of store categories from data.d. 1236 replaces the list behind clearFLeibies
   * and refreshFLeibies, and 1237 replaces the one behind clearSLeibies and refreshSLeibies. It
   * catches Exception rather than only JSONException, so a missing object also ends as a logged
   * false.
   */
  private static boolean parseStoreFList(String result, int flag)
  {
    boolean flag2 = false;
    if(!StringUtil.isEmpty(result)){
      try
      {
        JSONObject json = new JSONObject(result);
        String msg = json.optString("message");
        MediaCenter.getIns().setMessage(msg);
        int code = json.optInt("code");
        if (code == 0)
        {
          // data.d must be present for code 0; both levels read the same key.
          JSONArray jsonArray = json.optJSONObject("data").optJSONArray("d");
          switch(flag)
          {
          case 1236:
            // Clearing the list first means this response replaces it.
            MediaCenter.getIns().clearFLeibies();
            int i = 0;
            while (true){
	            if (i < jsonArray.length())
	            {
		          // This branch passes id first and className second; refreshSLeibies below takes
		          // them in the opposite order.
		          MediaCenter.getIns().refreshFLeibies(jsonArray.optJSONObject(i).optInt("id"), jsonArray.optJSONObject(i).optString("className"));
		          i++;
	            }else{
	            	flag2 = true;
	            	break;
	            }
            }
            break;
          case 1237:
            // The second list is replaced in the same way.
            MediaCenter.getIns().clearSLeibies();
            int j = 0;
            while (true)
            {
              if (j >= jsonArray.length())
              {
                flag2 = true;
                break;
              }
              MediaCenter.getIns().refreshSLeibies(jsonArray.optJSONObject(j).optString("className"), jsonArray.optJSONObject(j).optInt("id"));
              j++;
            }
          }
          flag2 = true;
        }
      }
      catch (Exception e)
      {
        LogManager.getIns().info("parseStroeFList() e", e.toString());
      }
    }
    return flag2;
  }

  /**
   * Adds Shangxun entries (id and title) from data.d to MediaCenter's list, skipping any id that
   * findShangxunList already finds, so overlapping pages add each id once.
   */
  private static boolean parseStoreShangxunList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseStoreShangxunList");
    boolean flag = false;
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      // code is read as text and compared with "0". A numeric 0 in the JSON still matches, because
      // optString turns it into "0".
      String baseCode = json.optString("code");
      String baseMessage = json.optString("message");
      String baseSucc = json.optString("succ");
      // data.d is fetched before code is checked, so the response needs data.d even when code is
      // not "0".
      JSONArray data = json.optJSONObject("data").optJSONArray("d");
      MediaCenter.getIns().setMessage(baseMessage);
      if (baseCode.equals("0"))
      {
        for(int i = 0; i < data.length(); i++){
        	JSONObject item = data.optJSONObject(i);
            ShangxunEntity shangxunEntity = new ShangxunEntity();
            shangxunEntity.setId(item.optString("id"));
            shangxunEntity.setTitle(item.optString("title"));
            // Entries are added through the list object returned by getShangxunList. The lookup
            // runs before the add so that a duplicate id is caught.
            if (MediaCenter.getIns().findShangxunList(MediaCenter.getIns().getShangxunList(), shangxunEntity.getId()) == null)
              MediaCenter.getIns().getShangxunList().add(shangxunEntity);
        }
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseStoreShangxunList() e", e.toString());
    }
    return flag;
  }
  /**
   * Reads each element of data.d into a full ShangxunEntity and passes each to setShangxunDetail
   * in array order. The entity holds the content, the date cut to ten characters, the telephone,
   * the user id and the user name.
   */
  private static boolean parseStoreShangxunDetail(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseStoreShangxunDetail");
    boolean flag = false;
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String baseCode = json.optString("code");
      String baseMessage = json.optString("message");
      String baseSucc = json.optString("succ");
      JSONArray data = json.optJSONObject("data").optJSONArray("d");
      MediaCenter.getIns().setMessage(baseMessage);
      if (baseCode.equals("0"))
      {
    	// Each element is passed to the set call in array order, so the last element makes the
    	// final call.
    	for(int i = 0; i < data.length(); i++){
    		JSONObject item = data.optJSONObject(i);
            ShangxunEntity shangxunEntity = new ShangxunEntity();
            shangxunEntity.setId(item.optString("id"));
            shangxunEntity.setTitle(item.optString("title"));

            shangxunEntity.setContent(item.optString("content"));
            // dt must hold at least ten characters; the first ten, a yyyy-MM-dd prefix, are kept.
            shangxunEntity.setDt(item.optString("dt").substring(0, 10));
            shangxunEntity.setTel(item.optString("telephone"));
            shangxunEntity.setUserId(item.optString("userId"));
            shangxunEntity.setUserName(item.optString("userName"));
            MediaCenter.getIns().setShangxunDetail(shangxunEntity);
    	}
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseStoreShangxunDetail() e", e.toString());
    }
    return flag;
  }
  /**
   * Appends StoreCommentEntity objects from data.d to the list returned by getStoreCommentList.
   * Each comment receives the page count from data.pagecount, so all comments of one response
   * carry the same total.
   */
  private static boolean parseStoreCommentList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseStoreCommentList");
    boolean flag = false;
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String baseCode = json.optString("code");
      String baseMessage = json.optString("message");
      String baseSucc = json.optString("succ");
      // data and data.d are fetched before the code check, so the response must carry them even
      // when the code reports failure.
      JSONObject data = json.optJSONObject("data");
      JSONArray d = data.optJSONArray("d");
      MediaCenter.getIns().setMessage(baseMessage);
      if (baseCode.equals("0"))
      {
    	  for(int i = 0; i < d.length(); i++){
    		  JSONObject item = d.optJSONObject(i);
	          StoreCommentEntity commentEntity = new StoreCommentEntity();
	          commentEntity.setId(item.optString("id"));
	          commentEntity.setLyUser(item.optString("lyUser"));
	          // Every T is replaced by two spaces, turning yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd
	          // HH:mm:ss.
	          commentEntity.setLydt(item.optString("lydt").replace("T", "  "));
	          commentEntity.setDf(item.optString("df"));
	          commentEntity.setLy(item.optString("ly"));
	          commentEntity.setTelephone(item.optString("telephone"));
	          commentEntity.setClassId(item.optString("classId"));
	          // pagecount is read from data, not from the item.
	          commentEntity.setPageCount(data.optInt("pagecount"));
	          // Comments are added without the duplicate check that the Shangxun list uses.
	          MediaCenter.getIns().getStoreCommentList().add(commentEntity);
    	  }
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseStoreCommentList() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles adding a store comment: true when the code text is "0", with only the message stored.
   */
  private static boolean parseStoreCommentAdd(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseStoreCommentAdd");
    boolean flag = false;
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      // The code is compared as text with "0", as in the other store parsers.
      String baseCode = json.optString("code");
      String baseMessage = json.optString("message");
      String baseSucc = json.optString("succ");
      MediaCenter.getIns().setMessage(baseMessage);
      if (baseCode.equals("0"))
      {
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseStoreCommentAdd() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles replying to a store comment: true when the code text is "0", with only the message
   * stored.
   */
  private static boolean parseStoreCommentReply(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseStoreCommentReply");
    boolean flag = false;
    if(StringUtil.isEmpty(result))
      return false;
    try
    {
      JSONObject json = new JSONObject(result);
      String baseCode = json.optString("code");
      String baseMessage = json.optString("message");
      String baseSucc = json.optString("succ");
      MediaCenter.getIns().setMessage(baseMessage);
      if (baseCode.equals("0"))
      {
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseStoreCommentReply() e", e.toString());
    }
    return flag;
  }

  /**
   * Appends one HelpEntity per help request in data.d. It takes author, the nested category
   * className, content, the dj count as text, dt and jzrq cut to ten characters when present, id,
   * jjcd, lxfs as the telephone, and title.
   */
  private static boolean parseHelpList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseHelpList");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
      return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code == 0)
      {
        JSONObject data = json.optJSONObject("data");
        JSONArray d = data.optJSONArray("d");
        int i = 0;
	    while (true){
	    	 if(i < d.length()){
	    		 JSONObject item = d.optJSONObject(i);
	    		 HelpEntity helpEntity = new HelpEntity();
		    	 helpEntity.setFaburen(item.optString("author"));
		         // Every help item must contain a category object.
		         helpEntity.setHelpLeibie(item.optJSONObject("category").optString("className"));
		         item.optInt("checked");
		         item.optInt("commend");
		         helpEntity.setContent(item.optString("content"));
		         // dj is read as an int and turned into text: 42 becomes "42", and a missing dj
		         // becomes "0".
		         helpEntity.setViewcount(new StringBuilder(String.valueOf(item.optInt("dj"))).toString());
		         // dt here and jzrq below are cut to ten characters only when non-empty.
		         if (!StringUtil.isEmpty(item.optString("dt")))
		           helpEntity.setHelpTime(item.optString("dt").substring(0, 10));
		         helpEntity.setId(item.optInt("id"));
		         item.optString("ip");
		         helpEntity.setJjchengdu(item.optString("jjcd"));
		         if (!StringUtil.isEmpty(item.optString("jzrq")))
		           helpEntity.setAnswerdate(item.optString("jzrq").substring(0, 10));
		         // lxfs fills the telephone field.
		         helpEntity.setTelephone(item.optString("lxfs"));
		         helpEntity.setHelpTittle(item.optString("title"));
	             MediaCenter.getIns().refreshHelpEntities(helpEntity);
	    		
	    		
	    		 i++;
	    	 }else{
	    		 flag = true;
	    		 break;
	    	 }
	    }
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseHelpList() e", e.toString());
    }
    return flag;
  }
  /**
   * Appends replies from data.d as HelpReplyEntity objects through refreshReplyEntities, the same
   * method the friend message parser uses.
   */
  private static boolean parseHelpReplyList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseHelpReplyList");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
      return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code == 0)
      {
        JSONObject data = json.optJSONObject("data");
        // The replies come from data.d.
        JSONArray d = data.optJSONArray("d");
        int i = 0;
	    while (true){
	    	 if(i < d.length()){
	    		 JSONObject item = d.optJSONObject(i);
	    		 HelpReplyEntity helpReplyEntity = new HelpReplyEntity();
	    		 helpReplyEntity.setReplycontent(item.optString("content"));
		         helpReplyEntity.setReplyname(item.optString("name"));
		         // dt is kept to its first ten characters when present.
		         if (!StringUtil.isEmpty(item.optString("dt")))
		           helpReplyEntity.setReplytime(item.optString("dt").substring(0, 10));
		         item.optString("id");
	             MediaCenter.getIns().refreshReplyEntities(helpReplyEntity);
	    		 i++;
	    	 }else{
	    		 flag = true;
	    		 break;
	    	 }
	    }
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseHelpReplyList() e", e.toString());
    }
    return flag;
  }
  /**
   * Handles submitting a help reply: true on code 0, with only the message stored.
   */
  public static boolean parseHelpReplySubmit(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseHelpSendMessage");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
      return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code == 0){
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseHelpSendMessage() e", e.toString());
    }
    return flag;
  }

  /**
   * Loads a news list for one tab and files a snapshot under tabId. Tab "3" reads data.items with
   * capitalized Title and Content keys and an empty classNameId; any other tab reads data.d with
   * lower-case keys and classNameId. Each entity is appended through refreshServiceFourSEntities,
   * and after the loop the current list is copied and stored with refreshInfos.
   */
  private static boolean parseZixunList(String tabId, String result)
  {
    LogManager.getIns().info("ParseUtil", "parseZixunList");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg =json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code == 0){
    	JSONObject data = json.optJSONObject("data");
        // tabId must not be null, since equals is called on it, and the dispatcher passes cid
        // straight through.
        JSONArray d = tabId.equals("3")?data.optJSONArray("items"):data.optJSONArray("d");
        int i = 0;
	    while (true){
	    	 if(i < d.length()){
	    		 JSONObject item = d.optJSONObject(i);
			     ServiceFourSEntity entity = new ServiceFourSEntity();
			     if(tabId.equals("3"))
			     {
			    	 // Tab 3 items carry no classNameId, so an empty one is set.
			    	 entity.setClassNameId("");
			    	 entity.setFourSName(item.optString("Title"));
				     entity.setFourSAddress(item.optString("Content"));
			     }else{
				     entity.setClassNameId(item.optString("classNameId"));
				     entity.setFourSName(item.optString("title"));
				     entity.setFourSAddress(item.optString("content"));
			     }
			     if (!StringUtil.isEmpty(item.optString("dt")))
			       entity.setFoursPhone(item.optString("dt").substring(5, 10));
			      entity.setAuthor(item.optString("author"));
			      entity.setId(item.optInt("id"));
			      MediaCenter.getIns().refreshServiceFourSEntities(entity);
	    		 i++;
	    	 }else{
	    		 flag = true;
	    		 // The snapshot is whatever getServiceFourSEntities holds after the loop, copied
	    		 // into a new list so the stored value is a separate list object.
	    		 List<ServiceFourSEntity> temp = new ArrayList<ServiceFourSEntity>();
	    		 temp.addAll(MediaCenter.getIns().getServiceFourSEntities());
	    		 // refreshInfos files the snapshot under tabId.
	    		 MediaCenter.getIns().refreshInfos(tabId, temp);
	    		 break;
	    	 }
	    }
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseZixunList() e", e.toString());
    }
    return flag;
  }
  /**
   * Loads one news article into a ServiceFourSEntity and hands it to refreshInfoDetail. Tab "3"
   * reads the fields straight from data with capitalized Title and Content keys; other tabs read
   * data.d with lower-case keys. Any exception, including one from a short dt, is caught and
   * logged.
   */
  private static boolean parseZixunDetail(String result, String tabid)
  {
    boolean flag = false;
    JSONObject d;
    LogManager.getIns().info("=parseZixunDetail=", "");
    if(StringUtil.isEmpty(result)){
    	return flag;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code == 0){
    	JSONObject data = json.optJSONObject("data");
    	// A missing data object returns false without building an entity.
    	if(data != null){
	        // tabid "" (flag 1247) takes the data.d branch, while "3" (flag 21247) uses data
	        // itself.
	        d = tabid.equals("3")?data:data.optJSONObject("d");
	        ServiceFourSEntity entity = new ServiceFourSEntity();
	        if(tabid.equals("3")){
	        	entity.setFourSName(d.optString("Title"));
	        	entity.setFourSAddress(d.optString("Content"));
	        }else{
	        	entity.setFourSName(d.optString("title"));
	        	entity.setFourSAddress(d.optString("content"));
	        }
	        if(!StringUtil.isEmpty(d.optString("dt"))){
	        	// Keeps characters 5 to 9 of dt, the MM-dd part.
	        	entity.setFoursPhone(d.optString("dt").substring(5, 10));
	        }
	        entity.setAuthor(d.optString("author"));
	        entity.setId(d.optInt("id"));
	        // The entity goes to refreshInfoDetail.
	        MediaCenter.getIns().refreshInfoDetail(entity);
	        flag = true;
    	}
      }
    }catch (Exception e)
    {
      LogManager.getIns().info("parseZixunDetail() e", e.toString());
    }
    return flag;
  }

  /**
   * Collects every classname in data.listclassname into a local list and hands the finished list
   * to refreshAlltypeArrayList in one call. An empty array passes an empty list.
   */
  private static boolean parseTuanAllType(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseTuanAllType");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
      return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean succ = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0)
      {
        // data must carry listclassname when code is 0.
        JSONArray listclassname = json.optJSONObject("data").optJSONArray("listclassname");
        ArrayList<String> arrayList = new ArrayList<String>();
        int i = 0;
	    while (true){
	    	 if(i < listclassname.length()){
	    		 arrayList.add(listclassname.optJSONObject(i).optString("classname"));
	    		 i++;
	    	 }else{
	    		 flag = true;
	    		 break;
	    	 }
	    }
        // The list is handed over once, after the loop.
        MediaCenter.getIns().refreshAlltypeArrayList(arrayList);
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseTuanAllType() e", e.toString());
    }
    return flag;
  }

  /**
   * Walks an XML flight table with a pull parser. An AirlinesTime start tag opens a new
   * AirplaneInfoEntity, and the Company, AirlineCode, StartDrome, ArriveDrome, StartTime and
   * ArriveTime children fill it. The AirlinesTime end tag adds it to a local list and to
   * MediaCenter. Returns true after reaching the end of the document; a malformed document returns
   * false.
   */
  private static boolean parseAirplaneList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseAirplaneList");
    // getBytes uses the platform default charset, which is UTF-8 on Android, matching the encoding
    // given to setInput. result must be non-null.
    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(result.getBytes()));
    boolean flag = false;
    int eventType = 0;
    List<AirplaneInfoEntity> airplaneInfoEntities = null;
    AirplaneInfoEntity airplaneInfoEntity = null;
    XmlPullParser parser = Xml.newPullParser();
    try
    {
      parser.setInput(dis, "UTF-8");
      // Event type 1 is XmlPullParser.END_DOCUMENT, so the loop runs until the whole document has
      // been consumed.
      for (eventType = parser.getEventType(); eventType != 1; eventType = parser.next()){
    	  String nodeStr;
    	  switch (eventType)
          {
          default:
            // Text, whitespace and any other events are skipped.
            continue;
          case XmlPullParser.START_DOCUMENT:
            // The local list is created at the document start.
            airplaneInfoEntities = new ArrayList<AirplaneInfoEntity>();
            continue;
          case XmlPullParser.START_TAG:
            nodeStr = parser.getName();
            if (nodeStr.equals("AirlinesTime"))
            {
              // Each AirlinesTime element gets a new entity.
              airplaneInfoEntity = new AirplaneInfoEntity();
              continue;
            }
            if (nodeStr.equals("Company"))
            {
              // nextText reads the element's text and moves the parser onto its end tag, so the
              // loop's next() continues after the child. Child tags must sit inside an
              // AirlinesTime element, because the entity is null until the first one opens.
              airplaneInfoEntity.setCompany(parser.nextText());
              continue;
            }
            if (nodeStr.equals("AirlineCode"))
            {
              airplaneInfoEntity.setAirplaneLine(parser.nextText());
              continue;
            }
            if (nodeStr.equals("StartDrome"))
            {
              airplaneInfoEntity.setAirplane_start(parser.nextText());
              continue;
            }
            if (nodeStr.equals("ArriveDrome"))
            {
              airplaneInfoEntity.setAirplane_to(parser.nextText());
              continue;
            }
            if (nodeStr.equals("StartTime"))
            {
              airplaneInfoEntity.setStartTime(parser.nextText());
              continue;
            }
            if (!nodeStr.equals("ArriveTime"))
              continue;
            airplaneInfoEntity.setToTime(parser.nextText());
            continue;
        case XmlPullParser.END_TAG:
            // The null check skips an AirlinesTime end tag that has no matching start; each
            // completed flight is pushed once.
            if (!parser.getName().equals("AirlinesTime") || airplaneInfoEntity == null)
              continue;
            airplaneInfoEntities.add(airplaneInfoEntity);
            MediaCenter.getIns().refreshAirplaneInfoEntities(airplaneInfoEntity);
            continue;
          }
      }
      // Reached only when the loop has hit END_DOCUMENT.
      flag = true;
      dis.close();
    }
    catch (XmlPullParserException e1)
    {
      // A parse error sets false, but entities pushed earlier are not withdrawn from MediaCenter.
      flag = false;
      LogManager.getIns().info("parseAirplaneList() ==e1", e1.toString());
    }
    catch (IOException e2)
    {
      flag = false;
      LogManager.getIns().info("parseAirplaneList()==e2", e2.toString());
    }
    return flag;
  }

  /**
   * Appends search hits from data.list as TuanEntity objects through refreshSearchResult. Prices
   * and the image are kept as strings, and nowNumber is followed by a fixed Chinese suffix, so
   * "15" becomes 15 plus that suffix.
   */
  private static boolean parseSerchGoods(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseSerchGoods");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return flag;
    }
      try
      {
    	  JSONObject json = new JSONObject(result);
    	  String msg = json.optString("message");
    	  MediaCenter.getIns().setMessage(msg);
    	  boolean succ = json.optBoolean("succ");
    	  int code = json.optInt("code");
    	  if (code == 0){
    		  // The hits come from data.list.
    		  JSONArray jArray = json.optJSONObject("data").optJSONArray("list");
    		  int i = 0;
	    	   while (true){
	    		 if(i < jArray.length()){
	    			 TuanEntity entity = new TuanEntity();
	    		     JSONObject item = jArray.optJSONObject(i);
	    		     entity.setMarketPrice(item.optString("marketPrice"));
	    		     entity.setTeamPrice(item.optString("teamPrice"));
	    		     entity.setId(item.optInt("id"));
	    		     entity.setImage(item.optString("image"));
	    		     // optString turns a missing nowNumber into an empty string, which leaves only
	    		     // the suffix.
	    		     entity.setNowNumber(new StringBuilder(String.valueOf(item.optString("nowNumber"))).append("人购买").toString());
	    		     entity.setTitle(item.optString("title"));
	    		     entity.setAddress(item.optString("address"));
	    			 // parseMyTuan pushes its entities through this same method.
	    			 MediaCenter.getIns().refreshSearchResult(entity);
	    		     i++;
	    		 }else{
	    			 flag = true;
	    			 break;
	    		 }
	    	   }
    	  }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseSerchGoods() e", e.toString());
      }
    return flag;
  }
  /**
   * Replaces MediaCenter's Gongjiao list. It clears the list and appends one GongjiaoEntity per
   * element of data.d with the outward and return texts, start and end, name and the summerDt and
   * winterDt values, then logs the count.
   */
  private static boolean parseGongjiaoList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseGongjiaoList");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return flag;
    }
      try
      {
    	  JSONObject json = new JSONObject(result);
    	  String msg = json.optString("message");
    	  MediaCenter.getIns().setMessage(msg);
    	  boolean succ = json.optBoolean("succ");
    	  int code = json.optInt("code");
    	  if (code == 0){
    		  JSONArray jArray = json.optJSONObject("data").optJSONArray("d");
        	   // Cleared before the loop, so the stored entries match this response.
        	   MediaCenter.getIns().clearGongjiaoEntities();
    		  int i = 0;
    	       while (true){
    	    	   if(i < jArray.length()){
		    		   JSONObject item = jArray.optJSONObject(i);
		    		   GongjiaoEntity gongjiaoEntity = new GongjiaoEntity();
		    		   gongjiaoEntity.setBackContent(item.optString("backContent"));
		    		   gongjiaoEntity.setStartAdr(item.optString("startAdr"));
		    		   gongjiaoEntity.setEndAdr(item.optString("endAdr"));
		    		   gongjiaoEntity.setGoContent(item.optString("goContent"));
		    		   gongjiaoEntity.setName(item.optString("name"));
		    		   gongjiaoEntity.setSummerDt(item.optString("summerDt"));
		    		   gongjiaoEntity.setWinterDt(item.optString("winterDt"));
		    		   MediaCenter.getIns().refreshGongjiaoEntities(gongjiaoEntity);     	      
		    		   i ++;
    	    	   }else{
    	    		   flag = true;
    	    		   break;
    	    	   }
    	       }
    	       // Logs the entry count after filling.
    	       LogManager.getIns().info("===gongjiao.size==",MediaCenter.getIns().getGongjiaoEntities().size()+"");
    	  }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseGongjiaoList() e", e.toString());
      }
    return flag;
  }
  /**
   * Replaces the bus list: it clears it first, then appends one BusEntity per element of data.d
   * with content, dayCount, start and end, id and type.
   */
  private static boolean parseBusList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseBusList");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return flag;
    }
      try
      {
    	  JSONObject json = new JSONObject(result);
    	  String msg = json.optString("message");
    	  MediaCenter.getIns().setMessage(msg);
    	  boolean succ = json.optBoolean("succ");
    	  int code = json.optInt("code");
    	  if (code == 0){
    		  JSONArray jArray = json.optJSONObject("data").optJSONArray("d");
    		  // Cleared first, like the Gongjiao list.
    		  MediaCenter.getIns().clearBusEntities();
    		  int i = 0;
    	       while (true){
    	    	   if(i < jArray.length()){
	    			   JSONObject item = jArray.optJSONObject(i);
	    			   BusEntity busEntity = new BusEntity();
	    			   busEntity.setContent(item.optString("content"));
	    			   // dayCount, id and type are ints, and absent keys give 0.
	    			   busEntity.setDayCount(item.optInt("dayCount"));
	    			   busEntity.setEndAdr(item.optString("endAdr"));
	    			   busEntity.setId(item.optInt("id"));
		    		   busEntity.setStartAdr(item.optString("startAdr"));
		    		   busEntity.setType(item.optInt("type"));
		    		   MediaCenter.getIns().refreshBusEntities(busEntity);   
    	    		   i++;
    	    	   }else{
    	    		   flag = true;
    	    		   break;
    	    	   }
    	       }
    	       LogManager.getIns().info("==bus.size==",MediaCenter.getIns().getBusEntities().size()+"");
    	  }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseBusList() e", e.toString());
      }
    return flag;
  }
 
  /**
   * Runs the same pull-parser walk as parseAirplaneList over a train timetable. TimeTable opens a
   * TrainInfoEntity, and TrainCode, FirstStation, LastStation, StartTime and ArriveTime fill it.
   * The TimeTable end tag adds it to a local list and to MediaCenter.
   */
  private static boolean parseTrainList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseTrainList");
    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(result.getBytes()));
    boolean flag = false;
    int eventType = 0;
    List<TrainInfoEntity> trainInfoEntities = null;
    TrainInfoEntity trainInfoEntity = null;
    XmlPullParser parser = Xml.newPullParser();
    try
    {
      parser.setInput(dis, "UTF-8");
      for (eventType = parser.getEventType(); eventType != 1; eventType = parser.next()){
    	  String nodeStr;
    	  switch (eventType)
          {
          default:
            continue;
        
          case XmlPullParser.START_DOCUMENT:
            trainInfoEntities = new ArrayList<TrainInfoEntity>();
            continue;
          case XmlPullParser.START_TAG:
            nodeStr = parser.getName();
            // Each TimeTable element gets a new entity.
            if (nodeStr.equals("TimeTable"))
            {
              trainInfoEntity = new TrainInfoEntity();
              continue;
            }
            if (nodeStr.equals("TrainCode"))
            {
              trainInfoEntity.setTrainLine(parser.nextText());
              continue;
            }
            if (nodeStr.equals("FirstStation"))
            {
              trainInfoEntity.setStart(parser.nextText());
              continue;
            }
            if (nodeStr.equals("LastStation"))
            {
              trainInfoEntity.setTo(parser.nextText());
              continue;
            }
            if (nodeStr.equals("StartTime"))
            {
              trainInfoEntity.setTrainTime(parser.nextText());
              continue;
            }
            if (!nodeStr.equals("ArriveTime"))
              continue;
            trainInfoEntity.setArriveTime(parser.nextText());
            continue;
          case XmlPullParser.END_TAG:
            if (!parser.getName().equals("TimeTable") || trainInfoEntities == null)
              continue;
            trainInfoEntities.add(trainInfoEntity);
            // Each finished train goes to refreshTrainInfoEntities.
            MediaCenter.getIns().refreshTrainInfoEntities(trainInfoEntity);
            continue;
          }
      }
      flag = true;
      dis.close();
    }
    catch (XmlPullParserException e1)
    {
      flag = false;
      LogManager.getIns().info("parseTrainList() ==e1", e1.toString());
    }
    catch (IOException e2)
    {
      flag = false;
      LogManager.getIns().info("parseTrainList()==e2", e2.toString());
    }
    return flag;
  }

  /**
   * Reads the stops of one train. Each TrainDetailInfo element becomes a TrainInfoEntity with the
   * station, arrival and departure time, added through refreshTrainInfoEntities as in
   * parseTrainList.
   */
  private static boolean parseTrainNumList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseTrainNumList");
    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(result.getBytes()));
    boolean flag = false;
    int eventType = 0;
    List<TrainInfoEntity> trainInfoEntities = null;
    TrainInfoEntity trainInfoEntity = null;
    XmlPullParser parser = Xml.newPullParser();
    try
    {
      parser.setInput(dis, "UTF-8");
      for (eventType = parser.getEventType(); eventType != 1; eventType = parser.next()){
    	  String nodeStr;
    	  switch (eventType)
          {
          default:
            continue;
          case XmlPullParser.START_DOCUMENT:
            trainInfoEntities = new ArrayList<TrainInfoEntity>();
            continue;
          case XmlPullParser.START_TAG:
            nodeStr = parser.getName();
            // Each TrainDetailInfo element gets a new entity, one per stop.
            if (nodeStr.equals("TrainDetailInfo"))
            {
              trainInfoEntity = new TrainInfoEntity();
              continue;
            }
            if (nodeStr.equals("TrainStation"))
            {
              // Keeps the text before the first full-width opening parenthesis: "Station（note）"
              // becomes "Station", and a name without one is kept whole.
              trainInfoEntity.setTrainStation(parser.nextText().split("（")[0]);
              continue;
            }
            if (nodeStr.equals("ArriveTime"))
            {
              trainInfoEntity.setArriveTime(parser.nextText());
              continue;
            }
            if (!nodeStr.equals("StartTime"))
              continue;
            trainInfoEntity.setTrainTime(parser.nextText());
            continue;
          case XmlPullParser.END_TAG:
            if (!parser.getName().equals("TrainDetailInfo") || trainInfoEntities == null)
              continue;
            trainInfoEntities.add(trainInfoEntity);
            // Stops go to the same refreshTrainInfoEntities that whole trains use in
            // parseTrainList.
            MediaCenter.getIns().refreshTrainInfoEntities(trainInfoEntity);
            continue;
          }
      }
      flag = true;
      dis.close();
    }
    catch (XmlPullParserException e1)
    {
      flag = false;
      LogManager.getIns().info("parseTrainNumList() ==e1", e1.toString());
    }
    catch (IOException e2)
    {
      flag = false;
      LogManager.getIns().info("parseTrainNumList()==e2", e2.toString());
    }
    return flag;
  }

  /**
   * Reads violation records from XML. Each violation element gives a PeccancyEntity with addtime
   * as the time, address as the place, action as the behaviour, and state. It is pushed to
   * MediaCenter when the element closes.
   */
  private static boolean parseWeizhangList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseWeizhangList");
    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(result.getBytes()));
    boolean flag = false;
    int eventType = 0;
    List<PeccancyEntity> peccancyEntities = null;
    PeccancyEntity peccancyEntity = null;
    XmlPullParser parser = Xml.newPullParser();
    try
    {
      parser.setInput(dis, "UTF-8");
      for (eventType = parser.getEventType(); eventType != 1; eventType = parser.next()){
    	  String nodeStr;
    	  switch (eventType)
          {
          default:
            continue;
          case XmlPullParser.START_DOCUMENT:
            peccancyEntities = new ArrayList<PeccancyEntity>();
            continue;
          case XmlPullParser.START_TAG:
            nodeStr = parser.getName();
            // Each violation element gets a new entity.
            if (nodeStr.equals("violation"))
            {
              peccancyEntity = new PeccancyEntity();
              continue;
            }
            if (nodeStr.equals("addtime"))
            {
              peccancyEntity.setTime(parser.nextText());
              continue;
            }
            if (nodeStr.equals("address"))
            {
              peccancyEntity.setPlace(parser.nextText());
              continue;
            }
            if (nodeStr.equals("action"))
            {
              peccancyEntity.setBehavior(parser.nextText());
              continue;
            }
            if (!nodeStr.equals("state"))
              continue;
            peccancyEntity.setState(parser.nextText());
            continue;
          case XmlPullParser.END_TAG:
            if (!parser.getName().equals("violation") || peccancyEntities == null)
              continue;
            peccancyEntities.add(peccancyEntity);
            // Each finished record goes to refreshPeccancyEntities.
            MediaCenter.getIns().refreshPeccancyEntities(peccancyEntity);
            continue;
          }

      }
      
      flag = true;
      dis.close();
    }
    catch (XmlPullParserException e1)
    {
      flag = false;
      LogManager.getIns().info("parseWeizhangList() ==e1", e1.toString());
    }
    catch (IOException e2)
    {
      flag = false;
      LogManager.getIns().info("parseWeizhangList()==e2", e2.toString());
    }
    return flag;
  }
  /**
   * Appends one PhoneEntity per element of data.listPhone with the name, address and phone number;
   * nothing is cleared beforehand.
   */
  private static boolean parseDishPhoneList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseDishPhoneList");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return flag;
    }
      try
      {
    	  JSONObject json = new JSONObject(result);
    	  String msg = json.optString("message");
    	  MediaCenter.getIns().setMessage(msg);
    	  int code = json.optInt("code");
    	  if (code == 0){
    		  // The numbers come from data.listPhone.
    		  JSONArray list = json.optJSONObject("data").optJSONArray("listPhone");
    		  int i = 0;
		      while (true){
		    	  if(i < list.length()){
		    		  JSONObject item = list.optJSONObject(i);
		    		  PhoneEntity entity = new PhoneEntity();
		    		  entity.setName(item.optString("name"));
		    		  entity.setAddress(item.optString("address"));
		    		  entity.setPhoneNum(item.optString("phone"));
		    		  MediaCenter.getIns().refreshPhoneEntities(entity);
		    		  i++;
		    	  }else{
		    		  flag = true;
		    		  break;
		    	  }
		      }
    	  }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseDishPhoneList() e", e.toString());
      }
    return flag;
  }

  /**
   * Reads one tuan goods detail from data and stores it as strings with setDetailEntity. It takes
   * detail, title, phone, image and the two prices.
   */
  private static boolean parseDetailGoods(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseDetailGoods");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return flag;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean succ = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0){
    	// The detail fields sit directly in data.
    	JSONObject data = json.optJSONObject("data");
        TuanDetailEntity detailEntity = new TuanDetailEntity();
        detailEntity.setDetail(data.optString("detail"));
        detailEntity.setTitle(data.optString("title"));
        detailEntity.setPhone(data.optString("phone"));
        detailEntity.setImage(data.optString("image"));
        // The price keys are capitalized in this response: Team_price and Market_price.
        detailEntity.setTeam_price(data.optString("Team_price"));
        detailEntity.setMarket_price(data.optString("Market_price"));
        MediaCenter.getIns().setDetailEntity(detailEntity);
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseDetailGoods() e", e.toString());
    }
    return flag;
  }

  /**
   * Appends the user's tuan orders from data.list through refreshSearchResult. The status text is
   * one fixed Chinese label when express equals "pay" and another otherwise. teamPrice is read as
   * a double, and marketPrice and perNumber as ints, before being turned into text.
   */
  private static boolean parseMyTuan(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseMyTuan");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
      return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      boolean succ = json.optBoolean("succ");
      int code = json.optInt("code");
      if (code == 0)
      {
        JSONArray list = json.optJSONObject("data").optJSONArray("list");
        // An empty order list counts as failure here, unlike most list parsers, which return true
        // for an empty array.
        if(list.length() == 0){
        	return false;
        }
           for (int i = 0; i < list.length(); i++){
        	  JSONObject item = list.optJSONObject(i);
        	  TuanEntity tuanEntity = new TuanEntity();
	          tuanEntity.setId(item.optInt("id"));
	          tuanEntity.setTitle(item.optString("title"));
	          tuanEntity.setImage(item.optString("image"));
	          tuanEntity.setAddress(item.optString("address"));
	          // express equal to "pay" picks the first label; any other value, including a missing
	          // one, picks the second.
	          tuanEntity.setNowNumber(item.optString("express").equals("pay")?"已完成":"未完成");
	          // String.valueOf(double) always shows a decimal part: 9.9 gives "9.9" and 10 gives
	          // "10.0". A missing value gives "NaN", because optDouble defaults to NaN.
	          tuanEntity.setTeamPrice(new StringBuilder(String.valueOf(item.optDouble("teamPrice"))).toString());
	          // optInt drops any fraction, so 19.9 becomes "19", and a missing value becomes "0".
	          tuanEntity.setMarketPrice(new StringBuilder(String.valueOf(item.optInt("marketPrice"))).toString());
	          tuanEntity.setNum(new StringBuilder(String.valueOf(item.optInt("perNumber"))).toString());
	          MediaCenter.getIns().refreshSearchResult(tuanEntity);
           	}
           return true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseMyTuan() e", e.toString());
    }
    return flag;
  }
  /**
   * Passes each type string from data.listtype to refreshDishType in array order. An empty array
   * still returns true on code 0.
   */
  private static boolean parseDishTypeList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseDishType");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
      return false;
    }
    try
    {
      JSONObject json = new JSONObject(result);
      String msg = json.optString("message");
      MediaCenter.getIns().setMessage(msg);
      int code = json.optInt("code");
      if (code == 0){
        // The types come from data.listtype, which must be present for code 0.
        JSONArray typeList = json.optJSONObject("data").optJSONArray("listtype");
        for(int i = 0; i < typeList.length(); i++){
        	String s = typeList.optJSONObject(i).optString("type");
        	MediaCenter.getIns().refreshDishType(s);
        }
        flag = true;
      }
    }
    catch (JSONException e)
    {
      LogManager.getIns().info("parseMyTuan() e", e.toString());
    }
    return flag;
  }
  
  /**
   * Pull-parses a movie schedule. Each coll element becomes a ServiceMovieEntity filled from
   * NewsName, Arrangements, Price, PriceVip and DatePlay, and is pushed to MediaCenter at its end
   * tag.
   */
  private static boolean parseMovieList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseMovieList");

    DataInputStream dis = new DataInputStream(new ByteArrayInputStream(result.getBytes()));
    boolean flag = false;
    int eventType = 0;
    List<ServiceMovieEntity> serviceMovieEntities = null;
    ServiceMovieEntity serviceMovieEntity = null;
    XmlPullParser parser = Xml.newPullParser();
    try
    {
      parser.setInput(dis, "UTF-8");
      for (eventType = parser.getEventType(); eventType != 1; eventType = parser.next()){
    	  String nodeStr;
    	  switch (eventType)
          {
          default:
            continue;
          
          case XmlPullParser.START_DOCUMENT:
            serviceMovieEntities = new ArrayList<ServiceMovieEntity>();
            continue;
          case XmlPullParser.START_TAG:
            nodeStr = parser.getName();
            // Each coll element gets a new movie entity.
            if (nodeStr.equals("coll"))
            {
              serviceMovieEntity = new ServiceMovieEntity();
              continue;
            }
            if (nodeStr.equals("NewsName"))
            {
              serviceMovieEntity.setMovieName(parser.nextText());
              continue;
            }
            if (nodeStr.equals("Arrangements"))
            {
              serviceMovieEntity.setMovieOrder(parser.nextText());
              continue;
            }
            if (nodeStr.equals("Price"))
            {
              serviceMovieEntity.setMoviePrice(parser.nextText());
              continue;
            }
            if (nodeStr.equals("PriceVip"))
            {
              serviceMovieEntity.setMoviePriceVip(parser.nextText());
              continue;
            }
            if (!nodeStr.equals("DatePlay"))
              continue;
            // Trims DatePlay and drops its first five characters, so a value shaped like
            // yyyy-MM-dd HH:mm becomes MM-dd HH:mm. The trimmed value must hold at least five
            // characters.
            serviceMovieEntity.setMovieTime(parser.nextText().trim().substring(5));
            LogManager.getIns().info("=time=", serviceMovieEntity.getMovieTime());
            continue;
          case XmlPullParser.END_TAG:
            if (!parser.getName().equals("coll") || serviceMovieEntities == null)
              continue;
            serviceMovieEntities.add(serviceMovieEntity);
            // Each finished movie goes to refreshServiceMovieEntities.
            MediaCenter.getIns().refreshServiceMovieEntities(serviceMovieEntity);
            continue;
          }
      }
      flag = true;
      dis.close();
    }
    catch (XmlPullParserException e1)
    {
      flag = false;
      LogManager.getIns().info("parseMovieList() ==e1", e1.toString());
    }
    catch (IOException e2)
    {
      flag = false;
      LogManager.getIns().info("parseMovieList()==e2", e2.toString());
    }
    return flag;
  }

  /**
   * Appends ServiceFourSEntity contacts from data.listPhone with the name, phone and address. It
   * is reached by flags 1047 and 3040.
   */
  private static boolean parseFoursList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseFoursList");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return flag;
    }
      try
      {
    	  JSONObject json = new JSONObject(result);
    	  String msg = json.optString("message");
    	  MediaCenter.getIns().setMessage(msg);
    	  int code = json.optInt("code");
    	  if (code == 0){
    		  JSONObject data = json.optJSONObject("data");
    		  // data.listPhone is the array for this list.
    		  JSONArray listPhone = data.optJSONArray("listPhone");
    		  int i = 0;
	    	  while (true){
		    	  if(i < listPhone.length()){
		    		  JSONObject item = listPhone.optJSONObject(i);
		    		  ServiceFourSEntity serviceFourSEntity = new ServiceFourSEntity();
		    		  serviceFourSEntity.setFourSName(item.optString("name"));
		    		  serviceFourSEntity.setFoursPhone(item.optString("phone"));
		    		  serviceFourSEntity.setFourSAddress(item.optString("address"));
		    		  MediaCenter.getIns().refreshServiceFourSEntities(serviceFourSEntity);
		    		  i++;
		    	  }else{
		    		  flag = true;
		    		  break;
		    	  }
	    	  }
    	  }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseFoursList() e", e.toString());
      }
    return flag;
  }
  /**
   * The one-argument overload, chosen for flags 1048 and 3030. It appends ServiceHouseEntity
   * contacts from data.listPhone with the name, phone and address, and has nothing to do with the
   * HouseEntity listings of the two-argument version.
   */
  private static boolean parseHouseList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseHouseList");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return flag;
    }
      try
      {
    	  JSONObject json = new JSONObject(result);
    	  String msg = json.optString("message");
    	  MediaCenter.getIns().setMessage(msg);
    	  int code = json.optInt("code");
    	  if (code == 0){
    		  JSONObject data = json.optJSONObject("data");
    		  // Uses the same listPhone key as parseFoursList, but the entries become
    		  // ServiceHouseEntity objects.
    		  JSONArray listPhone = data.optJSONArray("listPhone");
    		  int i = 0;
	    	  while (true){
		    	  if(i < listPhone.length()){
		    		  JSONObject item = listPhone.optJSONObject(i);
		    		  ServiceHouseEntity serviceHouseEntity = new ServiceHouseEntity();
		    		  serviceHouseEntity.setHouseName(item.optString("name"));
		    		  serviceHouseEntity.setHousePhone(item.optString("phone"));
		    		  serviceHouseEntity.setHouseAddress(item.optString("address"));
		    		  MediaCenter.getIns().refreshServiceHouseEntities(serviceHouseEntity);
		    		  i++;
		    	  }else{
		    		  flag = true;
		    		  break;
		    	  }
	    	  }
    	  }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseHouseList() e", e.toString());
      }
    return flag;
  }
  /**
   * Appends ServiceEasyEntity contacts from data.listPhone2. It then loads the phone type names
   * from data.listType2, but only when the stored type list is null or empty. Returns true on code
   * 0 after both steps.
   */
  private static boolean parseServicePhoneList(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseServicePhoneList");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return flag;
    }
      try
      {
    	  JSONObject json = new JSONObject(result);
    	  String msg = json.optString("message");
    	  MediaCenter.getIns().setMessage(msg);
    	  int code = json.optInt("code");
    	  if (code == 0){
    		  JSONObject data = json.optJSONObject("data");
    		  // The contacts come from data.listPhone2.
    		  JSONArray listPhone = data.optJSONArray("listPhone2");
    		  int i = 0;
	    	  while (true){
		    	  if(i < listPhone.length()){
		    		  JSONObject item = listPhone.optJSONObject(i);
		    		  ServiceEasyEntity serviceEasyEntity = new ServiceEasyEntity();
		    		  serviceEasyEntity.setEasyName(item.optString("name"));
		    		  serviceEasyEntity.setPhoneNum(item.optString("phone"));
		    		  serviceEasyEntity.setEasyAddress(item.optString("address"));
		    		  MediaCenter.getIns().refreshServiceEasyEntities(serviceEasyEntity);
		    		  i++;
		    	  }else{
		    		  break;
		    	  }
	    	  }
	    	  LogManager.getIns().info("=11111=","");
	    	   // listType2 holds the type names and must be present while no types are stored.
	    	   JSONArray listType = data.optJSONArray("listType2");
		      // The stored type list is checked before loading, so types are added only while none
		      // are stored.
		      if(MediaCenter.getIns().getServicePhoneType() == null || MediaCenter.getIns().getServicePhoneType().size() == 0){
		    	  int j = 0;
		    	  while (true){
		    		  if(j < listType.length()){
		    			  LogManager.getIns().info("=2222=","");
				    	  JSONObject item = listType.optJSONObject(j);
		    			MediaCenter.getIns().refreshServicePhoneType(item.optString("type"));
		    			j++;
			    	   }else{
			    		   break;
			    	   }
		    	  }
		      }
		      // flag is set after both parts, whether or not the types were loaded.
		      flag = true;
		      LogManager.getIns().info("=333333=","");
    	  }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseServicePhoneList() e", e.toString());
      }
    return flag;
  }			
  
  /**
   * Works the same as parseServicePhoneList, except that the contacts come from data.listPhone;
   * the types are still read from data.listType2.
   */
  private static boolean parseServicePhoneList2(String result)
  {
    LogManager.getIns().info("ParseUtil", "parseServicePhoneList");
    boolean flag = false;
    if(StringUtil.isEmpty(result)){
    	return flag;
    }
      try
      {
    	  JSONObject json = new JSONObject(result);
    	  String msg = json.optString("message");
    	  MediaCenter.getIns().setMessage(msg);
    	  int code = json.optInt("code");
    	  if (code == 0){
    		  JSONObject data = json.optJSONObject("data");
    		  // This variant reads data.listPhone.
    		  JSONArray listPhone = data.optJSONArray("listPhone");
    		  int i = 0;
	    	  while (true){
		    	  if(i < listPhone.length()){
		    		  JSONObject item = listPhone.optJSONObject(i);
		    		  ServiceEasyEntity serviceEasyEntity = new ServiceEasyEntity();
		    		  serviceEasyEntity.setEasyName(item.optString("name"));
		    		  serviceEasyEntity.setPhoneNum(item.optString("phone"));
		    		  serviceEasyEntity.setEasyAddress(item.optString("address"));
		    		  MediaCenter.getIns().refreshServiceEasyEntities(serviceEasyEntity);
		    		  i++;
		    	  }else{
		    		  break;
		    	  }
	    	  }
	    	  LogManager.getIns().info("=11111=","");
	    	   JSONArray listType = data.optJSONArray("listType2");
		      if(MediaCenter.getIns().getServicePhoneType() == null || MediaCenter.getIns().getServicePhoneType().size() == 0){
		    	  int j = 0;
		    	  while (true){
		    		  if(j < listType.length()){
		    			  LogManager.getIns().info("=2222=","");
				    	  JSONObject item = listType.optJSONObject(j);
		    			MediaCenter.getIns().refreshServicePhoneType(item.optString("type"));
		    			j++;
			    	   }else{
			    		   break;
			    	   }
		    	  }
		      }
		      flag = true;
		      LogManager.getIns().info("=333333=","");
    	  }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseServicePhoneList() e", e.toString());
      }
    return flag;
  }			
  
  /**
   * Handles BBS registration: code 0 is success, and only the message is stored.
   */
  private static boolean parseBBSRegister(String result)
  {
    LogManager.getIns().info("===ParseUtil===", "parseBBSRegister");
    boolean flag = false;
    if (!StringUtil.isEmpty(result))
    {
      try
      {
        JSONObject json = new JSONObject(result);
        String msg = json.optString("message");
        MediaCenter.getIns().setMessage(msg);
        int code = json.optInt("code");
        if (code == 0){
          flag = true;
        }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseBBSRegister() e=", e.toString());
      }
    }
    return flag;
  }
  /**
   * Handles BBS login: on code 0 the uid inside data.d becomes the current user id and is also
   * logged.
   */
  private static boolean parseBBSLogin(String result)
  {
    LogManager.getIns().info("===ParseUtil===", "parseBBSLogin");
    boolean flag = false;
    if (!StringUtil.isEmpty(result))
    {
      try
      {
        JSONObject json = new JSONObject(result);
        String msg = json.optString("message");
        MediaCenter.getIns().setMessage(msg);
        int code = json.optInt("code");
        if (code == 0){
        	JSONObject data = json.optJSONObject("data");
        	// The uid sits in data.d, which is an object here, not an array.
        	JSONObject object = data.optJSONObject("d");
        	int uid = object.optInt("uid");
	        ZhujiApp.getIns().getDaoService().setUserId(uid);
	        LogManager.getIns().info("==bbs-userId==", object.optInt("uid")+"");
	        flag = true;
        }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseBBSLogin() e", e.toString());
      }
    }
    return flag;
  }
  /**
   * Handles posting to the BBS: true on code 0, with only the message stored.
   */
  private static boolean parseBBSRelease(String result)
  {
    LogManager.getIns().info("===ParseUtil===", "parseBBSRelease");
    boolean flag = false;
    if (!StringUtil.isEmpty(result))
    {
      try
      {
        JSONObject json = new JSONObject(result);
        String msg = json.optString("message");
        MediaCenter.getIns().setMessage(msg);
        int code = json.optInt("code");
        if (code == 0){
        	flag = true;
        }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseBBSRelease() e", e.toString());
      }
    }
    return flag;
  }
  /**
   * Returns true on code 0 once data.d has been walked.
   */
  private static boolean parseBBSThemeList(String result)
  {
    LogManager.getIns().info("===ParseUtil===", "parseBBSThemeList");
    boolean flag = false;
    if (!StringUtil.isEmpty(result))
    {
      try
      {
        JSONObject json = new JSONObject(result);
        String msg = json.optString("message");
        MediaCenter.getIns().setMessage(msg);
        int code = json.optInt("code");
        if (code == 0){
        	
          // data.d must be present when code is 0.
          JSONArray listJson = json.optJSONObject("data").optJSONArray("d");
          for(int i = 0; i < listJson.length(); i++){
        	JSONObject object = listJson.optJSONObject(i);
            BBSEntity bbsEntity = new BBSEntity();

          }
	      flag = true;
        }
      }
      catch (JSONException e)
      {
        LogManager.getIns().info("parseBBSThemeList() e", e.toString());
      }
    }
    return flag;
  }
  /**
   * Turns each element of data.listinfo into a map with content, id, telephone, apkurl and version
   * keys and hands it to refreshUpdate. version is a Double parsed from the versions string, so
   * "1.2" gives 1.2. After each add, the version of the first stored entry and the stored count
   * are logged.
   */
  private static boolean parseUpdateAboutUs(String result)
  {
    boolean flag;
    LogManager.getIns().info("===ParseUtil===", "parseUpdateAboutUs");
    flag = false;
    if (StringUtil.isEmpty(result))
    	flag = false;
    else{
    	try{
	    	JSONObject json = new JSONObject(result);
	    	int code = json.optInt("code");
	    	String message = json.optString("message");
	    	MediaCenter.getIns().setMessage(message);
	    	JSONObject data = json.optJSONObject("data");
	    	if (code == 0){
	          // data.listinfo must be present when code is 0.
	          JSONArray listinfoArray = data.optJSONArray("listinfo");
	          for (int i = 0; i < listinfoArray.length(); i++){
	        	JSONObject listJason = listinfoArray.optJSONObject(i);
	            HashMap<String, Object> item = new HashMap<String, Object>();
	            item.put("content", listJason.optString("aboutus"));
	            LogManager.getIns().info("==content==", listJason.optString("aboutus"));
	            item.put("id", listJason.optInt("id"));
	            item.put("telephone", listJason.optString("phone"));
	            item.put("apkurl", listJason.optString("url"));
	            if (StringUtil.isEmpty(listJason.optString("versions"))){
	            	// An empty versions string is stored as 0.0, so version is always a Double.
	            	item.put("version", 0.0);
	            }else{
	            	// versions must be a decimal number string for Double.valueOf.
	            	item.put("version", Double.valueOf(listJason.optString("versions")));
	            }
	            // Each map is handed to refreshUpdate.
	            MediaCenter.getIns().refreshUpdate(item);
	            LogManager.getIns().info("=version=","" + ((Map) MediaCenter.getIns().getUpdateData().get(0)).get("version"));
	            LogManager.getIns().info("==update.size==", MediaCenter.getIns().getUpdateData().size()+"");
	          }
	    	}
	    	flag = true;
    	} catch (JSONException e){
    		LogManager.getIns().info("parseUpdateAboutUs() e", e.toString());
    	}
    }
    return flag;
  }

  /**
   * Handles the idea submission: true on code 0, with the message stored.
   */
  private static boolean parseSubmitIdea(String result)
  {
    LogManager.getIns().info("===ParseUtil===", "parseSubmitIdea");
    boolean flag = false;
    if (!StringUtil.isEmpty(result)){
        try
        {
          JSONObject json = new JSONObject(result);
          int code = json.optInt("code");
          String message = json.optString("message");
          MediaCenter.getIns().setMessage(message);
          JSONObject data = json.optJSONObject("data");
          if (code == 0){
          	flag = true;
          } 
        }
        catch (JSONException e)
        {
          LogManager.getIns().info("parseSubmitIdea() e", e.toString());
        }
    }
    return flag;
  }
  
  /**
   * Reads one Gongjj result from data into a GongjjEntity and hands it to refreshGongjj. The
   * fields are balance, bankAccount, cardNo, complany, getMoney, pidCard, replay, replayBlance,
   * sendMoney and userName. Catching Exception means a missing data object also ends as a logged
   * false.
   */
  private static boolean parseGongjjResult(String result) {
	  boolean flag = false;
	  LogManager.getIns().info("=parseGongjjResult=", "");
	  if (!StringUtil.isEmpty(result)){
		try {
			JSONObject json = new JSONObject(result);
		  	int code = json.optInt("code");
		  	String msg = json.optString("message");
		  	MediaCenter.getIns().setMessage(msg);
		  	// data is read before code is checked.
		  	JSONObject data = json.optJSONObject("data");
		  	if(code ==0){
		  		GongjjEntity gongjjEntity = new GongjjEntity();
		  		gongjjEntity.setBalance(data.optString("balance"));
			  	gongjjEntity.setBankAccount(data.optString("bankAccount"));
			  	gongjjEntity.setCartNo(data.optString("cardNo"));
			  	gongjjEntity.setComplany(data.optString("complany"));
			  	gongjjEntity.setGetMoney(data.optString("getMoney"));
			  	gongjjEntity.setPidCard(data.optString("pidCard"));
			  	gongjjEntity.setReplay(data.optString("replay"));
			  	gongjjEntity.setReplayBlance(data.optString("replayBlance"));
			  	gongjjEntity.setSendMoney(data.optString("sendMoney"));
			  	gongjjEntity.setUserName(data.optString("userName"));
			  	// refreshGongjj receives the filled entity only on code 0.
			  	MediaCenter.getIns().refreshGongjj(gongjjEntity);
			  	flag = true;
		  	}
		}catch(Exception e){
			LogManager.getIns().info("=parseGongjjResult=e=", e.getMessage());
		}
      }   
		return flag;
}
}
