package com.brarotia.objects;

import java.io.Serializable;

/**
 * One of the other apps listed in the exit panel; it travels as the "Array2" Intent extra.
 */
public class Novel_Model implements Serializable {
	/**
	 * There are no setters, so Gson fills these fields from the server's keys.
	 */
	private String name;
	private String image;
	private String link;

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}
}
