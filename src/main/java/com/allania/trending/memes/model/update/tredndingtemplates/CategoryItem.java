/*
 * Maps one JSON object's four string fields, each key equal to its field name. It is Serializable,
 * so whole items can be passed along, and MoviesearchItem reuses it unchanged.
 */
package com.allania.trending.memes.model.update.tredndingtemplates;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryItem implements Serializable {

	/**
	 * Gson writes these public fields directly by reflection; the setters reach the same fields.
	 */
	@SerializedName("actor")
	public String actor;

	@SerializedName("dialogue")
	public String dialogue;

	@SerializedName("imgurl")
	public String imgurl;

	@SerializedName("moviename")
	public String moviename;

	public String getActor(){
		return actor;
	}

	public String getDialogue(){
		return dialogue;
	}

	public String getImgurl(){
		return imgurl;
	}

	public String getMoviename(){
		return moviename;
	}

	public void setActor(String actor){
		this.actor = actor;
	}

	public void setDialogue(String dialogue){
		this.dialogue = dialogue;
	}

	public void setImgurl(String imgurl){
		this.imgurl = imgurl;
	}

	public void setMoviename(String moviename){
		this.moviename = moviename;
	}

	@Override
 	public String toString(){
		// The fields print in the order actor, imgurl, dialogue, moviename, not in declaration
		// order.
		return 
			"CategoryItem{" + 
			"actor = '" + actor + '\'' + 
			",imgurl = '" + imgurl + '\'' + 
			",dialogue = '" + dialogue + '\'' + 
			",moviename = '" + moviename + '\'' + 
			"}";
		}
}
