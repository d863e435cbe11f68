package com.quasarix.otoreport.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * The stored member session: one row (id 1) of table "user" that sign-in writes and the screens
 * read and refresh from the server's answers.
 */
public class UserSession extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "otoreport.db";
    private static final int DATABASE_VERSION = 1;
    private static final String[] COLUMNS = {"idmem", "kunci", "pengirim", "level", "saldo", "komisi", "poin", "nama", "flashnews"};
    private static UserSession instance;
    private final Context context;

    private UserSession(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * One instance on the application context; a new application (a new process) gets its own.
     */
    public static synchronized UserSession getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new UserSession(application);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE user (id INTEGER PRIMARY KEY");
        for (String column : COLUMNS) {
            sql.append(", ").append(column).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS user");
        onCreate(db);
    }

    /**
     * The member row as a map of its columns, or null when nobody is signed in.
     */
    public HashMap getUserData() {
        try (Cursor cursor = getReadableDatabase().query("user", COLUMNS, "id = ?", new String[]{"1"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            HashMap<String, String> user = new HashMap<>();
            for (int i = 0; i < COLUMNS.length; i++) {
                user.put(COLUMNS[i], cursor.getString(i));
            }
            return user;
        }
    }

    /**
     * The same map as getUserData, empty when nobody is signed in.
     */
    public HashMap getUserDetails() {
        HashMap user = getUserData();
        return user != null ? user : new HashMap();
    }

    /**
     * setClause is SQL built by the caller from escaped values; the row id goes as a parameter.
     */
    public void updateData(String table, String setClause, String id) {
        getWritableDatabase().execSQL("UPDATE " + table + " SET " + setClause + " WHERE id = ?", new Object[]{id});
    }

    /**
     * Removes the member row on logout.
     */
    public void deleteUser() {
        getWritableDatabase().delete("user", null, null);
    }
}
