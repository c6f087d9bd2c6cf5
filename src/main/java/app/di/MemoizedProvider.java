package app.di;

import javax.inject.Provider;

public class MemoizedProvider<T> implements Provider<T> {
  /**
   * Private sentinel, so a null returned by the delegate is still cached and the delegate is never
   * called twice.
   */
  private static final Object UNINITIALIZED = new Object();
  private volatile Provider<T> delegate;
  private volatile Object instance = UNINITIALIZED;

  public MemoizedProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  /** Returns the lazily initialized reference. */
  @Override
  @SuppressWarnings("unchecked") // cast only happens when result comes from the delegate
  public T get() {
    // A 2-field variant of Double Check Lock is used to ensure that there is only one instance of
    // an object.
    Object result = instance;
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          instance = result = delegate.get();
          // Released after the first call; later calls see a cached instance and never reach the
          // delegate.
          delegate = null;
        }
      }
    }
    return (T) result;
  }
}
