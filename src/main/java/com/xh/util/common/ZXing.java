/*
 * Renders text as a QR code Bitmap with ZXing, optionally with a logo drawn in the centre. The
 * text is encoded into a BitMatrix using UTF-8 and error-correction level M, then copied pixel by
 * pixel as black or white ARGB values into a new bitmap. The Context overloads size the code as a
 * square from the smaller screen side through XUtils.getScreenDimension and then delegate to the
 * width-and-height overloads. Null or empty text, or an encoding failure, gives null.
 */
package com.xh.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * Zxing工具类
 * 
 * @implNote 基于Zxing生成二维码图片(Android)
 */
public class ZXing {
	/**
	 * 组成二维码的黑色像素之颜色值
	 */
	private static final int _BLACK = 0xff000000;
	/**
	 * 组成二维码的白色像素之颜色值
	 */
	private static final int _WHITE = 0xFFFFFFFF;
	/**
	 * The share of the smaller screen side used for the QR code, so 0.67 of 1080 gives 723 pixels.
	 */
	private static final float _RATE = 0.67F;
	/**
	 * 给定二维码之差错校正等级
	 */
	private static final ErrorCorrectionLevel _ERROR_CORRECTION = ErrorCorrectionLevel.M;
	/**
	 * The approximate share of a symbol that can be damaged and still read, for levels L, M, Q and
	 * H in that order.
	 */
	private static final float _ERROR_CORRECTION_RATE_L = 7.0F / 100.0F;
	private static final float _ERROR_CORRECTION_RATE_M = 15.0F / 100.0F;
	private static final float _ERROR_CORRECTION_RATE_Q = 25.0F / 100.0F;
	private static final float _ERROR_CORRECTION_RATE_H = 30.0F / 100.0F;
	/**
	 * 当前差错校正等级允许的位图像素占比,例如：0.15 <br/>
	 * 当前<b>默认</b>是<b>{@code ZXing#_ERROR_CORRECTION_RATE_M}</b> <br/>
	 * <br/>
	 * 可根据<b>{@code ZXing#_ERROR_CORRECTION}</b>字段选定具体的<b>
	 * {@code ZXing#_ERROR_CORRECTION_RATE_L}</b>、<b>
	 * {@code ZXing#_ERROR_CORRECTION_RATE_M}</b>、<b>
	 * {@code ZXing#_ERROR_CORRECTION_RATE_Q}</b>和<b>
	 * {@code ZXing#_ERROR_CORRECTION_RATE_H}</b>字段之值
	 */
	private static final float _ERROR_CORRECTION_RATE = _ERROR_CORRECTION_RATE_M;

	/**
	 * 基于给定的String生成二维码<b>BitMatrix</b>矩阵对象
	 * 
	 * 
	 * @param url
	 * @param qrc_width
	 * @param qrc_height
	 * @return
	 */
	private static BitMatrix getBitMatrix(String url, int qrc_width,
			int qrc_height) {
		BitMatrix matrix = null;
		try {
			// 判断URL合法性
			if (url == null || "".equals(url) || url.length() < 1) {
				return null;
			}
			// 配置参数
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			// UTF-8 lets non-ASCII text such as Chinese be encoded. The logo size check uses
			// _ERROR_CORRECTION_RATE, which is chosen to match the level set here.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, _ERROR_CORRECTION);
			// 实例化
			QRCodeWriter writer = new QRCodeWriter();
			matrix = writer.encode(url, BarcodeFormat.QR_CODE, qrc_width,
					qrc_height, hints);
		} catch (WriterException e) {
		}
		return matrix;
	}

	/**
	 * 生成图片型的二维码
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap generateQRCodeImage(String url, int qrc_width,
			int qrc_height) {
		BitMatrix bitMatrix = getBitMatrix(url, qrc_width, qrc_height);
		if (bitMatrix != null) {
			// The buffer is row-major: pixel (x, y) goes to y * qrc_width + x, so in a code 200
			// pixels wide, (3, 1) is index 203. Set modules become opaque black and all others
			// opaque white.
			int[] pixels = new int[qrc_width * qrc_height];
			for (int y = 0; y < qrc_height; y++) {
				for (int x = 0; x < qrc_width; x++) {
					if (bitMatrix.get(x, y)) {
						pixels[y * qrc_width + x] = _BLACK;
					} else {
						pixels[y * qrc_width + x] = _WHITE;
					}
				}
			}
			// 生成图片
			Bitmap bitmap = Bitmap.createBitmap(qrc_width, qrc_height,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, qrc_width, 0, 0, qrc_width, qrc_height);
			return bitmap;
		}
		return null;
	}

	/**
	 * 生成图片型的二维码
	 * 
	 * @param url
	 * @param logo
	 *            位图形式的LOGO
	 * @return
	 */
	public static Bitmap generateQRCodeImage(String url, int qrc_width,
			int qrc_height, Bitmap logo) {
		Bitmap bm = generateQRCodeImage(url, qrc_width, qrc_height);
		if (bm == null) {
			return null;
		}
		int logo_width = logo.getWidth();
		int logo_height = logo.getHeight();
		// Logo area over code area is compared with the share that can be damaged. A 60x60 logo on
		// 300x300 gives 0.04 and passes; a 120x120 logo gives 0.16, which is over 0.15, so a
		// warning is logged but the logo is still drawn.
		if ((logo_width * logo_height * 1.0F / (qrc_width * qrc_height)) >= _ERROR_CORRECTION_RATE) {
			XLog.e("== ZXing generateQRCodeImage() - 0 ==",
					"Logo's dimension is too big! The generating QRCode may not be recognised.");
		}
		Bitmap newBitmap = Bitmap.createBitmap(bm);
		Canvas canvas = new Canvas(newBitmap);
		// /抹白
		Paint paint = new Paint();
		paint.setColor(_WHITE);
		paint.setAlpha(0);
		canvas.drawRect(0, 0, qrc_width, qrc_height, paint);
		// /添加logo
		int left = (qrc_width - logo_width) / 2;
		int top = (qrc_height - logo_height) / 2;
		Paint paint1 = new Paint();
		canvas.drawBitmap(logo, left, top, paint1);
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
		canvas.restore();
		return newBitmap;
	}

	/**
	 * 获取二维码之宽高 <br/>
	 * <br/>
	 * 当前设定该宽高是屏幕的最小维度的{@code ZXing#_RATE}倍。该比率从0.0f到1.0f。<br/>
	 * 数值越大二维码越大 <br/>
	 * 
	 * @param ctx
	 *            上下文环境
	 * @return
	 */
	private static int[] getQRCodeDimension(Context ctx) {
		int screenW = 0, screenH = 0;
		int[] screenSize = XUtils.getScreenDimension(ctx);
		screenW = screenSize[0];
		screenH = screenSize[1];
		int QRCodeW = 0, QRCodeH = 0;
		// Takes the smaller side so the square fits either way: 1080x1920 gives (int)(1080 * 0.67)
		// = 723 for both width and height.
		if (screenW > screenH) {
			QRCodeW = QRCodeH = (int) (screenH * _RATE);
		} else {
			QRCodeW = QRCodeH = (int) (screenW * _RATE);
		}
		return new int[] { QRCodeW, QRCodeH };
	}

	/**
	 * @param ctx
	 *            上下文环境
	 * @param url
	 * @return
	 */
	public static Bitmap generateQRCodeImage(Context ctx, String url) {
		int[] dimension = getQRCodeDimension(ctx);
		return generateQRCodeImage(url, dimension[0], dimension[1]);
	}

	/**
	 * @param ctx
	 *            上下文环境
	 * @param url
	 * @param logo
	 * @return
	 */
	public static Bitmap generateQRCodeImage(Context ctx, String url,
			Bitmap logo) {
		int[] dimension = getQRCodeDimension(ctx);
		return generateQRCodeImage(url, dimension[0], dimension[1], logo);
	}
}
