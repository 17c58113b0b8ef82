// Stands in for Glide's RequestManagerRetriever (R8 name b = get(Context)).
package com.bumptech.glide.manager;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.b_2;

public class RequestManagerRetriever {
    public RequestManager b(Context context) {
        return new RequestManager(b_2.a(context), context.getApplicationContext());
    }
}
