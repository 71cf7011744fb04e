/*
 * Checks GDPRHelper. showGDPR must open a dialog whose positive and negative buttons send
 * onGDPRArgreed as true or false; the positive answer is followed by a doReport event carrying a
 * gdpr_consent record. checkIsGDPREnforcedCountry must follow the SIM country unless debug is on.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class GDPRHelperTest extends LaunchedApp {

    @After
    public void noDebug() {
        // Debug forces an enforced answer, so it is switched off after every test; left on, the
        // next run's "us" check would fail.
        GDPRHelper.setGDPRDebug(false);
    }

    private List<String> answerDialog(int button) {
        GDPRHelper.showGDPR();
        // getLatestDialog returns the most recent dialog, so showGDPR must have shown it by the
        // time it returns. received() then runs the main looper so the click's events are logged.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        return received();
    }

    @Test
    public void showGDPRSendsTheAnswerAndItsReport() {
        assertEquals(Arrays.asList("cc.GDPR._eventReceiver(\"onGDPRArgreed\",\"true\")",
                "cc.GDPR._eventReceiver(\"doReport\",\"{\\\"tableName\\\":\\\"gdpr_consent\\\",\\\"data\\\":\\\"agreed=true\\\"}\")"),
                answerDialog(DialogInterface.BUTTON_POSITIVE));
        assertEquals("cc.GDPR._eventReceiver(\"onGDPRArgreed\",\"false\")", answerDialog(DialogInterface.BUTTON_NEGATIVE).get(0));
    }

    @Test
    public void enforcedCountryFollowsTheSimOrDebug() {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The country comes from the SIM via TelephonyManager: "de" counts as enforced, "us" does
        // not.
        shadowOf(telephony).setSimCountryIso("de");
        assertTrue(GDPRHelper.checkIsGDPREnforcedCountry());
        shadowOf(telephony).setSimCountryIso("us");
        assertFalse(GDPRHelper.checkIsGDPREnforcedCountry());

        GDPRHelper.setGDPRDebug(true);
        assertTrue(GDPRHelper.checkIsGDPREnforcedCountry());
    }
}
