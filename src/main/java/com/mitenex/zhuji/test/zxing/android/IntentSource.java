/*
 * Declares four enum constants that name an intent source, one of them NONE.
 */
package com.mitenex.zhuji.test.zxing.android;

public enum IntentSource {
	  NATIVE_APP_INTENT,
	  PRODUCT_SEARCH_LINK,
	  ZXING_LINK,
	  NONE
}
