/*
 * Robolectric tests of the launcher, Splash_Screen. Each test resolves the package's launch
 * intent, checks that it names Splash_Screen and builds the activity from it. With no ids stored,
 * the ids are expected to be fetched into the adids preferences as ad_b and ad_i; stored ids are
 * reused as they are. Either way, FirstActivity opens and the splash finishes. Offline, an alert's
 * OK closes the splash; a reply without ids or no server at all leaves an error toast and keeps it
 * open.
 */
package com.talratec.friedrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The launcher, Splash_Screen. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Ad ids are kept in a private preferences file named adids under the keys ad_b and ad_i; ad_i
	 * is the one the waits test for.
	 */
	SharedPreferences ids = app.getSharedPreferences("adids", 0);
	StubServer server;

	@After
	public void stopServer() {
		if (server != null) server.stop();
	}

	Splash_Screen launch() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Checks that the launcher entry itself is Splash_Screen, not just that the class can
		// start.
		assertEquals(Splash_Screen.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(Splash_Screen.class, launcher).setup().get();
	}

	@Test
	public void fetchesAndStoresTheAdIdsThenOpensFirstActivity() throws Exception {
		server = new StubServer(StubServer.PORT, "banner-1", "interstitial-1").start();
		Splash_Screen splash = launch();
		// The fetch finishes on another thread, so the test waits while idling the looper.
		Waits.until(() -> ids.contains("ad_i"));
		assertEquals("banner-1", ids.getString("ad_b", ""));
		assertEquals("interstitial-1", ids.getString("ad_i", ""));
		// the 5 s wait for the interstitial does not hold the main thread
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Only once the main looper's clock moves on by 5 seconds do the finish and the
		// FirstActivity start happen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(splash.isFinishing());
		assertEquals(FirstActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void storedIdsOpenFirstActivityWithoutAFetch() throws Exception {
		server = new StubServer(StubServer.PORT, "new-banner", "new-interstitial").start();
		// commit writes synchronously, so the ids are stored before Splash_Screen is launched.
		ids.edit().putString("ad_b", "old-banner").putString("ad_i", "old-interstitial").commit();
		Splash_Screen splash = launch();
		Waits.until(() -> splash.isFinishing());
		assertEquals(FirstActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The stored ids are unchanged although the server offers new ones, so no fetch replaced
		// them.
		assertEquals("old-banner", ids.getString("ad_b", ""));
		assertEquals("old-interstitial", ids.getString("ad_i", ""));
	}

	@Test
	public void offlineShowsTheConnectionAlertAndOkCloses() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Splash_Screen splash = launch();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please Check Your Internet Connection", shadowOf(alert).getMessage());
		assertFalse(splash.isFinishing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so work posted by the click runs before the finish is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
	}

	void assertErrorToastAndStays() throws Exception {
		Splash_Screen splash = launch();
		Waits.until(() -> "Some Error Please Try Again..".equals(ShadowToast.getTextOfLatestToast()));
		// Also waits until the latest dialog has been dismissed after the error.
		Waits.until(() -> !ShadowAlertDialog.getLatestDialog().isShowing());
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// No ad_i means the failed fetch stored nothing.
		assertFalse(ids.contains("ad_i"));
	}

	@Test
	public void aReplyWithoutTheIdsShowsTheErrorAndStays() throws Exception {
		// With both ids null, StubServer replies with an empty JSON object.
		server = new StubServer(StubServer.PORT, null, null).start();
		assertErrorToastAndStays();
	}

	@Test
	public void anUnreachableServerShowsTheErrorAndStays() throws Exception {
		// No StubServer runs in this test, so the request fails.
		assertErrorToastAndStays();
	}
}
