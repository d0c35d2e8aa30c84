/*
 * Singleton wrapper over a fixed pool of four threads. Tasks beyond the fourth wait in the pool's
 * queue until a thread is free.
 */
package com.seldaro.yxgllib.engine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool that requests and background tasks run on.
 */
public class AppThreadPoolService {

    private static final AppThreadPoolService sInstance = new AppThreadPoolService();

    private final ExecutorService mPool = Executors.newFixedThreadPool(4);

    public static AppThreadPoolService getInstance() {
        return sInstance;
    }

    public void execute(Runnable task) {
        mPool.execute(task);
    }
}
