package com.allania.trending.memes.model.update.category.movielist;

import com.allania.trending.memes.model.update.list.CategorylistItem;
import com.google.gson.annotations.SerializedName;

/** One movie: its title and poster (a category's fields), and in url the comedian it is filed under. */
public class MovielistItem extends CategorylistItem {

	@SerializedName("url")
	public String url;

	public String getUrl(){
		return url;
	}
}
