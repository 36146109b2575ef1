package app.meme.data;

import android.content.Context;

import com.allania.trending.memes.gettersetter.ImageUploadInfoSqlite;
import com.allania.trending.memes.model.ImageUpload;
import com.allania.trending.memes.sqlite.ExampleDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites store of the slider and the Favourites grids: the same database and rows as
 * ExampleDBHelper, so the old slideshow dialogs and fragments see the same favourites. A
 * "trending" image is kept as ExampleDBHelper's 'like' kind (favourite memes) and a "templates"
 * image as its 'unlike' kind (favourite templates).
 */
public class MemeLoader {

    private final ExampleDBHelper dbHelper;

    public MemeLoader(Context context) {
        dbHelper = new ExampleDBHelper(context);
    }

    public void insertImage(String url, String category) {
        dbHelper.insertPerson(url, "trending".equals(category) ? "like" : "unlike");
    }

    public void deleteImage(String url) {
        dbHelper.deletePerson(url);
    }

    /**
     * Every stored favourite, memes and templates alike, newest first: the slider checks its heart
     * against these.
     */
    public List<ImageUpload> getDataFromTemplate() {
        return toImageUploads(dbHelper.getDataFromAll());
    }

    /**
     * List 1 is the favourite memes, list 2 the favourite templates, newest first.
     */
    public ArrayList<ImageUpload> getImageList(int list) {
        return toImageUploads(list == 1 ? dbHelper.getDataFromDB() : dbHelper.getDataFromTemplate());
    }

    private static ArrayList<ImageUpload> toImageUploads(List<ImageUploadInfoSqlite> rows) {
        ArrayList<ImageUpload> images = new ArrayList<>();
        for (ImageUploadInfoSqlite row : rows) {
            ImageUpload image = new ImageUpload();
            image.imageURL = row.getImageURL();
            images.add(image);
        }
        return images;
    }
}
