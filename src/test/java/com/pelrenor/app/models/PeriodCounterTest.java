package com.pelrenor.app.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeriodCounterTest {
    @Test
    public void limitReachedWithinPeriodAndFreedAfterIt() throws Exception {
        PeriodCounter counter = new PeriodCounter(60, 2);
        counter.record();
        assertFalse(counter.isExceeded());
        counter.record();
        assertTrue(counter.isExceeded());
        counter.timeQueue.clear();
        counter.timeQueue.offer(System.currentTimeMillis() - 61_000);
        counter.timeQueue.offer(System.currentTimeMillis() - 61_000);
        assertFalse(counter.isExceeded());
    }
}
