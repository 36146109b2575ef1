/*
 * Holds one entry of the "maintenance" JSON array: four text values that Gson maps by their
 * SerializedName keys, with getters, setters and a debug string. Every value stays a String, so
 * callers must parse or compare it themselves.
 */
package com.allania.trending.memes.model.update.maintenance;

import com.google.gson.annotations.SerializedName;

public class MaintenanceItem {

	/**
	 * The annotation fixes the JSON key, so renaming the field alone keeps the mapping intact.
	 */
	@SerializedName("undermaintaince")
	public String undermaintaince;

	@SerializedName("betaversion")
	public String betaversion;

	@SerializedName("updatetype")
	public String updatetype;

	@SerializedName("updatecheck")
	public String updatecheck;

	public String getBetaversion(){
		return betaversion;
	}

	public String getUndermaintaince(){
		return undermaintaince;
	}

	public String getUpdatecheck(){
		return updatecheck;
	}

	public String getUpdatetype(){
		return updatetype;
	}

	public void setBetaversion(String betaversion){
		this.betaversion = betaversion;
	}

	public void setUndermaintaince(String undermaintaince){
		this.undermaintaince = undermaintaince;
	}

	public void setUpdatecheck(String updatecheck){
		this.updatecheck = updatecheck;
	}

	public void setUpdatetype(String updatetype){
		this.updatetype = updatetype;
	}

	@Override
 	public String toString(){
		// Keys absent from the JSON print as 'null'.
		return 
			"MaintenanceItem{" + 
			"undermaintaince = '" + undermaintaince + '\'' + 
			",betaversion = '" + betaversion + '\'' + 
			",updatetype = '" + updatetype + '\'' + 
			",updatecheck = '" + updatecheck + '\'' + 
			"}";
		}
}
