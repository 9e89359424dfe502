package com.pelrenor.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void tracksOpenScreensAndForeground() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MyApplication.activityStack.clear();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(second.get(), MyApplication.activityStack.peek());
        assertEquals(2, MyApplication.activityStack.size());
        assertTrue(MyApplication.inForeground);

        second.pause().stop().destroy();
        assertEquals(first.get(), MyApplication.activityStack.peek());
        assertTrue(MyApplication.inForeground);

        first.pause().stop().destroy();
        assertTrue(MyApplication.activityStack.isEmpty());
        assertFalse(MyApplication.inForeground);
    }
}
