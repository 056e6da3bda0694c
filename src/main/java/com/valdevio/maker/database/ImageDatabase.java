package com.valdevio.maker.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores downloaded images and the names of fully downloaded categories in SQLite.
 * An image's key is its name: a category's images are named category + index ("cat0", "cat1"...).
 * open() is optional: each call opens the database itself when it is closed. Methods are
 * synchronized, so close() waits for a query running on another thread.
 */
public class ImageDatabase {
    private static final String DATABASE_NAME = "images.db";
    /**
     * onUpgrade does nothing, so raising this number would leave the existing tables as they are.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_IMAGES = "images";
    private static final String TABLE_CATEGORIES = "categories";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_CATEGORY = "category";
    private static final String COLUMN_IMAGE = "image";

    private final Helper helper;

    /**
     * Creates both tables on first use.
     */
    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_IMAGES + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME + " TEXT NOT NULL UNIQUE, " + COLUMN_CATEGORY + " TEXT, " + COLUMN_IMAGE + " BLOB)");
            db.execSQL("CREATE TABLE " + TABLE_CATEGORIES + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME + " TEXT NOT NULL UNIQUE)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists.
        }
    }

    public ImageDatabase(Context context) {
        // The application context keeps the helper from holding on to an activity.
        helper = new Helper(context.getApplicationContext());
    }

    /**
     * Opens the database for writing; throws SQLiteException if it cannot be opened.
     */
    public synchronized void open() {
        // The first open creates the file and runs Helper.onCreate.
        helper.getWritableDatabase();
    }

    /**
     * Closes the database; the next call opens it again.
     */
    public synchronized void close() {
        helper.close();
    }

    /**
     * Returns name when an image of that name is stored, otherwise "" (never null).
     */
    public synchronized String getImageName(String name) {
        return firstString(TABLE_IMAGES, COLUMN_NAME, COLUMN_NAME + " = ?", name);
    }

    /**
     * Adds an image row; throws SQLException if the name is already stored or the insert fails.
     */
    public synchronized void insertImage(byte[] image, String name, String category) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        values.put(COLUMN_CATEGORY, category);
        values.put(COLUMN_IMAGE, image);
        // A name already stored violates UNIQUE and throws, rather than returning -1.
        helper.getWritableDatabase().insertOrThrow(TABLE_IMAGES, null, values);
    }

    /**
     * Returns the bytes stored under this key, or null when there is none.
     */
    public synchronized byte[] getImage(String key) {
        // Names are unique, so at most one row matches.
        Cursor cursor = helper.getReadableDatabase().query(TABLE_IMAGES, new String[]{COLUMN_IMAGE},
                COLUMN_NAME + " = ?", new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the keys of a category's images in the order they were stored; empty for a null
     * category.
     */
    public synchronized ArrayList<String> getImageKeys(String category) {
        if (category == null) {
            return new ArrayList<>();
        }
        // Rows are ordered by _id, which AUTOINCREMENT only ever raises, so the order is insertion
        // order.
        return strings(TABLE_IMAGES, COLUMN_CATEGORY + " = ?", new String[]{category});
    }

    /**
     * Returns name when that category is recorded as downloaded, otherwise "" (never null).
     */
    public synchronized String getCategory(String name) {
        return firstString(TABLE_CATEGORIES, COLUMN_NAME, COLUMN_NAME + " = ?", name);
    }

    /**
     * Returns the recorded category names in the order they were added.
     */
    public synchronized ArrayList<String> getCategoryNames() {
        return strings(TABLE_CATEGORIES, null, null);
    }

    /**
     * Records a downloaded category; a name already recorded is left as it is.
     */
    public synchronized void insertCategory(String name) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME, name);
        // A duplicate is ignored without an exception.
        helper.getWritableDatabase().insertWithOnConflict(TABLE_CATEGORIES, null, values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    private String firstString(String table, String column, String selection, String value) {
        // query does not accept a null selection argument, so a null name answers "" before
        // querying.
        if (value == null) {
            return "";
        }
        Cursor cursor = helper.getReadableDatabase().query(table, new String[]{column},
                selection, new String[]{value}, null, null, null, "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /**
     * A null selection returns every row of the table.
     */
    private ArrayList<String> strings(String table, String selection, String[] selectionArgs) {
        ArrayList<String> names = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(table, new String[]{COLUMN_NAME},
                selection, selectionArgs, null, null, COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
