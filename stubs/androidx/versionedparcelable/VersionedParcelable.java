// Stands in for AndroidX's VersionedParcelable marker interface.
package androidx.versionedparcelable;

public interface VersionedParcelable {
}
