// Stand-in for Google Play services' GoogleSignInAccount. The player's Google account on this
// device is the system property SETTING, "id|e-mail|display name"; unset, there is none.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    public static final String SETTING = "gms.account";

    private final String[] fields;

    private GoogleSignInAccount(String[] fields) {
        this.fields = fields;
    }

    public static GoogleSignInAccount onDevice() {
        String value = System.getProperty(SETTING);
        return value == null ? null : new GoogleSignInAccount(value.split("\\|", 3));
    }

    public String getId() {
        return fields[0];
    }

    public String getEmail() {
        return fields[1];
    }

    public String getDisplayName() {
        return fields[2];
    }
}
