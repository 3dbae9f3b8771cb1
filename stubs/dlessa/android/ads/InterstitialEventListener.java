package dlessa.android.ads;

/** Stand-in for the maker's library. */
public interface InterstitialEventListener {

    void onLoaded();
    void onFailedToLoad(int errorCode);
    void onClosed();

}
