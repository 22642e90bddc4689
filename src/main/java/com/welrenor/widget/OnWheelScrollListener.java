/*
 * Callbacks a WheelView listener receives when scrolling starts and when it finishes.
 */
package com.welrenor.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
