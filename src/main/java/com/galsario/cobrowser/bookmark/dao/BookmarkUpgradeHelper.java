/*
 * Handles any schema version change by dropping both tables and recreating them, so stored
 * bookmarks and folders are lost on upgrade.
 */
package com.galsario.cobrowser.bookmark.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BookmarkUpgradeHelper extends BookmarkDatabaseHelper {
    public BookmarkUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (BookmarkDaoMaster.log.isDebugEnabled()) BookmarkDaoMaster.log.debug("Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // true tolerates tables that are already missing.
        BookmarkDaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
