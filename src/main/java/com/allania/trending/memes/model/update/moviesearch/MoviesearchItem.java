package com.allania.trending.memes.model.update.moviesearch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Both fields are plain strings taken from JSON. Either is null if its key is absent, and nothing
 * here checks imgurl's format.
 */
public class MoviesearchItem implements Serializable {

	@SerializedName("imgurl")
	public String imgurl;

	@SerializedName("dialogue")
	public String dialogue;

	public String getDialogue(){
		return dialogue;
	}

	public String getImgurl(){
		return imgurl;
	}

	public void setDialogue(String dialogue){
		this.dialogue = dialogue;
	}

	public void setImgurl(String imgurl){
		this.imgurl = imgurl;
	}

	@Override
 	public String toString(){
		return 
			"MoviesearchItem{" + 
			"imgurl = '" + imgurl + '\'' + 
			",dialogue = '" + dialogue + '\'' + 
			"}";
		}
}
