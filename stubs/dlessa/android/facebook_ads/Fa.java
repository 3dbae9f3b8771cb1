package dlessa.android.facebook_ads;

/** Stand-in for the maker's library: its debug flag. */
public final class Fa {

    public static boolean DEBUG;

}
