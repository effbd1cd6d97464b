/*
 * Shows ServiceMovieEntity objects as rows of name, time and a "场次：" line built from the order
 * field. Rows are recycled via a holder kept in the tag, and all three texts are rewritten on each
 * call.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceMovieEntity;

import java.util.List;

public class MovieAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ServiceMovieEntity> movies;

	public MovieAdapter(Context context, List<ServiceMovieEntity> movies) {
		this.movies = movies;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// movies must be non-null because size() is called on it directly.
		return movies.size();
	}

	@Override
	public Object getItem(int positon) {
		return movies.get(positon);
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MovieViewHolder mvh = null;
		if (convertView == null) {
			mvh = new MovieViewHolder();
			convertView = inflater.inflate(R.layout.old_service_movie_item,
					null);
			mvh.movieName = (TextView) convertView
					.findViewById(R.id.movice_name);
			mvh.movieTime = (TextView) convertView
					.findViewById(R.id.movice_time);
			mvh.movieOrder = (TextView) convertView
					.findViewById(R.id.movice_order);
			convertView.setTag(mvh);
		} else {
			mvh = (MovieViewHolder) convertView.getTag();
		}
		// Each value is trimmed, so all three getters must return non-null strings. For example,
		// an order of " 3 " displays as "场次：3".
		mvh.movieName.setText(movies.get(position).getMovieName().trim());
		mvh.movieOrder.setText("场次：" + movies.get(position).getMovieOrder().trim());
		mvh.movieTime.setText(movies.get(position).getMovieTime().trim());
		return convertView;
	}

	class MovieViewHolder {
		TextView movieName;
		TextView movieTime;
		TextView movieOrder;
	}
}
