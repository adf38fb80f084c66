/*
 * Tests MapManager under Robolectric against the stub server: building and recognising map URLs,
 * loading map bitmaps synchronously, through a listener and into an ImageView.
 */
package pokemon.messenger.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pokemon.messenger.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MapManagerTest {

	@ClassRule
	public static StubServer server = new StubServer();

	@Test
	public void makesAndRecognisesMapURLs() {
		String url = MapManager.createMapURL(48.5, 2.25);
		// The URL ends with "|lat,lon" in Java's default double formatting, for example 48.5 and
		// 2.25 giving "|48.5,2.25".
		assertTrue(url.endsWith("|48.5,2.25"));
		assertTrue(MapManager.isMapURL(url));
		assertFalse(MapManager.isMapURL(null));
		// A URL with a similar path on another host is not recognised.
		assertFalse(MapManager.isMapURL("http://example.com/maps/api/staticmap"));
	}

	@Test
	public void loadsMaps() throws Exception {
		// The stub serves a 400×300 image for map requests.
		Bitmap bitmap = MapManager.loadMap(48.5, 2.25);
		assertEquals(400, bitmap.getWidth());
		assertEquals(300, bitmap.getHeight());
		// A missing resource gives null rather than an exception.
		assertNull(MapManager.loadMap("http://127.0.0.1:" + StubServer.PORT + "/missing"));
		final BlockingQueue<Bitmap> bitmaps = new ArrayBlockingQueue<>(1);
		MapManager.loadMapAsync(1, 2, new OnMapLoadedListener() {

			@Override
			public void onLoad(Bitmap bitmap) {
				bitmaps.add(bitmap);
			}
		});
		// poll returns null after 10 s if the listener never fires, and the test then fails on
		// getWidth().
		assertEquals(400, bitmaps.poll(10, TimeUnit.SECONDS).getWidth());
	}

	@Test
	public void loadsMapsIntoViews() throws Exception {
		// A fully set-up activity gives the view a real window to be shown in.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView view = new ImageView(activity);
		activity.setContentView(view);
		MapManager.loadMapAsync(MapManager.createMapURL(1, 2), view);
		// Each round sleeps, then idles the main looper so work posted to the UI thread runs; up
		// to 100 rounds, about ten seconds.
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(400, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}
}
