// Stands in for Firebase Auth's AuthCredential: the base of the sign-in credentials.
package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class AuthCredential extends AbstractSafeParcelable {
}
