/*
 * Gson reads the "moviesearch" JSON array into a list of MoviesearchItem, each a CategoryItem
 * carrying actor, dialogue, imgurl and moviename fields.
 */
package com.allania.trending.memes.model.update.moviesearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MovieSearch implements Serializable {

	@SerializedName("moviesearch")
	public List<MoviesearchItem> moviesearch;

	public List<MoviesearchItem> getMoviesearch(){
		return moviesearch;
	}

	public void setMoviesearch(List<MoviesearchItem> moviesearch){
		this.moviesearch = moviesearch;
	}

	@Override
 	public String toString(){
		// A null list prints as 'null'.
		return 
			"MovieSearch{" + 
			"moviesearch = '" + moviesearch + '\'' + 
			"}";
		}
}
