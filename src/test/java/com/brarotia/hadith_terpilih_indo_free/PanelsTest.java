/*
 * Covers the two overlay panels of TopicIndex: the house-ad panel, filled in turn from the stored
 * interstitial entries, and the exit panel that back opens, which lists the other apps from the
 * splash's Intent. Images arrive asynchronously, so the first test polls with waitFor until both
 * image views hold bitmaps.
 */
package com.brarotia.hadith_terpilih_indo_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PanelsTest extends AppTest {

	@Test
	public void thirdResumeShowsTheRotatingHouseAd() throws Exception {
		ActivityController<TopicIndex> controller = Robolectric.buildActivity(TopicIndex.class, firstLaunch()).setup();
		TopicIndex topics = controller.get();
		View panel = topics.findViewById(R.id.adviewlayout);
		// setup already resumed once; the panel stays hidden on the second resume and appears on
		// the third, showing the first entry.
		controller.pause().resume();
		assertEquals(View.GONE, panel.getVisibility());
		controller.pause().resume();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("Iklan rumah pertama", ListScreensTest.text(topics, R.id.titletext));
		ImageView image = topics.findViewById(R.id.adimage);
		ImageView neighbour = topics.findViewById(R.id.Advancedpic);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable && neighbour.getDrawable() instanceof BitmapDrawable);
		// The cross hides the panel without starting anything.
		topics.findViewById(R.id.crossadview).performClick();
		assertEquals(View.GONE, panel.getVisibility());

		// Each direct call shows the next entry in turn: second, then third.
		topics.showadlayout();
		assertEquals("Iklan rumah kedua", ListScreensTest.text(topics, R.id.titletext));
		// While the ad panel is shown, back is expected to close it.
		topics.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
		topics.showadlayout();
		assertEquals("Iklan rumah ketiga", ListScreensTest.text(topics, R.id.titletext));
		// With three stored entries, the stored counter reads 0 again once the third is shown.
		assertEquals(0, topics.getSharedPreferences("my pref", 0).getInt("interad", -1));
		// Tapping the image hides the panel and opens the shown entry's link.
		image.performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(shadowOf(topics).getNextStartedActivity().getDataString().endsWith("/apps/tiga"));
	}

	@Test
	public void backTogglesTheExitPanelWithTheOtherApps() throws Exception {
		TopicIndex topics = Robolectric.buildActivity(TopicIndex.class, firstLaunch()).setup().get();
		View exitPanel = topics.findViewById(R.id.backpress_linear);
		topics.onBackPressed();
		assertEquals(View.VISIBLE, exitPanel.getVisibility());
		assertEquals("Aplikasi lain dari kami", ListScreensTest.text(topics, R.id.tv_title));
		RecyclerView apps = topics.findViewById(R.id.recycler_view);
		// The RecyclerView lays out its rows only after the looper runs, so 100 ms of idling is
		// needed before counting children.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(2, apps.getChildCount());
		View row = apps.getChildAt(1);
		assertEquals("Kisah Nabi", ((TextView) row.findViewById(R.id.novel_name)).getText().toString());
		row.performClick();
		assertTrue(shadowOf(topics).getNextStartedActivity().getDataString().endsWith("/apps/kisah"));
		topics.findViewById(R.id.cancel_btn).performClick();
		assertEquals(View.GONE, exitPanel.getVisibility());
		// Back reopens the panel, and its exit button finishes the activity.
		topics.onBackPressed();
		topics.findViewById(R.id.exit_btn).performClick();
		assertTrue(topics.isFinishing());

		// An Intent without the splash's extras still opens the exit panel on back, but the app
		// list box stays hidden.
		Intent bare = new Intent(topics, TopicIndex.class);
		TopicIndex without = Robolectric.buildActivity(TopicIndex.class, bare).setup().get();
		without.onBackPressed();
		assertEquals(View.VISIBLE, without.findViewById(R.id.backpress_linear).getVisibility());
		assertEquals(View.GONE, without.findViewById(R.id.novel_list_box).getVisibility());
	}
}
