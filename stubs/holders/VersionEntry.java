// Stands in for Firebase's LibraryVersion: a library name and its version.
package holders;

public final class VersionEntry {
    public final String name;
    public final String version;

    public VersionEntry(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
