// Stand-in for the sign-in service (not rebuilt here): no Google account is asked for.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    /** The intent of the service's account screen, which is not rebuilt. */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }
}
