/*
 * Runs ExampleDBHelper against a real SQLite database under Robolectric, which resets app data
 * between tests. Rows are written with insertPerson(url, like) and read back by kind: like rows
 * through getDataFromDB, unlike rows through getDataFromTemplate and every row through
 * getDataFromAll. The tests also pin delete counts, literal handling of quoted URLs, and
 * updatePerson.
 */
package com.allania.trending.memes.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allania.trending.memes.gettersetter.ImageUploadInfoSqlite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExampleDBHelperTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own helper.
     */
    private final ExampleDBHelper db = new ExampleDBHelper(RuntimeEnvironment.getApplication());

    @Test
    public void likesAndTemplatesReadBackApartNewestFirst() {
        db.insertPerson("http://h/meme1.jpg", "like");
        db.insertPerson("http://h/temp1.jpg", "unlike");
        db.insertPerson("http://h/meme2.jpg", "like");

        List<ImageUploadInfoSqlite> memes = db.getDataFromDB();
        assertEquals(2, memes.size());
        // The order is newest first: meme2 was inserted after meme1, so it comes back at index 0.
        assertEquals("http://h/meme2.jpg", memes.get(0).getImageURL());
        assertEquals("http://h/meme1.jpg", memes.get(1).getImageURL());
        assertEquals("like", memes.get(0).getLike());

        List<ImageUploadInfoSqlite> templates = db.getDataFromTemplate();
        assertEquals(1, templates.size());
        assertEquals("http://h/temp1.jpg", templates.get(0).getImageURL());
        assertEquals(3, db.getDataFromAll().size());
    }

    @Test
    public void deleteRemovesEveryRowOfThatUrlOnly() {
        db.insertPerson("http://h/a.jpg", "like");
        db.insertPerson("http://h/a.jpg", "like");
        db.insertPerson("http://h/b.jpg", "unlike");

        // Both duplicate rows go in one call, so the count is 2; a repeat finds none and returns
        // 0.
        assertEquals(Integer.valueOf(2), db.deletePerson("http://h/a.jpg"));
        assertEquals(Integer.valueOf(0), db.deletePerson("http://h/a.jpg"));
        // delete also matches by URL, and after it no rows of either kind remain.
        db.delete("http://h/b.jpg");
        assertTrue(db.getDataFromAll().isEmpty());
    }

    @Test
    public void quotesInUrlsAreValuesNotSql() {
        // The URL holds quotes, a semicolon and a comment marker, and it must be stored and
        // matched as a literal value.
        String url = "http://h/it's'; DROP TABLE person; --.jpg";
        db.insertPerson(url, "unlike");
        db.insertPerson("http://h/other.jpg", "unlike");
        // It was inserted before other.jpg, so newest-first puts it at index 1.
        assertEquals(url, db.getDataFromTemplate().get(1).getImageURL());

        db.delete(url);
        // Only the quoted row goes; other.jpg remains and the table still exists.
        assertEquals(1, db.getDataFromTemplate().size());
        assertEquals(1, db.getDataFromAll().size());
    }

    @Test
    public void updateChangesTheLikeAndEveryRowIsCounted() {
        db.insertPerson("http://h/a.jpg", "like");
        db.insertPerson("http://h/b.jpg", "like");
        // Row id 1 is a.jpg, the first insert, and setting it to unlike moves it to the template
        // list.
        db.updatePerson(1, "http://h/a.jpg", "unlike", 0);
        assertEquals("http://h/a.jpg", db.getDataFromTemplate().get(0).getImageURL());
        // numberOfRows counts every row, whether like or unlike.
        assertEquals(2, db.numberOfRows());
    }
}
