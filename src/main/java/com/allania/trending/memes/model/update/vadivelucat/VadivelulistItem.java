package com.allania.trending.memes.model.update.vadivelucat;

import com.allania.trending.memes.model.update.list.CategorylistItem;

/** One entry of a comedian's menu: its label and image (a category's fields). */
public class VadivelulistItem extends CategorylistItem {
}
