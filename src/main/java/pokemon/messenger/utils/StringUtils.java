/*
 * Null-safe emptiness test: null and "" count as empty, while whitespace-only strings do not.
 */
package pokemon.messenger.utils;

public class StringUtils {

	public static boolean isEmpty(String text) {
		if (text != null)
			return text.equals("");
		else
			return true;
	}

}
