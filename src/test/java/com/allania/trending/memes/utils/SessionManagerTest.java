/*
 * Checks that the collage list SessionManager stores reads back in insertion order from a second
 * instance on the same context. It also checks that clearing it through one instance is seen by
 * the other, leaving null.
 */
package com.allania.trending.memes.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void collageListReadsBackInOrderAndClears() {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Before anything is saved the list reads as null, not as an empty list.
        assertNull(session.getArrayList(SessionManager.KEY_ARRAY_LIST));
        session.createArrayList(Arrays.asList("http://x/b.jpg", "http://x/a.jpg", "http://x/c.jpg"));
        // A second instance on the same context reads the same list, so the data is not held in
        // the first object.
        SessionManager again = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("http://x/b.jpg", "http://x/a.jpg", "http://x/c.jpg"),
                again.getArrayList(SessionManager.KEY_ARRAY_LIST));
        again.clearArrayList();
        assertNull(session.getArrayList(SessionManager.KEY_ARRAY_LIST));
    }
}
