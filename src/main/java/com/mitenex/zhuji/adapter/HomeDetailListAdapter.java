/*
 * Feeds a reply list with one row per reply: author, time, avatar, message with newlines removed,
 * an optional coloured quote block and up to three image thumbnails. A reply whose pid is
 * "pid_tag_no_comments__" is a placeholder row that shows only its message. The add methods remove
 * that placeholder before merging real replies. Tapping a thumbnail finds its reply through the
 * view tag and opens a gallery at that slot.
 */
package com.mitenex.zhuji.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenex.zhuji.MainApplication;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.data.ReplyInfo;
import com.mitenex.zhuji.test.imagegallery.GalleryUrlActivity;
import com.xh.util.common.XUtils;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class HomeDetailListAdapter extends BaseAdapter
{
	private Context mContext = null;
	
	/**
	 * Backing list; it may be null until data arrives, and every accessor treats null as empty.
	 */
	public List<ReplyInfo> mData = null;
	
	public HomeDetailListAdapter(Context context, List<ReplyInfo> data)
	{
		mContext = context;
		mData = data;
	}
	
	public HomeDetailListAdapter(Context context)
	{
		this(context, null);
	}
	
	public List<ReplyInfo> getData()
	{
		return mData;
	}
	public ReplyInfo getData(int index)
	{
		// Returns null instead of throwing for a null list or an index outside 0..size-1.
		return (mData != null) && (index >= 0) && (index < mData.size())? mData.get(index) : null;
	}
	/**
	 * Appends at the end. When no list is held yet, the caller's list itself is stored, so later
	 * changes to either side are shared.
	 */
	public void add(List<ReplyInfo> data)
	{
		if(data != null)
		{
			if(mData == null)
			{
				mData = data;
			}
			else
			{
				// An empty batch leaves the current rows untouched, including any placeholder.
				if(data.size() > 0)
				{
					deleteNoReplyNode();
					
					mData.addAll(data);
				}
			}
		}
	}
	/**
	 * Prepends a batch and keeps its order. It walks backwards and inserts each entry at 0, so
	 * [A,B] in front of [X] becomes [B,X] and then [A,B,X].
	 */
	public void addToFirstPosition(List<ReplyInfo> data)
	{
		if(data != null)
		{
			if(mData == null)
			{
				mData = data;
			}
			else
			{
				if(data.size() > 0)
				{
					deleteNoReplyNode();

					for(int i = data.size() - 1; i >= 0; i--)
					{
						ReplyInfo ri = data.get(i);
						// Null entries are skipped here, but a list adopted when nothing was held
						// keeps its nulls.
						if(ri != null)
							mData.add(0, ri);
					}
				}
			}
		}
	}
	
	// Removes the placeholder entry shown while there are no replies.
	private void deleteNoReplyNode() {
		// Only the first placeholder found is removed. The break ends the loop right after
		// remove() shifts the later indices down.
		for(int i=0; mData != null && i<mData.size(); i++)
		{
			ReplyInfo ri = mData.get(i);
			
			if( ri != null )
			{
				String pid = ri.mPid;
				if( !XUtils.isStrEmpty(pid) && "pid_tag_no_comments__".equals(pid) )
				{
					mData.remove(i);
					break;
				}
			}
		}
	}
	public void clear()
	{
		if(mData != null)
			mData.clear();
	}
	
	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	
	@Override
	public int getCount()
	{
		return mData == null ? 0 : mData.size();
	}

	
	@Override
	public Object getItem(int position)
	{
		return (mData != null) && (position >= 0) && (position < mData.size())? mData.get(position) : null;
	}
	/**
	 * View lookups cached once per inflated row, so recycled rows skip findViewById.
	 */
	private static class ItemHolder
	{
		public View vComment = null;
		public TextView tvName;
		public TextView tvTime;
		public ImageView ivLeftSide;
		public EmojiconTextView tvContent;
		public EmojiconTextView tvQuote;
		public TextView tvNoComment = null;
		public View vImages = null;
		public ImageView ivImage1 = null;
		public ImageView ivImage2 = null;
		public ImageView ivImage3 = null;
	}
	@Override
	public View getView(int position, View itemView, ViewGroup arg2)
	{
		View view = null;
		
		ReplyInfo r = getData(position);
		
		if(r != null)
		{
	
			ItemHolder holder = null;
			
			if(itemView == null)
			{
				holder = new ItemHolder();
				
				itemView = LayoutInflater.from(mContext).inflate(R.layout.activity_home_detail_lv_item, null);
				
				holder.vComment = itemView.findViewById(R.id.ll_comment);
				holder.tvName = (TextView)itemView.findViewById(R.id.tv_name);
				holder.ivLeftSide = (ImageView) itemView.findViewById(R.id.iv_left_side);
				holder.tvTime = (TextView)itemView.findViewById(R.id.tv_time);
				holder.vImages = itemView.findViewById(R.id.ll_images);
				holder.ivImage1 = (ImageView)itemView.findViewById(R.id.iv1);
				holder.ivImage2 = (ImageView)itemView.findViewById(R.id.iv2);
				holder.ivImage3 = (ImageView)itemView.findViewById(R.id.iv3);
				// Listeners are attached only at inflation. The reply a click refers to comes from
				// each image's tag, which is set on every bind.
				holder.ivImage1.setOnClickListener(mOnClickListener);
				holder.ivImage2.setOnClickListener(mOnClickListener);
				holder.ivImage3.setOnClickListener(mOnClickListener);
				holder.tvContent = (EmojiconTextView)itemView.findViewById(R.id.tv_content);
				holder.tvQuote = (EmojiconTextView)itemView.findViewById(R.id.tv_quote);
				holder.tvNoComment = (TextView) itemView.findViewById(R.id.tv_no_comment);
				
				itemView.setTag(holder);
			}
			else
			{
				holder = (ItemHolder)itemView.getTag();
			}
			
			// A placeholder row hides the comment block and shows the message as the only text.
			if( "pid_tag_no_comments__".equals(r.mPid) )
			{
				holder.vComment.setVisibility(View.GONE);
				holder.tvNoComment.setVisibility(View.VISIBLE);
				holder.tvNoComment.setText(r.mMessage);
			}
			else
			{
				holder.vComment.setVisibility(View.VISIBLE);
				holder.tvNoComment.setVisibility(View.GONE);
				
				holder.tvName.setText(r.mAuthor);
				holder.tvTime.setText(r.mDateline);
				
				// The regex removes every single CR or LF character, so "a\r\nb" becomes "ab".
				String str = r.mMessage.replaceAll("\n|\r", "");
				
				holder.tvContent.setText(str);
				
				if( XUtils.isStrEmpty(r.mQuoteDate) )
				{
					holder.tvQuote.setVisibility(View.GONE);
				}
				else
				{
					// The quote text is date, a blank line, then the content. Span offsets refer
					// to the date part, which starts at 0.
					String qq = r.mQuoteDate + "\r\n\r\n" + r.mQuoteContent;
					int i1 = r.mQuoteDate.length();
					SpannableString msp = new SpannableString(qq);
					if(i1 > 0)
						msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)), 0, i1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// the quoted author's name precedes " 发表于"
					int i2 = r.mQuoteDate.indexOf(" 发表于");
					// A result of 0 or -1 (marker at the start or absent) adds no purple span. For
					// "Tom 发表于 ..." indexOf returns 3, so characters 0 to 2 are also given purple.
					if(i2 > 0)
						msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.purple)), 0, i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					holder.tvQuote.setVisibility(View.VISIBLE);
					holder.tvQuote.setText(msp);
				}
				
				MainApplication.getGlobalBitmapUtils2().display(holder.ivLeftSide, r.mAvatar);
			}
			
			
			view = itemView;
			
			
			// Runs for placeholder rows too. Those show images only if their mImageList holds a
			// non-empty URL.
			setImage(r, holder.vImages, holder.ivImage1, holder.ivImage2, holder.ivImage3);
		}
		
		return view;
	}
	
	private void setImage(ReplyInfo r, View ivs, ImageView iv1, ImageView iv2, ImageView iv3)
	{
		if( r.mImageList != null && r.mImageList.size() > 0 )
		{
			ivs.setVisibility(View.VISIBLE);
			String url1 = null;
			String url2 = null;
			String url3 = null;
			// Each get() throws once the list runs out, so with two images only url3 stays null.
			// The finally block still lays out the slots.
			try {
				url1 = r.mImageList.get(0);
				url2 = r.mImageList.get(1);
				url3 = r.mImageList.get(2);
			} catch(IndexOutOfBoundsException ioobe) {
				// fewer than three images: the missing urls stay null
			} finally {

				// The whole strip is hidden only when all three slots lack a URL. Otherwise an
				// empty slot becomes INVISIBLE, so it still takes its space and the other
				// thumbnails keep their positions.
				if(XUtils.isStrEmpty(url1)
						&& XUtils.isStrEmpty(url2)
						&& XUtils.isStrEmpty(url3)) {
					ivs.setVisibility(View.GONE);
				} else {
					if(XUtils.isStrEmpty(url1))
						iv1.setVisibility(View.INVISIBLE);
					else {
						iv1.setVisibility(View.VISIBLE);
						// The reply stored as the tag lets the shared click listener find the full
						// image list.
						iv1.setTag(r);
						MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side).display(iv1, url1);
					}
					if(XUtils.isStrEmpty(url2))
						iv2.setVisibility(View.INVISIBLE);
					else {
						iv2.setVisibility(View.VISIBLE);
						iv2.setTag(r);
						MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side).display(iv2, url2);
					}
					if(XUtils.isStrEmpty(url3))
						iv3.setVisibility(View.INVISIBLE);
					else {
						iv3.setVisibility(View.VISIBLE);
						iv3.setTag(r);
						MainApplication.getGlobalBitmapUtils1(R.drawable.default_left_side).display(iv3, url3);
					}
				}
			}
		}
		else
		{
			ivs.setVisibility(View.GONE);
		}
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ReplyInfo r = (ReplyInfo) v.getTag();
			if(r != null) {
				// The view id tells which slot was tapped, and that slot index becomes the
				// gallery's starting index.
				if(v.getId() == R.id.iv1) {
					showImageGallery(0, r);
				} else if(v.getId() == R.id.iv2) {
					showImageGallery(1, r);
				} else if(v.getId() == R.id.iv3) {
					showImageGallery(2, r);
				}
			}
		}
		
		private void showImageGallery(int index, ReplyInfo reply) {
			if(reply == null)
				return;
			List<String> urls = reply.mImageList;
			if(urls != null && urls.size() > 0) {
				// The gallery is given an ArrayList copy of every URL, not only the tapped one.
				ArrayList<String> imageUrls = new ArrayList<String>(urls);
				GalleryUrlActivity.startMe(mContext, index, imageUrls);
			}
		}
		
	};
	
}
