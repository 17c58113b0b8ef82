// Stands in for the Adjust SDK's ActivityHandler: keeps the background actions it is handed, in memory.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityHandler {
    /** Each action as "name:flag" or "name:flag:value", in the order they ran. */
    public final List<String> actions = Collections.synchronizedList(new ArrayList<>());

    private static void record(ActivityHandler handler, String action, boolean flag, String value) {
        handler.actions.add(action + ":" + flag + (value == null ? "" : ":" + value));
    }

    public static void k(ActivityHandler handler, boolean flag) { record(handler, "k", flag, null); }

    public static void l(ActivityHandler handler, boolean flag) { record(handler, "l", flag, null); }

    public static void n(ActivityHandler handler, boolean flag) { record(handler, "n", flag, null); }

    public static void p(ActivityHandler handler, boolean flag) { record(handler, "p", flag, null); }

    public static void c(ActivityHandler handler, boolean flag) { record(handler, "c", flag, null); }

    public static void T(ActivityHandler handler, boolean flag) { record(handler, "T", flag, null); }

    public static void R(ActivityHandler handler, boolean flag) { record(handler, "R", flag, null); }

    public static void Z(ActivityHandler handler, boolean flag) { record(handler, "Z", flag, null); }

    public static void e(ActivityHandler handler, boolean flag) { record(handler, "e", flag, null); }

    public static void s(ActivityHandler handler, boolean flag, String value) { record(handler, "s", flag, value); }

    public static void M(ActivityHandler handler, boolean flag, String value) { record(handler, "M", flag, value); }
}
