/*
 * Supplies the type labels for the publish screen's type grid by inflating a cell and writing each
 * label into its tvType text view. A null list shows no cells, and a null label shows as empty
 * text.
 */
package com.mitenex.zhuji.page.homepublish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;

import java.util.List;

public class TypeGridAdapter extends BaseAdapter{
	private Context mContext = null;
	private List<String> mItems = null;
	
	public TypeGridAdapter(Context context){
		mContext = context;
	}
	
	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}
	
	/**
	 * Stores the list reference without notifying observers, so it has to be set before the
	 * adapter is attached or be followed by notifyDataSetChanged.
	 */
	public void set(List<String> items){
		mItems = items;
	}

	@Override
	public Object getItem(int position) {
		return mItems == null ? null : mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = convertView;
		
		if( result == null ){
			// A cell is inflated only when no recycled view is offered, and the text is rewritten
			// on every call.
			result = LayoutInflater.from(mContext).inflate(R.layout.activity_home_publish_type_grid, parent, false);
		}
		
		TextView tv = (TextView) result.findViewById(R.id.tvType);
		String item = (String) this.getItem(position);
		item = item == null ? "" : item;
		tv.setText(item);
		return result;
	}

}
