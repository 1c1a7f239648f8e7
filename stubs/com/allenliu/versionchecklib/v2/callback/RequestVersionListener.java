// Stand-in for the version-checker library (not served): the answer to the version request;
// onRequestVersionSuccess returns what to offer, or null when there is nothing newer.
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
