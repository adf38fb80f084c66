/*
 * Static HTTP helpers for a single server: counting users near a position, registering a user and
 * posting a message. Each blocking method has an asynchronous twin that runs it on one shared
 * cached thread pool. Failures are never thrown to callers; they become 0, false or a printed
 * stack trace.
 */
package pokemon.messenger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import pokemon.messenger.Message;
import pokemon.messenger.data.User;
import pokemon.messenger.utils.NetUtils;

public class Client {
	
    /**
     * Base address from the server.url system property, with a fixed default; endpoint names are
     * appended directly, so the value must end with a slash.
     */
    private static final String SERVER_URL = System.getProperty("server.url", "http://203.0.113.1/");
    /**
     * Cached pool shared by every async method, so concurrent calls each get a thread and idle
     * threads are reused.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private static Gson gson = new GsonBuilder().create();
    
	/**
	 * Blocking request; the whole response body must be a decimal integer, e.g. "42" gives 42.
	 */
	public static int countUsers(double lat, double lon) {
		try {
			return Integer.valueOf(NetUtils.getHTML(SERVER_URL + "userCount?lat=" + lat + "&lon=" + lon));
		} catch (Exception e) {}
		return 0;
	}
	
	/**
	 * The listener is called on a pool thread, not the UI thread, and also receives 0 on failure.
	 */
	public static void countUsers(final double lat, final double lon, final OnCountListener listener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				int count = countUsers(lat, lon);
				listener.onLoadUserCount(count);
			}
		});
	}
	
	/**
	 * Sends the user's fields as a form-encoded POST; the response status is not checked, and
	 * errors are only printed.
	 */
	public static void addUser(final User user) {
		try {
			// A fresh client per call, shut down below, so no connections are kept between calls.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost post = new HttpPost(SERVER_URL + "addUser");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("userId", user.getUserId()));
			nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(user.getLat())));
			nameValuePairs.add(new BasicNameValuePair("lon", String.valueOf(user.getLon())));
			nameValuePairs.add(new BasicNameValuePair("maxDistance", String.valueOf(user.getMaxDistance())));
			nameValuePairs.add(new BasicNameValuePair("team", String.valueOf(user.getTeam())));
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpClient.execute(post);
			// Closes the response content stream without reading it, so the body is discarded.
			new BufferedReader(new InputStreamReader(response.getEntity().getContent())).close();
			httpClient.getConnectionManager().shutdown();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static void addUserAsync(final User user) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				addUser(user);
			}
		});
	}

    /**
     * Returns true only for HTTP 200; any other status or any exception gives false.
     */
    public static boolean sendMessage(Message message) {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost post = new HttpPost(SERVER_URL + "addMessage");
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userId", message.getUserId()));
            nameValuePairs.add(new BasicNameValuePair("userName", message.getUserName()));
            nameValuePairs.add(new BasicNameValuePair("text", message.getText()));
            nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(message.getLat())));
            nameValuePairs.add(new BasicNameValuePair("lon", String.valueOf(message.getLon())));
            nameValuePairs.add(new BasicNameValuePair("team", String.valueOf(message.getTeam())));
            nameValuePairs.add(new BasicNameValuePair("mapUrl", message.getMapUrl()));
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpClient.execute(post);
            httpClient.getConnectionManager().shutdown();
            // The status line was already received by execute, so it is still readable after the
            // shutdown.
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
		return false;
		
	}
    
    /**
     * Fire-and-forget: the success flag from sendMessage is dropped.
     */
    public static void sendMessageAsync(final Message message) {
    	executor.execute(new Runnable() {
    		
    		@Override
    		public void run() {
    			sendMessage(message);
    		}
    	});
    }
}
