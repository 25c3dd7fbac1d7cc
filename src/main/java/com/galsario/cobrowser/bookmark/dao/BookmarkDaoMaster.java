/*
 * Registers the folder and bookmark DAO classes for one SQLite database at schema version 1 and
 * creates sessions from their configs. It also creates or drops both tables together, and each
 * session gets its own copies of the registered configs.
 */
package com.galsario.cobrowser.bookmark.dao;

import android.database.sqlite.SQLiteDatabase;

import com.galsario.remote.utils.StLogger;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class BookmarkDaoMaster extends AbstractDaoMaster {
    /**
     * BookmarkDatabaseHelper also passes this to SQLiteOpenHelper, so raising it triggers
     * onUpgrade.
     */
    public static final int schemaVersion = 1;
    
    final static StLogger log = StLogger.getLogger("ST-Bookmark", StLogger.LEVEL_DEBUG);

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        FolderDao.createTable(db, ifNotExists);
        BookmarkDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        FolderDao.dropTable(db, ifExists);
        BookmarkDao.dropTable(db, ifExists);
    }

    public BookmarkDaoMaster(SQLiteDatabase db) {
        super(db, schemaVersion);
        registerDaoClass(FolderDao.class);
        registerDaoClass(BookmarkDao.class);
    }
    
    public BookmarkSession newSession() {
        // Without an argument the session scope type is used, so each session keeps its own
        // identity cache.
        return new BookmarkSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public BookmarkSession newSession(IdentityScopeType type) {
        return new BookmarkSession(db, type, daoConfigMap);
    }
    
}
