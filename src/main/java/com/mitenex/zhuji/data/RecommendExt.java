/*
 * Groups two lists of Recommend items, mDigest and mBanner, each null until assigned.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐信息数据
 */
public class RecommendExt implements Serializable {
	
	private static final long serialVersionUID = -2310849738991080166L;
	
	public List<Recommend> mDigest = null;
	public List<Recommend> mBanner = null;
	
}
