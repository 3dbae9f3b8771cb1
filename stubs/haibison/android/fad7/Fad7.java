package haibison.android.fad7;

import android.support.v4.app.Fragment;

/** Stand-in for the maker's library: a fragment that may handle back presses. */
public class Fad7 extends Fragment {

    /** True if this fragment handled the back press; false unless a subclass handles it. */
    public boolean onBackPressed() {
        return false;
    }

}
