// Stands in for Firebase Auth's web sign-in helper (merged under this name): clears the pending web operation.
package androidx.appcompat.app;

import android.content.Context;

public class m0_2 {
    /// Forgets the stored pending web sign-in operation once it has finished.
    public static void g(Context context) {
        context.getSharedPreferences("firebase_auth_pending_web_operation", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }
}
