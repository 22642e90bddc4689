/*
 * Callback receiving a WheelView with its old and new values on change.
 */
package com.welrenor.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
