/*
 * Orders uploads by image name ascending; a null upload or name compares as the text "null".
 */
package com.allania.trending.memes.activity

import com.allania.trending.memes.model.ImageUpload

class ImageNameComparator : Comparator<ImageUpload?> {
    override fun compare(o1: ImageUpload?, o2: ImageUpload?): Int {
        return compareValues("${o1?.imageName}", "${o2?.imageName}")
    }
}
