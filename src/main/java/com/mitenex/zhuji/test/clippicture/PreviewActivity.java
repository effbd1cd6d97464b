/*
 * Shows a picture passed in as an encoded byte array under the "bitmap" extra and lets the user
 * accept or reject it. init decodes the bytes. Accepting finishes with RESULT_OK. The top bar's
 * back action, the system back key or bytes that do not decode all finish with RESULT_CANCELED. No
 * data is attached to either result.
 */
package com.mitenex.zhuji.test.clippicture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mitenex.zhuji.BaseActivity;
import com.mitenex.zhuji.R;
import com.xh.af.CommonTopBar;

public class PreviewActivity extends BaseActivity {

	public static final int REQUEST_CODE = 0xA9;
	
	private CommonTopBar mTopBar = null;
	private ImageView preview = null;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_clipped_picture_review);
		
		init();
		
	}
	
	private void init(){
		
		// 接收要预览的图片
		Bitmap bitmap = null;
		Intent in = getIntent();
		if(in != null){
			byte[] bis = in.getByteArrayExtra("bitmap");
			// decodeByteArray yields null for bytes it cannot decode, which leads into the cancel
			// branch below.
			bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
		}
		if(bitmap == null){
			// Leaving through onBackPressed reports RESULT_CANCELED rather than showing an empty
			// screen.
			onBackPressed();
		}else{
			mTopBar = (CommonTopBar) findViewById(R.id.topbar);
			mTopBar.set("", new CommonTopBar.CTBClickListner() {
				@Override
				public void onCTBBackClick() {
					PreviewActivity.this.onBackPressed();
				}
			});
			// The top bar's right-hand text is turned into the accept button.
			mTopBar.getRightTextView().setText("使用");
			mTopBar.getRightTextView().setVisibility(View.VISIBLE);
			mTopBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ok();
				}
			});
			
			preview = (ImageView) findViewById(R.id.preview);
			preview.setImageBitmap(bitmap);
		}
		
	}
	
	private void ok(){
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onBackPressed(){
		setResult(RESULT_CANCELED);
		finish();
	}

}
