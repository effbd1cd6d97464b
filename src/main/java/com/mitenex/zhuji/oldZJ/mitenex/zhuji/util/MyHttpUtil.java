/*
 * Sends form and multipart POST requests and a weather GET, each on a new background thread, and
 * reports the outcome through numeric codes. A reply with status 200 goes to ParseUtil.parse
 * together with the request type. sendRequest then calls ReqCallback.refresh(type) on success,
 * reqFail(2007) for a bad status or a false parse, and reqFail(2003) on an exception; 2000 marks
 * no network and refresh(2001) marks the start when progress is wanted. The photo upload passes
 * success to two activity handlers instead, and the weather request pushes its parsed list into
 * WeatherListActivity.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.LoginActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.MainTabs_PostInfo;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.WeatherListActivity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.WeatherEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.listener.ReqCallback;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.xh.util.common.XUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MyHttpUtil {
	private static boolean updateFlag = false;

	private static final String TAG = "MyHttpUtils";

	/**
	 * Delegates with a null charset, which takes the default-decoding branch below.
	 */
	public static void sendRequest(final List<? extends NameValuePair> list,
			final String uri, final int type, boolean bNeedShowProgress,
			ReqCallback reqCallback) {
		sendRequest(list, uri, type, bNeedShowProgress, null, reqCallback);
	}

	private static HttpResponse httpResponse;

	public static void sendRequest(final List<? extends NameValuePair> list,
			final String uri, final int type, boolean bNeedShowProgress,
			final String charset, final ReqCallback reqCallback) {
		// 广告列表地址不在此处请求
		if ("http://app.example:8080/project/getAdvertList.action"
				.equals(uri)) {
			// The advert list URL returns here without any callback, so a caller waiting on
			// reqCallback for that URL hears nothing.
			return;
		}
		// When offline, the toast and reqFail(2000, type) run on the caller's thread and no
		// request thread starts.
		if (!XUtils.isNetworkAvailable(ZhujiApp.getApp())) {
			ZhujiApp.showToast(R.string.old_no_network);
			if (reqCallback != null) {
				reqCallback.reqFail(2000, type);
			}
			return;
		} else {

			// refresh(2001) also runs on the caller's thread, before the worker starts. All later
			// callbacks run on the worker thread, so callbacks that touch views need to hand off
			// to the UI thread.
			if (bNeedShowProgress && reqCallback != null) {
				reqCallback.refresh(2001);
			}
			// Only spaces are escaped: "a b.action" becomes "a%20b.action", and other characters
			// reach HttpPost unchanged.
			final String url = uri.replaceAll(" ", "%20");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Each request gets a new client, and the finally block shuts down its
					// connection manager on every path, including exceptions.
					HttpClient client = new DefaultHttpClient();
					try {

						HttpPost httpPost = new HttpPost(url);
						if (list != null) {
							// The fields are sent as a UTF-8 form-encoded body; a null list sends
							// a POST with no body.
							httpPost.setEntity(new UrlEncodedFormEntity(list,
									"UTF-8"));
							LogManager.getIns().info(
									"request =",
									url + "?"
											+ EntityUtils.toString(httpPost
													.getEntity()));
						}
						HttpResponse httpResponse = client.execute(httpPost);

						LogManager.getIns().info(
								"parse===",
								String.valueOf(httpResponse.getStatusLine()
										.getStatusCode()));
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = null;
							// With no charset given, EntityUtils uses the charset the response
							// declares or its own default; otherwise the named charset is used.
							if (StringUtil.isEmpty(charset)) {
								result = EntityUtils.toString(httpResponse
										.getEntity());
							} else {
								result = EntityUtils.toString(
										httpResponse.getEntity(), charset);
							}

							LogManager.getIns().info("result=", result);
							// parse receives a null cid here. A true result leads to
							// refresh(type); a false one leads to reqFail(2007, type), the same
							// code as a non-200 status.
							if (ParseUtil.parse(result, type, null)) {
								LogManager.getIns().info("===parse==", "true");
								if (reqCallback != null) {
									reqCallback.refresh(type);
								}
							} else {
								LogManager.getIns().info("===parse==", "false");
								if (reqCallback != null) {
									reqCallback
											.reqFail(2007,
													type);
								}
							}
						} else {
							if (reqCallback != null) {
								reqCallback.reqFail(2007, type);
							}
						}
					} catch (Exception e) {
						// Any exception, including one thrown by ParseUtil.parse or by the refresh
						// callback itself, ends as reqFail(2003, type).
						if (reqCallback != null) {
							reqCallback.reqFail(2003, type);
						}
					} finally {
						client.getConnectionManager().shutdown();
					}

				}
			}).start();
		}
	}

	/**
	 * Same flow as the overload above, except that cid is passed to ParseUtil.parse, and when
	 * offline only the toast is shown, with no reqFail.
	 */
	public static void sendRequest(final List<? extends NameValuePair> list,
			final String uri, final int type, boolean bNeedShowProgress,
			final String charset, final ReqCallback reqCallback, final String cid) {
		// 广告列表地址不在此处请求
		if ("http://app.example:8080/project/getAdvertList.action"
				.equals(uri)) {
			return;
		}
		if (!XUtils.isNetworkAvailable(ZhujiApp.getApp())) {
			ZhujiApp.showToast(R.string.old_no_network);
			return;
		} else {

			if (bNeedShowProgress && reqCallback != null) {
				reqCallback.refresh(2001);
			}
			final String url = uri.replaceAll(" ", "%20");
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpClient client = new DefaultHttpClient();
					try {

						HttpPost httpPost = new HttpPost(url);
						if (list != null) {
							httpPost.setEntity(new UrlEncodedFormEntity(list,
									"UTF-8"));
							LogManager.getIns().info(
									"request =",
									url + "?"
											+ EntityUtils.toString(httpPost
													.getEntity()));
						}
						HttpResponse httpResponse = client.execute(httpPost);

						LogManager.getIns().info(
								"parse===",
								String.valueOf(httpResponse.getStatusLine()
										.getStatusCode()));
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							String result = null;
							if (StringUtil.isEmpty(charset)) {
								result = EntityUtils.toString(httpResponse
										.getEntity());
							} else {
								result = EntityUtils.toString(
										httpResponse.getEntity(), charset);
							}

							LogManager.getIns().info("result=", result);
							if (ParseUtil.parse(result, type, cid)) {
								if (reqCallback != null) {
									reqCallback.refresh(type);
								}
							} else {
								LogManager.getIns().info("===parse==", "false");
								if (reqCallback != null) {
									reqCallback
											.reqFail(2007,
													type);
								}
							}
						} else {
							if (reqCallback != null) {
								reqCallback.reqFail(2007, type);
							}
						}
					} catch (Exception e) {
						if (reqCallback != null) {
							reqCallback.reqFail(2003, type);
						}
					} finally {
						client.getConnectionManager().shutdown();
					}

				}
			}).start();
		}
	}

	/*
	 * 上传图片
	 */
	public static void sendRequestWithPhoto(
			final List<? extends NameValuePair> list, final String uri,
			final int type, boolean bNeedShowProgress, final Bitmap bitMap,
			final String image, final ReqCallback reqCallback) {
		// 广告列表地址不在此处请求
		if (uri.equals("http://app.example:8080/project/getAdvertList.action")) {
			return;
		}

		// Unlike sendRequest, a parsed success goes to the MainTabs_PostInfo and LoginActivity
		// handlers instead of reqCallback, and failures, including a non-200 status, arrive as
		// refresh(2007).
		LogManager.getIns().info("sendUsedCarRequest==", "send");
		// When offline, only a toast is shown and reqCallback hears nothing.
		if (!XUtils.isNetworkAvailable(ZhujiApp.getApp())) {
			ZhujiApp.showToast(R.string.old_no_network);
			return;
		} else {

			if (bNeedShowProgress && reqCallback != null) {

				reqCallback.refresh(2001);
			}
			final String url = uri.replaceAll(" ", "%20");
			new Thread(new Runnable() {

				@Override
				public void run() {

					HttpClient client = new DefaultHttpClient();
					try {
						HttpPost httpPost = new HttpPost(url);

						MultipartEntity reqEntity = new MultipartEntity();

						if (list != null) {

							// Each name/value pair becomes a UTF-8 text part named after the
							// pair's name.
							for (int i = 0; i < list.size(); i++) {

								StringBody strBody = new StringBody(list.get(i)
										.getValue(), Charset.forName("UTF-8"));
								reqEntity.addPart(list.get(i).getName(), strBody);
							}
						}

						if (bitMap != null) {
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							// The bitmap is encoded to PNG bytes in memory and attached as a
							// stream part called file.png under the field name held in image. A
							// null bitMap sends no file part.
							bitMap.compress(Bitmap.CompressFormat.PNG, 100,
									baos);
							byte[] bitmapByte = baos.toByteArray();
							try {
								baos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							ByteArrayEntity byteEntity = new ByteArrayEntity(
									bitmapByte);
							InputStream ins = byteEntity.getContent();
							InputStreamBody isb = new InputStreamBody(ins,
									"file.png");
							reqEntity.addPart(image, isb);
						}

						httpPost.setEntity(reqEntity);
						HttpResponse httpResponse = client.execute(httpPost);

						LogManager.getIns().info(
								"parse===",
								String.valueOf(httpResponse.getStatusLine()
										.getStatusCode()));

						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							// There is no charset option here, so the reply is always decoded with
							// the EntityUtils default.
							String result = EntityUtils.toString(httpResponse
									.getEntity());
							LogManager.getIns().info("result=", result);
							if (ParseUtil.parse(result, type, null)) {
								LogManager.getIns().info("====type===",
										String.valueOf(type));

								// Both handlers get the same type and raw result on every
								// successful parse, and reqCallback is not told of the success.
								MainTabs_PostInfo
										.sendHandlerMessage(type, result);

								LoginActivity.sendHandlerMessage(type, result);

							} else {
								LogManager.getIns().info("=catch 1=", "");
								if (reqCallback != null) {
									reqCallback.refresh(2007);
								}
							}

						} else {
							if (reqCallback != null) {
								reqCallback.refresh(2007);
							}
						}

					} catch (Exception e) {
						// Exceptions also report refresh(2007), the same code as a bad status or a
						// failed parse, so the caller cannot tell these cases apart.
						LogManager.getIns().info("=catch 2=", e.getMessage());
						if (reqCallback != null) {
							reqCallback.refresh(2007);
						}
						e.printStackTrace();
					} finally {
						client.getConnectionManager().shutdown();
					}

				}
			}).start();
		}
	}

	/**
	 * 获取天气
	 */
	public static final String URI_WEATHER = "http://m.weather.com.cn/data/";

	private static List<WeatherEntity> w;

	/**
	 * Runs entirely on a new thread, including the network check, and reports to
	 * WeatherListActivity: 2000 when offline, 1 after storing the parsed list, and 2003 with the
	 * exception on failure.
	 */
	public static void reqWeather(final int type, final Context context) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (!XUtils.isNetworkAvailable(ZhujiApp.getApp())) {
					WeatherListActivity.sendHandlerMessage(
							2000, null);
				} else {

					final String url = "http://app.example:8080/newapp/"
							+ "api?params={%22biz%22:%22get.getAllWeathers%22}";

					HttpGet httpGet = null;
					HttpResponse httpResponse = null;
					String weatherInfoStr = null;
					LogManager.getIns().info("=weather  url=", url);
					try {
						// HttpGet parses its argument as a URI, which rejects raw braces, so { and
						// } become %7B and %7D; the quotes are already written as %22.
						httpGet = new HttpGet(url.replace("{", "%7B").replace("}", "%7D"));
						httpResponse = new DefaultHttpClient().execute(httpGet);
						weatherInfoStr = EntityUtils
								.toString(httpResponse.getEntity());
						// setWeathers receives whatever parseWeather returns, including null, and
						// message 1 follows either way, so code 1 does not promise a non-null
						// list.
						WeatherListActivity.setWeathers(DataParseUtil.parseWeather(weatherInfoStr));
						WeatherListActivity.sendHandlerMessage(
								1, null);
					} catch (Exception e) {
						Log.d("e", e.toString());
						WeatherListActivity.sendHandlerMessage(
								2003, e);
					}
				}
			}

		}).start();
	}

	/**
	 * 根据路径获取图片
	 */
	public static InputStream getStreamFromURL(String imageURL) {
		// Returns the connection's input stream, or null when the URL is malformed or opening or
		// reading fails, because every exception is swallowed. The caller owns the returned stream
		// and should close it.
		InputStream in = null;
		try {
			URL url = new URL(imageURL);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			in = connection.getInputStream();

		} catch (Exception e) {
		}

		return in;
	}

}
