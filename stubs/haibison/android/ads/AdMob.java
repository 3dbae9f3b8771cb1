package haibison.android.ads;

/** Stand-in for the maker's library: the devices that get test ads, none. */
public final class AdMob {

    public static final String[] TEST_DEVICE_IDS = {};

}
