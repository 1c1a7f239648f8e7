// Stand-in for the push SDK (a push service that can't be had): the answer to register.
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errorMessage);
}
