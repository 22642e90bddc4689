/*
 * Converts a step count to kilometres using the stored stride in centimetres, 70 by default.
 */
package com.welrenor.util;

import android.content.SharedPreferences;

public class SportDataUtil {

    public static double calcDistance(SharedPreferences settings,int steps){
        int cms = settings.getInt("USER_STEP_SIZE",70);
        // Example: 10000 steps × 70 cm = 700000, divided by 100000 gives 7.0 km.
        return cms * steps / 100000.0;
    }
}
