/*
 * Shows a title and up to three phone numbers, each in a tappable row; tapping a row opens the
 * dialer with that row's number filled in. The setters must be called before the view is created,
 * because onCreateView copies the fields into the views only once. The HTTP callbacks from the
 * base class are empty, so this page makes no requests.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.BaseHttpFragment;

public class BMDetailDetailFragment extends BaseHttpFragment implements View.OnClickListener{
	/**
	 * Set by the opener before display; later changes do not reach views already created.
	 */
	String text1,text2,text3,title;
	RelativeLayout r_1,r_2,r_3;
	TextView t_1,t_2,t_3;
	TextView tittle;
	public String getText1() {
		return text1;
	}


	public void setText1(String text1) {
		this.text1 = text1;
	}


	public String getText2() {
		return text2;
	}


	public void setText2(String text2) {
		this.text2 = text2;
	}


	public String getText3() {
		return text3;
	}


	public void setText3(String text3) {
		this.text3 = text3;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.old_bm_detail_detail, null, false);
		tittle = (TextView) v.findViewById(R.id.tittle);
		// A null title shows as "null电话", because string concatenation turns null into the text
		// "null".
		tittle.setText(title+"电话");
		r_1 = (RelativeLayout) v.findViewById(R.id.r_1);
		r_2 = (RelativeLayout) v.findViewById(R.id.r_2);
		r_3 = (RelativeLayout) v.findViewById(R.id.r_3);
		t_1 = (TextView) v.findViewById(R.id.t_1);
		t_2 = (TextView) v.findViewById(R.id.t_2);
		t_3 = (TextView) v.findViewById(R.id.t_3);
		r_1.setOnClickListener(this);
		r_2.setOnClickListener(this);
		r_3.setOnClickListener(this);
		// A null number leaves the row's text empty, and tapping that row dials an empty "tel:"
		// URI.
		t_1.setText(text1);
		t_2.setText(text2);
		t_3.setText(text3);	
		
		
		return v;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.r_1){
			
			// Dials the text shown in the row, so the number is read back from the view, not from
			// the field.
			String tel = t_1.getText().toString();
			Uri uri = Uri.parse("tel:"+tel);
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call,
			// so no call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		}else if(v.getId()==R.id.r_2){
			String tel = t_2.getText().toString();
			Uri uri = Uri.parse("tel:"+tel);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);		
		}else if(v.getId()==R.id.r_3){

			String tel = t_3.getText().toString();
			Uri uri = Uri.parse("tel:"+tel);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);		
		}
		
		
		
	}
	/**
	 * Left empty; this page sends no requests, so these base class callbacks have nothing to
	 * handle.
	 */
	@Override
	public void onHttpStart() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, String result,
			boolean fromCache, int code) {

	}

	@Override
	public void onFailure(HttpException error, String message) {

	}
	
	
	
}
