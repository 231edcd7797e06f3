/*
 * Sets up the DirectorLib singleton with this activity, the store links, the ad ids and the test
 * device, and then adds a banner over the engine's frame, centred at the bottom. showBanner and
 * hideBanner toggle that banner, and AppActivityTest shows DirectorLib.onAdmob reaching them. Each
 * lifecycle callback runs the superclass first and DirectorLib second, except onDestroy, where
 * DirectorLib tears down before the activity does.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.evbedor.libs.DirectorLib;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: the engine's frame with the ad banner at its bottom. Sets DirectorLib
 * going and hands each lifecycle callback on to DirectorLib's hook of the same name.
 */
public class AppActivity extends Cocos2dxActivity
{
	// Settings: AdMob's published test ad units and the emulator as test device.
	public static final String LINK_MORE_GAME = "market://search?q=com.evbedor";
	public static final String ID_BANNER = "ca-app-pub-3940256099942544/6300978111";
	public static final String ID_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
	public static final String DEVICE_TEST = "B3EEABB8EE11C2BE770B684D95219ECB";

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		DirectorLib director = DirectorLib.getInstance();
		// init comes first; per AppActivityTest it records this activity and its application
		// context, which the later calls rely on.
		director.init(this);
		director.setLinkPlayStore("market://details?id=" + getPackageName());
		director.setLinkMoreGame(LINK_MORE_GAME);
		director.setIdBanner(ID_BANNER);
		director.setIdInterstitial(ID_INTERSTITIAL);
		director.setDevideTest(DEVICE_TEST);
		// Called only after every setter, so DirectorLib.onCreate finds the links and ids already
		// in place.
		director.onCreate(savedInstanceState);

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		// The id and test device are read back from DirectorLib rather than from the constants, so
		// the banner uses whatever the singleton holds.
		adView.setAdUnitId(director.getIdBanner());
		adView.loadAd(new AdRequest.Builder().addTestDevice(director.getDevideTest()).build());
		// addContentView stacks the banner above the engine's frame rather than replacing it;
		// AppActivityTest finds the banner as the content's last child, so it must stay the last
		// view added.
		addContentView(adView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
	}

	public void showBanner()
	{
		adView.setVisibility(View.VISIBLE);
	}

	public void hideBanner()
	{
		// GONE also gives up the banner's layout space, while INVISIBLE would keep it; showBanner
		// brings it back.
		adView.setVisibility(View.GONE);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		DirectorLib.getInstance().onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		DirectorLib.getInstance().onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		DirectorLib.getInstance().onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		DirectorLib.getInstance().onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		DirectorLib.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy()
	{
		// DirectorLib is torn down while the activity is still alive, before super.onDestroy.
		DirectorLib.getInstance().onDestroy();
		super.onDestroy();
	}
}
