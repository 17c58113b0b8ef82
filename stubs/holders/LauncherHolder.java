// Stands in for the Facebook SDK's launcher reference: the launcher registered for one login.
package holders;

public final class LauncherHolder {
    public Object launcher;
}
