/*
 * Forwards each get call to a delegate set after construction; the field is volatile so a delegate
 * set on another thread is seen, and get throws while it is still null.
 */
package app.inject;

import handlers.IndexedHandler;
import inject.Provider;

public final class DelegateProvider implements Provider {
  public static final IndexedHandler NOOP_HANDLER = new IndexedHandler(3);
  public static final com.google.firebase.messaging.l_2 EMPTY_PROVIDER = new com.google.firebase.messaging.l_2(2);

  public IndexedHandler handler;
  public volatile Provider delegate;

  @Override
  public Object get() {
    return delegate.get();
  }
}
