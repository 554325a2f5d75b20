/*
 * Static helpers that act on UnityPlayer.currentActivity: short vibrations, share-sheet intents,
 * leaderboard calls passed straight to the GGHelper singleton, and banner dimensions. The two
 * banner getters scale the larger of the AdMob and Facebook banner sizes to a 1080-pixel-wide
 * reference and cache the result in static fields. While a cached value is nonzero, the display is
 * not read again. The share methods build their intent on the calling thread and start the chooser
 * on the UI thread.
 */
package com.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import com.game.piggy.brick.breaker.puzzle.ball.R;
import com.google.android.gms.ads.AdSize;
import com.helper.LDB.GGHelper;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class GameHelper {

    /**
     * An action of 1 gives a 30 ms pulse; every other value gives 10 ms.
     */
    public static void Vibration(int action) {

        Vibrator v = (Vibrator) UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
        int time = 10;
        if (action == 1){
            time = 30;
        }
            // VibrationEffect exists from API 26; DEFAULT_AMPLITUDE lets the device pick the
            // strength.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));//your vibration time in millisecond
            } else {
                //deprecated in API 26
                v.vibrate(time);//your vibration time in millisecond
            }
    }

    public static void ShareText(String text) {
        final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The subject line is the app name taken from string resources.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, UnityPlayer.currentActivity.getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);

        // startActivity is posted to the UI thread because the caller's thread is not assumed to
        // be it; the intent is final so the Runnable can capture it.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                UnityPlayer.currentActivity.startActivity(Intent.createChooser(sharingIntent, "Share link using"));
            }
        });
    }

    public static void ShareFBImage(String filePath, String url, String title) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, url);
        share.setType("image/*");
        // For a file in shared storage.  For data in private storage, use a
        // ContentProvider.
        File imageFileToShare = new File(filePath);
        Uri uri = Uri.fromFile(imageFileToShare);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                UnityPlayer.currentActivity.startActivity(Intent.createChooser(share, "Share Score!"));
            }
        });
    }

    public static void authenLeaderboard(String leaderboard) {
    }

    /**
     * GGHelper.showLeaderBoard does not read its argument and always opens its stored star
     * leaderboard, so the empty string chooses nothing.
     */
    public static void ShowLeaderboard() {
        GGHelper.showLeaderBoard("");
    }

    public static void SubmitScore(int score,String leaderboard) {
        GGHelper.submitScore(score, leaderboard);
    }


    /**
     * Cached scaled banner sizes; 0 means not yet computed, so a computed result of 0 is
     * recomputed on every call.
     */
    private static int mWBanner = 0;
    private static int mHBanner = 0;

    public static int GetWithBanner(){
        if(mWBanner != 0){
            return mWBanner;
        }
        Activity act = UnityPlayer.currentActivity;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Scales pixel sizes to a 1080-pixel-wide screen: on a 720-pixel-wide screen where the
        // AdMob banner is 640 pixels wide, ceil(640 * 1080 / 720) = 960.
        int wAdMob = (int) Math.ceil(AdSize.BANNER.getWidthInPixels(act) * 1080f/displaymetrics.widthPixels);
        int wFB = (int) Math.ceil(com.facebook.ads.AdSize.BANNER_HEIGHT_50.getWidth() * 1080f/displaymetrics.widthPixels);

        // The wider of the two banners wins, so space reserved with this value fits either
        // network's banner.
        if(wFB > wAdMob){
            mWBanner = wFB;
        }
        else{
            mWBanner = wAdMob;
        }
        return mWBanner;
    }

    public static int GetHeighBanner(){
        if(mHBanner != 0){
            return mHBanner;
        }
        Activity act = UnityPlayer.currentActivity;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Heights are also divided by the screen width, not the height, so both getters share the
        // same width-based 1080 reference.
        int hAdMob = (int) Math.ceil(AdSize.BANNER.getHeightInPixels(act) * 1080f/displaymetrics.widthPixels);
        int hFB = (int) Math.ceil(com.facebook.ads.AdSize.BANNER_HEIGHT_50.getHeight() * 1080f/displaymetrics.widthPixels);

        if(hFB > hAdMob){
            mHBanner = hFB;
        }
        else{
            mHBanner =  hAdMob;
        }

        return mHBanner;
    }

    public static String GetDeviceTestAdmob()
    {
        return "";
    }

    public static String GetDeviceTestFb()
    {
        return "";
    }
}
