/*
 * Callback interface reporting a single boolean outcome through onResult.
 */
package pokemon.messenger.client;

public interface OnUsernameListener {
	
	void onResult(boolean isOkey);
}
