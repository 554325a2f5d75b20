/*
 * Robolectric tests of GameHelper's static calls and GGHelper's sign-in. Each test asserts on what
 * Android records: the vibrator's last duration, started activities and their extras, and the best
 * scores the Leaderboards stub keeps in SharedPreferences. The device's account is a system
 * property read by the GoogleSignInAccount stub, onLogin's arguments are read from ShadowGGHelper,
 * and setUp clears static state so that no test inherits another's.
 */
package com.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.game.piggy.brick.breaker.puzzle.ball.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.helper.LDB.GGHelper;
import com.helper.UnityHostExample.ShadowGGHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {

    /**
     * The stub splits this into id, e-mail and name. A sign-in with it is expected to report
     * LOGGED_IN, which is status 1 with an empty token; a failure reports 0 and empty strings.
     */
    private static final String ACCOUNT = "42|pat@example.com|Pat";
    private static final Object[] LOGGED_IN = {1, "42", "", "pat@example.com", "Pat"};
    private static final String STAR = "com.game.piggy.brick.breaker.puzzle.ball.highscore.star";

    private Activity activity;
    private ShadowActivity host;

    @Before
    public void setUp() throws Exception {
        // GameHelper's banner cache and GGHelper's singleton outlive a test.
        for (Field field : new Field[] {GameHelper.class.getDeclaredField("mWBanner"),
                GameHelper.class.getDeclaredField("mHBanner"), GGHelper.class.getDeclaredField("mInstance")}) {
            field.setAccessible(true);
            // The fields are private statics, so access is opened and the target is null. An int
            // field cannot take null, so it gets 0.
            field.set(null, field.getType() == int.class ? 0 : null);
        }
        // Keeps a test from seeing the onLogin call of an earlier one.
        ShadowGGHelper.onLoginArgs = null;
        // By default the device has an account; tests about a missing one clear it.
        System.setProperty(GoogleSignInAccount.SETTING, ACCOUNT);
        activity = Robolectric.setupActivity(UnityHostExample.GameActivity.class);
        host = shadowOf(activity);
        UnityPlayer.currentActivity = activity;
    }

    /**
     * Share calls start a chooser that wraps the send intent in EXTRA_INTENT, and
     * getNextStartedActivity takes the oldest started activity off Robolectric's queue.
     */
    private Intent shared() {
        return host.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private long best(String leaderboardId) {
        return activity.getSharedPreferences(Leaderboards.STORE, 0).getLong(leaderboardId, 0);
    }

    @Test
    public void vibrationIs30msForActionOneAnd10msOtherwise() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        GameHelper.Vibration(1);
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        GameHelper.Vibration(2);
        assertEquals(10, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void shareTextSendsAppNameAndText() {
        GameHelper.ShareText("Beat my score!");
        Intent send = shared();
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Beat my score!", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareFBImageSendsFileTitleAndUrl() {
        GameHelper.ShareFBImage("/sdcard/score.png", "https://example.com", "My score");
        Intent send = shared();
        assertEquals("image/*", send.getType());
        assertEquals(Uri.parse("file:///sdcard/score.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("My score", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://example.com", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "w320dp-ldpi")
    public void bannerIsTheLargerSdkSizeScaledTo1080PixelsAndKept() {
        // 240 px wide: AdMob's 320 x 50 dp are 240 x 38 px, Facebook's banner is -1 x 50.
        assertEquals(1080, GameHelper.GetWithBanner());
        // At 0.75 density, 240 px scales to 1080 by 4.5. The taller banner is Facebook's 50 px
        // against AdMob's 38 px, and 50 x 4.5 gives 225.
        assertEquals(225, GameHelper.GetHeighBanner());
        // This screen is 1080 px wide and AdMob's height there would be 150 px, yet 1080 and 225
        // are still expected: the first result is kept until setUp clears it.
        RuntimeEnvironment.setQualifiers("w360dp-xxhdpi");
        assertEquals(1080, GameHelper.GetWithBanner());
        assertEquals(225, GameHelper.GetHeighBanner());
    }

    @Test
    public void loginReportsTheAccount() {
        GGHelper.login();
        GGHelper.getInstance().init4Native(activity);
        // Checked right after init4Native, since the stub client signs in within that call.
        assertArrayEquals(LOGGED_IN, ShadowGGHelper.onLoginArgs);
    }

    @Test
    public void loginWithoutAccountAsksTheChooser() {
        System.clearProperty(GoogleSignInAccount.SETTING);
        GGHelper.login();
        GGHelper.getInstance().init4Native(activity);
        // With no account, the stub client fails with an account chooser as resolution, shown for
        // result under RC_SIGN_IN, 9001.
        ShadowActivity.IntentForResult chooser = host.getNextStartedActivityForResult();
        assertEquals(9001, chooser.requestCode);
        // This passes through GameActivity.onActivityResult to GGHelper, and a canceled result is
        // expected to report failure.
        host.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Object[] {0, "", "", "", ""}, ShadowGGHelper.onLoginArgs);

        // Asked again, the player picks an account, and the client connects again.
        GGHelper.getInstance().init4Native(activity);
        // This must be set before the result is delivered, because RESULT_OK makes the client
        // connect again and that connect reads the account; set afterwards, it would fail again.
        System.setProperty(GoogleSignInAccount.SETTING, ACCOUNT);
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertArrayEquals(LOGGED_IN, ShadowGGHelper.onLoginArgs);
    }

    @Test
    public void submitScoreSignsInAndSendsEachNameToItsLeaderboard() {
        // No login came first, yet the score both signs in and is stored.
        GameHelper.SubmitScore(120, STAR);
        assertTrue(GGHelper.getInstance().isSignedIn());
        assertEquals(120, best("CggInrmEmigQAhAA"));
        // Each name has its own leaderboard id, so the level score leaves the star's 120
        // untouched.
        GameHelper.SubmitScore(7, "com.game.piggy.brick.breaker.puzzle.ball.highscore.level");
        assertEquals(7, best("CggInrmEmigQAhAB"));
        assertEquals(120, best("CggInrmEmigQAhAA"));
    }

    @Test
    public void submitScoreSendsNothingForAnUnknownNameOrZero() {
        // Neither call stores a score, though each still leaves the player signed in.
        GameHelper.SubmitScore(50, "unknown");
        GameHelper.SubmitScore(0, STAR);
        assertTrue(GGHelper.getInstance().isSignedIn());
        assertTrue(activity.getSharedPreferences(Leaderboards.STORE, 0).getAll().isEmpty());
    }

    @Test
    public void showLeaderboardSignsInThenShowsTheStarLeaderboard() {
        GameHelper.ShowLeaderboard();
        assertTrue(GGHelper.getInstance().isSignedIn());
        ShadowActivity.IntentForResult shown = host.getNextStartedActivityForResult();
        assertEquals(5007, shown.requestCode);
        assertEquals("CggInrmEmigQAhAA", shown.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
    }
}
