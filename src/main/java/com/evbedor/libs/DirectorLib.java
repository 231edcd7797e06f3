/*
 * Lazily created singleton that connects the cocos2dx AppActivity to Android dialogs, intents,
 * connectivity checks, package lookup and ads. Nearly every static entry point goes through
 * getInstance() and its activity and context fields. init must therefore run before them, or those
 * fields are null. Dialog and ad work is posted with runOnUiThread, so those calls may be made
 * from any thread. Store and more-games links are held in fields set through setters and opened as
 * ACTION_VIEW intents. The lifecycle methods have empty bodies.
 */
package com.evbedor.libs;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import org.cocos2dx.cpp.AppActivity;

public class DirectorLib
{
	public AppActivity myAndroidActivity;
	public Context myAndroidContext;
	/**
	 * Created on the first onAdmob(1) and reused after that.
	 */
	public InterstitialAdLib interstitialAdLib = null;
	private String linkPlayStore = null;
	private String linkMoreGame = null;
	private String devideTest = "";
	private String idBanner = "";
	private String idInterstitial = "";
	private String linkPictureShare=null;
	public static Bitmap bitmapShare;
	/**
	 * getInstance creates it without synchronization on first use.
	 */
	private static DirectorLib instance = null;
	
	/**
	 * Set only by onRateApp; nothing shown clears it.
	 */
	private static boolean isRateAppSuccess = false;

	public DirectorLib()
	{

	}

	public void init(AppActivity _app)
	{
		System.out.println("init activity");
		// The application context is used by openURL and the dialog buttons, so their intents
		// carry FLAG_ACTIVITY_NEW_TASK.
		this.myAndroidContext = _app.getApplicationContext();
		this.myAndroidActivity = _app;
	}

	public static DirectorLib getInstance()
	{
		if (instance == null)
		{
			instance = new DirectorLib();
		}
		return instance;
	}

	/**
	 * True only when an active network exists and is both connected and available.
	 */
	public static boolean onCheckInternet() {
		ConnectivityManager conMgr = (ConnectivityManager) getInstance().myAndroidContext
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = conMgr.getActiveNetworkInfo();
		if (i == null)
			return false;
		if (!i.isConnected())
			return false;
		if (!i.isAvailable())
			return false;
		return true;
	}

	public void onCreate(Bundle savedInstanceState) 
	{

	}

	public void onStart() {

	}

	public void onResume()
	{
	}

	public void onStop()
	{
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onPause() {

	}

	public void onDestroy() 
	{

	}
	public static void onUpdateGame(final String linkUpdate)
	{
		final DialogInterface.OnClickListener clickOk = new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse(linkUpdate);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				// Needed because an application context is not an activity and cannot start one in
				// its own task.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getInstance().myAndroidContext.startActivity(i);

			}
		};
		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{
				// Cancel has a null listener, so it only dismisses the dialog.
				new AlertDialog.Builder(getInstance().myAndroidActivity)
						.setTitle("Update Game")
						.setMessage("Update New Version Of Game?")
						.setPositiveButton("Ok", clickOk)
						.setNegativeButton("cancel", null).show();

			}
		});
	}
	/**
	 * Builds the same title, message and buttons as onUpdateGame and opens the given link on Ok.
	 */
	public static void onBanedGame(final String linkUpdate)
	{
		final DialogInterface.OnClickListener clickOk = new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Uri uri = Uri.parse(linkUpdate);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getInstance().myAndroidContext.startActivity(i);

			}
		};
		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{
				new AlertDialog.Builder(getInstance().myAndroidActivity)
						.setTitle("Update Game")
						.setMessage("Update New Version Of Game?")
						.setPositiveButton("Ok", clickOk)
						.setNegativeButton("cancel", null).show();

			}
		});
	}
	public static void onMoreGame() {
		// When offline, shows the offline dialog instead. When online, linkMoreGame must already
		// be set, since it stays null until setLinkMoreGame runs and Uri.parse(null) throws.
		if (onCheckInternet()) 
		{

			String link = getInstance().getLinkMoreGame();

			Uri uri = Uri.parse(link);
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);			
			getInstance().myAndroidActivity.startActivity(i);

		} else {
			System.out.println("start showNetworkOfflineAlertDialog");

			getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
				public void run() {
					showNetworkOfflineAlertDialog(getInstance().myAndroidActivity);
				}
			});
		}
	}

	/**
	 * Type 1 shows an interstitial, 2 shows the banner and 0 hides it; any other value does
	 * nothing.
	 */
	public static void onAdmob(final int type) {
		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
			public void run() 
			{
				if(type==1)
				{
					System.out.println("show google admob-----------------------------");
					if (getInstance().interstitialAdLib == null)
					{
						getInstance().interstitialAdLib = new InterstitialAdLib(getInstance().myAndroidActivity);
					}
					getInstance().interstitialAdLib.displayInterstitial();
				}
				else if(type==2)
				{
					getInstance().myAndroidActivity.showBanner();					
				}
				else if(type==0)
				{
					getInstance().myAndroidActivity.hideBanner();
				}
			}
		});
	}

	public static boolean isRateAppSuccess() 
	{
		return isRateAppSuccess;
	}

	public static boolean isAppInstalledJNI(String pakage)
	{
		// NameNotFoundException from getPackageInfo is what marks the package as absent.
		PackageManager pm = getInstance().myAndroidActivity.getPackageManager();
		boolean app_installed = false;
		try
		{
			 pm.getPackageInfo(pakage, PackageManager.GET_ACTIVITIES);
			 app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			app_installed = false;
		}
		return app_installed;
	}
	
	static void callbackInstallApp(final String linkApk)
	{

		final DialogInterface.OnClickListener clickOk = new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Uri uri = Uri.parse(linkApk);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getInstance().myAndroidContext.startActivity(i);

			}
		};
		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{
				// Connectivity is checked at display time, inside the UI runnable, not when the
				// method is called.
				if (!onCheckInternet()) 
				{
					showNetworkOfflineAlertDialog(getInstance().myAndroidActivity);
				}
				else
				{
					// Not cancelable, so the back key cannot dismiss it; only the buttons can.
					new AlertDialog.Builder(getInstance().myAndroidActivity).setTitle("Get Gift!")
							.setMessage("Do you want to get gift?")
							.setCancelable(false)
							.setPositiveButton("Ok", clickOk)
							.setNegativeButton("Cancel", null).show();
				}
							
			}
		});
	}
	
	public static void showNetworkOfflineAlertDialog()
	{
		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
			public void run() {
				showNetworkOfflineAlertDialog(getInstance().myAndroidActivity);
			}
		});
	}
	
	public static void ExitGame() {
		getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
			public void run() {
				showAlertDialogExitGame(getInstance().myAndroidActivity);
			}
		});
	}

	private static void showAlertDialogExitGame(final Context _context) 
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		builder.setMessage("Do you want Exit Game?");
		builder.setTitle("Message!");
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Ends the whole process at once; no activity callbacks run.
				System.exit(0);
			}
		});
		builder.setNeutralButton("Rate!", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Uses linkPlayStore, the same link that onRateApp opens.
				String link = getInstance().getLinkPlayStore();
				Uri uri = Uri.parse(link);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getInstance().myAndroidActivity.startActivity(i);
			}
		});
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}

	private static void showNetworkOfflineAlertDialog(final Context _context) 
	{
		
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		builder.setMessage("Internet Unvaiable! Do you want connect Internet?");
		builder.setTitle("Message!");
		builder.setCancelable(false);
		builder.setPositiveButton("Wifi", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Started from the activity passed in, so no new-task flag is added.
				_context.startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
			}
		});
		builder.setNeutralButton("3G", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				// Any failure, such as no activity matching the fixed phone-settings component, is
				// swallowed and the dialog just closes.
				try {
					Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
			         intent.addCategory(Intent.CATEGORY_LAUNCHER);
			         ComponentName cName = new ComponentName("com.android.phone","com.android.phone.Settings");
			         intent.setComponent(cName);
			         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			         _context.startActivity(intent);					
				} catch (Exception e) 
				{
				}
				
			}
		});
		
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}
	
	public static void onRateApp()
	{
		// Set before the link is opened, so it stays true even if startActivity throws.
		isRateAppSuccess = true;
		
		String link = getInstance().getLinkPlayStore();
		

		
		DirectorLib.openURL(link);
	}
	
	/**
	 * Runs on the caller's thread and starts the intent from the application context.
	 */
	public static void openURL(String link) {
		
		
		Uri uri = Uri.parse(link);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getInstance().myAndroidContext.startActivity(i);

	}
				
	/**
	 * Starts as "NoNameFind" and becomes "FindFail" only when onLoginFacebook finds no network;
	 * the online path leaves it unchanged.
	 */
	protected String _emailface = "NoNameFind";
	
	
	public static void onLoginFacebook() 
	{
		
		if (!onCheckInternet()) 
		{
			getInstance().myAndroidActivity.runOnUiThread(new Runnable() {
				public void run() {
					showNetworkOfflineAlertDialog(getInstance().myAndroidActivity);
				}
			});
			getInstance()._emailface = "FindFail";
			return;
		}
		
		
	}
	
	/**
	 * Returns whatever _emailface currently holds, including its initial value.
	 */
	public static String getEmailFaceBook()
	{
		
		return getInstance()._emailface;
	}

	



	

	public String getLinkPictureShare()
	{
		return linkPictureShare;
	}
	public void setLinkPictureShare(String linkPictureShare)
	{
		this.linkPictureShare = linkPictureShare;
	}	
	public String getIdBanner() {
		return idBanner;
	}

	public void setIdBanner(String idBanner) {
		this.idBanner = idBanner;
	}
	public String getIdInterstitial() {
		return idInterstitial;
	}

	public void setIdInterstitial(String idInterstitial) {
		this.idInterstitial = idInterstitial;
	}

	public String getDevideTest() {
		return devideTest;
	}

	public void setDevideTest(String devideTest) {
		this.devideTest = devideTest;
	}

	/**
	 * Feeds onRateApp and the Rate button of the exit dialog.
	 */
	public String getLinkPlayStore() {
		return linkPlayStore;
	}

	public void setLinkPlayStore(String linkPlayStore) {
		this.linkPlayStore = linkPlayStore;
	}

	/**
	 * Feeds onMoreGame.
	 */
	public String getLinkMoreGame() {
		return linkMoreGame;
	}

	public void setLinkMoreGame(String linkMoreGame) {
		this.linkMoreGame = linkMoreGame;
	}

	
	
}
