/*
 * Checks the drop-down menu shared by TopicIndex and BookChapterIndex, and the brightness chosen
 * in SettingScreen. tapEveryItem opens the menu, taps each entry in ITEMS order and collects the
 * Intent each tap records, and the tests then check each Intent's target, URI or extras. The
 * brightness test expects a list screen to apply the stored choice when it resumes and to start
 * RefreshScreen once for it.
 */
package com.brarotia.hadith_terpilih_indo_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MenuAndBrightnessTest extends AppTest {
	/**
	 * The order here is the index order of the array that tapEveryItem returns: 0 settings, 1
	 * rate, 2 more apps, 3 invite, 4 page like.
	 */
	static final int[] ITEMS = { R.id.dropdown_settings, R.id.dropdown_rateus, R.id.dropdown_moreapps,
			R.id.dropdown_invite, R.id.dropdown_fblike };

	/** Opens the menu and taps each item; returns the Intents they start, in menu order. */
	static Intent[] tapEveryItem(Activity screen) {
		View menu = screen.findViewById(R.id.dropdowncontainer);
		Intent[] started = new Intent[ITEMS.length];
		// Two clicks open and then close the menu, which proves the button toggles and leaves the
		// menu hidden before the loop.
		screen.findViewById(R.id.morebuttonlayout).performClick();
		screen.findViewById(R.id.morebuttonlayout).performClick();
		assertEquals(View.GONE, menu.getVisibility());
		for (int i = 0; i < ITEMS.length; i++) {
			// The menu is reopened only when hidden, so the loop works whether or not an item tap
			// closes it.
			if (menu.getVisibility() != View.VISIBLE) {
				screen.findViewById(R.id.morebuttonlayout).performClick();
			}
			screen.findViewById(ITEMS[i]).performClick();
			// getNextStartedActivity removes the Intent from the queue, so each slot holds only
			// that tap's Intent, or null if it started nothing.
			started[i] = shadowOf(screen).getNextStartedActivity();
		}
		ListView list = screen.findViewById(R.id.chapterlist);
		// The scroll listener is called directly with a fling, and that is expected to hide the
		// menu whatever state the loop left it in.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		assertEquals(View.GONE, menu.getVisibility());
		return started;
	}

	@Test
	public void menuItemsOfBothListScreensOpenTheirPages() throws Exception {
		Intent first = firstLaunch();
		// Indexed like screens: each list screen links to its own page.
		String[] facebook = { "https://www.facebook.com/samplepublisher/", "https://www.facebook.com/samplepage/" };
		Activity[] screens = { Robolectric.buildActivity(TopicIndex.class, first).setup().get(),
				Robolectric.buildActivity(BookChapterIndex.class).setup().get() };
		for (int s = 0; s < screens.length; s++) {
			Intent[] started = tapEveryItem(screens[s]);
			String pkg = screens[s].getPackageName();
			assertEquals(SettingScreen.class.getName(), started[0].getComponent().getClassName());
			assertEquals("1100 Hadith Terpilih", started[0].getStringExtra("bookname"));
			assertEquals("market://details?id=" + pkg, started[1].getDataString());
			assertEquals("market://search?q=pub:\"Sample+Publisher\"", started[2].getDataString());
			// The invite item wraps a share Intent in a chooser, so the text is read from the
			// chooser's EXTRA_INTENT.
			assertEquals(Intent.ACTION_CHOOSER, started[3].getAction());
			Intent share = started[3].getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("1100 Hadith Terpilih\nhttps://play.google.com/store/apps/details?id=" + pkg,
					share.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals(facebook[s], started[4].getDataString());
		}
	}

	@Test
	public void brightnessChosenInSettingsIsAppliedOnReturnOnce() throws Exception {
		ActivityController<TopicIndex> controller = Robolectric.buildActivity(TopicIndex.class, firstLaunch()).setup();
		TopicIndex topics = controller.get();
		// Before any choice, the window keeps the system brightness, and setup started nothing.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, topics.getWindow().getAttributes().screenBrightness, 0);
		assertNull(shadowOf(topics).getNextStartedActivity());

		Intent settings = tapEveryItem(topics)[0];
		ActivityController<SettingScreen> settingController = Robolectric.buildActivity(SettingScreen.class, settings).setup();
		RadioGroup group = settingController.get().findViewById(R.id.brightnessgroup);
		assertEquals(5, group.getChildCount());
		// Tapping the third of the five choices is expected to store a brightness of 0.6.
		group.getChildAt(2).performClick();
		settingController.pause().stop().destroy();

		// The first resume after the choice applies 0.6 and starts RefreshScreen, which finishes
		// itself in onCreate.
		controller.pause().resume();
		assertEquals(0.6f, topics.getWindow().getAttributes().screenBrightness, 0.001);
		Intent refresh = shadowOf(topics).getNextStartedActivity();
		assertEquals(RefreshScreen.class.getName(), refresh.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(RefreshScreen.class, refresh).create().get().isFinishing());
		// A second resume starts nothing, so the refresh happens once for this screen.
		controller.pause().resume();
		assertNull(shadowOf(topics).getNextStartedActivity());
		// A screen created afterwards still applies 0.6 and starts its own RefreshScreen.
		BookChapterIndex chapters = Robolectric.buildActivity(BookChapterIndex.class).setup().get();
		assertEquals(0.6f, chapters.getWindow().getAttributes().screenBrightness, 0.001);
		assertEquals(RefreshScreen.class.getName(), shadowOf(chapters).getNextStartedActivity().getComponent().getClassName());

		// A new SettingScreen shows the stored choice checked.
		SettingScreen again = Robolectric.buildActivity(SettingScreen.class, settings).setup().get();
		RadioGroup shown = again.findViewById(R.id.brightnessgroup);
		assertTrue(((RadioButton) shown.getChildAt(2)).isChecked());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
