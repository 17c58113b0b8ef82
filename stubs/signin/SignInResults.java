// Stands in for Google Sign-In's GoogleSignIn: the sign-in intent and the account it returns.
package signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SignInResults {
    public static final int SIGN_IN_CANCELLED = 12501;

    private SignInResults() {}

    public static Intent getSignInIntent(Context context, String nonce) {
        return new Intent(context, SignInHubActivity.class).putExtra(SignInHubActivity.EXTRA_NONCE, nonce);
    }

    /**
     * Any missing token fails as cancelled here, while Google Sign-In gives the result's own
     * status, and an internal error for a null intent.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        String idToken = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN);
        if (idToken == null) {
            source.setException(new ApiException(SIGN_IN_CANCELLED, "Sign in canceled"));
        } else {
            source.setResult(new GoogleSignInAccount(idToken));
        }
        return source.getTask();
    }
}
