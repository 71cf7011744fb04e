/*
 * Small working replacement for the GDPR consent SDK (served nowhere): a real AlertDialog asks for
 * consent, and a device counts as GDPR-enforced when its country (the SIM's, else the locale's) is
 * in the EU, the EEA or the UK, or always in debug mode.
 */
package com.sdkds.policy.gdpr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class GDPRController {

    public interface IAgreeListener {
        void onGDPRAgreed(boolean isAgree);
    }

    public interface IReport {
        void doReport(String tableName, String data);
    }

    private static final String REPORT_TABLE = "gdpr_consent";

    private static final Set<String> ENFORCED_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB"));

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean checkIsGDPREnforcedCountry(Context context) {
        if (debug) {
            return true;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return ENFORCED_COUNTRIES.contains(country.toUpperCase(Locale.ROOT));
    }

    public static void showGDPRDialog(Activity activity, final IAgreeListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy")
                .setMessage("We and our partners use data from this device to personalise ads and to "
                        + "measure how the game is used. Do you agree?")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> answer(listener, true))
                .setNegativeButton("Disagree", (dialog, which) -> answer(listener, false))
                .show();
    }

    private static void answer(IAgreeListener listener, boolean agreed) {
        listener.onGDPRAgreed(agreed);
        if (listener instanceof IReport) {
            ((IReport) listener).doReport(REPORT_TABLE, "agreed=" + agreed);
        }
    }
}
