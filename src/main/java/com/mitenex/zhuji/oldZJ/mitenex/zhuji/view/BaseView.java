/*
 * Activity base that holds the homepage section views and turns request events into UI updates on
 * the main thread. The request layer reports through refresh and reqFail, which post the event id
 * to this instance's handler. Other code posts through the static sendHandlerMessage, which
 * reaches whichever instance last ran onCreate or onResume. The handler switches on the message
 * id, usually closes the shared progress dialog, and calls the matching section view's loader, so
 * a section must be registered through its setter before its events arrive. Ids 2000, 2003 and
 * 2007 reset list footers and report a timeout or a failure, and 2001 opens the progress dialog.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener.ReqCallback;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.MediaCenter;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AlertUtil;

public class BaseView extends BaseActivity implements ReqCallback {
	/**
	 * Section view references, filled through the setters below and read only by the handler; a
	 * section that was never set stays null, and only some cases check for that.
	 */
	private Homepage_tudi_View homepage_Tudi_View;//土地
	private Homepage_service_View service_View;//服务
	private Homepage_help_View  help_View;//帮忙帮帖
	private Homepage_used_View used_View;//二手货
	private Homepage_phone_View phone_View;//订餐
	private Homepage_zhaopin_View zhaopin_View;//招聘
	private Homepage_findJob_View findJob_View;//找工作
	private Homepage_house_View house_View;//房屋
	private Homepage_friend_View friend_View;//交友
	
	private Homepage_tuan_View tuan_View;//团购
	private Homepage_store_View store_View;//商讯
	private Homepage_traffic_View traffic_View;//交通
	private Homepage_peccancy_View weizhang_View;//违章
	
	private Homepage_used_car_View used_car_View;//车辆
	private Homepage_ticket_View ticket_View;//票务
	private Homepage_changfan_View changfan_View;//厂房
	private Homepage_shangpu_View homepage_shangpu_View;//商铺
	

	
	/**
	 * Static, so one handler serves every BaseView. Each onCreate and onResume replaces it, so
	 * messages sent through sendHandlerMessage reach only the most recently shown instance.
	 */
	private static Handler mHandler;

	/**
	 * This instance's own handler; request results for this instance are delivered through it.
	 */
	private Handler mOwnHandler;
	
	/**
	 * One dialog, created on the first showProgressDialog call and reused after that;
	 * dismissProgressDialog only hides it.
	 */
	private ProgressDialog progressDialog;

	
	/**
	 * Plain accessor pairs; calling a setter is how a section registers itself so the handler can
	 * route its event ids to it.
	 */
	public Homepage_tudi_View getHomepage_Tudi_View() {
		return homepage_Tudi_View;
	}

	public void setHomepage_Tudi_View(Homepage_tudi_View homepage_Tudi_View) {
		this.homepage_Tudi_View = homepage_Tudi_View;
	}

	public Homepage_service_View getService_View() {
		return service_View;
	}

	public void setService_View(Homepage_service_View service_View) {
		this.service_View = service_View;
	}

	public Homepage_help_View getHelp_View() {
		return help_View;
	}

	public void setHelp_View(Homepage_help_View help_View) {
		this.help_View = help_View;
	}

	public Homepage_used_View getUsed_View() {
		return used_View;
	}

	public void setUsed_View(Homepage_used_View used_View) {
		this.used_View = used_View;
	}

	public Homepage_phone_View getPhone_View() {
		return phone_View;
	}

	public void setPhone_View(Homepage_phone_View phone_View) {
		this.phone_View = phone_View;
	}

	public Homepage_zhaopin_View getZhaopin_View() {
		return zhaopin_View;
	}

	public void setZhaopin_View(Homepage_zhaopin_View zhaopin_View) {
		this.zhaopin_View = zhaopin_View;
	}
	
	public Homepage_findJob_View getFindJob_View() {
		return findJob_View;
	}

	public void setFindJob_View(Homepage_findJob_View findJob_View) {
		this.findJob_View = findJob_View;
	}

	public Homepage_house_View getHouse_View() {
		return house_View;
	}

	public void setHouse_View(Homepage_house_View house_View) {
		this.house_View = house_View;
	}

	public Homepage_friend_View getFriend_View() {
		return friend_View;
	}

	public void setFriend_View(Homepage_friend_View friend_View) {
		this.friend_View = friend_View;
	}
	
	public Homepage_tuan_View getTuan_View() {
		return tuan_View;
	}

	public void setTuan_View(Homepage_tuan_View tuan_View) {
		this.tuan_View = tuan_View;
	}

	public Homepage_store_View getStore_View() {
		return store_View;
	}

	public void setStore_View(Homepage_store_View store_View) {
		this.store_View = store_View;
	}
	
	public Homepage_traffic_View getTraffic_View() {
		return traffic_View;
	}

	public void setTraffic_View(Homepage_traffic_View traffic_View) {
		this.traffic_View = traffic_View;
	}

	public Homepage_peccancy_View getWeizhang_View() {
		return weizhang_View;
	}

	public void setWeizhang_View(Homepage_peccancy_View weizhang_View) {
		this.weizhang_View = weizhang_View;
	}
	public Homepage_used_car_View getUsed_car_View() {
		return used_car_View;
	}

	public void setUsed_car_View(Homepage_used_car_View used_car_View) {
		this.used_car_View = used_car_View;
	}

	public Homepage_ticket_View getTicket_View() {
		return ticket_View;
	}

	public void setTicket_View(Homepage_ticket_View ticket_View) {
		this.ticket_View = ticket_View;
	}

	public Homepage_changfan_View getChangfan_View() {
		return changfan_View;
	}

	public void setChangfan_View(Homepage_changfan_View changfan_View) {
		this.changfan_View = changfan_View;
	}

	public Homepage_shangpu_View getHomepage_shangpu_View() {
		return homepage_shangpu_View;
	}

	public void setHomepage_shangpu_View(Homepage_shangpu_View homepage_shangpu_View) {
		this.homepage_shangpu_View = homepage_shangpu_View;
	}
	
	// 收缩框
	protected Homepage_service_lpdh_View lpdh_view = null;
	/**
	 * Views for the collapsible panels, read by events 3030, 3040, 10490 and 10491; they are
	 * protected and never assigned in this class, so a subclass must set them before those events
	 * arrive.
	 */
	protected Homepage_service_lpdh_View phoneList = null;
	protected Homepage_service_4s_phone_View fours_phone_View = null;

	// 收缩框END

	public void setVisibility(int visibility) {
	}

	/**
	 * Returns 0, the value of View.VISIBLE, whatever setVisibility was given, because
	 * setVisibility stores nothing.
	 */
	public int getVisibility() {
		return 0;
	}
	
	
	/**
	 * 空回调，子类可覆盖
	 */
	public void onrre() {

	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The handler is built here on the main thread, so its no-argument constructor binds it to
		// the main Looper and every event is handled on that thread.
		initHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Takes the shared handler back when this instance returns to the foreground, because
		// another BaseView may have claimed it in the meantime.
		mHandler = mOwnHandler;
	}

	@Override
	protected void onDestroy() {
		// Clears the shared handler only while it still belongs to this instance, so a newer
		// instance that already claimed it keeps receiving messages.
		if (mHandler == mOwnHandler) {
			mHandler = null;
		}
		if (mOwnHandler != null) {
			// A null token removes every pending message and callback, so no queued event reaches
			// the section views of a destroyed activity.
			mOwnHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * 发送消息
	 * 
	 * @param what
	 *            消息编号
	 * @param obj
	 *            消息携带数据
	 */
	public static void sendHandlerMessage(int what, Object obj) {
		// Messages sent while no instance holds the shared handler are silently dropped.
		if (mHandler != null) {
			// obtainMessage takes a pooled Message with what and obj filled in; it is handled
			// later on the handler's thread, not during this call.
			Message msg = mHandler.obtainMessage(what, obj);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 初始化 Handler，用于处理界面消息
	 */
	private void initHandler() {
		mOwnHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Ids are request event numbers. Most result cases close the dialog opened by 2001
				// and then let the section view read its newly loaded data. Cases without a null
				// check assume the matching setter was called before the event came.
				switch (msg.what) {
				case 60:
					house_View.initHouseListData();
					break;
				case 73:
					used_car_View.initUsedCarDetail();
					break;
				case 74:
					used_car_View.initUsedCarDetailData3();
					break;
				case 75:
					dismissProgressDialog();
					used_car_View.initUsedCarDetailData2();
					break;
				case 76:
					dismissProgressDialog();
					used_car_View.initUsedCarResult();
					break;
				case 77:
					used_View.initReplyResult();
					break;
				case 78:
					dismissProgressDialog();
					used_View.initReplyListData();
					break;
				case 79:
					dismissProgressDialog();
					used_View.initUsedDetailData();
					break;
				case 80:
					dismissProgressDialog();
					used_View.initUsedListData();
					break;
				case 92:
					findJob_View.initFindjobListData();
					break;
				case 93:
					dismissProgressDialog();
					// Ids 93, 94 and 95 carry data that both the job-seeking view and the
					// recruiting view use, so each of the two that is present gets updated.
					if (findJob_View != null) {
						findJob_View.initFindjobEducationData();
					}
					if(zhaopin_View!=null){
						zhaopin_View.initEductionData();
					}
					break;
				case 95:
					dismissProgressDialog();
					if (findJob_View != null) {
						findJob_View.initFindjobIntentionData();
					}
					if(zhaopin_View!=null){
						zhaopin_View.initIntentionData();
					}
					break;
				case 94:
					dismissProgressDialog();
					if (findJob_View != null) {
						findJob_View.initFindjobIDetailData();
					}
					if(zhaopin_View!=null){
						zhaopin_View.initIntentionDetailData();
					}
					break;
				case 96:
					dismissProgressDialog();
					findJob_View.initFindjobProfessionData();
					break;
				case 97:
					dismissProgressDialog();
					findJob_View.initFindjobDetailData();
					break;
				case 98:
					dismissProgressDialog();
					findJob_View.initFindjobListData();
					break;
				case 112:
					homepage_shangpu_View.initHouseListData();
					break;
				case 113:
					changfan_View.initHouseListData();
					break;
				case 114:
					homepage_Tudi_View.initHouseListData();
					break;
				case 1012:
					// 关闭键盘
					if (getCurrentFocus() != null)
						TheUtils.closeKeyboard(BaseView.this, getCurrentFocus());
					break;
				case 1042:
					tuan_View.setVisibility(View.VISIBLE);
					// The same id is forwarded to the group-buy view's own handler after the view
					// is made visible.
					Homepage_tuan_View.sendHandlerMessage(1042, null);
					break;
				case 1044:
					dismissProgressDialog();
					service_View.initGongjjData();
					break;
				case 1046:
					dismissProgressDialog();
					if(service_View!=null){
						service_View.initServiceMovieData();
					}
					break;
				case 1047:
					dismissProgressDialog();
					service_View.initServiceFoursData();
					break;
				case 1048:
					dismissProgressDialog();
					service_View.initServiceHouseData();
					break;
				case 1049:
					dismissProgressDialog();
					service_View.initServicePhoneData();
					break;
				case 1080:
					dismissProgressDialog();
					friend_View.initFriendListData();
					break;
				case 1082:
					LogManager.getIns().info("maintabs_homepage===", "GET_FRIEND_GET_MESSAGES_REQUEST");
					friend_View.initFriendGetMessageData();
					break;
				case 1083:
					friend_View.initFriendSendMessageData();
					break;
				case 1088:
					dismissProgressDialog();
					friend_View.initFriendDetailLXData();
					break;
				// Three different event ids all reload the same recruiting list.
				case 1092:
				case 1094:
				case 1210:
					dismissProgressDialog();
					zhaopin_View.initZhaopinListData();
					break;
				case 1093:
					dismissProgressDialog();
					zhaopin_View.initGangweiDetail();
					break;
				case 1095:
					dismissProgressDialog();
					zhaopin_View.initWorkStationData();
					break;
				case 1096:
					dismissProgressDialog();
					zhaopin_View.initNaturesData();
					break;
				case 1098:
					dismissProgressDialog();
					store_View.initStoreListDate();
					break;
				case 1099:
					dismissProgressDialog();
					help_View.initHelpListDate();
					break;
				case 1100:
					dismissProgressDialog();
					help_View.initHelpReply();
					break;
				case 1101:
					help_View.initHelpReplySubmit();
					break;
				case 1103:
					dismissProgressDialog();
					traffic_View.initTrafficPlaneListData();
					break;
				case 1104:
					dismissProgressDialog();
					traffic_View.initTrafficTrainList1Data();
					break;
				case 1105:
					dismissProgressDialog();
					traffic_View.initTrafficTrainList2Data();
					break;
				case 1106:
					LogManager.getIns().info("===homepage==", "GET_WEIZHANG_REQUEST");
					dismissProgressDialog();
					weizhang_View.initPeccancyData();
					break;
				case 1200:
					dismissProgressDialog();
					tuan_View.updateAllType();
					break;
				case 1201:
					dismissProgressDialog();
					tuan_View.initTuansListData();
					break;
				case 1202:
					dismissProgressDialog();
					tuan_View.showGoodsDeitail();
					break;
				case 1203:
					tuan_View.showPayDeitail();
					break;
				case 1207://饭店
					dismissProgressDialog();
					phone_View.initPhoneListviewData();
					break;
				case 1209:
					dismissProgressDialog();
					zhaopin_View.initZhaopinAnotherJobData();
					break;
				case 1213:
					dismissProgressDialog();
					help_View.initHelpSiftData();
					break;
				case 1219:
					dismissProgressDialog();
					traffic_View.initTrafficGongjiaoData();
					break;
				case 1220:
					dismissProgressDialog();
					traffic_View.initTrafficBusData();
					break;
				case 1222:
					dismissProgressDialog();
					phone_View.showDishType();
					break;
				case 1224:
					// Events 1224 to 1227 go to the overridable onrre hook; only 1225 also closes
					// the progress dialog first.
					onrre();
					break;
				case 1225:
					dismissProgressDialog();
					onrre();
					break;
				case 1226:
					onrre();
					break;
				case 1227:
					onrre();
					break;
				case 1228:
					dismissProgressDialog();
					zhaopin_View.initZhaopinGuanggaoData();
					break;
				case 1229:
					findJob_View.initFindjobGuanggaoData();
					break;
				case 1230:
					house_View.initHouseGuanggaoData();
					break;
				case 1231:
					friend_View.initFriendGuanggaoData();
					break;
				case 1232:
					tuan_View.initTuanGuanggaoData();
					break;
				case 1233:
					store_View.initStoreGuanggaoData();
					break;
				case 1234:
					traffic_View.initTrafficGuanggaoData();
					break;
				case 1235:
					if(weizhang_View!=null){
						weizhang_View.initWeizhangGuanggaoData();
					}
					break;
				case 1236:
					store_View.initStoreFLeibie();
					break;
				case 1237:
					dismissProgressDialog();
					store_View.initStoreSLeibie();
					break;
				case 1240:
					// 房.商铺
					homepage_shangpu_View.initHouseGuanggaoData();
					break;
				case 1241:
					// 房.厂房
					changfan_View.initHouseGuanggaoData();
					break;
				case 1247:
					if(ticket_View!=null){
						ticket_View.initWeizhangGuanggaoData();
					}
					break;
				case 1501:
					dismissProgressDialog();
					store_View.initShangxun();
					break;
				case 1502:
					dismissProgressDialog();
					store_View.initShangxunDetail();
					break;
				case 1503:
					dismissProgressDialog();
					store_View.initCommentList();
					break;
				case 1504:
					dismissProgressDialog();
					// Shows a fixed notice that the comment is waiting for review; when the user
					// confirms, the keyboard closes and the comment list reloads.
					AlertUtil.showAlert(BaseView.this, R.string.old_zhuji, "评论成功，请等待审核！", "确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							TheUtils.closeKeyboard(BaseView.this, getCurrentFocus());
							store_View.refreshCommentList();
						}
					});
					break;
				case 1505:
					dismissProgressDialog();
					// Same flow as 1504, but the text comes from MediaCenter and is read at the
					// moment the message is handled.
					AlertUtil.showAlert(BaseView.this, R.string.old_zhuji, MediaCenter.getIns().getMessage(), "确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							TheUtils.closeKeyboard(BaseView.this, getCurrentFocus());
							store_View.refreshCommentList();
						}
					});
					break;
				case 2000:
					// Failure report. msg.obj has to be an Integer or null, and it names the
					// failed request; toShowDealFail decides what to reset.
					toShowDealFail(msg.obj);
					break;
				case 2001:
					LogManager.getIns().info("==homepage==", "MSG_SEND_REQUEST");
					// Opens the dialog that most of the result cases above close again.
					showProgressDialog("正在发送请求");
					break;
				case 2003:
					toShowTimeout(msg.what);
					break;
				case 2007:
					toShowDealFail(msg.obj);
					break;
				case 3030:
					dismissProgressDialog();
					lpdh_view.initServiceHouseData();
					break;
				case 3040:
					dismissProgressDialog();
					fours_phone_View.initServiceFoursData();
					break;
				case 10490:
					dismissProgressDialog();
					phoneList.initServiceHouseData();
					break;
				case 10491:
					dismissProgressDialog();
					phoneList.initServiceHouseData();
					break;
				default:
					break;
				}
			}
		};
		// Publishing the handler here lets sendHandlerMessage reach the new instance even before
		// its onResume runs.
		mHandler = mOwnHandler;
	}

	/**
	 * 请求超时
	 */
	private void toShowTimeout(Object obj) {
		// Each reply list or message list that is present has its footer reset through
		// initFootLayout. Then the dialog closes and a timeout toast appears.
		if (help_View != null) {
			help_View.replyListview.initFootLayout();
		}
		if (used_View != null) {
			used_View.replyListview.initFootLayout();
		}
		if (friend_View != null) {
			friend_View.messageList.initFootLayout();
		}
		dismissProgressDialog();
		TheUtils.showToast(this, R.string.old_send_time_out);
	}

	/**
	 * 请求处理失败
	 */
	private void toShowDealFail(Object obj) {
		// A null obj skips everything here, closing the dialog included. For example,
		// refresh(2000) posts a null payload and so changes nothing.
		if(obj!=null){
			int type = (Integer) obj;
			dismissProgressDialog();
			if(help_View!=null){
				help_View.replyListview.initFootLayout();
			}
			if(used_View!=null){
				used_View.replyListview.initFootLayout();
			}
			if(friend_View!=null){
				friend_View.messageList.initFootLayout();
			}
			// Only the failed ids 78 and 76 show the no-more-data toast. For example,
			// sendHandlerMessage(2000, 78) resets the footers, shows that toast and reloads the
			// used-car result view if it is set.
			if(type == 78||type == 76){
				TheUtils.showToast(this, "没有更多数据");
				if(used_car_View!=null){
					used_car_View.initUsedCarResult();
				}
			}
			
		}
	}

	public void showProgressDialog(String msg) {
		LogManager.getIns().info("homepage====showProgressDialog--msg===", msg);
		try {
			// A dialog that is already showing is dismissed and shown again with the new text, so
			// repeated 2001 events leave one dialog rather than a stack.
			if (progressDialog == null)
				progressDialog = new ProgressDialog(this);
			else if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog.setTitle(R.string.old_show_alert_tip);
			progressDialog.setMessage(msg);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		} catch (Exception e) {
			LogManager.getIns().info("MainTabs_Homepage---", "showProgressDialog() E" + e.toString());
		}

	}

	/**
	 * dismiss ProgressDialog
	 */
	public void dismissProgressDialog() {
		LogManager.getIns().info("homepage====dismissProgressDialog", "");
		try {
			if (progressDialog != null)
				if (progressDialog.isShowing())
					progressDialog.dismiss();

		} catch (Exception e) {
		}
	}

	@Override
	public void refresh(int eventID) {
		sendOwnMessage(eventID, null);
	}

	@Override
	public void reqFail(int eventID, int errCode) {
		sendOwnMessage(eventID, errCode);
	}

	private void sendOwnMessage(int what, Object obj) {
		// Posts to this instance's own handler rather than the shared one, so the result reaches
		// the activity that made the request even when another BaseView is in front. Before
		// onCreate has run, the handler is null and the event is dropped.
		if (mOwnHandler != null) {
			mOwnHandler.sendMessage(mOwnHandler.obtainMessage(what, obj));
		}
	}

}
