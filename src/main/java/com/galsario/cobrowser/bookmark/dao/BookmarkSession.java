/*
 * Gives one unit of work its own folder and bookmark DAOs, each with a cloned config and a fresh
 * identity scope of the chosen type. Entities loaded through these DAOs are attached to this
 * session, which lets them reach each other's DAO to resolve relations.
 */
package com.galsario.cobrowser.bookmark.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class BookmarkSession extends AbstractDaoSession {

    private final DaoConfig folderConfig;
    private final DaoConfig bookmarkConfig;

    private final FolderDao folderDao;
    private final BookmarkDao bookmarkDao;

    public BookmarkSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the master's config and from
        // other sessions.
        folderConfig = daoConfigMap.get(FolderDao.class).clone();
        folderConfig.initIdentityScope(type);

        bookmarkConfig = daoConfigMap.get(BookmarkDao.class).clone();
        bookmarkConfig.initIdentityScope(type);

        folderDao = new FolderDao(folderConfig, this);
        bookmarkDao = new BookmarkDao(bookmarkConfig, this);

        registerDao(Folder.class, folderDao);
        registerDao(Bookmark.class, bookmarkDao);
    }
    
    /** Clears the identity scopes of all DAOs. */
    public void clear() {
        // Only the cached entities are dropped; no rows change.
        folderConfig.getIdentityScope().clear();
        bookmarkConfig.getIdentityScope().clear();
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }
    
}
