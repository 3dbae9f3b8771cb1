package haibison.android.fad7;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toolbar;

/** Stand-in for the maker's library: toolbar as action bar, permission requests. */
public class ActivityWithFragments extends FragmentActivity {

    public static final String EXTRA_USE_TOOLBAR_AS_ACTION_BAR = "use_toolbar_as_action_bar";

    private PermissionsHandler permissionsHandler;

    public interface PermissionsHandler {

        String[] getPermissions();
        CharSequence getPermissionsDetailsMessage();
        CharSequence getUserDenialExplainingMessage();
        boolean shouldFinishWhenRequestingPermissionsNotApproved();
        void onPermissionsApproved();

    }

    /** Sets options on this activity's intent. */
    public class IntentBuilder {

        public IntentBuilder setUseToolbarAsActionBar() {
            getIntent().putExtra(EXTRA_USE_TOOLBAR_AS_ACTION_BAR, true);
            return this;
        }

    }

    protected IntentBuilder assignIntentBuilder() {
        return new IntentBuilder();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_USE_TOOLBAR_AS_ACTION_BAR, false)) {
            final Toolbar toolbar = new Toolbar(this);
            setContentView(toolbar);
            setActionBar(toolbar);
        }
    }

    /** Requests the handler's permissions; the result goes to the handler. */
    protected void setPermissionsHandler(final PermissionsHandler handler) {
        permissionsHandler = handler;
        requestPermissions(handler.getPermissions(), 0);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        for (final int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                if (permissionsHandler.shouldFinishWhenRequestingPermissionsNotApproved())
                    finish();
                return;
            }
        }
        permissionsHandler.onPermissionsApproved();
    }

}
