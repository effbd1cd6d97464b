/*
 * Shows used-car listings using the same row layout as second-hand goods. The colour field is
 * reused for mileage. Prices get a "万" suffix, and numeric mileage of 10000 or more is rescaled to
 * units of 10,000 km. Thumbnails go through ImageManager2, and an empty path shows the default
 * drawable.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.UsedCarEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.loadImg.ImageManager2;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AsyncBitmapLoader;

import java.text.DecimalFormat;
import java.util.List;

public class UsedCarAdapter extends BaseAdapter {
	private Context context;
	private List<UsedCarEntity> lists;
	private AsyncBitmapLoader asyncBitmapLoader;

	public UsedCarAdapter(Context context, @SuppressWarnings("hiding") List<UsedCarEntity> lists) {
		this.context=context;
		this.lists=lists;
	}
	public int getCount() {
		return lists!=null?lists.size():0;
	}

	public Object getItem(int position) {
		return lists.get(position).getId();
	}

	/**
	 * get ID<br>
	 * 注意：当列表刷新后，之前accessID的Item不一定是现在的那个ID的Item;当删除某个item的时候也应该注意
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Pattern ".##" keeps at most two decimals and shows no integer zero. 123456 km becomes
		// 12.3456, which displays as "12.35".
		DecimalFormat    df   = new DecimalFormat(".##");
		UsedCarViewHolder cv = null;
		if (null == convertView) {
			cv = new UsedCarViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.old_used_item, null);
			cv.carName = (TextView) convertView.findViewById(R.id.uesd_title);
			cv.price = (TextView) convertView.findViewById(R.id.used_price);
			cv.kmNum = (TextView) convertView.findViewById(R.id.used_color);
			cv.time =(TextView) convertView.findViewById(R.id.used_time);
			cv.smallImg =(ImageView) convertView.findViewById(R.id.used__img);
			convertView.setTag(cv);
		} else {
			cv = (UsedCarViewHolder) convertView.getTag();
		}
		cv.carName.setText(lists.get(position).getName());
		// The price string is shown as given with "万" appended, for example "8.5" becomes "8.5万".
		cv.price.setText(lists.get(position).getCarPrice()+ "万");
		cv.kmNum.setText(lists.get(position).getKmNum() + "公里");
	    // Mileage made only of digits, dots or '|' is parsed as a number. At 10000 or above it is
	    // divided by 10000, so "25000" shows "2.5万公里". Smaller values get "公里", so "800" shows
	    // "800公里". Non-numeric text is shown as it is.
	    if(lists.get(position).getKmNum().matches("^[0-9|.]+$")){
	    	if(Double.valueOf(lists.get(position).getKmNum())>=10000) {
	    		cv.kmNum.setText(df.format(Double.valueOf(lists.get(position).getKmNum())/10000)+ "万公里");
	    	}else{
	    		cv.kmNum.setText(lists.get(position).getKmNum() + "公里");
	    	}
	    		
	    }else{
	    	cv.kmNum.setText(lists.get(position).getKmNum());
	    }
		cv.time.setText(lists.get(position).getDate());

		String path=lists.get(position).getImg();
		// An empty image path shows the default drawable. Otherwise the path goes to
		// ImageManager2.
		if(path.equals("")){
			cv.smallImg.setImageResource(R.drawable.old_img_default);
		}else{
			ImageManager2.from(context).displayImage(cv.smallImg, path, 0);
		}
		return convertView;
	}

	class UsedCarViewHolder {
		TextView price;
		TextView kmNum;
		TextView carName;
		TextView time;
		ImageView smallImg;
	}
}
