/*
 * Draws its text centred twice: once in the normal colour, then the same text in the highlight
 * colour clipped to progress times the text width, anchored left or right by direction. Size comes
 * from the text width plus 6 dp per side and the font's ascent-to-descent height. setProgress
 * redraws at once, while setDirection only stores the value for the next draw.
 */
package com.mitenex.zhuji.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 标签文字：先用普通色画出文字，再把 progress 比例的一段用选中色重画，
 * 滑动翻页时选中色随手指从一个标签“流”到下一个标签。
 * direction 为 DIRECTION_LEFT 时着色段从左边开始，DIRECTION_RIGHT 时从右边开始。
 */
public class ColorClipView extends View {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int textColor = Color.parseColor("#333333");
    private int textChangeColor = Color.parseColor("#E53935");
    /**
     * Fraction of the text width drawn in the highlight colour; above 1 is drawn as 1, zero or
     * below draws nothing extra.
     */
    private float progress;
    private int direction = DIRECTION_LEFT;
    private int horizontalPadding;

    public ColorClipView(Context context) {
        this(context, null);
    }

    public ColorClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text.toString();
        // The measured width depends on the text, so a new layout pass is requested besides the
        // redraw.
        requestLayout();
        invalidate();
    }

    public String getText() {
        return text;
    }

    /**
     * 文字大小，单位像素
     */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setDirection(int direction) {
        // No invalidate here; the following setProgress call repaints with the new direction.
        this.direction = direction;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text)) + horizontalPadding * 2 + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact parent spec, or a smaller at-most limit, override the
        // text-based size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textWidth = paint.measureText(text);
        float x = (getWidth() - textWidth) / 2;
        // Centres the ascent-to-descent box; ascent is negative, e.g. height 100, ascent -40,
        // descent 10 gives baseline 50 + 15 = 65.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        if (progress <= 0) {
            return;
        }
        // 着色段
        float clipWidth = textWidth * Math.min(progress, 1f);
        // Saving and restoring keeps the clip from affecting anything drawn later on the same
        // canvas.
        canvas.save();
        if (direction == DIRECTION_LEFT) {
            canvas.clipRect(x, 0, x + clipWidth, getHeight());
        } else {
            canvas.clipRect(x + textWidth - clipWidth, 0, x + textWidth, getHeight());
        }
        paint.setColor(textChangeColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}
