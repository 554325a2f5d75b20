// Stand-in for Google Play services' GoogleSignInApi: signs in with this device's account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // Ignores the intent's extras, unlike Play services, which reads the result from them.
        return data == null ? null : new GoogleSignInResult(GoogleSignInAccount.onDevice());
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(new GoogleSignInResult(client.isConnected() ? GoogleSignInAccount.onDevice() : null));
    }
}
