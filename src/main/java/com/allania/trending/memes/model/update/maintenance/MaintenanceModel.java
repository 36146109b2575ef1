/*
 * Gson fills the public list from the "maintenance" JSON array of MaintenanceItem entries; unlike
 * the other wrappers here, it does not implement Serializable.
 */
package com.allania.trending.memes.model.update.maintenance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaintenanceModel {

	@SerializedName("maintenance")
	public List<MaintenanceItem> maintenance;

	public List<MaintenanceItem> getMaintenance(){
		return maintenance;
	}

	public void setMaintenance(List<MaintenanceItem> maintenance){
		this.maintenance = maintenance;
	}

	@Override
 	public String toString(){
		// An empty list prints as [].
		return 
			"MaintenanceModel{" + 
			"maintenance = '" + maintenance + '\'' + 
			"}";
		}
}
