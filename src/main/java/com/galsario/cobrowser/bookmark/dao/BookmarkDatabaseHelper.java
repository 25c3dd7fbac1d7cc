/*
 * Opens the bookmark database at BookmarkDaoMaster's schema version and builds both tables when
 * the database is first created; upgrade handling is left to subclasses.
 */
package com.galsario.cobrowser.bookmark.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BookmarkDatabaseHelper extends SQLiteOpenHelper {
    public BookmarkDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, BookmarkDaoMaster.schemaVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (BookmarkDaoMaster.log.isDebugEnabled()) BookmarkDaoMaster.log.debug("Creating tables for schema version " + BookmarkDaoMaster.schemaVersion);
        // false suffices because onCreate runs only for a newly created database.
        BookmarkDaoMaster.createAllTables(db, false);
    }
}
