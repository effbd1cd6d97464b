/*
 * Rebuilds its children on every setList call. One photo becomes a single ImageView sized from the
 * given width and height, capped at two thirds of the screen width; more photos fill rows of three
 * equal-weight square images separated by gap, with empty fillers padding the last row. Every
 * image loads through Glide with centre-crop and a placeholder, and a click reports the photo's
 * index in the list.
 */
package com.mitenex.zhuji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.entity.base.PhotoInfo;

import java.util.ArrayList;

/**
 * 九宫格图片：一张图时按给定宽高（最宽三分之二屏宽，等比缩小）显示，
 * 多张时每行三张正方形图。点图片回调 OnItemClickListener（图片序号）。
 */
public class MultiImageView extends LinearLayout {
    private static final int COLUMNS = 3;
    private OnItemClickListener mOnItemClickListener;
    /**
     * 3 dp, used both between images in a row and between rows.
     */
    private int gap;
    private RequestOptions options;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // Shared by every load; the default image shows while loading and on failure.
        options = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_img_default).error(R.mipmap.ic_img_default);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * @param list   图片
     * @param width  单张图时的宽度（像素）
     * @param height 单张图时的高度（像素）
     */
    public void setList(ArrayList<PhotoInfo> list, int width, int height) {
        removeAllViews();
        // A null or empty list just leaves the view cleared.
        if (list == null || list.size() == 0) {
            return;
        }
        if (list.size() == 1) {
            // E.g. a 1080 px wide screen gives 720.
            int maxWidth = getResources().getDisplayMetrics().widthPixels * 2 / 3;
            // Without usable dimensions the single image becomes a maxWidth square, e.g. 720 ×
            // 720.
            if (width <= 0 || height <= 0) {
                width = maxWidth;
                height = maxWidth;
            } else if (width > maxWidth) {
                // Height is scaled before width is replaced so the original width is still the
                // divisor: 1440 × 960 becomes 720 × 480; integer division rounds down.
                height = height * maxWidth / width;
                width = maxWidth;
            }
            addView(createImageView(list.get(0), 0, false), new LayoutParams(width, height));
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top margin, so there is no gap above the grid.
                rowParams.topMargin = i == 0 ? 0 : gap;
                addView(row, rowParams);
            }
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // The third image in each row gets no right margin, e.g. index 5 gives 5 % 3 = 2.
            params.rightMargin = i % COLUMNS == COLUMNS - 1 ? 0 : gap;
            row.addView(createImageView(list.get(i), i, true), params);
        }
        // 最后一行不足三张时补空位，保持每张图同样大小
        for (int i = list.size() % COLUMNS; i != 0 && i < COLUMNS; i++) {
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.rightMargin = i == COLUMNS - 1 ? 0 : gap;
            row.addView(new View(getContext()), params);
        }
    }

    private ImageView createImageView(PhotoInfo photoInfo, final int position, boolean square) {
        // Only grid cells are square; the single image keeps the size computed in setList.
        ImageView imageView = square ? new SquareImageView(getContext()) : new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is the index in the list passed to setList, captured when the view
                    // was built.
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        Glide.with(getContext()).load(photoInfo.getUrl()).apply(options).into(imageView);
        return imageView;
    }

    /**
     * 高度等于宽度的图片
     */
    private static class SquareImageView extends ImageView {
        SquareImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width spec is reused as the height spec, so height follows the weighted cell
            // width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
