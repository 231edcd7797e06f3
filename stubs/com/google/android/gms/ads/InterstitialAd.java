/*
 * Stand-in for the AdMob SDK's InterstitialAd (not served by the registries here). Ad services are
 * not rebuilt: there is nothing to fetch, so a loaded ad is ready at once, and show() covers the
 * screen with a solid full-screen dialog that the back key closes.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class InterstitialAd
{
	private final Context context;
	private String adUnitId;
	private boolean loaded = false;

	public InterstitialAd(Context context)
	{
		this.context = context;
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request)
	{
		// Loaded at once whenever an id is set, unlike AdMob, which loads over the network and
		// becomes ready later.
		loaded = adUnitId != null;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		View view = new View(context);
		view.setBackgroundColor(Color.rgb(33, 150, 243));
		dialog.setContentView(view);
		dialog.show();
		loaded = false;
	}
}
