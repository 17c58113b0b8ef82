/*
 * Single callback class for WebActivity's permission and sign-in flows, with type choosing the
 * role. As an ActivityResultCallback it handles the push-permission result (type 0), the LINE
 * login result (type 3) and otherwise the Google Sign-In result. A Google ID token is handed to
 * signInWithGoogleToken, and Google failures go to sendLoginResult. As a Tasks listener,
 * onComplete, onSuccess and onFailure chain the follow-up tasks and report through
 * sendLoginResult. LINE outcomes instead call the page's lineCallbackName function directly in the
 * WebView.
 */
package app.webview;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.datastore.preferences.protobuf.o1_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzaf;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.text.MessageFormat;

import signin.SignInResults;
import tokens.IdTokenResult;

public final class SignInCallback implements ActivityResultCallback, OnSuccessListener, OnFailureListener, OnCompleteListener {
    public final WebActivity activity;
    /**
     * Selects the role: 0 is push permission, 3 is LINE, and other values are Google in
     * onActivityResult; 6 and 1 expect an AuthResult in onSuccess, and other values expect an
     * IdTokenResult.
     */
    public final int type;

    public SignInCallback(WebActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        final WebActivity activity = this.activity;
        switch (type) {
            case 0: // push permission result
                Boolean granted = (Boolean) result;
                if (granted) {
                    o1_2.I("Get permissions for push");
                } else {
                    // A denial posts ActionRunnable 15 to the main looper after one second; a
                    // grant is only logged.
                    new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(activity, 15), 1000);
                }
                break;
            case 3: // LINE login result
                 ActivityResult lineResult = (ActivityResult) result;
                 LineLoginResult data;
                 Intent intent = lineResult.getData();
                 // A missing intent or a missing authentication_result extra becomes an
                 // internal-error result, so the code below always has a result to read.
                 if (intent == null) {
                     data = LineLoginResult.internalError("Callback intent is null");
                 } else {
                     data = (LineLoginResult) intent.getParcelableExtra("authentication_result");
                     if (data == null) {
                         data = LineLoginResult.internalError("Authentication result is not found.");
                     }
                 }
                 LineApiError ex = data.getErrorData();
                 // Branches on the response code's enum ordinal: 0 is handled as success, 1 sends
                 // nothing to the page, and any other ordinal reports the error data.
                 switch (data.getResponseCode().ordinal()) {
                     case 0: { // success
                         LineCredential cred = data.getLineCredential();
                         // A success without a credential still reports failure to the page's LINE
                         // callback.
                         if (cred == null) {
                             ex.toString();
                             activity.webView.loadUrl("javascript:window." + activity.lineCallbackName + "('Failure: LineCredential is null')");
                         } else {
                             String accessToken = cred.a.a;
                             activity.webView.loadUrl("javascript:window." + activity.lineCallbackName + "('" + accessToken + "')");
                         }
                         break;
                     }
                     case 1:
                         break;
                     default:
                         ex.toString();
                         // The error's toString fills the message, for example window.cb('Failure:
                         // ...') where cb is the stored lineCallbackName.
                         activity.webView.loadUrl(String.format("javascript:window.%s('Failure: %s')", activity.lineCallbackName, ex));
                         break;
                 }
                 break;
            default: // Google sign-in activity result
                ActivityResult googleResult = (ActivityResult) result;
                // Only RESULT_OK with data is parsed for an account; anything else goes to the
                // failure branch, which still tries to read a status code.
                if (googleResult.getResultCode() == android.app.Activity.RESULT_OK && googleResult.getData() != null) {
                    Task<GoogleSignInAccount> signIn = SignInResults.getSignedInAccountFromIntent(googleResult.getData());
                    try {
                        // getResult with ApiException.class rethrows a failed task's ApiException,
                        // and its message and status code go into the failure text.
                        GoogleSignInAccount account = signIn.getResult(ApiException.class);
                        String idToken = account != null ? account.getIdToken() : null;
                        if (idToken != null) {
                          activity.signInWithGoogleToken(idToken);
                        } else {
                          activity.sendLoginResult("Failure: Google Sign-In returned null");
                        }
                    } catch (ApiException e) {
                        activity.sendLoginResult(MessageFormat.format("Failure: Google Sign-In failed: {0} statusCode={1}", e.getMessage(), e.getStatusCode()));
                    }
                  } else {
                    // -1 stays when there is no data or the error is not an ApiException; for
                    // example, a result without an intent reports "(-1)".
                    int statusCode = -1;
                    if (googleResult.getData() != null) {
                      Task<GoogleSignInAccount> t = SignInResults.getSignedInAccountFromIntent(googleResult.getData());
                      if (!t.isSuccessful()) {
                        Exception exception = t.getException();
                        if (exception instanceof ApiException) {
                          statusCode = ((ApiException) exception).getStatusCode();
                        }
                      }
                    }
                    activity.sendLoginResult("Failure: Google Sign-In canceled or failed. (" + statusCode + ")");
                  }
                break;
        }
    }

    @Override
    public void onComplete(Task task) {
        WebActivity activity = this.activity;
        if (task.isSuccessful()) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser user = auth.f;
            if (user == null) {
                activity.sendLoginResult("Failure: Google Sign-In user null");
                return;
            }
            FirebaseAuth myAuth = FirebaseAuth.getInstance(user.U());
            myAuth.d(user).addOnSuccessListener(new SignInCallback(activity, 7)).addOnFailureListener(new SignInCallback(activity, 7));
        } else {
             activity.sendLoginResult("Failure: " + task.getException());
        }
    }

    @Override
    public void onSuccess(Object result) {
        final WebActivity activity = this.activity;
        switch (type) {
            // Types 6 and 1 run the same steps and differ only in the type given to
            // ResultReporter, which does not change the sent token.
            case 6:
                AuthResult authResult = (AuthResult) result;
                zzaf user = authResult.v();
                if (user == null) {
                    activity.sendLoginResult("Failure: Sign-In user null");
                } else {
                    FirebaseAuth auth = FirebaseAuth.getInstance(user.U());
                    Task<IdTokenResult> token = auth.d(user);
                    // ResultReporter is given the same task it listens to, because it reads its
                    // stored copy.
                    token.addOnCompleteListener(new ResultReporter(activity, token, 1));
                }
                break;
            case 1:
                AuthResult authResult2 = (AuthResult) result;
                zzaf user2 = authResult2.v();
                if (user2 == null) {
                  activity.sendLoginResult("Failure: Sign-In user null");
                } else {
                  FirebaseAuth auth2 = FirebaseAuth.getInstance(user2.U());
                  Task<IdTokenResult> token2 = auth2.d(user2);
                  token2.addOnCompleteListener(new ResultReporter(activity, token2, 0));
                }
                break;
            default: // token received
                // Reached by the type-7 listeners from onComplete; the token string is passed
                // unchanged to sendLoginResult.
                IdTokenResult response = (IdTokenResult) result;
                activity.sendLoginResult(response.token);
                break;
        }
    }

    @Override
    public void onFailure(Exception e) {
        WebActivity activity = this.activity;
        // Both branches send "Failure: " plus the exception message; a null message yields
        // "Failure: null".
        switch (type) {
            case 2:
                activity.sendLoginResult("Failure: " + e.getMessage());
                break;
            default:
                activity.sendLoginResult("Failure: " + e.getMessage());
                break;
        }
    }
}
