package com.allania.trending.memes.model.update.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One category of the template list: its label and image. */
public class CategorylistItem implements Serializable {

	@SerializedName("text")
	public String text;

	@SerializedName("imgurl")
	public String imgurl;

	public String getText(){
		return text;
	}

	public String getImgurl(){
		return imgurl;
	}
}
