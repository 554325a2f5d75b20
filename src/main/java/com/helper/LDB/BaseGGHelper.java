package com.helper.LDB;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Google Play Games sign-in: one GoogleApiClient, whose outcome goes to the GameHelperListener.
 */
public class BaseGGHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static final int CLIENT_GAMES = 1;
    // GGHelper.onActivityResult checks this request code too.
    protected static final int RC_SIGN_IN = 9001;

    public interface GameHelperListener {
        void onSignInSucceeded();

        void onSignInFailed();
    }

    protected Activity mActivity = null;
    protected boolean mSetupDone = false;
    protected GoogleApiClient mGoogleApiClient = null;
    private GameHelperListener mListener = null;
    // Only a sign-in the player asked for shows a resolution, such as the account chooser.
    private boolean mUserInitiatedSignIn = false;

    /** clients: a bit mask of CLIENT_GAMES. The client is built, not connected. */
    public void init(Activity activity, int clients, GameHelperListener listener) {
        mActivity = activity;
        mListener = listener;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity, this, this);
        if ((clients & CLIENT_GAMES) != 0) {
            builder.addApi(Games.API);
        }
        builder.addApi(Auth.GOOGLE_SIGN_IN_API);
        mGoogleApiClient = builder.build();
        mSetupDone = true;
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        if (isSignedIn()) {
            mListener.onSignInSucceeded();
            return;
        }
        mUserInitiatedSignIn = true;
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mUserInitiatedSignIn = false;
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // The client connects again by itself.
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (mUserInitiatedSignIn && result.hasResolution()) {
            try {
                result.startResolutionForResult(mActivity, RC_SIGN_IN);
                return;
            } catch (IntentSender.SendIntentException e) {
                // The resolution can't be shown: the sign-in fails.
            }
        }
        signInFailed();
    }

    /** The game's activity hands its results here, through GGHelper. */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode != RC_SIGN_IN) {
            return;
        }
        if (responseCode == Activity.RESULT_OK) {
            mGoogleApiClient.connect();
        } else {
            signInFailed();
        }
    }

    private void signInFailed() {
        mUserInitiatedSignIn = false;
        mListener.onSignInFailed();
    }
}
