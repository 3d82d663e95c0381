// Stand-in for the ad service's banner view (not rebuilt): an empty view that serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing here. The library's AdView requests and shows a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
