// Stands in for Glide's RequestManager (R8 names: a = Glide, b = context).
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    public final b_2 a;
    public final Context b;

    public RequestManager(b_2 glide, Context context) {
        this.a = glide;
        this.b = context;
    }
}
