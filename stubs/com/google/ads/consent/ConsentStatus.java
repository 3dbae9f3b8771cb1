package com.google.ads.consent;

/** Stand-in for Google's consent SDK (ads). */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
