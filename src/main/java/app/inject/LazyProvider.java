package app.inject;

import inject.Provider;

public final class LazyProvider implements Provider {
  public volatile Object instance = UNINITIALIZED;
  public volatile Provider delegate;

  public static final Object UNINITIALIZED = new Object();

  public LazyProvider(Provider delegate) {
    this.delegate = delegate;
  }

  /** Caches what delegate provides, unless it is already cached. */
  public static Provider of(Provider delegate) {
    return delegate instanceof LazyProvider ? delegate : new LazyProvider(delegate);
  }

  @Override
  public final Object get() {
    Object r = instance;
    if (r == UNINITIALIZED) {
      synchronized (this) {
        r = instance;
        if (r == UNINITIALIZED) {
          r = delegate.get();
          instance = r;

          // The delegate is no longer needed once the value is cached.
          delegate = null;
        }
      }
    }
    return r;
  }
}
