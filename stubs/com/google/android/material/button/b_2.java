// Stands in for a Material interface (merged under this name) that declares no member of its own here.
package com.google.android.material.button;

public interface b_2 {
}
