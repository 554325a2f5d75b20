/*
 * Runs each GameHelper call once under Robolectric, as the Unity host would, and prints what each
 * produced. The results are read back from the vibrator shadow, the started activities, onLogin's
 * captured arguments and the leaderboard store. GameActivity routes activity results to GGHelper
 * and ShadowGGHelper takes the place of GGHelper's onLogin; GameHelperTest reuses both.
 */
package com.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.helper.LDB.GGHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Plays the Unity host's part, printing each call's result. Start: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /** The game's activity, which hands its results on to GGHelper. */
    public static class GameActivity extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Without this, the account chooser's result would not reach GGHelper.
            GGHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Stands in for the game's native code behind GGHelper.onLogin: keeps the last call's arguments. */
    @Implements(GGHelper.class)
    public static class ShadowGGHelper {
        /**
         * Static so that a test can read it after the call; it is null until onLogin runs, and
         * GameHelperTest resets it before each test.
         */
        public static Object[] onLoginArgs;

        @Implementation
        protected void onLogin(int status, String id, String token, String email, String display) {
            onLoginArgs = new Object[] {status, id, token, email, display};
        }
    }

    @Test
    public void run() {
        Activity activity = Robolectric.setupActivity(GameActivity.class);
        // Set before any GameHelper call, as the Unity engine would have it.
        UnityPlayer.currentActivity = activity;
        // With an account on the device, login connects at once and no chooser is started.
        System.setProperty(GoogleSignInAccount.SETTING, "1234|player@example.com|Player One");
        ShadowActivity host = shadowOf(activity);

        GameHelper.Vibration(1);
        System.out.println("Vibration(1): " + shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() + " ms");
        GameHelper.ShareText("Beat my score!");
        // Each share starts one activity, so each getNextStartedActivity takes the one just
        // started.
        System.out.println("ShareText: " + started(host.getNextStartedActivity()));
        GameHelper.ShareFBImage("/sdcard/score.png", "https://example.com", "My score");
        System.out.println("ShareFBImage: " + started(host.getNextStartedActivity()));
        System.out.println("GetWithBanner: " + GameHelper.GetWithBanner() + ", GetHeighBanner: " + GameHelper.GetHeighBanner());
        GGHelper.login();
        GGHelper.getInstance().init4Native(activity);
        System.out.println("login, init4Native: onLogin" + Arrays.toString(ShadowGGHelper.onLoginArgs));
        GameHelper.SubmitScore(120, "com.game.piggy.brick.breaker.puzzle.ball.highscore.star");
        GameHelper.SubmitScore(7, "com.game.piggy.brick.breaker.puzzle.ball.highscore.level");
        // Prints each leaderboard id with its best score.
        System.out.println("SubmitScore: leaderboards hold " + activity.getSharedPreferences(Leaderboards.STORE, 0).getAll());
        GameHelper.ShowLeaderboard();
        ShadowActivity.IntentForResult shown = host.getNextStartedActivityForResult();
        System.out.println("ShowLeaderboard: " + started(shown.intent) + " for result " + shown.requestCode);
    }

    // Intent.toString leaves out the extras, which carry what is shared or shown.
    private static String started(Intent intent) {
        Intent sent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // A chooser is unwrapped once, giving for example "chooser of android.intent.action.SEND
        // text/plain Bundle[...]".
        return sent != null ? "chooser of " + started(sent) : intent.getAction() + " " + intent.getType() + " " + intent.getExtras();
    }
}
