package haibison.android.underdogs;

/** Stand-in for the maker's annotations: a marker for readers. */
public @interface Nullable {}
