/*
 * Tests CosUtils on a started AppActivity. initTaskY fetches a URL off the main thread and stores
 * the body under "Fr" in the "MyPrefs" preferences, and getListFriends parses ids back out of that
 * stored value. A local HttpServer serves the JSON. fetch seeds "old", starts the task and pumps
 * the main looper until a new toast appears, so each assertion runs after the task's result has
 * reached the main thread.
 */
package com.evbedor.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CosUtilsTest
{
	private Activity activity;
	private CosUtils cos;

	@Before
	public void start()
	{
		activity = Robolectric.buildActivity(AppActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evbedor.colorline")).setup().get();
		cos = new CosUtils(activity);
	}

	/** Runs initTaskY on url over "old" and waits until the task has toasted its result. */
	private String fetch(String url) throws InterruptedException
	{
		cos.saveData("old");
		cos.initTaskY(url);
		// The task first toasts the URL itself, synchronously, before any network work starts.
		assertEquals(url, ShadowToast.getTextOfLatestToast());
		int shown = ShadowToast.shownToastCount();
		// Polls at most 200 times 50 ms, about 10 s, idling the main looper each time so that the
		// task's posted result runs. On timeout the old value is returned, and the assertion fails
		// instead of the test hanging.
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() == shown; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return stored();
	}

	private String stored()
	{
		return activity.getSharedPreferences("MyPrefs", Activity.MODE_PRIVATE).getString("Fr", null);
	}

	@Test
	public void initTaskYStoresTheFetchedBodyAndKeepsTheOldOnFailure() throws Exception
	{
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/friends", exchange -> {
			// The body contains line breaks, but the expected stored value "{\"data\":[]}" has
			// none, so the task must drop them while reading.
			byte[] body = "{\"data\":\n[]}\n".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/friends";
		try
		{
			assertEquals("{\"data\":[]}", fetch(url));
			assertEquals("{\"data\":[]}", ShadowToast.getTextOfLatestToast());
		}
		finally
		{
			server.stop(0);
		}
		// Once the server is stopped the same URL fails, and the seeded "old" must survive
		// untouched.
		assertEquals("old", fetch(url));
	}

	@Test
	public void getListFriendsGivesAtMostFiftyStoredIds() throws Exception
	{
		// Before any data has been saved, getListFriends throws JSONException.
		assertThrows(JSONException.class, () -> cos.getListFriends());
		StringBuilder json = new StringBuilder("{\"data\":[");
		// Builds {"data":[{"id":"0"},{"id":"1"},…,{"id":"59"}]}, with 60 entries.
		for (int i = 0; i < 60; i++)
		{
			json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i).append("\"}");
		}
		cos.saveData(json + "]}");
		// Only the first 50 ids are kept, in order, so index 49 holds "49".
		assertEquals(50, cos.getListFriends().size());
		assertEquals("49", cos.getListFriends().get(49));
		cos.saveData("{\"data\":[{\"id\":\"7\"},{\"id\":\"3\"}]}");
		// Ids come back in stored order ("7" before "3"), not sorted.
		assertEquals(Arrays.asList("7", "3"), cos.getListFriends());
	}
}
