package app;

public final class BuildConfig {

    /** You can use this to check which build you're using. */
    public static final String
            BUILD_TYPE = "release",
            FLAVOR = "radioBurkinaFasoUi14",
            FLAVOR_FIRST = "radioBurkinaFaso",
            FLAVOR_LAST = "ui14";

    public static final boolean
            DEBUG = false, FOR_TAKING_SCREENSHOTS = false;

    /** Application ID (aka: package name) */
    public static final String APPLICATION_ID = "fm.stations.BurkinaFaso";

    /** TAG name that this project uses for Log.d(), Log.e(), ... */
    public static final String TAG = "RUY_AA229094_15";

    public static final String VERSION_NAME = "1.2.2";

    public static final boolean IS_WORLD_RADIO = false;

    public static final int VERSION_CODE = 15;

}
