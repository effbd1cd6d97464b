// Stands in for walnutlabs' InnerProgress (com.walnutlabs.android): a loading panel with a spinner, an
// optional image and a text, placed in a layout.
package com.walnutlabs.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class InnerProgress extends LinearLayout {

    private final ProgressBar spinner;
    private final ImageView image;
    private final TextView text;

    public InnerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        spinner = new ProgressBar(context);
        image = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(spinner);
        addView(image);
        addView(text);
        spinner.setVisibility(GONE);
        image.setVisibility(GONE);
    }

    /** Shows text; the image imageRes if showImage (and imageRes is not 0); the spinner if animate. */
    public void showLoading(String message, boolean showImage, int imageRes, boolean animate) {
        text.setText(message);
        if (showImage && imageRes != 0) {
            image.setImageResource(imageRes);
            image.setVisibility(VISIBLE);
        } else {
            image.setVisibility(GONE);
        }
        spinner.setVisibility(animate ? VISIBLE : GONE);
    }

    public void stopLoadingAnimation() {
        spinner.setVisibility(GONE);
    }

    public boolean isAnimationRunning() {
        return spinner.getVisibility() == VISIBLE;
    }
}
