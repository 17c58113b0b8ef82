package app.inject;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import inject.Provider;

/**
 * Implementation of {@code Provider<Set<T>>} that will collect {@code Provider<T>}'s contributions
 * to the Set and lazily get them when the Set is requested.
 */
public final class SetProvider implements Provider {

  public volatile Set providers;
  public volatile Set instances;

  @Override
  public Object get() {
    if (instances == null) {
      synchronized (this) {
        if (instances == null) {
          Set set = Collections.newSetFromMap(new ConcurrentHashMap<>());

          for (Provider provider : (Set<Provider>) providers) {
            set.add(provider.get());
          }

          instances = set;
          providers = null;
        }
      }
    }
    return Collections.unmodifiableSet(instances);
  }
}
