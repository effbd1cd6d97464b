/*
 * Binds group-buy deals to list rows showing title, struck-through market price, group price,
 * address, buyer count and a thumbnail. Views are cached in a UsedViewHolder tag. When an entry
 * has a quantity, both prices are multiplied by it before display. Thumbnails are handed to
 * ImageManager2 for display.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TuanEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.loadImg.ImageManager2;

import java.util.List;

public class TuanAdapter extends BaseAdapter {
	private final Context context;
	private final List<TuanEntity> lists;
	/**
	 * Written only by setIndex and not read while binding rows.
	 */
	private int index=0;

	public TuanAdapter(Context context,@SuppressWarnings("hiding") List<TuanEntity> lists) {
		this.context=context;
		this.lists=lists;
	}
	
	public void setIndex(int i){
		index=i;
	}

	public int getCount() {
		return lists.size();
	}

	public Object getItem(int position) {
		return null;
	}

	/**
	 * get ID<br>
	 * 注意：当列表刷新后，之前accessID的Item不一定是现在的那个ID的Item;当删除某个item的时候也应该注意
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		UsedViewHolder uv = null;
		if (null == convertView) {
			uv = new UsedViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.old_tuan_item, null);
			uv.title = (TextView) convertView.findViewById(R.id.tuan_title);
			uv.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
			uv.newPrice = (TextView) convertView.findViewById(R.id.new_price);
			uv.place =(TextView) convertView.findViewById(R.id.tuan_place);
			uv.number =(TextView) convertView.findViewById(R.id.buy_number);
			uv.smallImg =(ImageView) convertView.findViewById(R.id.tuan_img);
			convertView.setTag(uv);
		} else {
			uv = (UsedViewHolder) convertView.getTag();
		}
		// Selection is cleared on each bind so a reused row does not keep the state set for an
		// earlier item.
		uv.title.setSelected(false);
		uv.place.setSelected(false);
		// setFlags replaces every paint flag with strike-through alone, which drops anti-aliasing.
		// The next line turns anti-aliasing back on, so the order of these two calls matters.
		uv.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		uv.oldPrice.getPaint().setAntiAlias(true);
		
		// With a quantity, prices are parsed and multiplied. For example, market "12.5", team "10"
		// and quantity "2" show "25.0" and "20.0元". Double concatenation always adds a decimal
		// part. Quantity must parse as an int and both prices as doubles, or valueOf throws
		// NumberFormatException.
		if(lists.get(position).getNum()!=null){
			uv.oldPrice.setText(Double.valueOf(lists.get(position).getMarketPrice())*Integer.valueOf(lists.get(position).getNum())+"");
			uv.newPrice.setText(Double.valueOf(lists.get(position).getTeamPrice())*Integer.valueOf(lists.get(position).getNum())+ "元");
		}else{
			// Without a quantity, the raw strings are shown. Only the group price gets the "元"
			// suffix.
			uv.oldPrice.setText(lists.get(position).getMarketPrice());
			uv.newPrice.setText(lists.get(position).getTeamPrice()+ "元");
		}
		uv.title.setText(lists.get(position).getTitle());
		uv.number.setText(lists.get(position).getNowNumber());
		uv.place.setText(lists.get(position).getAddress());
		ImageManager2.from(context).displayImage(uv.smallImg, lists.get(position).getImage(), 0);
		return convertView;
	}

	
	class UsedViewHolder {
		TextView oldPrice;
		TextView newPrice;
		TextView title;
		TextView place;
		TextView number;
		ImageView smallImg;
	}
}
