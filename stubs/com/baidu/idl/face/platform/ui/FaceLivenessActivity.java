// Stand-in for the face SDK's liveness screen (a licensed device SDK that can't be had): it shows a
// prompt and has no camera or detection; the SDK would call onLivenessCompletion when the check ends.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;

public class FaceLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView prompt = new TextView(this);
        prompt.setText("请把脸移入取景框");
        setContentView(prompt);
    }

    public void onLivenessCompletion(FaceStatusEnum status, String message, String base64Image) {
    }
}
