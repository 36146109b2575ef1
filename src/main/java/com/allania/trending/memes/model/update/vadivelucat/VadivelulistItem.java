package com.allania.trending.memes.model.update.vadivelucat;

import com.google.gson.annotations.SerializedName;

/** One entry of a comedian's menu: its label and image. */
public class VadivelulistItem {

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
