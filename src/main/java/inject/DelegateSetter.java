package inject;

import javax.inject.Provider;

/**
 * Is told the delegate that a DelegateProvider was given.
 */
public interface DelegateSetter<T> {
    void setDelegate(Provider<T> delegate);
}
