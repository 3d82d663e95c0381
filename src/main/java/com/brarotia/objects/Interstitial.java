package com.brarotia.objects;

/**
 * A house-ad entry of the interstitial service: its picture, title and the link it opens.
 */
public class Interstitial {
	private String imageurl;
	private String title;
	private String gotolink;

	/**
	 * Built from the interstitial table's three columns, in that order.
	 */
	public Interstitial(String imageurl, String title, String gotolink) {
		this.imageurl = imageurl;
		this.title = title;
		this.gotolink = gotolink;
	}

	public String getimageurl() {
		return imageurl;
	}

	public String gettitle() {
		return title;
	}

	public String getgotolink() {
		return gotolink;
	}
}
