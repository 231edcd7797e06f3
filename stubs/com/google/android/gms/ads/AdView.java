/*
 * Stand-in for the AdMob SDK's AdView (not served by the registries here). Ad services are not
 * rebuilt: the banner is a solid box of its ad size that shows where the ad would be.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View
{
	private AdSize adSize = AdSize.BANNER;

	public AdView(Context context)
	{
		super(context);
		setBackgroundColor(Color.rgb(255, 193, 7));
	}

	public void setAdSize(AdSize adSize)
	{
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	/**
	 * Does nothing here, unlike AdMob, which fetches an ad into the view.
	 */
	public void loadAd(AdRequest request)
	{
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
	}
}
