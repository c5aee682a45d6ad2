/*
 * Robolectric tests of RecipeList and DisplayDetailActivity against the recipe database.
 * RecipeList is opened with a Flag extra: 1 for all recipes and 0 for favourites. A row's heart or
 * the detail screen's button3 toggles the favourite flag. Each toggle is checked by reading the
 * flag straight from the database through DatabaseHelper.getLikeOrUnlike. The assertions assume a
 * starting database of six recipes, two of them favourites: Onion Rings at id 2 and Fish Fritters
 * at id 4.
 */
package com.talratec.friedrecipes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The recipe lists, favourites, the detail screen, the menus and banner refresh. */
@RunWith(RobolectricTestRunner.class)
public class RecipeListTest {
	static final String SHOP = "https://apps.example.com/details?id=com.talratec.friedrecipes";
	Application app = RuntimeEnvironment.getApplication();

	static RecipeList openList(int flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeList.class);
		intent.putExtra("Flag", flag).putExtra("ad", 1);
		// setup runs the activity through create, start and resume, so the list is filled before
		// this returns.
		return Robolectric.buildActivity(RecipeList.class, intent).setup().get();
	}

	static ListAdapter rows(RecipeList list) {
		return ((ListView) list.findViewById(R.id.lvList)).getAdapter();
	}

	static String title(ListAdapter rows, int position) {
		// Asks the adapter for a new row with no view to reuse, so the title and heart reflect the
		// adapter's data at this moment.
		View row = rows.getView(position, null, null);
		return ((TextView) row.findViewById(R.id.tv_valentine_title)).getText().toString();
	}

	static void tapHeart(ListAdapter rows, int position) {
		rows.getView(position, null, null).findViewById(R.id.img_list_like).performClick();
	}

	static int heart(ListAdapter rows, int position) {
		View heart = rows.getView(position, null, null).findViewById(R.id.img_list_like);
		// The background's resource id tells the two heart states apart: heart_like while a recipe
		// is not a favourite, heart_dislike once it is.
		return shadowOf(heart.getBackground()).getCreatedFromResId();
	}

	/** Taps a row of the list and opens the detail screen it starts. */
	static DisplayDetailActivity openDetail(int flag, int position) {
		RecipeList list = openList(flag);
		((ListView) list.findViewById(R.id.lvList)).performItemClick(null, position, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(DisplayDetailActivity.class.getName(), detail.getComponent().getClassName());
		return Robolectric.buildActivity(DisplayDetailActivity.class, detail).setup().get();
	}

	static int favourite(int id) {
		// getLikeOrUnlike opens the database, reads the isfavourite column of the row whose id
		// matches, and closes it again, so no open call is needed here.
		return new DatabaseHelper(RuntimeEnvironment.getApplication(), "friedrecipes.db", "recipes",
				"id", "title", "description", "isfavourite").getLikeOrUnlike(id);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static Intent next(Activity screen) {
		Intent started = shadowOf(screen).getNextStartedActivity();
		// Share, rate and feedback actions may be wrapped in a chooser; the target is then the
		// EXTRA_INTENT inside it.
		return Intent.ACTION_CHOOSER.equals(started.getAction())
				? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
	}

	static void assertOpensList(Activity screen, int flag) {
		Intent list = shadowOf(screen).getNextStartedActivity();
		assertEquals(RecipeList.class.getName(), list.getComponent().getClassName());
		assertEquals(flag, list.getIntExtra("Flag", -1));
	}

	@Test
	public void allRecipesAreListedAndTheHeartTogglesTheFavourite() {
		RecipeList list = openList(1);
		assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, list.getActionBar().getNavigationMode());
		ListAdapter rows = rows(list);
		// Six rows, since Flag 1 lists every recipe.
		assertEquals(6, rows.getCount());
		assertEquals("Fried Chicken", title(rows, 0));
		// heart_like before the tap while favourite(1) is 0, and heart_dislike after it turns to
		// 1.
		assertEquals(R.drawable.heart_like, heart(rows, 0));
		tapHeart(rows, 0);
		assertEquals(1, favourite(1));
		assertEquals(R.drawable.heart_dislike, heart(rows, 0));
		// Row 1, id 2, starts as a favourite, so the same tap clears it to 0.
		tapHeart(rows, 1);
		assertEquals(0, favourite(2));

		// Id 1 added and id 2 removed still leaves two favourites, Fried Chicken first, then Fish
		// Fritters.
		ListAdapter favourites = rows(openList(0));
		assertEquals(2, favourites.getCount());
		assertEquals("Fried Chicken", title(favourites, 0));
		assertEquals("Fish Fritters", title(favourites, 1));
	}

	@Test
	public void favouritesListsOnlyFavouritesAndUnfavouritingRemovesTheRow() {
		ListAdapter rows = rows(openList(0));
		assertEquals(2, rows.getCount());
		assertEquals("Onion Rings", title(rows, 0));
		tapHeart(rows, 0);
		assertEquals(0, favourite(2));
		// The favourites adapter drops the row at once, without reopening the list.
		assertEquals(1, rows.getCount());
		assertEquals("Fish Fritters", title(rows, 0));
		tapHeart(rows, 0);
		// After both taps no favourite is left, so a freshly opened favourites list is empty.
		assertEquals(0, rows(openList(0)).getCount());
	}

	@Test
	public void tappingARowOpensItsDetail() {
		// Position 2 of the full list is Fried Rice.
		DisplayDetailActivity detail = openDetail(1, 2);
		assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, detail.getActionBar().getNavigationMode());
		assertEquals("Fried Rice", text(detail, R.id.textView1));
		assertTrue(text(detail, R.id.textView2).startsWith("Stir-fry cold cooked rice"));
	}

	@Test
	public void previousAndNextStepThroughTheRowsAndHideAtTheEnds() {
		DisplayDetailActivity detail = openDetail(1, 0);
		View left = detail.findViewById(R.id.button1), right = detail.findViewById(R.id.button2);
		assertEquals(View.INVISIBLE, left.getVisibility());
		// Five steps from row 0 reach row 5, the last of six, where next hides and previous shows.
		for (int i = 0; i < 5; i++) right.performClick();
		assertEquals("Potato Wedges", text(detail, R.id.textView1));
		assertEquals(View.INVISIBLE, right.getVisibility());
		assertEquals(View.VISIBLE, left.getVisibility());
		left.performClick();
		assertEquals("Banana Fritters", text(detail, R.id.textView1));
		assertEquals(View.VISIBLE, right.getVisibility());

		// Clearing Onion Rings leaves Fish Fritters as the only favourite, so both arrows stay
		// hidden on its detail.
		tapHeart(rows(openList(0)), 0);
		DisplayDetailActivity only = openDetail(0, 0);
		assertEquals("Fish Fritters", text(only, R.id.textView1));
		assertEquals(View.INVISIBLE, only.findViewById(R.id.button1).getVisibility());
		assertEquals(View.INVISIBLE, only.findViewById(R.id.button2).getVisibility());
	}

	@Test
	public void theDetailHeartTogglesAndUnfavouritingInFavouritesGoesBack() {
		DisplayDetailActivity detail = openDetail(1, 0);
		View heart = detail.findViewById(R.id.button3);
		heart.performClick();
		assertEquals(1, favourite(1));
		heart.performClick();
		assertEquals(0, favourite(1));

		// Position 1 of the favourites list is Fish Fritters, id 4.
		DisplayDetailActivity favouriteDetail = openDetail(0, 1);
		assertEquals("Fish Fritters", text(favouriteDetail, R.id.textView1));
		favouriteDetail.findViewById(R.id.button3).performClick();
		assertEquals(0, favourite(4));
		// Clearing the favourite on a detail opened from the favourites list restarts that list
		// with Flag 0 and finishes the detail screen.
		assertOpensList(favouriteDetail, 0);
		assertTrue(favouriteDetail.isFinishing());
	}

	@Test
	public void backAndHomeReturnToTheListTheyCameFrom() {
		DisplayDetailActivity detail = openDetail(0, 0);
		// Back and the action bar's home item both restart RecipeList with the Flag the detail was
		// opened from.
		detail.onBackPressed();
		assertOpensList(detail, 0);
		detail = openDetail(1, 3);
		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertOpensList(detail, 1);

		RecipeList list = openList(1);
		list.onBackPressed();
		// Back from a list opens FirstActivity rather than simply closing.
		assertEquals(FirstActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailMenuSharesTheRecipeTheAppAndFeedback() {
		DisplayDetailActivity detail = openDetail(1, 2);
		shadowOf(detail).clickMenuItem(R.id.action_share_text);
		String shared = next(detail).getStringExtra(Intent.EXTRA_TEXT);
		// Title, a dashed line, then the description; the text ends with the app name and the
		// store link in SHOP.
		assertTrue(shared, shared.contains("Fried Rice\n------------------\nStir-fry cold cooked rice"));
		assertTrue(shared, shared.endsWith("Fried Recipes\n" + SHOP));
		shadowOf(detail).clickMenuItem(R.id.action_share_app);
		assertTrue(next(detail).getStringExtra(Intent.EXTRA_TEXT).endsWith(SHOP));
		shadowOf(detail).clickMenuItem(R.id.action_rate_app);
		assertEquals(SHOP, next(detail).getDataString());
		shadowOf(detail).clickMenuItem(R.id.action_feed_back);
		Intent mail = next(detail);
		assertArrayEquals(new String[] { "feedback@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback on Fried Recipes", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		shadowOf(detail).clickMenuItem(R.id.action_more_apps);
		assertEquals("https://apps.example.com/developer?id=Talratec", next(detail).getDataString());
	}

	@Test
	public void listMenuOpensFeedbackMoreAppsRateAndShare() {
		RecipeList list = openList(1);
		shadowOf(list).clickMenuItem(R.id.action_more_messages_apps);
		assertEquals("https://apps.example.com/developer?id=MessageApps", next(list).getDataString());
		shadowOf(list).clickMenuItem(R.id.action_more_apps);
		assertEquals("https://apps.example.com/developer?id=Talratec", next(list).getDataString());
		shadowOf(list).clickMenuItem(R.id.action_rate_app);
		assertEquals(SHOP, next(list).getDataString());
		shadowOf(list).clickMenuItem(R.id.action_share_app);
		assertTrue(next(list).getStringExtra(Intent.EXTRA_TEXT).endsWith(SHOP));
		shadowOf(list).clickMenuItem(R.id.action_feed_back);
		assertEquals(Intent.ACTION_SEND, next(list).getAction());
	}

	@Test
	public void aBannerThatFailsToLoadFetchesAndStoresTheAdIds() throws Exception {
		// Serves banner-2 and interstitial-2; the server is stopped in finally so the port is free
		// for the next test.
		StubServer server = new StubServer(StubServer.PORT, "banner-2", "interstitial-2").start();
		try {
			RecipeList list = openList(1);
			// the ad network retries: two more failures before a fetch is back
			list.mAdView.loadAd(new AdRequest.Builder().build());
			// These two calls plus the load made while the list opened give the three dialogs
			// counted below; this AdView reports each failure to its listener right away.
			list.mAdView.loadAd(new AdRequest.Builder().build());
			// The fetch runs off the main thread, so Waits.until keeps idling the looper until
			// ad_i appears in the adids preferences.
			Waits.until(() -> app.getSharedPreferences("adids", 0).contains("ad_i"));
			assertEquals("banner-2", app.getSharedPreferences("adids", 0).getString("ad_b", ""));
			assertEquals("interstitial-2", app.getSharedPreferences("adids", 0).getString("ad_i", ""));
			// each fetch dismisses its own dialog
			Waits.until(() -> ShadowDialog.getShownDialogs().size() == 3
					&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		} finally {
			server.stop();
		}
	}
}
