/*
 * Supplies one image row per string in imgs to an Android adapter view. getView reuses a recycled
 * row through a holder cached in the view's tag, then picks the picture. It shows a bundled
 * placeholder when isNull is 1, a bundled image for entries containing "default", and otherwise
 * hands the string to ImageManager2 to load.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.loadImg.ImageManager2;

import java.util.List;

public class GuanggaoAdapter extends BaseAdapter {
	private Context context;
	private List<String> imgs;
	private boolean flag;
	
	/**
	 * Starts at 0. While it is 1, every row shows the default drawable and the list string is
	 * never read.
	 */
	private int isNull = 0;

	public GuanggaoAdapter(Context context, List<String> imgs, boolean flag) {
		this.context = context;
		this.imgs = imgs;
		this.flag = flag;
	}

	@Override
	public int getCount() {
		return imgs.size();
	}

	@Override
	public Object getItem(int positon) {
		return imgs.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuanggaoViewHolder vh = null;
		// The holder is stored as the tag so that a recycled row skips inflation and findViewById.
		if (convertView == null) {
			vh = new GuanggaoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.old_guanggao_item, null);
			vh.img = (ImageView) convertView.findViewById(R.id.guanggao_img);
	        convertView.setTag(vh);
		} else {
			vh = (GuanggaoViewHolder) convertView.getTag();
		}
		
		if(isNull == 1){
			vh.img.setImageResource(R.drawable.old_img_default);
			return convertView;
		}
		
		String suiji = "";
		// A position past the end of the list falls back to "camera_default", which contains
		// "default" and so shows the bundled image.
		if (imgs != null && imgs.size() > position) {
			suiji = imgs.get(position);
		} else {
			suiji = "camera_default";
		}
		if(suiji.contains("default")){
			vh.img.setImageResource(R.drawable.old_guanggao_big);
		}else{
			ImageManager2.from(context).displayImage(vh.img, suiji, 0, 130, 90);
		}
		return convertView;
	}
	
	
	class GuanggaoViewHolder {
		ImageView img;
	}

}
