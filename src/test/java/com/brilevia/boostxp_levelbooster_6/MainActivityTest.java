/*
 * Drives MainActivity under Robolectric by tapping its buttons, answering its dialogs and
 * relaunching it, then checks the counters, labels, saved preferences, sign-in requests and
 * achievement unlocks that follow. Relaunches within one test share one set of SharedPreferences,
 * which is how the tests check what is saved. The gms ad classes used here post each loaded ad
 * with a one-second delay, so loadAds must run before an ad dialog can pay. A sign-in result that
 * carries an email is saved for later launches, so launchSignedIn is only needed once per test.
 */
package com.brilevia.boostxp_levelbooster_6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Start

    @Test
    public void freshStartShowsDefaultsAndAsksForSignIn() {
        MainActivity activity = launch();
        assertEquals("0", text(activity, R.id.nClicks));
        assertEquals("+ 1", text(activity, R.id.incXp));
        assertEquals("Click +2", text(activity, R.id.textInc));
        // A fresh launch must start the sign-in screen, and it must show an increment of 1 with a
        // bonus of 2.
        assertSignInStarted(activity);
    }

    // Tap

    @Test
    public void tapsAddTheIncrementAndSurviveARelaunch() {
        MainActivity activity = launch();
        tap(activity, 2);
        assertEquals("2", text(activity, R.id.nClicks));
        // The new activity reads the count that the first activity saved.
        assertEquals("2", text(launch(), R.id.nClicks));
    }

    // Rewarded-ad bonus

    @Test
    public void watchedAdRaisesTheIncrementForGood() {
        MainActivity activity = launch();
        // Without this second of idling, the rewarded ad has not been delivered yet.
        loadAds();
        Dialog dialog = openBonusDialog(activity);
        assertEquals("Bonus!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Accepting adds the bonus of 2 to the increment of 1, giving 3, so one tap from 0 shows
        // 3; after a relaunch one more tap gives 6, which shows the raised increment was saved.
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("3 - XP", text(activity, R.id.incXp));
        tap(activity, 1);
        assertEquals("3", text(activity, R.id.nClicks));

        activity = launch();
        tap(activity, 1);
        assertEquals("6", text(activity, R.id.nClicks));
    }

    @Test
    public void declinedAdChangesNothing() {
        MainActivity activity = launch();
        loadAds();
        answer(openBonusDialog(activity), DialogInterface.BUTTON_NEGATIVE);
        tap(activity, 1);
        assertEquals("1", text(activity, R.id.nClicks));
        assertEquals("+ 1", text(launch(), R.id.incXp));
    }

    @Test
    public void adNotLoadedAgainYetPaysOnlyOnceItHas() {
        MainActivity activity = launch();
        loadAds();
        answer(openBonusDialog(activity), DialogInterface.BUTTON_POSITIVE);
        // The first answer used up the ad and no new ad has been delivered, so this acceptance
        // must leave the increment at 3; after loadAds the next one pays, 3 + 2 = 5.
        answer(openBonusDialog(activity), DialogInterface.BUTTON_POSITIVE);
        assertEquals("3 - XP", text(activity, R.id.incXp));
        loadAds();
        answer(openBonusDialog(activity), DialogInterface.BUTTON_POSITIVE);
        assertEquals("5 - XP", text(activity, R.id.incXp));
    }

    // Sign-in

    @Test
    public void accountResultSignsInAndSetsUpGames() {
        MainActivity activity = launchSignedIn();
        assertNotNull(activity.account);
        // Popups must be drawn over the activity's content view.
        assertSame(activity.findViewById(android.R.id.content), activity.gc.getViewForPopups());
        // The account saved by the sign-in result is found on the next launch, so no sign-in
        // screen is started.
        assertNull(shadowOf(launch()).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledSignInLeavesTheAppSignedOut() {
        MainActivity activity = launch();
        // A cancelled result with no data carries no email, so the sign-in task fails; the test
        // expects that failure to be logged under the MainActivity tag and sign-in to be asked for
        // again on relaunch.
        shadowOf(activity).receiveResult(assertSignInStarted(activity), Activity.RESULT_CANCELED, null);
        assertNull(activity.account);
        assertNull(activity.gc);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").get(0).msg.startsWith("signInResult:failed"));
        assertSignInStarted(launch());
    }

    // Achievements button

    @Test
    public void achievementsButtonSignsInFirstThenShowsTheScreen() {
        MainActivity activity = launch();
        assertSignInStarted(activity);
        // getNextStartedActivityForResult consumes each start, so the check after this click
        // proves that the button started a second sign-in while signed out.
        activity.findViewById(R.id.achievements).performClick();
        assertSignInStarted(activity);

        activity = launchSignedIn();
        IntentForResult shown = showAchievements(activity);
        assertEquals(AchievementsClient.ACTION_SHOW, shown.intent.getAction());
        // Sign-in uses request code 1, and the achievements screen is expected on code 9003.
        assertEquals(9003, shown.requestCode);
    }

    // Unlocks

    @Test
    public void thresholdsUnlockOnlyWhileSignedIn() {
        // With an increment of 2500, one tap moves the count from 0 to 2500.
        preferences().edit().putInt("increment", 2500).commit();
        MainActivity activity = launch();
        assertSignInStarted(activity);
        tap(activity, 1);
        // Signing in afterwards must show nothing unlocked, so taps made while signed out are not
        // recorded later.
        assertTrue(unlocked(launchSignedIn()).isEmpty());

        activity = launchSignedIn();
        tap(activity, 1);
        assertEquals("5000", text(activity, R.id.nClicks));
        // A second tap reaches 5000 and unlocks ten ids, which come back sorted because the
        // achievements client keeps them in a TreeSet.
        assertEquals(Arrays.asList("ACHIEVEMENT_ID_01", "ACHIEVEMENT_ID_02", "ACHIEVEMENT_ID_03",
                "ACHIEVEMENT_ID_04", "ACHIEVEMENT_ID_05", "ACHIEVEMENT_ID_06", "ACHIEVEMENT_ID_07",
                "ACHIEVEMENT_ID_08", "ACHIEVEMENT_ID_09", "ACHIEVEMENT_ID_10"), unlocked(activity));
    }

    // Tier bonuses

    @Test
    public void eachTierAdSetsTheNextBonus() {
        // Starting from an increment of 500 and no clicks, the taps below bring the count to 500,
        // 2000 and 4000, and at each of these a tier dialog must open without a button press.
        preferences().edit().putInt("increment", 500).commit();
        MainActivity activity = launchSignedIn();
        loadAds();
        tap(activity, 1);
        answer(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Click +5", text(activity, R.id.textInc));
        loadAds();
        tap(activity, 3);
        answer(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Click +10", text(activity, R.id.textInc));
        loadAds();
        tap(activity, 4);
        answer(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Click +9999", text(activity, R.id.textInc));

        loadAds();
        answer(openBonusDialog(activity), DialogInterface.BUTTON_POSITIVE);
        // Tier ads only set the bonus and leave the increment at 500, so the +9999 bonus makes
        // 10499.
        assertEquals("10499 - XP", text(activity, R.id.incXp));
        assertTrue(preferences().getBoolean("bonus3", false));
    }

    @Test
    public void declinedTierKeepsTheBonusAndDoesNotAskAgain() {
        // 499 clicks plus one tap of the default increment reaches 500, the first tier count in
        // the test above.
        preferences().edit().putInt("clicks", 499).commit();
        MainActivity activity = launchSignedIn();
        loadAds();
        tap(activity, 1);
        answer(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Click +2", text(activity, R.id.textInc));

        // After a relaunch and a tap to 501 the count of shown dialogs must not grow, so a
        // declined tier is remembered.
        int shown = ShadowDialog.getShownDialogs().size();
        activity = launch();
        tap(activity, 1);
        assertEquals("501", text(activity, R.id.nClicks));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * setup() takes the activity through create, start and resume; idle then runs work posted to
     * the main looper, such as the ad initialization callback.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Launches, then answers the sign-in screen with an account if it was started. */
    private static MainActivity launchSignedIn() {
        MainActivity activity = launch();
        // If an account is already saved, no sign-in is started and this is null.
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        if (signIn != null) {
            shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                    new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "player@example.com"));
        }
        return activity;
    }

    private static Intent assertSignInStarted(MainActivity activity) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, started.intent.getAction());
        assertEquals(1, started.requestCode);
        return started.intent;
    }

    private static IntentForResult showAchievements(MainActivity activity) {
        activity.findViewById(R.id.achievements).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static List<String> unlocked(MainActivity activity) {
        // The unlocked ids travel as an extra on the intent that the achievements button starts,
        // so the activity must be signed in.
        return showAchievements(activity).intent.getStringArrayListExtra(AchievementsClient.EXTRA_UNLOCKED);
    }

    private static void tap(MainActivity activity, int taps) {
        for (int i = 0; i < taps; i++) {
            activity.findViewById(R.id.oneUpButton).performClick();
        }
    }

    private static Dialog openBonusDialog(MainActivity activity) {
        activity.findViewById(R.id.bDouble).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The dialog must be an androidx AlertDialog; idling afterwards runs any work that the answer
     * posts.
     */
    private static void answer(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The ad load posts its ad with a 1000 ms delay, so idling one second delivers any ad still
     * waiting.
     */
    private static void loadAds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
