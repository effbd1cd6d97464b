/*
 * Fragment counterpart of the activity request base: the same single-request isrun flag, the same
 * xUtils and Apache HttpClient paths and the same onHttpStart, onSuccess and onFailure hooks. It
 * differs in taking the root view in init and using getActivity() as the toast context. On both
 * paths it shows the server's "message" when a JSON reply carries a non-zero "code". httpReqGet
 * results arrive later through handler, when the fragment may be detached, so that posted code
 * checks getActivity() before showing a toast.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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

public abstract class BaseHttpFragment extends Fragment {
	HttpUtils http;
	BitmapUtils bitmapUtils;
	/**
	 * 控制请求期间不能再进行操作
	 */
	boolean isrun;
	/**
	 * Bound to the thread that creates the fragment; httpReqGet's worker posts results and
	 * failures through it.
	 */
	Handler handler = new Handler();

	// 统一管理的进度窗控件
	private ProgressBar progressbar;
	/**
	 * Holds only the latest httpReq handle, which onDestroy cancels.
	 */
	HttpHandler<String> HttpHandler;

	public HashMap<String, String> getHashMap() {
		return new HashMap<String, String>();
	}

	/**
	 * 初始化，获取 progressbar 引用
	 * 
	 * @param root
	 *            Fragment的View与Activity的View不同，在初始化时需要指定
	 */
	public void init(View root) {
		// Without this call progressbar stays null, and every show and hide call does nothing.
		progressbar = (ProgressBar) root.findViewById(R.id.progress_bar);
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
		// getActivity() is available here because a fragment is attached before its onCreate runs.
		bitmapUtils = BitmapShowUtil.getIns(getActivity()).getBitmapUtil();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.old_img_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.old_img_default);
		http = new HttpUtils();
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
		return;
	}

	public abstract void onHttpStart();

	public abstract void onFailure(HttpException error, String msg);

	public abstract void onSuccess(ResponseInfo<String> responseInfo, String result, boolean showDialog, int code);

	/**
	 * A call made while isrun is set returns at once and is lost, not queued; the flag is cleared
	 * in onFailure or onSuccess below.
	 */
	public synchronized void httpReq(final boolean showDialog, HttpRequest.HttpMethod method, String url,
			RequestParams params, final int code) {
		if (isrun)
			return;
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
				BaseHttpFragment.this.onFailure(error, msg);
				removeProgress();
				Toast.makeText(getActivity(), "请求失败！", Toast.LENGTH_SHORT).show();
				isrun = false;
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;

				LogUtils.i(result);

				// Cleared before onSuccess, so the subclass may start another request from inside
				// it.
				isrun = false;

				removeProgress();
				// For example {"code":3,"message":"x"} shows "x", while {"code":0} or a reply
				// without "code" (optInt gives 0) shows nothing; onSuccess is called in every
				// case, non-JSON text included.
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.optString("message");
					if (jsonObject.optInt("code") != 0) {
						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				BaseHttpFragment.this.onSuccess(responseInfo, result, true, code);

			}

		});
	}

	/**
	 * Sends a POST with npList as a UTF-8 form body (none when npList is null); onHttpStart and
	 * the progress bar run on the caller's thread before the worker is started.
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
				HttpClient client = new DefaultHttpClient();
				try {
					HttpPost request = new HttpPost(url);
					if (npList != null) {
						request.setEntity(new UrlEncodedFormEntity(npList, HTTP.UTF_8));
						// Logs the URL followed by the encoded body, e.g. url?a=1&b=2; reading the
						// repeatable form entity leaves it sendable.
						LogManager.getIns().info("request =",
								url + "?" + EntityUtils.toString(request.getEntity()));

					}

					HttpResponse response = client.execute(request);
					// Only HTTP 200 is treated as success; everything else goes to
					// postHttpFailure.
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
										JSONObject jsonObject = new JSONObject(result);
										String message = jsonObject.optString("message");
										// The fragment can be detached by the time this runs, so
										// the toast is shown only with a live activity; onSuccess
										// receives null for responseInfo on this path.
										if (jsonObject.optInt("code") != 0 && getActivity() != null) {
											Toast.makeText(getActivity(), message,
													Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

									BaseHttpFragment.this.onSuccess(null, result, true, code);
								} catch (ParseException e) {
									e.printStackTrace();
								}

							}
						});

					} else {
						postHttpFailure();
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					postHttpFailure();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					postHttpFailure();
				} catch (IOException e) {
					e.printStackTrace();
					postHttpFailure();
				} finally {
					// Releases the connections whether the request succeeded or failed.
					client.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * Passes a null HttpException and an empty message to the subclass, and clears isrun last,
	 * after the hook and the toast.
	 */
	private void postHttpFailure() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				BaseHttpFragment.this.onFailure(null, "");
				removeProgress();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请求失败！", Toast.LENGTH_SHORT).show();
				}
				isrun = false;
			}
		});
	}
}
