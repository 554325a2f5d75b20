/*
 * Singleton on top of BaseGGHelper that drives Google Play Games sign-in and two leaderboards. The
 * static entry points login, submitScore and showLeaderBoard first record the wanted action in
 * typeRequest, and scores in the pending score fields. On first use they run init4Native on the UI
 * thread; after that they act at once when signed in, or else start an interactive sign-in. The
 * listener given to init replays the recorded request once sign-in succeeds, so a request made
 * while signed out completes later. Login outcomes go to native code through onLogin.
 */
package com.helper.LDB;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.games.Games;
import com.unity3d.player.UnityPlayer;

public class GGHelper extends BaseGGHelper {

    /**
     * Request code for the leaderboard screen launched with startActivityForResult.
     */
    private static final int RESULT_CODE_SHOWLB = 5007;
    private static GGHelper mInstance = null;

    protected int mRequestedClients = CLIENT_GAMES;

    /**
     * Pending request kind: -1 none, 1 login, 2 submit score, 3 show leaderboard. Nothing resets
     * it after handling, so a later sign-in success replays the last kind.
     */
    private int typeRequest = -1;
    /**
     * Pending scores for the star and level leaderboards. Only values above 0 are sent, and each
     * is zeroed after sending so the same score is not submitted twice.
     */
    private int mScoreSubmit = 0;
    private int mScoreSubmitLv = 0;
    private String mLeaderBoardsubmit = "CggInrmEmigQAhAA";
    private String mLeaderBoardsubmitLv = "CggInrmEmigQAhAB";
    public boolean isInitGG = false;

    private GGHelper() {

        super();
        typeRequest = -1;
    }


    public static GGHelper getInstance() {

        if (mInstance == null) {

            mInstance = new GGHelper();
        }
        return mInstance;
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {

        // The base class handles the sign-in resolution result first; RC_SIGN_IN is its request
        // code.
        super.onActivityResult(requestCode, responseCode, intent);

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            if (result != null) {
                if (result.isSuccess()) {
                } else {
                }
            }
        }
    }

    public void init4Native(Activity ac) {

        // Set before init so later static calls skip the lazy-init path and act directly.
        isInitGG = true;
        init(ac, mRequestedClients, new BaseGGHelper.GameHelperListener() {

            @Override
            public void onSignInSucceeded() {
                // typeRequest: 1 = login, 2 = submit score, 3 = show leaderboard
                if(typeRequest == 1){
                    handleLogin();
                }else if(typeRequest == 2){
                    if(mScoreSubmit > 0){
                        Games.Leaderboards.submitScore(getApiClient(),mLeaderBoardsubmit,mScoreSubmit);
                        mScoreSubmit = 0;
                    }
                    if(mScoreSubmitLv > 0){
                        Games.Leaderboards.submitScore(getApiClient(),mLeaderBoardsubmitLv,mScoreSubmitLv);
                        mScoreSubmitLv = 0;
                    }
                }else if(typeRequest == 3){
                    mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),mLeaderBoardsubmit), RESULT_CODE_SHOWLB);
                }

            }

            @Override
            public void onSignInFailed() {
                // Only login requests get a failure callback, with status 0 and empty strings; a
                // failed score or leaderboard request leaves its pending data in place.
                if(typeRequest == 1){
                    onLogin(0,"","","","");
                }
            }
        });

        // mSetupDone comes from BaseGGHelper; when setup has already completed, the recorded
        // request is handled here instead of waiting for the listener.
        if(mSetupDone)
       {
           if (getInstance().isSignedIn()) {
               if(typeRequest == 1){
                   handleLogin();
               }else if(typeRequest == 2){
                   if(mScoreSubmit > 0){
                       Games.Leaderboards.submitScore(getInstance().getApiClient(),getInstance().mLeaderBoardsubmit,getInstance().mScoreSubmit);
                       getInstance().mScoreSubmit = 0;
                   }
                   if(mScoreSubmitLv > 0){
                       Games.Leaderboards.submitScore(getInstance().getApiClient(),getInstance().mLeaderBoardsubmitLv,getInstance().mScoreSubmitLv);
                       getInstance().mScoreSubmitLv = 0;
                   }
               }else if(typeRequest == 3){
                   getInstance().mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getInstance().getApiClient(),getInstance().mLeaderBoardsubmit), RESULT_CODE_SHOWLB);
               }
            }else {
               getInstance().beginUserInitiatedSignIn();
           }
       }
    }

    public static void login() {
        getInstance().typeRequest = 1;
    }

    private void handleLogin(){
        // silentSignIn reuses an existing Google account session. Only a result that is already
        // done is reported, so a result still pending produces no onLogin call.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            GoogleSignInResult result = opr.get();
            if(result != null){
                if(result.isSuccess()){
                    GoogleSignInAccount acct = result.getSignInAccount();
                    String id = acct.getId();
                    // No token is fetched, so status 1 callbacks always carry an empty token.
                    String token = "";
                    String email =  acct.getEmail();
                    String dis = acct.getDisplayName();
                    onLogin(1,id, token,email,dis);
                }else{
                    onLogin(0,"", "","","");
                }
            }else{
                onLogin(0,"", "","","");
            }
        }
    }


    /**
     * leaderboard must be non-null. Names are matched ignoring case; an unrecognised name stores
     * no score but still sets the request and may start sign-in. Only the latest score per
     * leaderboard is kept.
     */
    public static void submitScore(int score,String leaderboard) {
        getInstance().typeRequest = 2;
        if(leaderboard.equalsIgnoreCase("com.game.piggy.brick.breaker.puzzle.ball.highscore.level")) {
            getInstance().mScoreSubmitLv = score;
        }
        if(leaderboard.equalsIgnoreCase("com.game.piggy.brick.breaker.puzzle.ball.highscore.star")) {
            getInstance().mScoreSubmit = score;
        }
        // On first use, init4Native runs on the UI thread and sends the pending scores itself once
        // signed in.
        if(!getInstance().isInitGG){
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    getInstance().init4Native(UnityPlayer.currentActivity);
                }
            });
        }else {
            // Example: after submitScore(120, the star name) while signed in, 120 goes to the star
            // board and mScoreSubmit returns to 0. A level score left pending by an earlier
            // signed-out call is sent in the same call.
            if (getInstance().isSignedIn()) {
                if (getInstance().mScoreSubmit > 0) {
                    Games.Leaderboards.submitScore(getInstance().getApiClient(), getInstance().mLeaderBoardsubmit, getInstance().mScoreSubmit);
                    getInstance().mScoreSubmit = 0;
                }
                if (getInstance().mScoreSubmitLv > 0) {
                    Games.Leaderboards.submitScore(getInstance().getApiClient(), getInstance().mLeaderBoardsubmitLv, getInstance().mScoreSubmitLv);
                    getInstance().mScoreSubmitLv = 0;
                }
            } else {
                getInstance().beginUserInitiatedSignIn();
            }
        }
    }

    public static void showLeaderBoard(String idLeaderboard) {
        getInstance().typeRequest = 3;
        if(!getInstance().isInitGG){
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    getInstance().init4Native(UnityPlayer.currentActivity);
                }
            });
        }else {
            if (getInstance().isSignedIn()) {
                // idLeaderboard is not read; the star leaderboard is always opened.
                getInstance().mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getInstance().getApiClient(),getInstance().mLeaderBoardsubmit), RESULT_CODE_SHOWLB);
            } else {
                getInstance().beginUserInitiatedSignIn();
            }
        }
    }

    /**
     * Implemented in native code. On success, status is 1 with the account id, an empty token, the
     * email and the display name; on failure, status is 0 with empty strings.
     */
    public native void onLogin(int status,String id,String token,String email,String display  );
}
