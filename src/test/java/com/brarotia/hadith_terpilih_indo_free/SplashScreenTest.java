/*
 * Follows SplashScreen through its launches: a first online launch that fetches and stores the
 * book, house ads and exit-ad apps before opening TopicIndex, a later launch that finds a stored
 * chapter and opens TopicIndex after a delay, and the paths where the network is missing or the
 * server is stopped. Robolectric gives each test fresh app storage and AppTest a fresh server, so
 * storeOneChapter is what makes a launch count as a later one. One test writes a changed copy of
 * the data file to a temporary folder and restarts the server on it.
 */
package com.brarotia.hadith_terpilih_indo_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.brarotia.database.SqliteHelper;
import com.brarotia.objects.BookChapter;
import com.brarotia.objects.Novel_Model;
import com.brarotia.objects.Topics;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import contentserver.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SplashScreenTest extends AppTest {

	@Test
	public void firstLaunchStoresTheBookAndListsItsTopics() throws Exception {
		Intent intent = firstLaunch();
		SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
		// Both chapters of book 1 are stored by the first launch.
		assertEquals(2, db.getchapterindexinfo("1").size());
		TopicIndex topics = Robolectric.buildActivity(TopicIndex.class, intent).setup().get();
		ListView list = topics.findViewById(R.id.chapterlist);
		StringBuilder shown = new StringBuilder();
		// Lists the first chapter's topics in adapter order; the printout helps when the joined
		// string does not match.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.append(((Topics) list.getAdapter().getItem(i)).getTopic_name_topics()).append('\n');
		}
		System.out.println("TopicIndex shows:\n" + shown);
		assertEquals("Amal bergantung pada niat\nIkhlas dalam beramal\nMenjaga lisan\n", shown.toString());
	}

	@Test
	public void everyLaunchStoresHouseAdsAndPassesTheExitAd() throws Exception {
		Intent intent = firstLaunch();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("my pref", 0);
		// Three house-ad entries are stored and the rotation counter starts at 0.
		assertEquals(3, prefs.getInt("size", 0));
		assertEquals(0, prefs.getInt("interad", -1));
		assertEquals("Iklan rumah kedua",
				new SqliteHelper(RuntimeEnvironment.getApplication()).getinterstitialData().get(1).gettitle());
		assertEquals("Aplikasi lain dari kami", intent.getStringExtra("Title"));
		// The exit-ad apps travel as a serializable list under "Array2", read back as Novel_Model.
		ArrayList<?> apps = (ArrayList<?>) intent.getSerializableExtra("Array2");
		assertEquals("Kisah Nabi", ((Novel_Model) apps.get(1)).getName());
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void firstChapterWithoutTopicsAndNoExitAdStillOpenTheTopicList() throws Exception {
		File data = new File("stubs/server/data.json");
		JsonObject answers = new JsonParser().parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		// Gives the first chapter no topics and removes every exit-ad app.
		answers.getAsJsonArray("books").get(0).getAsJsonObject().add("topicsArray_chapterbook", new JsonArray());
		answers.add("exit_ads", new JsonArray());
		Files.write(folder.newFile("data.json").toPath(), answers.toString().getBytes(StandardCharsets.UTF_8));
		server.stop();
		// The new server has a new port, so the property must be set again; AppTest stops this
		// replacement because the field is reassigned.
		server = new ContentServer(folder.getRoot());
		System.setProperty("content.server", server.baseUrl());

		Intent intent = firstLaunch();
		// With no exit-ad apps, no Title extra is passed on.
		assertNull(intent.getStringExtra("Title"));
		TopicIndex topics = Robolectric.buildActivity(TopicIndex.class, intent).setup().get();
		assertEquals(0, ((ListView) topics.findViewById(R.id.chapterlist)).getAdapter().getCount());
	}

	@Test
	public void backDuringTheSplashDelayOpensNothingLater() throws Exception {
		storeOneChapter();
		ActivityController<SplashScreen> splash = launchSplash();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Back one second into the two-second delay finishes the splash.
		splash.get().onBackPressed();
		assertTrue(splash.get().isFinishing());
		splash.pause().stop().destroy();
		// Five more seconds after destroy still start nothing, so the delayed start must have been
		// dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
	}

	@Test
	public void laterLaunchOpensTopicsAfterTwoSecondsWithoutChapterRequest() throws Exception {
		SqliteHelper db = storeOneChapter();
		SplashScreen splash = launchSplash().get();
		// Nothing is started at 1.9 s, and TopicIndex is started by 2.1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		started(splash, TopicIndex.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The store still holds the single chapter, so no chapter request replaced it.
		assertEquals(1, db.getchapterindexinfo("1").size());
	}

	/** A later launch's store: one chapter of the book. */
	private static SqliteHelper storeOneChapter() {
		SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());
		BookChapter stored = new BookChapter();
		// The stored chapter belongs to book "1", the one the splash reads.
		stored.setTopic_id_chapterbook("1");
		stored.setBook_id_chapterbook("1");
		stored.setChapter_name_chapterbook("Stored");
		ArrayList<BookChapter> chapters = new ArrayList<>();
		chapters.add(stored);
		db.addChapterInfodb(chapters);
		return db;
	}

	@Test
	public void offlineFirstLaunchAsksForTheNetwork() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the splash treat the device as offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		SplashScreen splash = launchSplash().get();
		// The positive button opens Wi-Fi settings and finishes the splash.
		networkDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
		assertTrue(splash.isFinishing());

		SplashScreen second = launchSplash().get();
		// The negative button only finishes the splash.
		networkDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(second.isFinishing());
	}

	@Test
	public void failedServerAnswerAsksForTheNetwork() throws Exception {
		server.stop();
		launchSplash();
		// The splash's delay passes first; waitFor then polls until the failed request shows the
		// network dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> networkDialog() != null);
	}

	/** The network dialog among the shown ones (the progress dialog is an AlertDialog too). */
	static AlertDialog networkDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The exact class check skips AlertDialog subclasses such as the progress dialog; the
			// first showing match is returned, or null if none.
			if (dialog.getClass() == AlertDialog.class && dialog.isShowing()) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void tapOnSplashOpensTheFacebookPage() {
		SplashScreen splash = launchSplash().get();
		// A tap anywhere on the splash opens the studio's page in a viewer.
		splash.findViewById(R.id.splash_screen).performClick();
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.facebook.com/studiopage/", intent.getDataString());
	}
}
