package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers merged under one name.
 */
public final class f_2 {
    private f_2() {
    }

    /** The Firebase Messaging preferences of the app. */
    public static SharedPreferences r(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.google.firebase.messaging", 0);
    }

    /** A failed kotlin.Result holding the throwable, as a continuation resumes with it. */
    public static Object j(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
