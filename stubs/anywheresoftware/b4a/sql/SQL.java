// Stand-in for the B4A SQL library (anywheresoftware.b4a.sql.SQL): written from this app's calls.
package anywheresoftware.b4a.sql;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        db = SQLiteDatabase.openDatabase(new File(dir, fileName).getPath(), null, flags);
    }

    public boolean IsInitialized() {
        return db != null;
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    public void Close() {
        if (db != null)
            db.close();
        db = null;
    }
}
