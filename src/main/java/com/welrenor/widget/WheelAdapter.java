/*
 * Text adapter contract giving a wheel its item count, item strings and maximum item length.
 */
package com.welrenor.widget;

public interface WheelAdapter {
    /**
     * 返回wheel的条目个数;
     */
    int getItemsCount();
    
    /**
     * 返回条目的内容数据;
     */
    String getItem(int index);
    
    /**
     * 返回最大条目的长度;
     */
    int getMaximumLength();
}
