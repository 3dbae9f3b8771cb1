package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the support library (an AAR): its fragments, in a live list. */
public class FragmentManager {

    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * A live list here; the support library's FragmentManager is abstract and adds fragments
     * through transactions.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

}
