// Stand-in for the push SDK (a push service that can't be had): registering makes a device token
// and keeps it on the device, with no network. With no push server there are no messages to
// route: the named message service is only recorded.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
    private static final String KEY_TOKEN = "registration_id";
    private final SharedPreferences preferences;

    private PushAgent(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("push_agent", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        // A new object on every call, unlike the SDK's singleton; all share one preferences file.
        return new PushAgent(context);
    }

    public void onAppStart() {
    }

    public String getRegistrationId() {
        return preferences.getString(KEY_TOKEN, "");
    }

    public void register(UPushRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        // Always succeeds; onFailure is never called.
        callback.onSuccess(token);
    }

    public void setPushIntentServiceClass(Class<? extends Service> serviceClass) {
        preferences.edit().putString("push_intent_service", serviceClass.getName()).apply();
    }
}
