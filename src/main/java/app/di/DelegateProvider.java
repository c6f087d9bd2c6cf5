package app.di;

import inject.DelegateSetter;
import javax.inject.Provider;

/**
 * Implementation of Provider&lt;T&gt; that can have the delegate reference set, at most, once.
 */
class DelegateProvider<T> implements Provider<T> {

  private static final DelegateSetter<Object> NOOP_SETTER = new DelegateSetter<Object>() {
    @Override
    public void setDelegate(Provider<Object> delegate) {}
  };

  /**
   * The default setter ignores the delegate, so setDelegate works when no other setter was
   * installed.
   */
  @SuppressWarnings("unchecked")
  private DelegateSetter<T> delegateSetter = (DelegateSetter<T>) NOOP_SETTER;

  private static final Provider<Object> UNINITIALIZED_PROVIDER = new Provider<Object>() {
    @Override
    public Object get() {
      return null;
    }
  };

  @SuppressWarnings("unchecked")
  private volatile Provider<T> delegate = (Provider<T>) UNINITIALIZED_PROVIDER;

  /** Returns a new instance. */
  static <T> DelegateProvider<T> create() {
    return new DelegateProvider<T>();
  }

  /** Hides the constructor. */
  private DelegateProvider() {}

  /** Sets the delegate to the provided new value. */
  void setDelegate(Provider<T> newDelegate) {
    // The placeholder provider, not null, marks the unset state. A second call throws.
    if (this.delegate != UNINITIALIZED_PROVIDER) {
      throw new IllegalStateException("provide() can be called only once.");
    }
    DelegateSetter<T> setter;
    synchronized (this) {
      setter = delegateSetter;
      delegateSetter = null;
      delegate = newDelegate;
    }
    // The previous setter is notified outside the lock.
    setter.setDelegate(newDelegate);
  }

  @Override
  public T get() {
    // Before setDelegate, this returns null through the placeholder provider.
    return delegate.get();
  }
}
