/*
 * Orders uploads by image name descending by swapping arguments; null becomes the text "null".
 */
package com.allania.trending.memes.activity

import com.allania.trending.memes.model.ImageUpload

class ImageNameDescComparator : Comparator<ImageUpload?> {
    override fun compare(o1: ImageUpload?, o2: ImageUpload?): Int {
        return compareValues("${o2?.imageName}", "${o1?.imageName}")
    }
}
