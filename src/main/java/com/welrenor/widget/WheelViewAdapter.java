/*
 * View adapter contract giving a wheel its items as Views, an empty-item View and registration of
 * data-change observers; getItem and getEmptyItem receive a convertView that an implementation may
 * reuse instead of inflating a new View, as with Android list adapters.
 */
package com.welrenor.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    /**
     * 返回各wheel下子条目的个数;
     */
    int getItemsCount();
    
    /**
     * 返回各wheel下对应index的子条目View;
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 返回用于各wheel下空子条目的View;
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 注册一个wheel数据变化观察者;
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * 取消已经注册的wheel数据变化观察者;
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
