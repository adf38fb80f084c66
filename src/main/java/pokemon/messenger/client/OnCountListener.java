/*
 * Callback receiving the user count from Client's asynchronous countUsers, on a worker thread.
 */
package pokemon.messenger.client;

public interface OnCountListener {
	
	void onLoadUserCount(int count);
}
