package haibison.android.go;

import android.util.Log;

/** Stand-in for the maker's library: logs under a tag and an optional sub-tag. */
public class Go {

    private final String tag;
    private final String subTag;

    public Go(final String tag, final String subTag) {
        this.tag = tag;
        this.subTag = subTag;
    }

    public void e(final Throwable t) {
        Log.e(tag, subTag + ": " + t, t);
    }

}
