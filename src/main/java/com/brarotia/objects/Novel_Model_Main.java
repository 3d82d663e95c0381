package com.brarotia.objects;

import java.util.ArrayList;

/**
 * The exit-ad service's answer: the title shown above the other apps, and those apps.
 */
public class Novel_Model_Main {
	private String title;
	/**
	 * Gson fills this from the ads key and leaves it null when the answer lacks that key.
	 */
	private ArrayList<Novel_Model> ads;

	public String getTitle() {
		return title;
	}

	public ArrayList<Novel_Model> getAds() {
		return ads;
	}
}
