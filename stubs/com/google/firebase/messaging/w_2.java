// Stands in for the Facebook SDK's AccessTokenCache (merged under this name, kind 2).
package com.google.firebase.messaging;

public final class w_2 {
    public final int a;

    public w_2(int kind) {
        this.a = kind;
    }
}
