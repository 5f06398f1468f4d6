// Stand-in for Baidu OCR UI's camera screen (com.baidu.ocr.ui.camera.CameraActivity): no camera here; it writes a
// plain solid-colour JPEG to the requested path and returns RESULT_OK with the content type.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";
    public static final String CONTENT_TYPE_BANK_CARD = "bankCard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        String contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        // The same 640×400 solid picture is written for every content type, whereas the real
        // screen captures what the camera sees.
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0xB0, 0xC4, 0xDE));
        try (OutputStream os = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
            setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, contentType));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        picture.recycle();
        finish();
    }
}
