package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite flags of the tunes: one row per tune path in FAVIMG_TABLE(imgpath, flag). Flag 0
 * marks a favourite, flag 1 a tune that was un-favourited.
 */
public class SongDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "favourites.db";
    public static final int DATABASE_VERSION = 1;

    public SQLiteDatabase db;

    public SongDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE FAVIMG_TABLE (imgpath TEXT, flag INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public void open() {
        db = getWritableDatabase();
    }

    /**
     * The row of the given path, if any; the caller closes the cursor.
     */
    public Cursor findByPath(String path) {
        return db.rawQuery("SELECT * FROM FAVIMG_TABLE WHERE imgpath = ?", new String[]{path});
    }

    public void insertFlag(String path, int flag) {
        ContentValues values = new ContentValues();
        values.put("imgpath", path);
        values.put("flag", flag);
        db.insert("FAVIMG_TABLE", null, values);
    }

    public void updateFlag(String path, int flag) {
        ContentValues values = new ContentValues();
        values.put("flag", flag);
        db.update("FAVIMG_TABLE", values, "imgpath = ?", new String[]{path});
    }
}
