// Stands in for Play services' DynamiteModule.VersionPolicy: picks the local or the remote module.
package dynamite;

import android.content.Context;

import com.google.android.material.internal.m_2;

public interface VersionPolicy {
    m_2 checkFlags(Context context, String moduleId, VersionSource versions);
}
