// Stands in for the setup options an ApiHelper may be built with (their library is not identified).
package setup;

public final class SetupOptions {
}
