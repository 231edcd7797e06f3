/*
 * Starts AppActivity through the package's launcher intent, after first checking that the manifest
 * launches this class, and then checks what onCreate leaves behind. That means DirectorLib's
 * singleton holding this activity, its context, the links and the ids, plus an AdView banner laid
 * out on screen. onAdmob is then driven with codes and judged by the banner's visibility and the
 * dialogs shown: 0 hides the banner, 7 does not show it, 2 shows it, and 1 shows an interstitial.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evbedor.libs.DirectorLib;
import com.evbedor.libs.InterstitialAdLib;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
	private AppActivity activity;
	private View banner;

	@Before
	public void start()
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.evbedor.colorline");
		assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// onCreate adds the banner after the engine's frame, so it is the content's last child.
		banner = content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void startSetsDirectorLibGoingWithTheBannerOnScreen()
	{
		DirectorLib director = DirectorLib.getInstance();
		assertSame(activity, director.myAndroidActivity);
		assertSame(activity.getApplicationContext(), director.myAndroidContext);
		assertEquals("market://details?id=com.evbedor.colorline", director.getLinkPlayStore());
		assertEquals(AppActivity.LINK_MORE_GAME, director.getLinkMoreGame());
		assertEquals(AppActivity.ID_BANNER, director.getIdBanner());
		assertEquals(AppActivity.ID_INTERSTITIAL, director.getIdInterstitial());
		assertEquals(AppActivity.DEVICE_TEST, director.getDevideTest());
		assertTrue(banner instanceof AdView);
		assertTrue(banner.isShown());
		// A nonzero size proves that setup measured and laid out the banner, not merely attached
		// it.
		assertTrue(banner.getWidth() > 0 && banner.getHeight() > 0);
	}

	@Test
	public void onAdmobShowsAndHidesTheBannerAndReusesTheInterstitial()
	{
		DirectorLib.onAdmob(0);
		assertEquals(View.GONE, banner.getVisibility());
		DirectorLib.onAdmob(7);
		assertEquals(View.GONE, banner.getVisibility());
		DirectorLib.onAdmob(2);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Cleared so that onAdmob(1) has to create an InterstitialAdLib; the non-null check then
		// proves it did.
		DirectorLib.getInstance().interstitialAdLib = null;
		DirectorLib.onAdmob(1);
		InterstitialAdLib interstitial = DirectorLib.getInstance().interstitialAdLib;
		assertNotNull(interstitial);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		// Dismissed so that the next interstitial can be told apart as a new dialog.
		first.dismiss();
		DirectorLib.onAdmob(1);
		// The second call reuses the same instance, which reloaded right after showing, so a new
		// ad is shown.
		assertSame(interstitial, DirectorLib.getInstance().interstitialAdLib);
		assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
	}
}
