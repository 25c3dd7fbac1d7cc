/*
 * Creates and upgrades the bookmark database for BookmarkManager and logs through the manager's
 * logger. Creation seeds one root folder and three bookmarks inside it. Any version change drops
 * every table and runs that creation again, so stored bookmarks are replaced by the seed set.
 */
package com.galsario.cobrowser.bookmark;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.galsario.cobrowser.bookmark.dao.Bookmark;
import com.galsario.cobrowser.bookmark.dao.BookmarkDao;
import com.galsario.cobrowser.bookmark.dao.BookmarkDaoMaster;
import com.galsario.cobrowser.bookmark.dao.BookmarkDatabaseHelper;
import com.galsario.cobrowser.bookmark.dao.BookmarkSession;
import com.galsario.cobrowser.bookmark.dao.FolderDao;
import com.galsario.cobrowser.bookmark.dao.Folder;

import java.util.Date;

class BookmarkHelper extends BookmarkDatabaseHelper {

    /**
     * It is used only for its logger; the manager builds this helper inside its own constructor.
     */
    final BookmarkManager manager;

    public BookmarkHelper(BookmarkManager manager, Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);

        this.manager = manager;

        if (manager.logger.isDebugEnabled()) {
            manager.logger.debug("BookmarkManager::BookmarkHelper::constructor");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        if (manager.logger.isDebugEnabled()) {
            manager.logger.debug("BookmarkManager::BookmarkHelper::onCreate");
        }

        BookmarkSession session = new BookmarkDaoMaster(db).newSession();
        FolderDao folderDao = session.getFolderDao();
        BookmarkDao bookmarkDao = session.getBookmarkDao();

        // Seed a root folder with the default bookmarks
        long folderId = folderDao.insert(new Folder(null, "root", 1, 0L));

        // One timestamp is shared by all seeded rows and passed as both date arguments.
        Date now = new Date();
        // All three rows use the id returned by the folder insert, so they land in the root folder
        // just created; DialogFragmentBookmark files new bookmarks under folder 1L directly.
        bookmarkDao.insert(new Bookmark(null, folderId, "Vendor Home", "http://www.vendor.example/", now, now, 0));
        bookmarkDao.insert(new Bookmark(null, folderId, "Dropbox", "http://www.dropbox.com/", now, now, 0));
        bookmarkDao.insert(new Bookmark(null, folderId, "Box", "http://www.box.com/", now, now, 0));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (manager.logger.isDebugEnabled()) {
            manager.logger.debug("BookmarkManager::BookmarkHelper::onUpgrade" +
                    " oldVersion:" + oldVersion +
                    " newVersion:" + newVersion);
        }

        // Every existing row is discarded instead of migrated, whatever oldVersion and newVersion
        // are.
        BookmarkDaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
