/*
 * Stand-in for the AdMob SDK's AdRequest (not served by the registries here). Ad services are not
 * rebuilt: nothing is fetched, so a request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest
{
	public static final class Builder
	{
		public Builder addTestDevice(String device)
		{
			// The device is ignored here, unlike the AdMob builder, which records it for test ads.
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
