/*
 * Tests the topic list, chapter list, favourites list, detail screen and search screen, mostly
 * starting from the TopicIndex Intent that firstLaunch returns once the splash has stored the
 * book. The framework never opens the next screen here: each test reads the Intent a screen
 * recorded with getNextStartedActivity and builds the next activity from it, so the extras checked
 * are exactly what the app passes on. Pausing and resuming a controller plays the part of
 * returning from the next screen, when the lists are expected to rebuild and restore the tapped
 * row.
 */
package com.brarotia.hadith_terpilih_indo_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.Topics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ListScreensTest extends AppTest {

	/**
	 * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
	 * activity's layout has no such view; PanelsTest reuses it.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void topicTapKeepsBookmarkOpensDetailAndComesBackToTheRow() throws Exception {
		ActivityController<TopicIndex> controller = Robolectric.buildActivity(TopicIndex.class, firstLaunch()).setup();
		TopicIndex topics = controller.get();
		ListView list = topics.findViewById(R.id.chapterlist);
		// Row 1 is the second topic; both the stored bookmark and the currentPosition extra are
		// expected to be 2 for this zero-based row.
		shadowOf(list).performItemClick(1);
		assertEquals(2, topics.getSharedPreferences("app setting", 0).getInt("topic_bookmark", 0));
		Intent detail = shadowOf(topics).getNextStartedActivity();
		assertEquals("2", detail.getStringExtra("currentPosition"));
		assertEquals("singleindex", detail.getStringExtra("indexnumber"));
		assertEquals("1", detail.getStringExtra("chaptertopics"));
		// The detail screen is built from the captured Intent, so its title and text come only
		// from those extras and the stored book.
		DetailIndex shown = Robolectric.buildActivity(DetailIndex.class, detail).setup().get();
		assertEquals("Ikhlas dalam beramal", text(shown, R.id.detail_title));
		assertEquals("Beramal dengan ikhlas semata-mata karena Allah; contoh teks kedua.", text(shown, R.id.detail_text));

		// Keeping the old adapter lets the test prove that resuming installs a new adapter instead
		// of refreshing the old one.
		ListAdapter before = list.getAdapter();
		controller.pause().resume();
		// Idling runs anything the resume posted to the main looper before the selection is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(before, list.getAdapter());
		assertEquals(1, list.getSelectedItemPosition());
	}

	@Test
	public void favouritesAreMarkedInDetailAndListedInFavIndex() throws Exception {
		TopicIndex topics = Robolectric.buildActivity(TopicIndex.class, firstLaunch()).setup().get();
		// No favourite exists yet, so the button is expected only to toast and start nothing.
		topics.findViewById(R.id.favbuttonlayout).performClick();
		assertEquals(topics.getString(R.string.empty_favoruit_list), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(topics).getNextStartedActivity());

		// Row 2 is the third topic, the one checked later as the sole favourite.
		shadowOf((ListView) topics.findViewById(R.id.chapterlist)).performItemClick(2);
		DetailIndex detail = Robolectric.buildActivity(DetailIndex.class, shadowOf(topics).getNextStartedActivity()).setup().get();
		assertEquals(topics.getString(R.string.add_favourite), text(detail, R.id.detail_fav));
		// The same view toggles the favourite, and its label flips from the add text to the remove
		// text.
		detail.findViewById(R.id.detail_fav).performClick();
		assertEquals(topics.getString(R.string.remove_favourite), text(detail, R.id.detail_fav));

		// With one favourite stored, the button now opens FavIndex instead of toasting.
		topics.findViewById(R.id.favbuttonlayout).performClick();
		Intent favIntent = shadowOf(topics).getNextStartedActivity();
		assertEquals("1100 Hadith Terpilih", favIntent.getStringExtra("booknamefav"));
		FavIndex fav = Robolectric.buildActivity(FavIndex.class, favIntent).setup().get();
		ListView favList = fav.findViewById(R.id.topiclist);
		assertEquals("Menjaga lisan", ((Topics) favList.getAdapter().getItem(0)).getTopic_name_topics());
		shadowOf(favList).performItemClick(0);
		DetailIndex again = Robolectric.buildActivity(DetailIndex.class, shadowOf(fav).getNextStartedActivity()).setup().get();
		assertEquals("Menjaga lisan", text(again, R.id.detail_title));

		// Tapping the button again in the detail opened from FavIndex removes the favourite, so
		// the store ends up with none.
		again.findViewById(R.id.detail_fav).performClick();
		assertEquals(0, new SqliteHelper(fav).getfavbooks().size());
	}

	@Test
	public void chapterListMarksDownloadedChaptersAndReturnsToTheTappedRow() throws Exception {
		firstLaunch();
		// Changes the colour flag of one stored chapter so the two rows must be drawn differently;
		// the test checks only that the colours differ, not which is which.
		new SqliteHelper(RuntimeEnvironment.getApplication()).updateChapterColor(1, 2);
		// Built with no Intent, so the chapters come only from what firstLaunch stored.
		ActivityController<BookChapterIndex> controller = Robolectric.buildActivity(BookChapterIndex.class).setup();
		BookChapterIndex chapters = controller.get();
		ListView list = chapters.findViewById(R.id.chapterlist);
		assertEquals(2, list.getAdapter().getCount());
		// A null convertView forces a fresh row view; the cast assumes each row background is a
		// plain colour.
		int plain = ((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor();
		int marked = ((ColorDrawable) list.getAdapter().getView(1, null, list).getBackground()).getColor();
		assertNotEquals(plain, marked);
		// This test stored no favourite, so the chapter screen's button is also expected to toast.
		chapters.findViewById(R.id.favbuttonlayout).performClick();
		assertEquals(chapters.getString(R.string.empty_favoruit_list), ShadowToast.getTextOfLatestToast());
		chapters.findViewById(R.id.searchbuttonclick).performClick();
		assertEquals(SearchIndex.class.getName(), shadowOf(chapters).getNextStartedActivity().getComponent().getClassName());

		shadowOf(list).performItemClick(1);
		// The tapped zero-based row is kept as 1 under key1 in "my pref", while the started
		// TopicIndex gets "2" as specifictopics.
		assertEquals(1, chapters.getSharedPreferences("my pref", 0).getInt("key1", 0));
		Intent topic = shadowOf(chapters).getNextStartedActivity();
		assertEquals(TopicIndex.class.getName(), topic.getComponent().getClassName());
		assertEquals("2", topic.getStringExtra("specifictopics"));
		// After the round trip the list is expected to select row 1 again.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getSelectedItemPosition());
	}

	@Test
	public void searchListsTopicsByTitleOrTextAndOpensThem() throws Exception {
		TopicIndex topics = Robolectric.buildActivity(TopicIndex.class, firstLaunch()).setup().get();
		topics.findViewById(R.id.searchbuttonclick).performClick();
		SearchIndex search = Robolectric.buildActivity(SearchIndex.class, shadowOf(topics).getNextStartedActivity()).setup().get();
		EditText field = search.findViewById(R.id.searchtext);
		ListView list = search.findViewById(R.id.topiclist);
		// No idling follows setText, so the adapter is expected to update at once; lower case
		// "karena allah" still matches the second topic's text.
		field.setText("karena allah");
		assertEquals("Ikhlas dalam beramal", ((Topics) list.getAdapter().getItem(0)).getTopic_name_topics());
		// Upper case "LISAN" matches only the title "Menjaga lisan", which shows the search
		// ignores case.
		field.setText("LISAN");
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		DetailIndex detail = Robolectric.buildActivity(DetailIndex.class, shadowOf(search).getNextStartedActivity()).setup().get();
		assertEquals("Menjaga lisan", text(detail, R.id.detail_title));
		// A field holding only a space is expected to list nothing.
		field.setText(" ");
		assertEquals(0, list.getAdapter().getCount());
	}
}
