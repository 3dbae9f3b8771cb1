/*
 * Holds string constants for two custom permission names, each prefixed with the application
 * package name.
 */
package app;

public final class Manifest {

    public static final class permission {
        public static final String
                GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST =
                "fm.stations.BurkinaFaso.GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST",
                C2D_MESSAGE = "fm.stations.BurkinaFaso.permission.C2D_MESSAGE";
    }
}
