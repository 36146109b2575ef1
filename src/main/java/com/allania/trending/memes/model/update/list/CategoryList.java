/*
 * Gson fills the private list from the "categorylist" JSON array by reflection; callers reach it
 * only through the getter and setter.
 */
package com.allania.trending.memes.model.update.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryList implements Serializable {

	@SerializedName("categorylist")
	private List<CategorylistItem> categorylist;

	public List<CategorylistItem> getCategorylist(){
		return categorylist;
	}

	public void setCategorylist(List<CategorylistItem> categorylist){
		this.categorylist = categorylist;
	}

	@Override
 	public String toString(){
		// The quotes wrap the list's own toString output.
		return 
			"CategoryList{" + 
			"categorylist = '" + categorylist + '\'' + 
			"}";
		}
}
