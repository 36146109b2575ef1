/*
 * Gson fills the public list from the "trending" JSON array; the getter and setter pass the same
 * list reference.
 */
package com.allania.trending.memes.model.update.trending;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrendingModel implements Serializable {

	@SerializedName("trending")
	public List<TrendingItem> trending;

	public List<TrendingItem> getTrending(){
		return trending;
	}

	public void setTrending(List<TrendingItem> trending){
		this.trending = trending;
	}

	@Override
 	public String toString(){
		// A missing array prints as 'null'.
		return 
			"TrendingModel{" + 
			"trending = '" + trending + '\'' + 
			"}";
		}
}
