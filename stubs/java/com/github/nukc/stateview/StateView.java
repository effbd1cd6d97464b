// Stands in for nukc's StateView (com.github.nukc.stateview): a view put into a page that shows, instead of
// the page's own content, a loading layout or a retry layout (the app's layouts, or plain ones built here).
package com.github.nukc.stateview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    /** The content views hidden while a state shows, with the visibility they had. */
    private final List<View> hidden = new ArrayList<View>();
    private final List<Integer> hiddenVisibility = new ArrayList<Integer>();
    private final ViewGroup host;
    private final View content;
    private int loadingResource;
    private int retryResource;
    private View loadingView;
    private View retryView;
    private OnRetryClickListener onRetryClickListener;

    private StateView(Context context, ViewGroup host, View content) {
        super(context);
        this.host = host;
        this.content = content;
        setVisibility(GONE);
        setClickable(true);
    }

    /**
     * A ViewGroup gets the StateView as its last child and its other children are hidden while a state shows;
     * a plain view gets it beside itself in its parent (same layout params) and is hidden itself.
     * Null when view is neither a ViewGroup nor in a parent.
     */
    public static StateView inject(View view) {
        if (view == null) {
            return null;
        }
        StateView stateView;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            stateView = new StateView(view.getContext(), group, null);
            ViewGroup.LayoutParams lp = group instanceof LinearLayout
                    ? new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f)
                    : new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            group.addView(stateView, lp);
        } else if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            stateView = new StateView(view.getContext(), parent, view);
            parent.addView(stateView, parent.indexOfChild(view) + 1, view.getLayoutParams());
        } else {
            return null;
        }
        return stateView;
    }

    public void setLoadingResource(int layoutResource) {
        loadingResource = layoutResource;
        if (loadingView != null) {
            removeView(loadingView);
            loadingView = null;
        }
    }

    public void setRetryResource(int layoutResource) {
        retryResource = layoutResource;
        if (retryView != null) {
            removeView(retryView);
            retryView = null;
        }
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showContent() {
        setVisibility(GONE);
        for (int i = 0; i < hidden.size(); i++) {
            // a view the page has shown meanwhile (e.g. a login prompt) keeps what the page set
            if (hidden.get(i).getVisibility() == GONE) {
                hidden.get(i).setVisibility(hiddenVisibility.get(i));
            }
        }
        hidden.clear();
        hiddenVisibility.clear();
    }

    public void showLoading() {
        if (loadingView == null) {
            if (loadingResource != 0) {
                loadingView = LayoutInflater.from(getContext()).inflate(loadingResource, this, false);
            } else {
                ProgressBar bar = new ProgressBar(getContext());
                loadingView = bar;
                addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            if (loadingView.getParent() == null) {
                addView(loadingView);
            }
        }
        showState(loadingView);
    }

    public void showRetry() {
        if (retryView == null) {
            if (retryResource != 0) {
                retryView = LayoutInflater.from(getContext()).inflate(retryResource, this, false);
            } else {
                TextView text = new TextView(getContext());
                text.setText("加载失败，点击重试");
                text.setGravity(Gravity.CENTER);
                retryView = text;
            }
            addView(retryView);
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onRetryClick();
                    }
                }
            });
        }
        showState(retryView);
    }

    private void showState(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == state ? VISIBLE : GONE);
        }
        if (hidden.isEmpty()) {
            if (content != null) {
                hide(content);
            } else {
                for (int i = 0; i < host.getChildCount(); i++) {
                    View child = host.getChildAt(i);
                    if (child != this) {
                        hide(child);
                    }
                }
            }
        }
        setVisibility(VISIBLE);
    }

    private void hide(View v) {
        hidden.add(v);
        hiddenVisibility.add(v.getVisibility());
        v.setVisibility(GONE);
    }
}
