/*
 * Keeps image names with a like/unlike flag in a single SQLite table, person, with columns _id,
 * name and like. The insert, update and delete methods write rows. getDataFromDB, getDataFromAll
 * and getDataFromTemplate read liked, all, and unliked rows into ImageUploadInfoSqlite lists,
 * walking each cursor from last row to first. Each of these three readers also passes the
 * same-order name array to setimgurl on four dialog classes. Changing the schema version wipes the
 * table.
 */
package com.allania.trending.memes.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.allania.trending.memes.activity.CategoryDialogFragment;
import com.allania.trending.memes.activity.MovieslideshowDialog;
import com.allania.trending.memes.activity.SlideshowDialogFragmentSqliteTemplate;
import com.allania.trending.memes.activity.TrendingTempslideshowDialog;
import com.allania.trending.memes.gettersetter.ImageUploadInfoSqlite;

import java.util.ArrayList;
import java.util.List;

public class ExampleDBHelper extends SQLiteOpenHelper{


    public static final String DATABASE_NAME = "SQLiteExample.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops every stored row.
     */
    private static final int DATABASE_VERSION = 2;
    public static final String PERSON_TABLE_NAME = "person";
    public static final String PERSON_COLUMN_NAME = "name";
    public static final String PERSON_COLUMN_ID = "_id";
    public static final String PERSON_LIKE = "like";

    public ExampleDBHelper(Context context){
        super(context, DATABASE_NAME , null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(
                "CREATE TABLE person" +
                        "(_id INTEGER PRIMARY KEY, name TEXT, like TEXT)"
        );

        Log.d("createddb",""+db.getMaximumSize());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The table is dropped first and then rebuilt by onCreate, so no rows survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS person");
        onCreate(db);
    }

    /**
     * Nothing makes name unique, so inserting the same name twice stores two rows. The method
     * returns true whatever db.insert reports.
     */
    public boolean insertPerson (String name, String like) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("like",like);
        db.insert("person", null, contentValues);
        return true;
    }

    /**
     * The cursor holds only the like column for every row with this exact name. The caller owns it
     * and must close it.
     */
    public Cursor getPerson(String name){
        SQLiteDatabase db = this.getReadableDatabase();
        String query="SELECT like FROM person WHERE name = ? ";
        return db.rawQuery(query, new String[] { name });

    }

    public Cursor getAllPersons() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery( "SELECT * FROM person", null );

    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, PERSON_TABLE_NAME);
    }

    public boolean updatePerson (Integer id, String name, String like,int unused) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("like", like);
        db.update("person", contentValues, "_id = ? ", new String[] { Integer.toString(id) } );
        return true;
    }

    /**
     * Removes every row with this name, so duplicates go together.
     */
    public void delete(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(PERSON_TABLE_NAME, "name=?", new String[]{name});
    }

    /**
     * Same match as delete, but returns how many rows were removed; 0 means no row had that name.
     */
    public Integer deletePerson(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("person",
                "name = ? ",
                new String[] { name });
    }

    public List<ImageUploadInfoSqlite> getDataFromDB()
    {
        List<ImageUploadInfoSqlite> ListData1 = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        // Keeps only rows whose like column holds the text 'like'.
        Cursor cursor = database.rawQuery("select * from person where like =  'like'",null);
        // Sized to the row count, so the loop fills every slot exactly once.
        String[] names = new String[cursor.getCount()];
        Integer i = 0;
        // With no rows, moveToLast is false, so an empty list and a zero-length names array go
        // out. Otherwise the walk runs backwards; for example, rows A, B, C give list C, B, A and
        // names {C, B, A}.
        if(cursor.moveToLast())
        {
            do {
                ImageUploadInfoSqlite imageUploadInfo = new ImageUploadInfoSqlite();
                // These positions follow the table order _id, name, like, so index 0 is the id, 1
                // the name and 2 the flag.
                imageUploadInfo.setImageName(cursor.getString(0));
                imageUploadInfo.setImageURL(cursor.getString(1));
                imageUploadInfo.setLike(cursor.getString(2));
                // Reads the name column by name; it holds the same value as index 1 above.
                String name = cursor.getString(cursor.getColumnIndex(PERSON_COLUMN_NAME));
                    names[i]=name;
                    i++;
                    Log.d("testingdb", "" + cursor.getCount());
                ListData1.add(imageUploadInfo);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        // Passes the names, in the same reverse order as the list, to setimgurl on each slideshow
        // dialog, which reads them to show the heart.
        new TrendingTempslideshowDialog().setimgurl(names);
        new MovieslideshowDialog().setimgurl(names);
        new SlideshowDialogFragmentSqliteTemplate().setimgurl(names);
        new CategoryDialogFragment().setimgurl(names);
        Log.d("student data",ListData1.toString());
        return ListData1;
    }

    public List<ImageUploadInfoSqlite> getDataFromAll()
    {
        List<ImageUploadInfoSqlite> ListData1 = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        // No filter on the flag, so liked and unliked rows are mixed, newest-read-first as in
        // getDataFromDB.
        Cursor cursor = database.rawQuery("select * from person",null);
        String[] names = new String[cursor.getCount()];
        String[] spareNames = new String[cursor.getCount()];
        Integer i = 0;
        if(cursor.moveToLast())
        {

            do {
                ImageUploadInfoSqlite imageUploadInfo = new ImageUploadInfoSqlite();
                imageUploadInfo.setImageName(cursor.getString(0));
                imageUploadInfo.setImageURL(cursor.getString(1));
                imageUploadInfo.setLike(cursor.getString(2));
                String name = cursor.getString(cursor.getColumnIndex(PERSON_COLUMN_NAME));
                names[i]=name;
                i++;
                Log.d("testingdb2", "" + cursor.getCount());
                ListData1.add(imageUploadInfo);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        // The dialogs receive names for every row here, replacing whatever an earlier reader
        // passed.
        new TrendingTempslideshowDialog().setimgurl(names);
        new MovieslideshowDialog().setimgurl(names);
        new SlideshowDialogFragmentSqliteTemplate().setimgurl(names);
        new CategoryDialogFragment().setimgurl(names);
        Log.d("student data",ListData1.toString());
        return ListData1;
    }

    public List<ImageUploadInfoSqlite> getDataFromTemplate()
    {
        List<ImageUploadInfoSqlite> ListData1 = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        // Keeps only rows whose like column holds 'unlike'; rows with any other value, including
        // null, are left out.
        Cursor cursor = database.rawQuery("select * from person where like =  'unlike'",null);
        String[] names = new String[cursor.getCount()];
        String[] spareNames = new String[cursor.getCount()];
        Integer i = 0;
        if(cursor.moveToLast())
        {

            do {
                ImageUploadInfoSqlite imageUploadInfo = new ImageUploadInfoSqlite();
                imageUploadInfo.setImageName(cursor.getString(0));
                imageUploadInfo.setImageURL(cursor.getString(1));
                imageUploadInfo.setLike(cursor.getString(2));
                String name = cursor.getString(cursor.getColumnIndex(PERSON_COLUMN_NAME));
                names[i]=name;
                i++;
                Log.d("testingdb2", "" + cursor.getCount());
                ListData1.add(imageUploadInfo);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        // The unliked names go to the same four setimgurl calls as in the other readers.
        new TrendingTempslideshowDialog().setimgurl(names);
        new MovieslideshowDialog().setimgurl(names);
        new SlideshowDialogFragmentSqliteTemplate().setimgurl(names);
        new CategoryDialogFragment().setimgurl(names);
        Log.d("student data",ListData1.toString());
        return ListData1;
    }
}
