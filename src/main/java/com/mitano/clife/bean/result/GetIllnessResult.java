/*
 * Result holding a list of Illness items, which starts empty so callers can iterate it before any
 * setter runs. The setter stores the given reference unchanged.
 */
package com.mitano.clife.bean.result;

import com.mitano.clife.bean.Illness;

import java.util.ArrayList;

public class GetIllnessResult extends DefaultResultBean{
	private ArrayList<Illness> illnessList;

	public GetIllnessResult(){
		illnessList = new ArrayList<Illness>();
	}

	public ArrayList<Illness> getIllnessList() {
		return illnessList;
	}

	public void setIllnessList(ArrayList<Illness> illnessList) {
		this.illnessList = illnessList;
	}
	
	

}
