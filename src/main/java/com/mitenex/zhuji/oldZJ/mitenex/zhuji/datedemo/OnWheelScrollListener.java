package com.mitenex.zhuji.oldZJ.mitenex.zhuji.datedemo;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() methods is called
 * when Wheel View is scrolling or scrolled.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when Wheel View scroll is started
     * @param wheel the wheel view that starts to scroll
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when Wheel View scroll is finished
     * @param wheel the wheel view that was finished to scroll
     */
    void onScrollingFinished(WheelView wheel);
}
