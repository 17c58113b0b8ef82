// Stands in for Play services' DynamiteModule selection result (merged under this name).
package com.google.android.material.internal;

public class m_2 {
    /** Local version. */
    public int a;
    /** Remote version. */
    public int b;
    /** Selection: -1 local, 1 remote, 0 none. */
    public int c;
}
