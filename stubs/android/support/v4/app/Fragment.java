package android.support.v4.app;

/** Stand-in for the support library (an AAR): a fragment of its own kind, as there. */
public class Fragment {

    private final FragmentManager childFragmentManager = new FragmentManager();

    public final FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }

}
