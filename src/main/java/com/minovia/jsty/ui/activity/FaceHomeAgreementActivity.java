/*
 * Shows the face verification agreement; the return button finishes this activity, which goes back
 * to the screen that opened it, such as the agreement link on the face home screen.
 */
package com.minovia.jsty.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.minovia.jsty.R;

public class FaceHomeAgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_home_agreement);
        findViewById(R.id.agreement_return).setOnClickListener(v -> {
            finish();
        });
    }
}
