package dlessa.android.ads;

/** Stand-in for the maker's library; the reward may be null. */
public interface RewardedVideoEventListener {

    void onLoaded();
    void onFailedToLoad(int errorCode);
    void onClosed();
    void onRewarded(Object reward);

}
