/*
 * Stand-in for an outside image-cropper library (the served croppers don't fit this build): the
 * one crop screen that both CropImageLauncher (Editor) and CropImage (ImageEdit) start. It shows
 * the image at EXTRA_SOURCE, lets the user move and resize the crop rectangle, writes the cropped
 * bitmap as a JPEG to the cache dir and returns its file Uri under EXTRA_RESULT_URI. A failure
 * returns RESULT_ERROR with the exception under EXTRA_RESULT_ERROR.
 */
package com.allania.trending.memes.editor.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.allania.trending.memes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 203;
    public static final int RESULT_ERROR = 204;
    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_GUIDELINES = "crop_guidelines";
    static final String EXTRA_RESULT_URI = "crop_result_uri";
    static final String EXTRA_RESULT_ERROR = "crop_result_error";

    private CropImageView cropImageView;

    /** Starts this screen for the image at source; the result comes back under REQUEST_CODE. */
    public static void start(Activity activity, Uri source, boolean guidelines) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_GUIDELINES, guidelines);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The cropped image's Uri in a result Intent, or null. */
    public static Uri resultUri(Intent data) {
        return data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT_URI);
    }

    /** The error in a RESULT_ERROR Intent, or null. */
    public static Exception resultError(Intent data) {
        return data == null ? null : (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        cropImageView = findViewById(R.id.crop_image_view);
        cropImageView.setGuidelines(getIntent().getBooleanExtra(EXTRA_GUIDELINES, false));
        try {
            cropImageView.setImageBitmap(load(this, (Uri) getIntent().getParcelableExtra(EXTRA_SOURCE)));
        } catch (Exception e) {
            fail(e);
            return;
        }
        findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                    OutputStream out = new FileOutputStream(file);
                    try {
                        cropImageView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                    }
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_URI, Uri.fromFile(file)));
                    finish();
                } catch (IOException e) {
                    fail(e);
                }
            }
        });
    }

    private static Bitmap load(Context context, Uri source) throws IOException {
        if (source == null) {
            throw new IOException("No image to crop");
        }
        InputStream in = context.getContentResolver().openInputStream(source);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + source);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    private void fail(Exception e) {
        setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_RESULT_ERROR, e));
        finish();
    }
}
