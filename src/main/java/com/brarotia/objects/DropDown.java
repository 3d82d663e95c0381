/*
 * Wires the top bar's menu: the constructor hooks all five buttons in the container to this one
 * click handler. onClick matches the button id and calls the listener method with the same role.
 * The menu is shown or hidden by switching the container's visibility.
 */
package com.brarotia.objects;

import android.app.Activity;
import android.view.View;

import com.brarotia.hadith_terpilih_indo_free.R;

/**
 * The top bar's drop-down menu: the container view holds one button per item, and each button
 * reports to the listener.
 */
public class DropDown implements View.OnClickListener {

	/**
	 * Implemented by the screen that owns the menu, one callback per button.
	 */
	public interface OndropDownButtonListener {
		void onSettingsClick();

		void onRateUsClick();

		void onMoreAppClick();

		void onInviteFriendsClick();

		void onFblikeClick();
	}

	private final View container;
	private OndropDownButtonListener listener;

	/**
	 * The container must hold all five ids, or findViewById returns null and setting the listener
	 * fails.
	 */
	public DropDown(Activity activity, View container) {
		this.container = container;
		int[] buttons = { R.id.dropdown_settings, R.id.dropdown_rateus, R.id.dropdown_moreapps,
				R.id.dropdown_invite, R.id.dropdown_fblike };
		for (int id : buttons) {
			container.findViewById(id).setOnClickListener(this);
		}
	}

	public void setOnbuttonListener(OndropDownButtonListener listener) {
		this.listener = listener;
	}

	public void showHideMenu() {
		// GONE rather than INVISIBLE, so the hidden menu takes no space.
		container.setVisibility(container.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void hideMenu() {
		container.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.dropdown_settings) {
			// setOnbuttonListener must be called before any click, since the listener field starts
			// null.
			listener.onSettingsClick();
		} else if (id == R.id.dropdown_rateus) {
			listener.onRateUsClick();
		} else if (id == R.id.dropdown_moreapps) {
			listener.onMoreAppClick();
		} else if (id == R.id.dropdown_invite) {
			listener.onInviteFriendsClick();
		} else if (id == R.id.dropdown_fblike) {
			listener.onFblikeClick();
		}
	}
}
