/*
 * Stand-in for an outside image-cropper library: Editor's way to start CropImageActivity
 * (request code 203) and to read its result.
 */
package com.allania.trending.memes.editor.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImageLauncher {
    private final Uri source;
    private boolean guidelines;

    private CropImageLauncher(Uri source) {
        this.source = source;
    }

    public static CropImageLauncher fromUri(Uri source) {
        return new CropImageLauncher(source);
    }

    public CropImageLauncher setGuidelines(CropImageView.CropGuidelines guidelines) {
        this.guidelines = guidelines == CropImageView.CropGuidelines.ON;
        return this;
    }

    public void start(Activity activity) {
        CropImageActivity.start(activity, source, guidelines);
    }

    /** The result in CropImageActivity's reply, or null when there is no reply. */
    public static CropImageView.CropResult getResult(Intent data) {
        return data == null ? null : new CropImageView.CropResult(CropImageActivity.resultUri(data));
    }
}
