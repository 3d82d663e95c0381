// Stand-in for the ad service's AdRequest (not rebuilt): builds a request that no ad answers.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		/**
		 * Ignores the id here. The library's builder records it as a test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
