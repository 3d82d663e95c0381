package com.brarotia.ratesessions;

/**
 * The user's settings as SettingDataManger last read them.
 */
public class AppSetting {
	private final String brightnessvalue;

	/**
	 * Holds a single read of the preferences and does not follow later changes.
	 */
	public AppSetting(String brightnessvalue) {
		this.brightnessvalue = brightnessvalue;
	}

	/** The chosen brightness level ("2", "4", "6", "8" or "10"), or "" when none was chosen. */
	public String getBrightnessvalue() {
		return brightnessvalue;
	}
}
