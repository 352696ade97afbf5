/*
 * Static data-access layer over an SQLite database opened through DataBaseHelper: it turns rows of
 * the category, phrase and food tables into JapaneseItem lists and writes a phrase's favorite flag
 * back. initDB must run before any other call, because every reader goes through myDbHelper and
 * updateBookMark uses wdb. closeDB clears the shared static handles so that a later initDB opens
 * them again. Each method catches any exception, logs it and returns normally, so a reader hands
 * back the rows gathered so far, which may be none.
 */
package dortevia.lyric.com.learnjapanese.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.ArrayList;

public class DatabaseAccessor {
    /**
     * Shared by every caller; all three are null until initDB succeeds and again after closeDB,
     * and myDbHelper being null is the flag both methods test.
     */
    public static DataBaseHelper myDbHelper = null;
    public static SQLiteDatabase rdb = null;
    public static SQLiteDatabase wdb = null;

    /**
     * Synchronized on the class, so two threads cannot both see a null helper and open it twice;
     * later calls find a helper already set and do nothing.
     */
    public static final synchronized void initDB(Context context)
            throws Exception {
        if (myDbHelper == null) {
            myDbHelper = new DataBaseHelper(context);
            myDbHelper.openDataBase();
            rdb = myDbHelper.getReadableDatabase();
            wdb = myDbHelper.getWritableDatabase();
        }
    }

    /**
     * Closes the helper and both handles, then nulls all three so the next initDB rebuilds them
     * instead of reusing closed handles.
     */
    public static final synchronized void closeDB() {
        if (myDbHelper != null) {
            myDbHelper.close();
            rdb.close();
            wdb.close();
            myDbHelper = null;
            rdb = null;
            wdb = null;
        }
    }

    /**
     * Reads at most 21 category rows and maps them by column position, so SELECT * depends on the
     * table keeping id, title and image name as its first three columns.
     */
    public static ArrayList<JapaneseItem> getCategory() {
        ArrayList<JapaneseItem> ret = new ArrayList<JapaneseItem>();

        try {
            // Each reader asks the helper for a readable handle rather than using rdb; with
            // myDbHelper still null this throws, and the catch turns that into an empty list.
            SQLiteDatabase mdb = myDbHelper.getReadableDatabase();
            Cursor cursor = mdb.rawQuery("SELECT * FROM category LIMIT 21", null);
            if (cursor != null) {
                int id;
                String wordTitle, imageName;

                while (cursor.moveToNext()) {
                    id = cursor.getInt(0);
                    wordTitle = cursor.getString(1);
                    imageName = cursor.getString(2);

                    ret.add(new JapaneseItem(id, wordTitle, imageName));
                }

                cursor.close();
            }
        } catch (Exception e) {
            Log.e("DbAccessor e ", e.getMessage());
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns the phrase rows of one category, with categoryId bound to the ? placeholder as a
     * parameter rather than pasted into the SQL.
     */
    public static ArrayList<JapaneseItem> getCategoryItem(String categoryId) {
        ArrayList<JapaneseItem> ret = new ArrayList<JapaneseItem>();

        try {
            SQLiteDatabase mdb = myDbHelper.getReadableDatabase();

            String selectQuery = "SELECT * FROM phrase WHERE category_id=?";

            Cursor cursor = mdb.rawQuery(selectQuery, new String[]{categoryId});
            if (cursor != null) {
                int id;
                String wordEnMeaning, wordJpMeaning, englishWord, voice;

                while (cursor.moveToNext()) {
                    id = cursor.getInt(0);
                    // Column 1 is skipped; columns 2 to 6 are read by position into the
                    // six-argument JapaneseItem constructor.
                    englishWord = cursor.getString(2);
                    wordEnMeaning = cursor.getString(3);
                    wordJpMeaning = cursor.getString(4);


                    int bookmark = cursor.getInt(5);
                    voice = cursor.getString(6);

                    ret.add(new JapaneseItem(id, englishWord, wordEnMeaning, wordJpMeaning, voice, bookmark));
                }

                cursor.close();
            } else {
                Log.e("DbAccessor", "null");
            }
        } catch (Exception e) {
            Log.e("DbAccessor e ", e.getMessage());
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same column mapping as getCategoryItem, limited to rows whose favorite column is 1, which is
     * the value updateBookMark stores when a phrase is bookmarked.
     */
    public static ArrayList<JapaneseItem> getBookmarkItem() {
        ArrayList<JapaneseItem> ret = new ArrayList<JapaneseItem>();

        try {
            SQLiteDatabase mdb = myDbHelper.getReadableDatabase();

            String selectQuery = "SELECT * FROM phrase WHERE favorite=1";

            Cursor cursor = mdb.rawQuery(selectQuery, null);
            if (cursor != null) {
                int id;
                String wordEnMeaning, wordJpMeaning, englishWord, voice;

                while (cursor.moveToNext()) {
                    id = cursor.getInt(0);
                    englishWord = cursor.getString(2);
                    wordEnMeaning = cursor.getString(3);
                    wordJpMeaning = cursor.getString(4);


                    int bookmark = cursor.getInt(5);
                    voice = cursor.getString(6);

                    ret.add(new JapaneseItem(id, englishWord, wordEnMeaning, wordJpMeaning, voice, bookmark));
                }

                cursor.close();
            } else {
                Log.e("DbAccessor", "null");
            }
        } catch (Exception e) {
            Log.e("DbAccessor e ", e.getMessage());
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Every phrase row with no filter, mapped the same way as getCategoryItem, logging each
     * English word as it goes.
     */
    public static ArrayList<JapaneseItem> getAllItem() {
        ArrayList<JapaneseItem> ret = new ArrayList<JapaneseItem>();

        try {
            SQLiteDatabase mdb = myDbHelper.getReadableDatabase();

            String selectQuery = "SELECT * FROM phrase ";

            Cursor cursor = mdb.rawQuery(selectQuery, null);
            if (cursor != null) {
                int id;
                String wordEnMeaning, wordJpMeaning, englishWord, voice;

                while (cursor.moveToNext()) {
                    id = cursor.getInt(0);
                    englishWord = cursor.getString(2);
                    wordEnMeaning = cursor.getString(3);
                    wordJpMeaning = cursor.getString(4);

                    int bookmark = cursor.getInt(5);
                    voice = cursor.getString(6);

                    ret.add(new JapaneseItem(id, englishWord, wordEnMeaning, wordJpMeaning, voice, bookmark));
                    Log.e("DbAccessor", "" + englishWord);
                }

                cursor.close();
            } else {
                Log.e("DbAccessor", "null");
            }
        } catch (Exception e) {
            Log.e("DbAccessor e ", e.getMessage());
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * Food rows use the three-column layout of category rows and the three-argument constructor,
     * but with no row limit.
     */
    public static ArrayList<JapaneseItem> getAllFood() {
        ArrayList<JapaneseItem> ret = new ArrayList<JapaneseItem>();

        try {
            SQLiteDatabase mdb = myDbHelper.getReadableDatabase();

            String selectQuery = "SELECT * FROM food ";

            Cursor cursor = mdb.rawQuery(selectQuery, null);
            if (cursor != null) {
                int id;
                String wordTitle;
                String imageName;

                while (cursor.moveToNext()) {
                    id = cursor.getInt(0);
                    wordTitle = cursor.getString(1);
                    imageName = cursor.getString(2);
                    Log.e("DbAccessor", "" + wordTitle);
                    ret.add(new JapaneseItem(id, wordTitle, imageName));
                }

                cursor.close();
            } else {
                Log.e("DbAccessor", "null");
            }
        } catch (Exception e) {
            Log.e("DbAccessor e ", e.getMessage());
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * Writes bookMark into the favorite column of the phrase row whose _id equals Id, through wdb,
     * so initDB must have run first; an Id that matches no row changes nothing, and the row count
     * update returns is ignored.
     */
    public static void updateBookMark(String Id, int bookMark) {
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("favorite", bookMark);
            wdb.update("phrase", contentValues, "_id = ?", new String[]{Id});

            Log.e("DbAccessor", "Bookmark id " + Id);

        } catch (Exception e) {
            // Failures are logged and swallowed, so the caller cannot tell whether the flag was
            // saved.
            Log.e("DbAccessor", "exception+ " + e.getMessage());
            e.printStackTrace();
        }
    }

}
