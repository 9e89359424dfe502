package com.applovin.impl;

import java.util.concurrent.Executor;

/**
 * Executors by case.
 * 3: runs each task at once on the calling thread (the step after a task completes needs no hop).
 */
public final class la_2 implements Executor {
    public final int kind;

    public la_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        switch (kind) {
            case 3:
            default:
                command.run();
        }
    }
}
