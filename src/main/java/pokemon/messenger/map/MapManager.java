/*
 * Builds static-map image URLs for a position and downloads them as Bitmaps. Blocking loads go
 * through NetUtils.download, and async variants run them on a shared cached pool, either handing
 * the Bitmap to a listener or posting it into an ImageView.
 */
package pokemon.messenger.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pokemon.messenger.utils.NetUtils;

public class MapManager {
	
	/**
	 * Base endpoint from the maps.url property, defaulting to the Google static maps API; isMapURL
	 * and createMapURL both depend on it.
	 */
	private static final String MAPS_URL = System.getProperty("maps.url", "https://maps.googleapis.com/maps/api/staticmap");
	private static ExecutorService executor = Executors.newCachedThreadPool();
	
	/**
	 * Prefix match only, so any URL beginning with the base endpoint counts, whatever its
	 * parameters.
	 */
	public static boolean isMapURL(String url) {
		if(url == null) return false;
		else if(url.startsWith(MAPS_URL)) return true;
		return false;
	}
	
	public static String createMapURL(double lat, double lon) {
		StringBuilder builder = new StringBuilder();
	    // Zoom, image size and map type are fixed; only the marker position varies.
	    builder.append(MAPS_URL).append("?zoom=13&size=400x300&sensor=false&maptype=roadmap");
	    // For lat 1.5 and lon 2.5 this appends markers=color:red|1.5,2.5, centring the map on that
	    // marker.
	    builder.append("&markers=color:red|").append(lat).append(",").append(lon);
	    return builder.toString();
	}
	
	public static Bitmap loadMap(double lat, double lon) {
		String url = createMapURL(lat, lon);
		return loadMap(url);
	}
	
	/**
	 * Returns null if the download returns null; decodeByteArray also gives null for bytes it
	 * cannot decode.
	 */
	public static Bitmap loadMap(String url) {
		byte[] data = NetUtils.download(url);
		if(data != null) return BitmapFactory.decodeByteArray(data, 0, data.length);
		return null;
	}
	
	/**
	 * The listener runs on a pool thread and may receive null.
	 */
	public static void loadMapAsync(final double lat, final double lon, final OnMapLoadedListener listener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				Bitmap bitmap = loadMap(lat, lon);
				listener.onLoad(bitmap);
			}
		});
	}
	
	public static void loadMapAsync(final String url, final ImageView view) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				final Bitmap bitmap = loadMap(url);
				// The view must be touched on the UI thread, so the bitmap is posted to it; a null
				// result leaves the current image unchanged.
				if(bitmap != null) view.post(new Runnable() {
					
					@Override
					public void run() {
						view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}
}
