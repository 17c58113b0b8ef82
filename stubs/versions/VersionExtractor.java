// Stands in for Firebase Common's version extractors: which platform value (0 target SDK, 1 min SDK, 2 device type, else installer) is read.
package versions;

public final class VersionExtractor {
    public final int type;

    public VersionExtractor(int type) {
        this.type = type;
    }
}
