/*
 * Stand-in for an outside image-cropper library: ImageEdit's way to start the shared crop screen
 * (editor.crop.CropImageActivity, request code 203) and to read its result.
 */
package com.allania.trending.memes.imageedit.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.allania.trending.memes.editor.crop.CropImageActivity;

public class CropImage {
    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    /** The result in the crop screen's reply, or null when there is no reply. */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(CropImageActivity.resultUri(data),
                CropImageActivity.resultError(data));
    }

    public static class ActivityBuilder {
        private final Uri source;
        private boolean guidelines;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            this.guidelines = guidelines == CropImageView.Guidelines.ON;
            return this;
        }

        public void start(Activity activity) {
            CropImageActivity.start(activity, source, guidelines);
        }
    }

    /** What a crop returned: the cropped image's Uri, or the error that stopped it. */
    public static class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
