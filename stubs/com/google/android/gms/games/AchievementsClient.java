// Stand-in for the games service (not rebuilt here): achievements are kept on the device.
// The achievements screen is the service's: its intent carries the ids unlocked so far.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class AchievementsClient {
    public static final String ACTION_SHOW = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    public static final String EXTRA_UNLOCKED = "unlocked";

    private final SharedPreferences unlocked;
    private final String player;

    AchievementsClient(Context context, String player) {
        unlocked = context.getSharedPreferences("games_achievements", Context.MODE_PRIVATE);
        this.player = player;
    }

    public void unlock(String id) {
        Set<String> ids = unlockedIds();
        ids.add(id);
        unlocked.edit().putStringSet(player, ids).apply();
    }

    public Task<Intent> getAchievementsIntent() {
        // Ids come in name order; the real intent carries no such list.
        ArrayList<String> ids = new ArrayList<>(unlockedIds());
        return Tasks.forResult(new Intent(ACTION_SHOW).putStringArrayListExtra(EXTRA_UNLOCKED, ids));
    }

    private Set<String> unlockedIds() {
        return new TreeSet<>(unlocked.getStringSet(player, new TreeSet<String>()));
    }
}
