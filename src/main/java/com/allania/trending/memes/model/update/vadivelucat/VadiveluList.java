/*
 * The field name differs from its JSON key: Gson fills it from the "imagelist" array, so renaming
 * the field leaves parsing unchanged.
 */
package com.allania.trending.memes.model.update.vadivelucat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VadiveluList {

	@SerializedName("imagelist")
	public List<VadivelulistItem> vadivelulist;

	public List<VadivelulistItem> getVadivelulist(){
		return vadivelulist;
	}

	public void setVadivelulist(List<VadivelulistItem> vadivelulist){
		this.vadivelulist = vadivelulist;
	}

	@Override
 	public String toString(){
		// The label follows the JSON key, not the field name.
		return 
			"VadiveluList{" + 
			"imagelist = '" + vadivelulist + '\'' + 
			"}";
		}
}
