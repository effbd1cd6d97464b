/*
 * Fills one row per member with avatar, nickname, sex and age, and work place; the avatar is
 * loaded through ImageManager2 into the row's image view.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.View;

import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PalInfoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.loadImg.ImageManager2;

import java.util.List;

/**
 * 交友会员列表：头像、昵称、性别年龄、工作地
 */
public class PalAdapter extends RowAdapter<PalInfoEntity> {

	public PalAdapter(Context context, List<PalInfoEntity> lists) {
		super(context, lists);
	}

	@Override
	void bind(RowHolder vh, PalInfoEntity item) {
		vh.img.setVisibility(View.VISIBLE);
		// Clearing the image first means a recycled row never shows the previous member's avatar
		// while loading or when there is none.
		vh.img.setImageDrawable(null);
		// A URL containing "default" counts as no avatar and leaves the image blank.
		if (item.getImgUrl() != null && !item.getImgUrl().contains("default")) {
			ImageManager2.from(context).displayImage(vh.img, item.getImgUrl(), 0);
		}
		vh.title.setText(item.getNickname());
		// Sex "0" shows 女 and any other value, null included, shows 男; sex "0" with age 25 gives
		// "女  25岁".
		vh.content.setText(("0".equals(item.getSex()) ? "女" : "男") + "  " + item.getAge() + "岁");
		vh.time.setText(item.getWorkPlace());
	}
}
