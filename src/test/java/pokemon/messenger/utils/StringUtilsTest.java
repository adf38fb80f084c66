/*
 * Checks that StringUtils.isEmpty treats null and the empty string as empty and "hi" as not.
 */
package pokemon.messenger.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void nullAndBlankAreEmpty() {
		assertTrue(StringUtils.isEmpty(null));
		assertTrue(StringUtils.isEmpty(""));
		assertFalse(StringUtils.isEmpty("hi"));
	}
}
