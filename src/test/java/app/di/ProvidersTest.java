/*
 * Tests three provider types. A memoizing wrapper must run its delegate once and keep even a null
 * result. A provider whose delegate can be set only once must return null before that. A set
 * provider must resolve a list of providers into a read-only set, pick up providers added later,
 * and make a concurrent second caller wait for the full result. Each test builds its providers
 * from lambdas and checks the results, the call counts or the exceptions directly.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.junit.Test;

public class ProvidersTest {

    @Test
    public void memoizedProviderCallsItsDelegateOnceAndCachesNullToo() {
        // Counts delegate runs: a second run would mean a null result was treated as not yet
        // cached.
        AtomicInteger calls = new AtomicInteger();
        MemoizedProvider<String> provider = new MemoizedProvider<>(() -> {
            calls.incrementAndGet();
            return null;
        });
        assertNull(provider.get());
        assertNull(provider.get());
        assertEquals(1, calls.get());
    }

    @Test
    public void delegateProviderTakesItsDelegateOnce() {
        DelegateProvider<String> provider = DelegateProvider.create();
        assertNull(provider.get());
        provider.setDelegate(() -> "first");
        assertEquals("first", provider.get());
        // A second setDelegate must throw IllegalStateException and keep the first delegate, so
        // get still answers first.
        try {
            provider.setDelegate(() -> "second");
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("first", provider.get());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void setProviderResolvesAListIntoAReadOnlySetAndAddsLaterOnes() {
        Provider<?> one = () -> 1;
        // The value 1 comes from the same provider listed twice, yet the expected set is {1, 2},
        // so duplicates collapse.
        SetProvider<Integer> provider = (SetProvider<Integer>) SetProvider.create(Arrays.asList(one, () -> 2, one));
        Set<Integer> values = provider.get();
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), values);
        try {
            values.add(3);
            fail();
        } catch (UnsupportedOperationException expected) {
            // addProvider goes to the provider, not the set; the assertion below expects 3 in the
            // set object returned earlier, so that view must show later additions.
            provider.addProvider(() -> 3);
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), values);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void setProviderMakesASecondCallerWaitForTheWholeSet() throws Exception {
        // resolving tells the test the first get has entered the slow provider; release holds that
        // provider until the second caller has been started.
        CountDownLatch resolving = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Provider<?> slow = () -> {
            resolving.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return 1;
        };
        SetProvider<Integer> provider = (SetProvider<Integer>) SetProvider.create(Arrays.asList(slow));
        // The first caller runs on its own thread and blocks inside slow until release is counted
        // down.
        new Thread(provider::get).start();
        resolving.await();
        // The second get runs on a pool thread while the first is still blocked; the 200 ms sleep
        // gives it time to reach the provider before release.
        CompletableFuture<Integer> seen = CompletableFuture.supplyAsync(() -> provider.get().size());
        Thread.sleep(200);
        release.countDown();
        // A size of 1 shows the second caller waited for the resolved set; five seconds bounds the
        // wait so a deadlock fails the test instead of hanging it.
        assertEquals(1, (int) seen.get(5, TimeUnit.SECONDS));
    }
}
