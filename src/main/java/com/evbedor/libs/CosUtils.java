/*
 * Downloads a text over HTTP off the UI thread, keeps it in the activity's private preferences
 * under "MyPrefs"/"Fr", and later parses it as JSON to pull out "id" values. initTaskY shows the
 * URL in a toast and starts an HttpAsyncTask. Its doInBackground runs GET, and onPostExecute
 * toasts the result and passes it to saveData. getListFriends reads the stored string back through
 * getStringFromLocal. If it is called before anything was saved, it parses "" and JSONObject
 * throws JSONException.
 */
package com.evbedor.libs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CosUtils
{
	public Activity activity;
	public CosUtils(Activity activity)
	{
		this.activity=activity;
	}
	public void saveData(String string)
	{
		 SharedPreferences sp = activity.getSharedPreferences("MyPrefs", Activity.MODE_PRIVATE);
		 SharedPreferences.Editor editor = sp.edit();
		 editor.putString("Fr", string);
		 // commit writes synchronously, so a later getStringFromLocal in the same process sees the
		 // new value.
		 editor.commit();
	}
	public ArrayList<String> getListFriends() throws JSONException
	{
		 ArrayList<String>list=new ArrayList<String>();
		String data=getStringFromLocal();
		JSONObject json = new JSONObject(data);
		JSONArray jsonarray = json.getJSONArray("data");
		// Caps the result at 50 ids: a "data" array of 120 entries yields 50, one of 7 yields 7.
		int max=50;
		if(jsonarray.length()<=max)
		{
			max=jsonarray.length();
		}
		for (int i = 0; i < max ; i++) 
		{
		    // Throws JSONException if an element is not an object or has no "id" key.
		    String id = jsonarray.getJSONObject(i).getString("id");
		    list.add(id);
		}
		return list;
	}
	private String getStringFromLocal()
	{
	 SharedPreferences sp = activity.getSharedPreferences("MyPrefs", Activity.MODE_PRIVATE); 
	 return sp.getString("Fr", "");
	}
	public class HttpAsyncTask extends AsyncTask<String, Void, String> 
	{
		/**
		 * Captured once, when the task is constructed; the application context lets the toast show
		 * without holding the activity.
		 */
		final Context context = activity.getApplicationContext();
		@Override
		protected String doInBackground(String... urls) 
		{
			// Only the first URL is fetched, so execute must be given at least one.
			return GET(urls[0]);
		}
		@Override
		protected void onPostExecute(String result) 
		{
			Toast.makeText(context, result, Toast.LENGTH_LONG).show();
			// Runs on the UI thread after doInBackground. What GET returned replaces the stored
			// value; "" after an exception keeps it.
			if(result.length() > 0)
			{
				saveData(result);
			}
		}
	}
	/**
	 * Returns the body, "Did not work!" when the entity has no stream, or "" after any exception,
	 * which is only logged.
	 */
	private static String GET(String url)
	{
		String result="";
        InputStream inputStream = null;
        try 
        {      
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse httpResponse = httpclient.execute(new HttpGet(url));
            inputStream = httpResponse.getEntity().getContent();
            if(inputStream != null)
            {
                result = convertInputStreamToString(inputStream);
            }
            else
            {
                result = "Did not work!";
            }
        } 
        catch (Exception e) 
        {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        }
 
        return result;
    }
	private static String convertInputStreamToString(InputStream inputStream) throws IOException
	{
		 
        // Decodes with the platform default charset, and readLine drops line breaks, so "a\nb"
        // comes back as "ab".
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        try
        {
            while((line = bufferedReader.readLine()) != null)
            {
                result += line;
            }
        }
        finally
        {
            // Closes the stream even when reading throws; the reader wraps this same stream.
            inputStream.close();
        }
        return result;
    }
	public void initTaskY(String urlString)
	{
		Toast.makeText(activity, urlString, Toast.LENGTH_LONG).show();
		// A new task is created on every call because an AsyncTask instance can run only once.
		new HttpAsyncTask().execute(urlString);
	}
}
