package com.apptracker.android.listener;

/** Stand-in for Leadbolt's ad SDK. */
public interface AppModuleListener {

    void onModuleLoaded(String location);
    void onModuleFailed(String location, String msg, boolean isCache);
    void onModuleClosed(String location, boolean successful);
    void onModuleClicked(String location);
    void onModuleCached(String location);

}
