/*
 * Robolectric tests of the two home screens, FirstActivity and MainActivity. Each test builds a
 * fresh activity, clicks a button by its view id and reads the next activity intent the shadow
 * recorded. The popular button must open RecipeList with a Flag extra of 1, and the favourites
 * button with 0. Offline, a click must toast and start nothing. The like button's link depends on
 * whether a given package is installed.
 */
package com.talratec.friedrecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screens' buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void splashMadeTheInterstitial() {
		// No Splash_Screen is launched in these tests, so its static interstitialAd is filled in
		// before each one.
		Splash_Screen.interstitialAd = new InterstitialAd(app);
	}

	static Intent click(Activity home, int button) {
		home.findViewById(button).performClick();
		// Gives null when the click started no activity, which the offline test checks for.
		return shadowOf(home).getNextStartedActivity();
	}

	static void assertOpensRecipeList(Activity home, int button, int flag) {
		Intent next = click(home, button);
		assertEquals(RecipeList.class.getName(), next.getComponent().getClassName());
		// -1 is the default for a missing Flag extra, so a missing extra fails here instead of
		// passing as 0.
		assertEquals(flag, next.getIntExtra("Flag", -1));
	}

	void goOffline() {
		// A null active network makes Utility.isInternetAvailable return false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	@Test
	public void firstActivityOpensPopularAndFavourites() {
		FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
		assertOpensRecipeList(home, R.id.btnPopoular, 1);
		// Opening the popular list also finishes FirstActivity, so a second one is built for the
		// favourites click.
		assertTrue(home.isFinishing());
		home = Robolectric.buildActivity(FirstActivity.class).setup().get();
		assertOpensRecipeList(home, R.id.btnFavourite, 0);
	}

	@Test
	public void offlineTheHomeScreensToastAndStay() {
		goOffline();
		for (Class<? extends Activity> screen : new Class[] { FirstActivity.class, MainActivity.class }) {
			Activity home = Robolectric.buildActivity(screen).setup().get();
			assertNull(click(home, R.id.btnPopoular));
			assertEquals("Please check Internet Connection First", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void facebookOpensTheAppPageWhenInstalledElseTheWebPage() {
		FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
		assertEquals("https://facebook.com/friedrecipes.example",
				click(home, R.id.btnFBLike).getData().toString());
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		// Installing a package under this name in the shadow package manager switches the link
		// from the web address to the page URI.
		shadowOf(app.getPackageManager()).installPackage(facebook);
		assertEquals("fb://page/friedrecipes.example", click(home, R.id.btnFBLike).getData().toString());
	}

	@Test
	public void mainActivityOpensPopularAndFavourites() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertOpensRecipeList(home, R.id.btnPopoular, 1);
		assertOpensRecipeList(home, R.id.btnFavourite, 0);
	}
}
