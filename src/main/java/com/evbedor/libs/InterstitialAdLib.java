/*
 * Wraps one interstitial so that every ad shown is followed at once by a fresh load, so one is
 * ready for the next call. The unit id and test device are read from DirectorLib's singleton, so
 * they must be set there before the first instance is made.
 */
package com.evbedor.libs;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Made once by DirectorLib.onAdmob(1) with the running activity. Loads an interstitial with
 * DirectorLib's interstitial id and test device; displayInterstitial shows it when it is loaded
 * and then loads the next one.
 */
public class InterstitialAdLib
{
	private InterstitialAd interstitial;

	public InterstitialAdLib(Activity activity)
	{
		interstitial = new InterstitialAd(activity);
		// The unit id is set before the first load, because an interstitial cannot load without
		// one.
		interstitial.setAdUnitId(DirectorLib.getInstance().getIdInterstitial());
		loadInterstitial();
	}

	private void loadInterstitial()
	{
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(DirectorLib.getInstance().getDevideTest()).build();
		interstitial.loadAd(adRequest);
	}

	public void displayInterstitial()
	{
		// If no ad has loaded yet, the call does nothing, and the request is not kept for later.
		if (interstitial.isLoaded())
		{
			interstitial.show();
			loadInterstitial();
		}
	}
}
