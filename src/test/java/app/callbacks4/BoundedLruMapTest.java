package app.callbacks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoundedLruMapTest {
    /** The chat-streak shown cache keeps 256 numbers and drops the least recently used one. */
    @Test
    public void dropsLeastRecentlyUsedPastCapacity() {
        BoundedLruMap map = new BoundedLruMap(64, 0.75f, true, 0);
        for (int i = 0; i < 256; i++) {
            map.put("n" + i, Boolean.TRUE);
        }
        map.get("n0");
        map.put("n256", Boolean.TRUE);
        assertEquals(256, map.size());
        assertTrue(map.containsKey("n0"));
        assertFalse(map.containsKey("n1"));
    }
}
