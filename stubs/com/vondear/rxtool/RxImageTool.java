// Stand-in for RxTool (not served): pixel to dp conversion.
package com.vondear.rxtool;

import android.content.res.Resources;

public class RxImageTool {

    public static int px2dip(float pxValue) {
        return (int) (pxValue / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
