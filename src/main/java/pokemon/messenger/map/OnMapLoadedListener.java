/*
 * Callback receiving a downloaded map Bitmap, which may be null on failure.
 */
package pokemon.messenger.map;

import android.graphics.Bitmap;

public interface OnMapLoadedListener {
	
	void onLoad(Bitmap bitmap);
}
