/*
 * Lists job seekers from JobEntity objects. Each row shows profession with education, optional
 * experience, the sought job, post, sex and time. Rows are recycled through a holder in the tag,
 * so every field is reset on each call, including whether the experience row is visible.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.JobEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.List;

public class JobListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<JobEntity> list;

	public JobListAdapter(Context context, List<JobEntity> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int positon) {
		// Returns the entity's id rather than the entity, so click handlers that use getItem
		// receive the id.
		return list.get(positon).getId();
	}

	@Override
	public long getItemId(int positon) {
		return positon;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobHolder jh = null;
		if (convertView == null) {
			jh = new JobHolder();
			convertView = inflater.inflate(R.layout.old_findjob_item, null);
			jh.educationTv = (TextView) convertView
					.findViewById(R.id.findjob_education);
			jh.experienceTv = (TextView) convertView
					.findViewById(R.id.findjob_experience);
			jh.jobIntentionTv = (TextView) convertView
					.findViewById(R.id.findjob_title);
			jh.name = (TextView) convertView.findViewById(R.id.name);
			jh.sex = (TextView) convertView.findViewById(R.id.sex);
			jh.timeTv = (TextView) convertView.findViewById(R.id.findjob_time);
			convertView.setTag(jh);
		} else {
			jh = (JobHolder) convertView.getTag();
		}
		// Profession and education are joined by a dash, e.g. "会计" and "本科" give "会计-本科".
		jh.educationTv.setText(new StringBuilder(String.valueOf(list.get(position)
				.getProfession())).append("-")
				.append(list.get(position).getEducation()).toString());
		// Visibility is set in both branches because a recycled row may still be hidden from an
		// earlier entry with no experience.
		if (StringUtil.isEmpty(list.get(position).getExperience())) {
			jh.experienceTv.setVisibility(View.GONE);
		} else {
			jh.experienceTv.setVisibility(View.VISIBLE);
			jh.experienceTv.setText(list.get(position).getExperience());
		}
		// The title prefixes the entity's name with "求职：" ("seeking job:").
		jh.jobIntentionTv.setText("求职：" + list.get(position).getName());
		jh.timeTv.setText(list.get(position).getTime());
		jh.name.setText(list.get(position).getName_post());// 担任岗位
		jh.sex.setText(list.get(position).getSex()); // 性别
		return convertView;
	}

	class JobHolder {
		public TextView jobIntentionTv;
		public TextView educationTv;
		public TextView experienceTv;
		public TextView timeTv;
		public TextView name; // 担任的岗位
		public TextView sex;
	}
}
