/*
 * Shows second-hand listings as rows with title, price, colour text, date and a thumbnail. The
 * thumbnail comes from an AsyncBitmapLoader that is created once and then shared by all rows.
 * Price and colour strings are normalised before display. Views are cached per row in a
 * UsedViewHolder tag.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.UsedEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic.LogManager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.AsyncBitmapLoader;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.List;

public class UsedAdapter extends BaseAdapter {
	private Context context;
	private List<UsedEntity> lists;
	/**
	 * Created lazily on the first getView call, then reused for every later row.
	 */
	private AsyncBitmapLoader asyncBitmapLoader;

	public UsedAdapter(Context context, @SuppressWarnings("hiding") List<UsedEntity> lists) {
		this.context=context;
		this.lists=lists;
	}
	public int getCount() {
		return lists!=null?lists.size():0;
	}

	public Object getItem(int position) {
		// Returns the entry's id, not the entity itself, so callers of getItem receive that id
		// value.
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
		UsedViewHolder uv = null;
		LogManager.getIns().info("=getView=", ""+position);
		if (null == convertView) {
			uv = new UsedViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.old_used_item, null);
			uv.title = (TextView) convertView.findViewById(R.id.uesd_title);
			uv.price = (TextView) convertView.findViewById(R.id.used_price);
			uv.color = (TextView) convertView.findViewById(R.id.used_color);
			uv.time =(TextView) convertView.findViewById(R.id.used_time);
			uv.smallImg =(ImageView) convertView.findViewById(R.id.used__img);
			convertView.setTag(uv);
		} else {
			uv = (UsedViewHolder) convertView.getTag();
		}
		uv.title.setText(lists.get(position).getTitle());
		String price =lists.get(position).getPrice();
		// An empty price becomes "面议". Any other value gets "元" appended, so "300" shows "300元". A
		// price that already equals "面议" is left as is.
		if(StringUtil.isEmpty(price)){
			price="面议";
		}
		if(!"面议".equals(price)){
			price += "元";
		}
		uv.price.setText(price);
		uv.time.setText(lists.get(position).getIndate());
		String usedColor = lists.get(position).getColor();
		// replace drops every "-", not only the trailing one. For example, "red-blue-" is shown as
		// "redblue". Values without a trailing dash are shown unchanged, dashes included.
		if(usedColor.endsWith("-")){
			String s=usedColor.replace("-", "");
			uv.color.setText(s);
		}else{
			uv.color.setText(usedColor);
		}
		if(asyncBitmapLoader==null){
			asyncBitmapLoader= new AsyncBitmapLoader();
		}
		
		String imgurl=lists.get(position).getSmallImg();
		// The callback sets whatever bitmap the loader passes for the given ImageView.
		Bitmap bitmap = asyncBitmapLoader.loadBitmap(uv.smallImg, imgurl, new AsyncBitmapLoader.ImageCallBack() {
			
			@Override
			public void imageLoad(ImageView imageView, Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
			}
		});
		
		// When the loader returns no bitmap right away, the default image is shown, so a reused
		// row does not show the previous item's picture.
		if (bitmap != null) {
			uv.smallImg.setImageBitmap(bitmap);
		} else {
			uv.smallImg.setImageResource(R.drawable.old_img_default);
		}
		
		return convertView;
	}

	class UsedViewHolder {
		TextView price;
		TextView color;
		TextView title;
		TextView time;
		ImageView smallImg;
	}
}
