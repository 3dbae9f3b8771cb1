package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library (an AAR). */
public class FragmentActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager();

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

}
