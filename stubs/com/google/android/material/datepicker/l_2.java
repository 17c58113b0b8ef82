// Stands in for AndroidX's soft-keyboard show runnable (merged under this name, kind 2).
package com.google.android.material.datepicker;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class l_2 implements Runnable {
    public final View a;
    public final int b;

    public l_2(View view, int kind) {
        this.a = view;
        this.b = kind;
    }

    @Override
    public void run() {
        InputMethodManager imm = a.getContext().getSystemService(InputMethodManager.class);
        imm.showSoftInput(a, 0);
    }
}
