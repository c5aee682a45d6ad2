/*
 * Robolectric tests of push registration against a StubServer on StubServer.PORT. Each test
 * launches FirstActivity and checks that it started RegistrationIntentService. It then runs that
 * service's onHandleIntent itself and idles the main looper so the broadcast is handled. The
 * stored registration, the SENT_TOKEN_TO_SERVER preference and FirstActivity's log lines show the
 * outcome. After a successful run, a second launch must start no service.
 */
package com.talratec.friedrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/** Push registration on FirstActivity's first launch, through the proxy to the stub. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
			RuntimeEnvironment.getApplication());
	StubServer server;

	@Before
	public void startServer() throws Exception {
		server = new StubServer(StubServer.PORT, "b", "i").start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Launches FirstActivity and runs the registration service it starts. */
	FirstActivity launchAndRegister() {
		FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
		Intent start = shadowOf(home).getNextStartedService();
		assertEquals(RegistrationIntentService.class.getName(), start.getComponent().getClassName());
		// onHandleIntent is called directly, so the request runs on the test thread before this
		// returns rather than on the IntentService worker thread.
		Robolectric.buildService(RegistrationIntentService.class, start).create().get()
				.onHandleIntent(start);
		// Handles the REGISTRATION_COMPLETE broadcast sent at the end of onHandleIntent, so the
		// FirstActivity log lines checked below exist.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static boolean logged(String message) {
		return ShadowLog.getLogsForTag("FirstActivity").stream().anyMatch(l -> l.msg.equals(message));
	}

	@Test
	public void firstLaunchRegistersOnceAndBroadcasts() {
		launchAndRegister();
		Map<String, String> registration = server.registrations.values().iterator().next();
		assertEquals("Fried Recipes", registration.get("AppName"));
		// Six fields, the ones StubServer.FIELDS requires, one for each value
		// RegistrationIntentService passes to register.
		assertEquals(6, registration.size());
		assertTrue(prefs.getBoolean(Constants.SENT_TOKEN_TO_SERVER, false));
		assertTrue(logged("GCM Registration token sent"));

		FirstActivity later = Robolectric.buildActivity(FirstActivity.class).setup().get();
		assertNull(shadowOf(later).getNextStartedService());
	}

	@Test
	public void refusedRegistrationIsStoredAsNotSent() {
		// An empty Build.MODEL is sent as an empty field, so StubServer answers Success 0 without
		// storing anything, and the service records false.
		ShadowBuild.setModel("");
		launchAndRegister();
		assertTrue(server.registrations.isEmpty());
		assertFalse(prefs.getBoolean(Constants.SENT_TOKEN_TO_SERVER, true));
		assertTrue(logged("GCM registration fail"));
	}
}
