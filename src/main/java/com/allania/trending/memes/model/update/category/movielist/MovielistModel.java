/*
 * Gson fills the public list from the "movielist" JSON array; the getter and setter hand out and
 * store that same list reference without copying it.
 */
package com.allania.trending.memes.model.update.category.movielist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MovielistModel implements Serializable {

	
	@SerializedName("movielist")
	public List<MovielistItem> movielist;

	public List<MovielistItem> getMovielist(){
		return movielist;
	}

	public void setMovielist(List<MovielistItem> movielist){
		this.movielist = movielist;
	}

	@Override
 	public String toString(){
		// A missing array leaves the field null, which prints as 'null'.
		return 
			"MovielistModel{" + 
			"movielist = '" + movielist + '\'' + 
			"}";
		}
}
