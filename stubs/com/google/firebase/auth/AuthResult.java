// Stands in for Firebase Auth's AuthResult (the result of a sign-in; R8 name v = getUser).
package com.google.firebase.auth;

import com.google.firebase.auth.internal.zzaf;

public interface AuthResult {
    zzaf v();
}
