/*
 * UMinit names UmengNotificationService as the class that receives push message intents, then
 * starts registration. The result of registration only goes to the log, including the device token
 * on success.
 */
package com.minovia.jsty.umeng;

import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * Registers the device for push messages and names the service that shows them.
 */
public class UmInitConfig {
    private static final String TAG = "UmInitConfig";

    public void UMinit(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        // Set before register, so the service is already named when registration starts.
        pushAgent.setPushIntentServiceClass(UmengNotificationService.class);
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "register onSuccess: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String errorMessage) {
                Log.e(TAG, "register onFailure: " + s + " " + errorMessage);
            }
        });
    }
}
