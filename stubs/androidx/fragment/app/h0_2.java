// Stands in for the FragmentManager's menu provider (merged under this name).
package androidx.fragment.app;

import n0.m_2;

public class h0_2 implements m_2 {
    public final FragmentManager a;

    public h0_2(FragmentManager fragmentManager) {
        this.a = fragmentManager;
    }
}
