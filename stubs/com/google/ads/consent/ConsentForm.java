package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

/** Stand-in for Google's consent SDK (ads): a dialog, a button an option. */
public final class ConsentForm {

    private final Context context;
    private final URL privacyPolicyUrl;
    private ConsentFormListener listener;
    private boolean personalized, nonPersonalized;

    private ConsentForm(final Context context, final URL privacyPolicyUrl) {
        this.context = context;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public static final class Builder {

        private final ConsentForm form;

        public Builder(final Context context, final URL privacyPolicyUrl) {
            form = new ConsentForm(context, privacyPolicyUrl);
        }

        public Builder withListener(final ConsentFormListener listener) {
            form.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            form.personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            form.nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return form;
        }

    }

    /**
     * Reports loaded at once, where Google's SDK first loads a web form.
     */
    public void load() {
        listener.onConsentFormLoaded();
    }

    /**
     * A plain alert dialog that never fires onConsentFormOpened, unlike Google's web-view form.
     */
    public void show() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setMessage(privacyPolicyUrl.toString());
        if (personalized)
            dialog.setPositiveButton("Personalized ads", (d, which) -> close(ConsentStatus.PERSONALIZED));
        if (nonPersonalized)
            dialog.setNegativeButton("Non-personalized ads", (d, which) -> close(ConsentStatus.NON_PERSONALIZED));
        dialog.show();
    }

    private void close(final ConsentStatus consentStatus) {
        ConsentInformation.getInstance(context).status = consentStatus;
        listener.onConsentFormClosed(consentStatus, false);
    }

}
