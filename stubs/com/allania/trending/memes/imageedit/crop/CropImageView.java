/*
 * Stand-in for an outside image-cropper library: ImageEdit's crop options. The crop view itself is
 * editor.crop.CropImageView, in the crop screen both editors share.
 */
package com.allania.trending.memes.imageedit.crop;

public class CropImageView {
    public enum Guidelines { ON }
}
