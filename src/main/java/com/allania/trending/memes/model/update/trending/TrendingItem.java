package com.allania.trending.memes.model.update.trending;

import com.allania.trending.memes.model.update.tredndingtemplates.CategoryItem;

/**
 * One trending meme. It has a template's fields, and the slideshow it opens reads the list as
 * CategoryItem.
 */
public class TrendingItem extends CategoryItem {
}
