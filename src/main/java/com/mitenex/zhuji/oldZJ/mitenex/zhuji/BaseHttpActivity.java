/*
 * Abstract Activity base that runs one HTTP request at a time and reports to the subclass through
 * onHttpStart, onSuccess and onFailure. httpReq sends through xUtils HttpUtils, whose callbacks
 * drive the progress bar and the busy flag isrun. httpReqGet instead posts a form-encoded body
 * with Apache HttpClient on a new thread and hands results back through handler. Both paths set
 * isrun on entry and clear it when a result or failure arrives, so calls made in between are
 * dropped. init must receive the view holding R.id.progress_bar, or showing and hiding the bar
 * does nothing.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.BitmapShowUtil;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.view.BaseView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpActivity extends BaseView {
	/**
	 * xUtils HttpUtils 网络请求框架
	 */
	HttpUtils http;
	/**
	 * xUtils BitmapUtils 图片异步加载库
	 */
	BitmapUtils bitmapUtils;
	/**
	 * 控制请求期间不能再进行操作
	 */
	boolean isrun;
	/**
	 * Created on the thread that constructs the activity; the httpReqGet worker thread posts
	 * through it to reach that thread.
	 */
	Handler handler = new Handler();
	private ProgressBar progressbar;
	/**
	 * Set only by httpReq, so onDestroy can cancel that request; threads started by httpReqGet are
	 * not tracked here.
	 */
	HttpHandler<String> HttpHandler;

	public HashMap<String, String> getHashMap() {
		return new HashMap<String, String>();
	}

	/**
	 * 初始化，获取 progressbar 引用
	 * 
	 * @param curView
	 *            包含 progressbar 的 Activity
	 */
	public void init(Activity curView) {
		progressbar = (ProgressBar) curView.findViewById(R.id.progress_bar);
	}

	/**
	 * 显示 progressbar
	 */
	public void showProgressBar() {
		if (progressbar != null) {
			progressbar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏 progressbar
	 */
	public void hideProgressBar() {
		if (progressbar != null) {
			progressbar.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取 BitmapUtils
	 * 
	 * @return
	 */
	public BitmapUtils getBitmapUtils() {
		return bitmapUtils;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapUtils = BitmapShowUtil.getIns(this).getBitmapUtil();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.old_img_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.old_img_default);

		http = new HttpUtils();
		// Connection and socket timeouts of 3000 ms each, a single request thread and one retry.
		http.configTimeout(3000);
		http.configSoTimeout(3000);
		http.configRequestThreadPoolSize(1);
		http.configRequestRetryCount(1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (HttpHandler != null) {
			HttpHandler.cancel();
		}
		if (bitmapUtils != null) {
			bitmapUtils.cancel();
			bitmapUtils.clearMemoryCache();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void showProgress(Context context) {
		showProgressBar();
	}

	public void removeProgress() {
		hideProgressBar();
	}

	public abstract void onHttpStart();

	public abstract void onFailure(HttpException error, String msg);

	public abstract void onSuccess(ResponseInfo<String> responseInfo, String result, boolean showDialog, int code);

	/**
	 * Synchronized together with the isrun check, so a second call while a request is pending
	 * returns without sending or queuing anything.
	 */
	public synchronized void httpReq(final boolean showDialog, HttpRequest.HttpMethod method, String url,
			RequestParams params, final int code) {
		if (isrun) {
			return;
		}
		isrun = true;
		LogUtils.e(url);
		HttpHandler = http.send(method, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				isrun = true;
				onHttpStart();
				if (showDialog) {
					showProgressBar();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.e(msg);
				BaseHttpActivity.this.onFailure(error, msg);
				removeProgress();
				Toast.makeText(BaseHttpActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
				isrun = false;
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				LogUtils.i(result);

				// isrun is cleared before onSuccess, so the subclass can start its next request
				// from inside onSuccess; showDialog is always passed as true here.
				isrun = false;

				removeProgress();
				BaseHttpActivity.this.onSuccess(responseInfo, result, true, code);
			}

		});
	}

	/**
	 * Sends a POST with npList as a UTF-8 form body (no body when npList is null); onHttpStart and
	 * the progress bar run on the calling thread before the worker starts.
	 */
	public synchronized void httpReqGet(final boolean showDialog, final String Url,
			final List<NameValuePair> npList, final int code) {
		if (isrun) {
			return;
		}
		isrun = true;
		final String url = Url;
		LogUtils.e(url);
		isrun = true;
		onHttpStart();
		if (showDialog) {
			showProgressBar();
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				final HttpClient client = new DefaultHttpClient();
				try {
					HttpPost request = new HttpPost(url);
					if (npList != null) {
						request.setEntity(new UrlEncodedFormEntity(npList, HTTP.UTF_8));
						// Logging reads the form entity back as text; UrlEncodedFormEntity is
						// repeatable, so the body is still sent by execute afterwards.
						LogManager.getIns().info(
								"request =",
								url + "?params={"
										+ EntityUtils.toString(request.getEntity()) + "}");

					}

					HttpResponse response = client.execute(request);
					// Only status 200 counts as success; any other status takes the failure path.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						final String result = EntityUtils.toString(response.getEntity());

						LogUtils.i(result);

						handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									removeProgress();
									isrun = false;

									try {
										// A JSON reply with a non-zero "code" shows a generic
										// failure toast, yet onSuccess is still called with the
										// raw text; a non-JSON body is only printed. responseInfo
										// is null on this path.
										JSONObject jsonObject = new JSONObject(result);
										jsonObject.optString("message");
										if (jsonObject.optInt("code") != 0) {
											Toast.makeText(BaseHttpActivity.this, "请求失败！",
													Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

									BaseHttpActivity.this.onSuccess(null, result, true, code);
								} catch (ParseException e) {
									e.printStackTrace();
								}

							}
						});

					} else {
						postHttpReqGetFailure();
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					postHttpReqGetFailure();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					postHttpReqGetFailure();
				} catch (IOException e) {
					e.printStackTrace();
					postHttpReqGetFailure();
				} finally {
					// Runs on success and failure alike, releasing the client's connections after
					// each request.
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * Subclasses receive a null HttpException and an empty message from this path, so their
	 * onFailure has to handle null.
	 */
	private void postHttpReqGetFailure() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				BaseHttpActivity.this.onFailure(null, "");
				removeProgress();
				Toast.makeText(BaseHttpActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
				isrun = false;
			}
		});
	}
}
