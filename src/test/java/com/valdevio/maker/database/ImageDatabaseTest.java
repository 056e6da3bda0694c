/*
 * Exercises ImageDatabase on Robolectric's SQLite. Images are stored by name and category and read
 * back by name, by bytes and in category order, and each category name is recorded once. The reads
 * run after close(), and the category test never calls open(), so the test expects these calls to
 * work without the caller holding a connection open.
 */
package com.valdevio.maker.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageDatabaseTest {

    @Test
    public void storesImagesByNameAndListsACategoryInOrder() {
        ImageDatabase database = new ImageDatabase(RuntimeEnvironment.getApplication());
        database.open();
        database.insertImage(new byte[]{1}, "hats0", "hats");
        database.insertImage(new byte[]{2}, "bows0", "bows");
        database.insertImage(new byte[]{3}, "hats1", "hats");
        database.close();

        assertEquals("hats1", database.getImageName("hats1"));
        // A missing name gives an empty string, not null.
        assertEquals("", database.getImageName("hats2"));
        assertArrayEquals(new byte[]{3}, database.getImage("hats1"));
        // A name holding a quote and SQL text matches no row, and the later read of hats1 shows
        // the table is still there.
        assertNull(database.getImage("hats'; DROP TABLE images; --"));
        assertEquals(Arrays.asList("hats0", "hats1"), database.getImageKeys("hats"));
        // Storing a second image under an existing name must throw, and the bytes for hats1 must
        // stay {3}.
        try {
            database.insertImage(new byte[]{4}, "hats1", "hats");
            fail("a second image under one name was stored");
        } catch (RuntimeException expected) {
        }
        assertArrayEquals(new byte[]{3}, database.getImage("hats1"));
    }

    @Test
    public void recordsEachCategoryOnce() {
        ImageDatabase database = new ImageDatabase(RuntimeEnvironment.getApplication());
        assertEquals("", database.getCategory("hats"));
        database.insertCategory("hats");
        database.insertCategory("bows");
        // The repeated "hats" is ignored, so the list stays hats then bows, in first-insert order.
        database.insertCategory("hats");
        assertEquals("hats", database.getCategory("hats"));
        assertEquals(Arrays.asList("hats", "bows"), database.getCategoryNames());
    }
}
