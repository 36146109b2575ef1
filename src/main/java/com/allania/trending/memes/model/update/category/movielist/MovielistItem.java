package com.allania.trending.memes.model.update.category.movielist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One movie: its title, poster, and in url the comedian it is filed under. */
public class MovielistItem implements Serializable {

	@SerializedName("text")
	public String text;

	@SerializedName("imgurl")
	public String imgurl;

	@SerializedName("url")
	public String url;

	public String getText(){
		return text;
	}

	public String getImgurl(){
		return imgurl;
	}

	public String getUrl(){
		return url;
	}
}
