/*
 * Asks the camera app to write a photo into a fixed cache file, decodes it with ZXing's
 * MultiFormatReader, and returns the text to the caller. Only a fresh start launches the camera,
 * so a screen recreated from saved state waits for the pending result instead of opening a second
 * camera. A cancelled or failed capture returns RESULT_CANCELED with no data.
 */
package com.minovia.jsty.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.vondear.rxtool.RxFileTool;

import java.io.File;

/**
 * Takes a picture with the camera app and reads the QR code or bar code in it. The result bundle
 * holds result_type 1 and result_string, or result_type 2 when no code is found.
 */
public class ScanActivity extends AppCompatActivity {
    private static final int REQUEST_CODE_PHOTO = 1;

    private File photo() {
        // Every scan uses the same path, so each photo overwrites the last; the camera writes the
        // file and onActivityResult reads it back.
        return new File(getCacheDir(), "scan.jpg");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a content Uri for this file, built by RxFileTool, and the flag
            // below grants it write access.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, RxFileTool.getUriForFile(this, photo()));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CODE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String text = decode(BitmapFactory.decodeFile(photo().getPath()));
        Bundle bundle = new Bundle();
        // Decoded text gives type 1. An unreadable file (null bitmap) or a picture with no code
        // gives type 2 with a null result_string.
        bundle.putInt("result_type", text == null ? 2 : 1);
        bundle.putString("result_string", text);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    private static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, so a 4000x3000 photo needs 12,000,000 ints, about 48 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
