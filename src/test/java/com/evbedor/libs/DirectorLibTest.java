/*
 * Calls DirectorLib's static entry points on a started AppActivity, fakes connectivity through
 * Robolectric's shadow ConnectivityManager, and reads the outcomes from shadow dialogs and from
 * the application's queue of started activities. start leaves an active, connected, available
 * Wi-Fi network, and network swaps in other states. press clicks a button on the newest dialog and
 * then idles the main looper, so the click's posted work finishes before any assertion. Dialog
 * texts are matched verbatim, spelling included.
 */
package com.evbedor.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** DirectorLib's static calls as the native code makes them: on the main thread of the started app. */
@RunWith(RobolectricTestRunner.class)
public class DirectorLibTest
{
	private static final String LINK = "https://example.com/game";
	private static final String OFFLINE = "Internet Unvaiable! Do you want connect Internet?";
	private AppActivity activity;

	@Before
	public void start()
	{
		Context app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(AppActivity.class, app.getPackageManager().getLaunchIntentForPackage("com.evbedor.colorline")).setup().get();
		network(true, true, true);
	}

	private void network(boolean active, boolean connected, boolean available)
	{
		// The flags map as follows: active decides whether there is any network, connected picks
		// CONNECTED or DISCONNECTED, and available sets isAvailable.
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, available,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active ? info : null);
	}

	private static AlertDialog press(int button)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private Intent started()
	{
		// Pops the next recorded intent, or gives null when none is left, so each check uses up
		// the intent it reads.
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	private void assertOpened(String link)
	{
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());
		// Links must be started with FLAG_ACTIVITY_NEW_TASK.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	private static void assertOfflineDialog()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(OFFLINE, shadowOf(dialog).getMessage());
	}

	@Test
	public void onCheckInternetNeedsAnActiveConnectedAvailableNetwork()
	{
		// Online requires all three flags; each following case turns exactly one of them off.
		assertTrue(DirectorLib.onCheckInternet());
		network(true, false, true);
		assertFalse(DirectorLib.onCheckInternet());
		network(true, true, false);
		assertFalse(DirectorLib.onCheckInternet());
		network(false, true, true);
		assertFalse(DirectorLib.onCheckInternet());
	}

	@Test
	public void updateAndBannedDialogsOpenTheLinkOnOk()
	{
		// Calls 0 and 1 use onUpdateGame and calls 2 and 3 use onBanedGame. Even calls press the
		// negative button and expect nothing started; odd calls press the positive button and
		// expect LINK to open. Both methods show the same title and message.
		for (int call = 0; call < 4; call++)
		{
			if (call < 2)
				DirectorLib.onUpdateGame(LINK);
			else
				DirectorLib.onBanedGame(LINK);
			AlertDialog dialog = press(call % 2 == 0 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE);
			assertEquals("Update Game", shadowOf(dialog).getTitle());
			assertEquals("Update New Version Of Game?", shadowOf(dialog).getMessage());
			if (call % 2 == 0)
				assertNull(started());
			else
				assertOpened(LINK);
		}
	}

	@Test
	public void onMoreGameOpensTheMoreGamesLinkOnlyOnline()
	{
		DirectorLib.onMoreGame();
		assertOpened(AppActivity.LINK_MORE_GAME);
		// With no network, onMoreGame shows the offline dialog instead of opening the link.
		network(false, false, false);
		DirectorLib.onMoreGame();
		assertOfflineDialog();
		assertNull(started());
	}

	@Test
	public void onRateAppOpensTheStoreAndSetsTheFlag()
	{
		DirectorLib.onRateApp();
		// The store link is the one AppActivity.onCreate built from the package name.
		assertOpened("market://details?id=com.evbedor.colorline");
		assertTrue(DirectorLib.isRateAppSuccess());
	}

	@Test
	public void openURLOpensTheLink()
	{
		DirectorLib.openURL(LINK);
		assertOpened(LINK);
	}

	@Test
	public void isAppInstalledJNIAsksThePackageManager()
	{
		// Robolectric's package manager knows the app's own package but not an unknown one.
		assertTrue(DirectorLib.isAppInstalledJNI("com.evbedor.colorline"));
		assertFalse(DirectorLib.isAppInstalledJNI("com.evbedor.missing"));
	}

	@Test
	public void callbackInstallAppOffersTheGiftOnlyOnline()
	{
		DirectorLib.callbackInstallApp(LINK);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Get Gift!", shadowOf(dialog).getTitle());
		// Back cannot dismiss the gift dialog; only its buttons close it.
		assertFalse(shadowOf(dialog).isCancelable());
		press(AlertDialog.BUTTON_POSITIVE);
		assertOpened(LINK);
		network(false, false, false);
		DirectorLib.callbackInstallApp(LINK);
		assertOfflineDialog();
	}

	@Test
	public void offlineDialogPicksWifiAndSwallowsA3GFailure()
	{
		DirectorLib.showNetworkOfflineAlertDialog();
		assertOfflineDialog();
		press(AlertDialog.BUTTON_POSITIVE);
		// The positive button opens the system Wi-Fi picker.
		assertEquals("android.net.wifi.PICK_WIFI_NETWORK", started().getAction());
		// From here on, starting an intent that no activity resolves throws. The neutral button's
		// intent fails this way, and the test passes only if DirectorLib catches the exception,
		// leaving no started intent.
		shadowOf(activity.getApplication()).checkActivities(true);
		DirectorLib.showNetworkOfflineAlertDialog();
		press(AlertDialog.BUTTON_NEUTRAL);
		assertNull(started());
	}

	@Test
	public void exitGameRateOpensTheStore()
	{
		DirectorLib.ExitGame();
		// The exit dialog's neutral button rates the app and opens the store link.
		AlertDialog dialog = press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Do you want Exit Game?", shadowOf(dialog).getMessage());
		assertOpened("market://details?id=com.evbedor.colorline");
	}

	@Test
	public void loginFailsOnlyOffline()
	{
		DirectorLib.onLoginFacebook();
		// Online, the email stays "NoNameFind"; offline it becomes "FindFail" and the offline
		// dialog appears.
		assertEquals("NoNameFind", DirectorLib.getEmailFaceBook());
		network(false, false, false);
		DirectorLib.onLoginFacebook();
		assertOfflineDialog();
		assertEquals("FindFail", DirectorLib.getEmailFaceBook());
	}
}
