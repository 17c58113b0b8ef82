/*
 * A Registrar implementation that declares no members of its own.
 */
package app.inject;

import registrar.Registrar;

public final class EmptyRegistrar implements Registrar {
}
