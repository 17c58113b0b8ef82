package p7;

import androidx.fragment.app.u_2;

import re.d_2;
import re.f_2;
import re.o0_2;

/** Retrofit's body callback for a CompletableFuture (kind 2): the body, or the failure. */
public final class h implements f_2 {
    public final re.h a;
    public final int b;

    public h(re.h future, int kind) {
        this.a = future;
        this.b = kind;
    }

    @Override
    public void o(d_2 call, o0_2 response) {
        if (response.a.Z) {
            a.complete(response.b);
        } else {
            a.completeExceptionally(new u_2(response));
        }
    }

    @Override
    public void h(d_2 call, Throwable t) {
        a.completeExceptionally(t);
    }
}
