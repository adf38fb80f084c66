/*
 * Android Application subclass that initializes the Dexter library with the application context
 * when the app process starts.
 */
package pokemon.messenger.app;

import android.app.Application;

import com.karumi.dexter.Dexter;

public class GoApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Dexter.initialize(this.getApplicationContext());
    }
}
