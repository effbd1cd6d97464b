/*
 * Requests SMS check codes for registration, password change or phone change, and all three share
 * one response callback. Each public request method builds that callback and hands it to the
 * matching HttpRemoteCall method. The callback shows a toast for every outcome and stops the
 * countdown button on any failure. It then reports the status and the tip text to the optional
 * ICheckMsgRequstCallback.
 */
package com.mitenex.zhuji.remotecall;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.CheckCodeInfo;
import com.mitenex.zhuji.parser.DataEntry;
import com.mitenex.zhuji.parser.dataparser.CheckCodeInfoParser;
import com.mitenex.zhuji.test.AutoSecondCountDownButton;

public class CheckMsgRequestHelper {

	public interface ICheckMsgRequstCallback{
		/**
		 * status is true only for a successful response; tip is the same text already shown in the
		 * toast.
		 */
		void afterGetCheckMsg(boolean status, String tip);
	}
	
	public static void getRegisterCheckCode(final Context context, String phoneNumber, final AutoSecondCountDownButton ascdb, final ICheckMsgRequstCallback callback){
		RequestCallBack<String> requestCallBack = getDefaultCheckMsgRequestCallback(context, ascdb, callback);
		HttpRemoteCall.getCheckCode(phoneNumber, requestCallBack);
	}
	
	public static void getPswModifyCheckCode(final Context context, String phoneNumber, final AutoSecondCountDownButton ascdb, final ICheckMsgRequstCallback callback){
		RequestCallBack<String> requestCallBack = getDefaultCheckMsgRequestCallback(context, ascdb, callback);
		HttpRemoteCall.getModifyPswCheckCode(phoneNumber, requestCallBack);
	}
	
	public static void getPhoneModifyCheckCode(final Context context, String token, String phoneNumber, final AutoSecondCountDownButton ascdb, final ICheckMsgRequstCallback callback){
		RequestCallBack<String> requestCallBack = getDefaultCheckMsgRequestCallback(context, ascdb, callback);
		HttpRemoteCall.getModifyPhoneCheckCode(token, phoneNumber, requestCallBack);
	}
	
	/**
	 * context must be non-null, since every branch reads a string or shows a toast with it; ascdb
	 * and callback may be null.
	 */
	public static RequestCallBack<String> getDefaultCheckMsgRequestCallback(final Context context, final AutoSecondCountDownButton ascdb, final ICheckMsgRequstCallback callback){
		RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				String tip = context.getString(R.string.str_get_check_msg_fail1);
				Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
				if(ascdb != null){
					ascdb.stopCountDown();
				}
				if(callback != null){
					callback.afterGetCheckMsg(false, tip);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String json = arg0.result;
				DataEntry<CheckCodeInfo> dataEntry = CheckCodeInfoParser._parse(json);
				// A null entry is handled as a network failure, so the generic failure string is
				// shown and the countdown stops.
				if (dataEntry == null) { // 异常出错
					onFailure(null, null);
				} else if (dataEntry != null && !dataEntry.isReponseSuccess()) {
					
					// The server's own message becomes both the toast and the tip passed back.
					String tip = dataEntry.getMessage();
					Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();			
					if(ascdb != null){
						ascdb.stopCountDown();
					}
					if(callback != null){
						callback.afterGetCheckMsg(false, tip);
					}
				}  else {	//验证码请求成功					
					// The countdown is not stopped here; only the two failure branches stop it.
					String successTip = context.getString(R.string.str_get_check_msg_success);
					Toast.makeText(context, successTip, Toast.LENGTH_SHORT).show();
					if(callback != null){
						callback.afterGetCheckMsg(true, successTip);
					}
				}
			}
		};
		
		return requestCallBack;
	}
}
