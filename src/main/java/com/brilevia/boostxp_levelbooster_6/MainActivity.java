/*
 * Runs a one-screen click counter that keeps its counters in the activity's private preferences,
 * signs the player in to Google Play Games, and unlocks ten achievements as the click total passes
 * each multiple of 500 up to 5000. onCreate restores the counters, wires the three buttons and
 * starts ad loading once the Mobile Ads SDK reports initialization. The main button adds increment
 * to clicks and then calls checkAchievements, while the bonus button shows a rewarded ad whose
 * reward adds bonus to increment. At 500, 2000 and 4000 clicks a dialog offers a rewarded
 * interstitial, and the activity's own onUserEarnedReward then raises bonus to 5, 10 or 9999 from
 * the stored tier flags.
 */
package com.brilevia.boostxp_levelbooster_6;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Implements OnUserEarnedRewardListener so the activity itself can be passed as the reward
 * listener when a rewarded interstitial is shown.
 */
public class MainActivity extends AppCompatActivity implements OnUserEarnedRewardListener {

    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    GoogleSignInAccount account;
    /**
     * Slot i is set once achievement i+1 has been unlocked in this instance, covering the
     * threshold (i+1)*500; index 3 stands for 2000 clicks. It lives only in memory, so it starts
     * all false on every onCreate.
     */
    boolean [] achievementUnlocked = new boolean[10];
    GamesClient gc;
    /**
     * clicks is the running total, increment is what one tap of the main button adds, and bonus is
     * what one watched rewarded ad adds to increment; all three mirror the preference keys of the
     * same names.
     */
    int clicks, increment,bonus;

    //Ads
    private RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Null whenever no rewarded ad is ready: before the first load finishes, after a failed load,
     * and from the moment a loaded ad is shown.
     */
    private RewardedAd rewardedAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Requests the Games Lite scope so the signed-in account can be used to build the Play
        // Games clients below.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Games.SCOPE_GAMES_LITE)
                .requestEmail()
                .build();

        final GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Returns the account from an earlier sign-in, or null; with null, the sign-in screen is
        // started and its result arrives in onActivityResult under request code 1.
        account = GoogleSignIn.getLastSignedInAccount(this);

        if(account != null) {
            gc = Games.getGamesClient(this, account);
            // Lets Play Games draw its pop-ups, such as the achievement-unlocked banner, over the
            // activity's root content view.
            gc.setViewForPopups(findViewById(android.R.id.content));
        } else {
            Intent intent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(intent, 1);
        }

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Kept final and shared so the initialization callback and the reward handlers below can
        // reuse the same request for every rewarded-ad reload.
        final AdRequest adRequest2 = new AdRequest.Builder().build();


        // Both full-screen ads are loaded only after initialization completes, so the ad fields
        // stay null until then and the dialogs fall back to their not-ready branches.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
                loadRewardAd(adRequest2);
            }
        });

        // getPreferences gives a file private to this activity; the one editor is reused for every
        // write, and each change is committed with apply, which writes asynchronously.
        sharedPref = getPreferences(Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        // Defaults for a first run: no clicks, one click per tap and a bonus of 2 per ad.
        clicks = sharedPref.getInt("clicks", 0);
        increment = sharedPref.getInt("increment", 1);
        bonus = sharedPref.getInt("bonus", 2);


        final TextView nClicks = findViewById(R.id.nClicks);
        final TextView incXp = findViewById(R.id.incXp);
        final TextView bonusText = findViewById(R.id.textInc);

        ImageButton oneUpButton = findViewById(R.id.oneUpButton);
        final ImageButton doubleButton = findViewById(R.id.bDouble);
        ImageButton achievementsButton = findViewById(R.id.achievements);

        bonusText.setText("Click +"+bonus);
        nClicks.setText(clicks+"");
        incXp.setText("+ " + increment);


        oneUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With increment 3 and clicks 498, one tap gives 501, which the check below sees
                // as past the 500 threshold.
                clicks += increment;
                nClicks.setText(clicks+"");

                // Saving on every tap keeps the total if the process is killed.
                editor.putInt("clicks", clicks);
                editor.apply();
                // Achievements are checked only while an account is known, and the milestone bonus
                // dialogs live inside that check, so they never appear while signed out.
                if(account!=null){
                    checkAchievements();
                }
            }
        });

        doubleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                if (rewardedAd != null) {
                                    // This anonymous listener handles this ad's reward, separately
                                    // from the activity's own onUserEarnedReward used for
                                    // interstitials.
                                    rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            // Handle the reward.
                                            increment = increment + bonus;
                                            // Example: increment 1 with bonus 2 becomes 3, and
                                            // with bonus 5 it would become 6; the new value is
                                            // stored at once.
                                            editor.putInt("increment", increment);
                                            editor.apply();

                                            incXp.setText(increment+" - XP");
                                            // Starts the next rewarded ad load, since the field
                                            // was cleared when this ad was shown.
                                            loadRewardAd(adRequest2);
                                        }
                                    });
                                } else {
                                    // With no ad ready, nothing is granted; a load is started so a
                                    // later tap can succeed.
                                    loadRewardAd(adRequest2);
                                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                                }
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };

                // Not cancelable, so the dialog closes only through Yes or No and every closure
                // goes through the listener.
                new AlertDialog.Builder(MainActivity.this).setMessage("An advertisement will be shown to get the bonus.\nDo you agree to watch it?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).setCancelable(false).setTitle("Bonus!").show();
            }
        });

        achievementsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the signed-in account afresh rather than the field, so a sign-in
                // completed since onCreate is taken into account.
                if(GoogleSignIn.getLastSignedInAccount(MainActivity.this) != null){
                    showAchievements();
                }
                else{
                    Intent intent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled; then only a warning is
     * logged and account and gc keep their earlier values.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            account = completedTask.getResult(ApiException.class);
            gc = Games.getGamesClient(MainActivity.this, account);
            gc.setViewForPopups(findViewById(android.R.id.content));
        } catch (ApiException e) {
            Log.w("MainActivity", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only request code 1, the sign-in flow, is handled; the achievements screen started with
        // 9003 comes back here and is ignored.
        if(requestCode==1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Loads a rewarded interstitial into rewardedInterstitialAd for the milestone dialogs in
     * checkAchievements.
     */
    public void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedInterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000001",
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                        rewardedInterstitialAd = ad;
                        Log.e("TAG", "onAdLoaded");
                        // A fresh ad is loaded only after this one is dismissed; a failure to show
                        // leaves the field holding the same ad.
                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                loadInterstitialAd();
                                Log.i("TAG", "onAdDismissedFullScreenContent");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.i("TAG","onAdFailedToShowFullScreenContent");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("TAG","onAdShowedFullScreenContent");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load starts another load right away, so attempts repeat until
                        // one succeeds.
                        loadInterstitialAd();
                        Log.e("TAG", "onAdFailedToLoad");
                    }
                });
    }


    /**
     * Loads the rewarded ad offered by the bonus button into rewardedAd; the request is captured
     * so the dismissal callback can reload with it.
     */
    public void loadRewardAd(final AdRequest adRequest){
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000002",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("TAG", loadAdError.getMessage());
                        // Clearing the field makes the bonus button take its not-ready branch,
                        // which starts another load.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Dismissal triggers the next load, so a new ad can be ready for
                                // the next bonus tap.
                                loadRewardAd(adRequest);
                                Log.d("TAG", "Ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d("TAG", "Ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("TAG", "Ad was shown.");
                                // Cleared as soon as the ad shows, so the same ad object cannot be
                                // shown a second time.
                                rewardedAd = null;
                            }
                        });
                        Log.d("TAG", "onAdFailedToLoad");
                    }
                });
    }

    /**
     * Asks Play Games for the achievements screen intent and starts it asynchronously once the
     * intent is ready; nothing runs if the task fails.
     */
    private void showAchievements() {
        Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(MainActivity.this))
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        startActivityForResult(intent, 9003);
                    }
                });
    }

    /**
     * Compares clicks with ten thresholds 500 apart and unlocks each achievement the first time
     * clicks reaches it in this instance; several can unlock on one tap when a large increment
     * jumps past more than one threshold.
     */
    private void checkAchievements()
    {
        // The three bonus milestones also require their stored flag to be false, so their dialog
        // appears at most once per stored data even though achievementUnlocked resets on restart.
        if(clicks>=500 && !achievementUnlocked[0] && !sharedPref.getBoolean("bonus1", false)) {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(MainActivity.this)).unlock("ACHIEVEMENT_ID_01");
            achievementUnlocked[0] = true;

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            editor.putBoolean("bonus1",true);
                            editor.apply();
                            // The flag is stored before the ad is shown, so when the activity's
                            // onUserEarnedReward runs it finds bonus1 set and applies the next
                            // tier; if no ad is ready, a load starts and the bonus is not applied
                            // now.
                            if (rewardedInterstitialAd != null) {
                                rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                            } else {
                                loadInterstitialAd();
                            }
                            break;

                        // Declining still stores the flag, so the dialog does not return, and
                        // bonus stays as it was.
                        case DialogInterface.BUTTON_NEGATIVE:
                            editor.putBoolean("bonus1",true);
                            editor.apply();
                            break;
                    }
                }
            };

            new AlertDialog.Builder(this).setMessage("The \"Click +2\" button will become \"Click +5\".\n\nReach 2000 Clicks to get another bonus!\n\nAn advertisement will be shown to get the bonus.\nDo you agree to watch it?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).setCancelable(false).setTitle("Bonus!").show();
        }
        // Plain milestones only unlock the achievement; with no stored flag they call unlock again
        // after each new onCreate once clicks passes the threshold.
        if(clicks>=1000 && !achievementUnlocked[1])
        {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(MainActivity.this)).unlock("ACHIEVEMENT_ID_02");
            achievementUnlocked[1] = true;
        }
        if(clicks>=1500 && !achievementUnlocked[2])
        {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(MainActivity.this)).unlock("ACHIEVEMENT_ID_03");
            achievementUnlocked[2] = true;
        }
        // Same pattern as the 500 milestone, using the bonus2 flag for the +10 tier.
        if(clicks>=2000 && !achievementUnlocked[3] && !sharedPref.getBoolean("bonus2", false))
        {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(MainActivity.this)).unlock("ACHIEVEMENT_ID_04");
            achievementUnlocked[3] = true;

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            editor.putBoolean("bonus2",true);
                            editor.apply();
                            if (rewardedInterstitialAd != null) {
                                rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                            } else {
                                loadInterstitialAd();
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            editor.putBoolean("bonus2",true);
                            editor.apply();
                            break;
                    }
                }
            };

            new AlertDialog.Builder(this).setMessage("The \"Click +5\" button will become \"Click +10\".\n\nReach 4000 Clicks to get another bonus!\n\nAn advertisement will be shown to get the bonus.\nDo you agree to watch it?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).setCancelable(false).setTitle("Bonus!").show();
        }
        if(clicks>=2500 && !achievementUnlocked[4])
        {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(MainActivity.this)).unlock("ACHIEVEMENT_ID_05");
            achievementUnlocked[4] = true;
        }
        if(clicks>=3000 && !achievementUnlocked[5])
        {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(MainActivity.this)).unlock("ACHIEVEMENT_ID_06");
            achievementUnlocked[5] = true;
        }
        if(clicks>=3500 && !achievementUnlocked[6])
        {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(MainActivity.this)).unlock("ACHIEVEMENT_ID_07");
            achievementUnlocked[6] = true;
        }
        // Same pattern again with bonus3, the tier that lifts bonus to 9999.
        if(clicks>=4000 && !achievementUnlocked[7] && !sharedPref.getBoolean("bonus3", false))
        {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(MainActivity.this)).unlock("ACHIEVEMENT_ID_08");
            achievementUnlocked[7] = true;

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            editor.putBoolean("bonus3",true);
                            editor.apply();
                            if (rewardedInterstitialAd != null) {
                                rewardedInterstitialAd.show(MainActivity.this, MainActivity.this);
                            } else {
                                loadInterstitialAd();
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            editor.putBoolean("bonus3",true);
                            editor.apply();
                            break;
                    }
                }
            };

            new AlertDialog.Builder(this).setMessage("The \"Click +10\" button will become \"Click +9999\".\n\nReach 5000 Clicks to get all the XP points!\n\nAn advertisement will be shown to get the bonus.\nDo you agree to watch it?").setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener).setCancelable(false).setTitle("Bonus!").show();
        }
        if(clicks>=4500 && !achievementUnlocked[8])
        {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(MainActivity.this)).unlock("ACHIEVEMENT_ID_09");
            achievementUnlocked[8] = true;
        }
        if(clicks>=5000 && !achievementUnlocked[9])
        {
            Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(MainActivity.this)).unlock("ACHIEVEMENT_ID_10");
            achievementUnlocked[9] = true;
        }
    }

    /**
     * Runs when a rewarded interstitial shown from a milestone dialog grants its reward, and sets
     * bonus from the stored tier flags; it does not touch increment, which grows only through the
     * bonus button.
     */
    @Override
    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
        TextView bonusText = findViewById(R.id.textInc);
        boolean bonus1=sharedPref.getBoolean("bonus1",false);
        boolean bonus2=sharedPref.getBoolean("bonus2",false);
        boolean bonus3=sharedPref.getBoolean("bonus3",false);

        // The highest flag wins: with bonus1 and bonus2 set, bonus becomes 10. With no flag set,
        // bonus, the label and the stored value stay unchanged.
        if(bonus3){
            bonus=9999;
            bonusText.setText("Click +"+bonus);
            editor.putInt("bonus", bonus);
            editor.apply();
        } else if(bonus2){
            bonus=10;
            bonusText.setText("Click +"+bonus);
            editor.putInt("bonus", bonus);
            editor.apply();
        } else if(bonus1){
            bonus=5;
            bonusText.setText("Click +"+bonus);
            editor.putInt("bonus", bonus);
            editor.apply();
        }
    }
}
