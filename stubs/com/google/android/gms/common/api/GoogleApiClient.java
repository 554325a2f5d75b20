// Stand-in for Google Play services' GoogleApiClient: connects when the device has the player's
// account (GoogleSignInAccount.SETTING), else fails with an account chooser as resolution.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Builder builder;
    private boolean connected = false;

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    public Context getContext() {
        return builder.context;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Calls back before returning, unlike Play services, where connect is asynchronous and the
     * result arrives later.
     */
    public void connect() {
        connected = GoogleSignInAccount.onDevice() != null;
        if (connected) {
            builder.callbacks.onConnected(null);
        } else {
            builder.failedListener.onConnectionFailed(new ConnectionResult(AccountManager.newChooseAccountIntent(
                    null, null, new String[] {"com.google"}, null, null, null, null)));
        }
    }

    public static final class Builder {

        private final Context context;
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.context = context;
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        /**
         * The API is ignored here; Play services adds it to the client.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
