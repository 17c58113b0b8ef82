package yc;

import kotlin.coroutines.Continuation;

/** A suspended coroutine's continuation under its merged name: resumes with a raw kotlin.Result value. */
public final class m_2 {
    public final Continuation<Object> a;

    public m_2(Continuation<Object> continuation) {
        this.a = continuation;
    }

    public void resumeWith(Object result) {
        a.resumeWith(result);
    }
}
