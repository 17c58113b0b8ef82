package com.google.firebase.messaging;

/** R8-merged providers, told apart by kind; kind 2 is the empty provider. */
public final class l_2 {

    public final int kind;

    public l_2(int kind) {
        this.kind = kind;
    }
}
