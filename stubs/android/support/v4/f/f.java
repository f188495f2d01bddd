// Stand-in for the Support Library's LruCache under its obfuscated name f: android.util.LruCache does the work.
package android.support.v4.f;

import android.util.LruCache;

import java.util.Map;

public class f<K, V> {
    private final LruCache<K, V> cache;

    public f(int maxSize) {
        cache = new LruCache<K, V>(maxSize) {
            @Override
            protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
                f.this.a(evicted, key, oldValue, newValue);
            }
        };
    }

    /** entryRemoved */
    protected void a(boolean evicted, K key, V oldValue, V newValue) {
    }

    /** get */
    public final V a(K key) {
        return cache.get(key);
    }

    /** put */
    public final V a(K key, V value) {
        return cache.put(key, value);
    }

    /** snapshot */
    public final Map<K, V> d() {
        return cache.snapshot();
    }

    /** trimToSize; -1 evicts all */
    public final void a(int maxSize) {
        cache.trimToSize(maxSize);
    }
}
