/*
 * Opens "learnjapanese.db" at version 1. When SQLiteOpenHelper finds no database, it fills it by
 * running the asset script learnjapanese.sql line by line. openDataBase only forces that open, so
 * creation happens at a known point.
 */
package dortevia.lyric.com.learnjapanese.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Creates the database from assets/learnjapanese.sql, one statement per line, the first time it
 * is opened.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private final Context context;

    public DataBaseHelper(Context context) {
        super(context, "learnjapanese.db", null, 1);
        this.context = context;
    }

    /**
     * Opening the database triggers onCreate the first time; the returned handle is discarded.
     */
    public void openDataBase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("learnjapanese.sql"), "UTF-8"));
            String line;
            // Each non-blank line must be one complete SQL statement, since each line goes to
            // execSQL alone.
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    db.execSQL(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so a missing or unreadable script makes the
            // open fail.
            throw new RuntimeException(e);
        }
    }

    /**
     * onUpgrade is called only when the stored version differs from the 1 passed to the
     * constructor.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
