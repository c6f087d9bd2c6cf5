package app.di;

import javax.inject.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Implementation of a Provider that returns a Set. */
class SetProvider<T> implements Provider<Set<T>> {

  private volatile Set<Provider<T>> pendingProviders;
  private volatile Set<T> resolved = null;

  SetProvider(Collection<Provider<T>> providers) {
    // A concurrent set: a provider added twice is only resolved once.
    pendingProviders = Collections.newSetFromMap(new ConcurrentHashMap<Provider<T>, Boolean>());
    pendingProviders.addAll(providers);
  }

  static SetProvider<?> create(Collection<Provider<?>> providers) {
    @SuppressWarnings({"unchecked", "rawtypes"})
    SetProvider<?> tmp = new SetProvider((Collection) providers);
    return tmp;
  }

  /**
   * Resolves all the elements in the provided collection, if the resolved reference of this object
   * was never obtained.
   */
  private synchronized void resolveAll() {
    for (Provider<T> provider : pendingProviders) {
      resolved.add(provider.get());
    }
    // After resolution, addProvider takes the resolved branch, so the pending set is never used
    // again.
    pendingProviders = null;
  }

  /** Adds the element to an existing resolved reference or to the set of providers. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  synchronized void addProvider(Provider<T> toAdd) {
    Set target;
    Object element = toAdd;
    if (resolved == null) {
      target = pendingProviders;
    } else {
      target = resolved;
      // Once resolved, a new provider is invoked right away so the set holds only values.
      element = toAdd.get();
    }
    target.add(element);
  }

  /** Returns the lazily initialized set of instances. */
  @Override
  public Set<T> get() {
    // pendingProviders is cleared only once resolveAll has filled the set.
    if (pendingProviders != null) {
      synchronized (this) {
        if (resolved == null) {
          resolved = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
          resolveAll();
        }
      }
    }

    // Callers get a read-only view, but addProvider can still add values to the set behind it.
    return Collections.unmodifiableSet(resolved);
  }
}
