package com.allania.trending.memes.model.update.tredndingtemplates;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendingTemplates {

	/** Null, not empty, when the response has no "category" key. */
	@SerializedName("category")
	public List<CategoryItem> category;

	public List<CategoryItem> getCategory(){
		return category;
	}
}
