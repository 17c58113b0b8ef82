// Stands in for AndroidX ProfileInstaller's DiagnosticsCallback.
package profile;

public interface InstallCallback {
    void logProfileCompressed();

    void logResultCode(int code, Object data);
}
