package com.google.ads.consent;

/** Stand-in for Google's consent SDK (ads). */
public interface ConsentFormListener {

    void onConsentFormLoaded();
    void onConsentFormOpened();
    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
    void onConsentFormError(String errorDescription);

}
