// Stand-in for the ad service (not rebuilt here): no ads are fetched or drawn.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

/** What the rewarded and the rewarded interstitial ads share: loading and showing. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};

    /** Hands the new ad to the callback a second later, on the main thread, as a network load would. */
    protected static <AdT> void deliver(final AdLoadCallback<AdT> callback, final AdT ad) {
        // Never reports onAdFailedToLoad; real loads can fail.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(ad);
            }
        }, 1000);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Runs the ad as watched to the end: shown, the reward earned, then dismissed. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // Runs before show returns.
        callback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(new RewardItem() {});
        callback.onAdDismissedFullScreenContent();
    }
}
