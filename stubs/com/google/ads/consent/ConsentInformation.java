package com.google.ads.consent;

import android.content.Context;

/** Stand-in for Google's consent SDK (ads): holds the status, UNKNOWN until the form's choice. */
public final class ConsentInformation {

    private static final ConsentInformation INSTANCE = new ConsentInformation();

    ConsentStatus status = ConsentStatus.UNKNOWN;

    public static ConsentInformation getInstance(final Context context) {
        return INSTANCE;
    }

    public void addTestDevice(final String deviceId) {}

    /**
     * Answers at once from memory; Google's SDK queries its server.
     */
    public void requestConsentInfoUpdate(final String[] publisherIds, final ConsentInfoUpdateListener listener) {
        listener.onConsentInfoUpdated(status);
    }

}
