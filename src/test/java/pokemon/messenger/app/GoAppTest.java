/*
 * Starts the app under Robolectric and checks that the application object built from the manifest
 * is a GoApp and that no Dexter permission request is pending after startup.
 */
package pokemon.messenger.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.karumi.dexter.Dexter;

@RunWith(RobolectricTestRunner.class)
public class GoAppTest {

	@Test
	public void startsFromTheManifestAndInitialisesDexter() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GoApp);
		assertFalse(Dexter.isRequestOngoing());
	}
}
