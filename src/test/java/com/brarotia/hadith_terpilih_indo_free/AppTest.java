package com.brarotia.hadith_terpilih_indo_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;

import contentserver.ContentServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the stand-in content server for each test and launches the app as its launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = new ContentServer(new File("stubs/server"));
		// The server takes a new free port for each test, so its address is set here per test and
		// cleared after.
		System.setProperty("content.server", server.baseUrl());
	}

	@After
	public void stopServer() {
		// Drops Glide's singleton so the next test's application never reuses this test's.
		Glide.tearDown();
		server.stop();
		System.clearProperty("content.server");
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls for up to 10 s, idling the main looper each pass so work posted back from other
		// threads runs. The final check still passes if the condition turned true at the deadline.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** SplashScreen through the manifest's launcher intent, shown and resumed. */
	static ActivityController<SplashScreen> launchSplash() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertNotNull(launcher);
		return Robolectric.buildActivity(SplashScreen.class, launcher).setup();
	}

	/** Waits for the activity to start the screen of the given class, and returns its Intent. */
	static Intent started(Activity activity, Class<?> screen) throws InterruptedException {
		// Peek leaves the Intent queued for getNextStartedActivity below.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A first launch online: the Intent with which SplashScreen opens TopicIndex. */
	static Intent firstLaunch() throws InterruptedException {
		SplashScreen splash = launchSplash().get();
		// "size" appears once the house ads are stored. The 3 s idle then runs past the splash
		// delay so TopicIndex gets started.
		waitFor(() -> splash.getSharedPreferences("my pref", 0).contains("size"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return started(splash, TopicIndex.class);
	}
}
