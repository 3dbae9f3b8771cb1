package dik.arch;

/** Stand-in for the maker's library: its debug flag. */
public final class Da {

    public static boolean DEBUG;

}
