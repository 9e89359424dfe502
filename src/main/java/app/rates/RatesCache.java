package app.rates;

import android.util.LruCache;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** Holds a thread-safe list of rate entries behind a read/write lock. */
public final class RatesCache {
    /** Double-checked-lock guarded singleton instance. */
    public static volatile RatesCache instance;

    /** Shared monitor guarding the singleton constructor. */
    public static final Object instanceLock = new Object();

    // Cached entries, read under rwLock.
    public final ArrayList list;

    // Read/write lock guarding list.
    public final ReentrantReadWriteLock rwLock;

    // Single-thread executor.
    public final ExecutorService executor;

    // Cache holding at most 25 entries.
    public final LruCache lru;

    // Timestamp of the last update; 0 until set.
    public volatile long lastUpdated = 0;

    /**
     * list is final, so every reader locks around the same list object.
     */
    public RatesCache() {
        this.list = new ArrayList();
        this.rwLock = new ReentrantReadWriteLock();
        // One worker thread runs submitted tasks one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        this.lru = new LruCache(25);
    }

    // Double-checked-lock access to the lazily-created singleton.
    public static RatesCache getInstance() {
        // instance is volatile, so the unlocked check never returns a partly built cache.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new RatesCache();
                }
            }
        }
        return instance;
    }

    /** Returns a defensive copy of the whole list taken under the read lock. */
    public final ArrayList snapshot() {
        ReentrantReadWriteLock.ReadLock readLock = this.rwLock.readLock();
        // lock() sits outside try, so unlock runs only after the lock was taken.
        readLock.lock();
        try {
            // Callers can iterate the copy without the lock; later writes do not change it.
            return new ArrayList(list);
        } finally {
            readLock.unlock();
        }
    }

    /** Returns whether the cached list is non-empty, read under the read lock. */
    public final boolean hasItems() {
        ReentrantReadWriteLock.ReadLock readLock = this.rwLock.readLock();
        readLock.lock();
        try {
                return !list.isEmpty();
        } finally {
            readLock.unlock();
        }
    }
}
