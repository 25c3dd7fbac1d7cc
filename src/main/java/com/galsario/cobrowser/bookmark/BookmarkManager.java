/*
 * Wraps one database session for reading and writing Bookmark rows. The constructor opens the
 * database through BookmarkHelper, which may create and seed it. It then keeps a session whose
 * BookmarkDao serves every other method, and each method logs at debug level before delegating.
 * Each instance opens its own session, and DialogFragmentBookmark creates one per dialog.
 */
package com.galsario.cobrowser.bookmark;

import android.content.Context;

import com.galsario.cobrowser.bookmark.dao.Bookmark;
import com.galsario.cobrowser.bookmark.dao.BookmarkDao;
import com.galsario.cobrowser.bookmark.dao.BookmarkDaoMaster;
import com.galsario.cobrowser.bookmark.dao.BookmarkSession;
import com.galsario.remote.utils.StLogger;

import java.util.List;

public class BookmarkManager {
  
    /**
     * It is package-visible so BookmarkHelper can log through it; field initializers run before
     * the constructor body, so it is already set when the helper is built there.
     */
    final StLogger logger = StLogger.create("ST-Bookmark", StLogger.LEVEL_DEBUG);
    private BookmarkSession daoSession;

    public BookmarkManager(Context context) {
        if (logger.isDebugEnabled()) {
            logger.debug("BookmarkManager::constructor");
        }

        BookmarkHelper helper = new BookmarkHelper(this, context, "cobrowser-db", null);
        // The session sits on the writable database, so insert, update and delete below can write.
        BookmarkDaoMaster master = new BookmarkDaoMaster(helper.getWritableDatabase());
        daoSession = master.newSession();
    }

    public void insert(Bookmark bookmark) {
        if (logger.isDebugEnabled()) {
            logger.debug("BookmarkManager::insert" +
                    " id:" + bookmark.getId() +
                    " name:" + bookmark.getName() +
                    " url:" + bookmark.getUrl());
        }

        daoSession.getBookmarkDao().insert(bookmark);
    }

    public void update(Bookmark bookmark) {
        if (logger.isDebugEnabled()) {
            logger.debug("BookmarkManager::update" +
                    " id:" + bookmark.getId() +
                    " name:" + bookmark.getName() +
                    " url:" + bookmark.getUrl());
        }

        daoSession.getBookmarkDao().update(bookmark);
    }

    public List<Bookmark> listByFolderId(long folderId) {
        if (logger.isDebugEnabled()) {
            logger.debug("BookmarkManager::listByFolderId folderId:" + folderId);
        }

        // Only the given folder's bookmarks are returned, sorted by name in ascending order.
        List<Bookmark> bookmarks = daoSession.getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.FolderId.eq(folderId))
                .orderAsc(BookmarkDao.Properties.Name)
                .list();

        return bookmarks;
    }

    public Bookmark getByUrl(String url) {
        if (logger.isDebugEnabled()) {
            logger.debug("BookmarkManager::getByURL url:" + url);
        }

        List<Bookmark> bookmarks = daoSession.getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.Url.eq(url))
                .list();
        // A null or empty result gives null. When several rows share the URL, the first one
        // returned wins, and the query fixes no order among them.
        return bookmarks == null || bookmarks.size() <= 0 ? null : bookmarks.get(0);
    }

    public void delete(Bookmark bookmark) {
        if (logger.isDebugEnabled()) {
            logger.debug("BookmarkManager::delete" +
                            " id:" + bookmark.getId() +
                            " name:" + bookmark.getName() +
                            " url:" + bookmark.getUrl()
            );
        }

        daoSession.getBookmarkDao().delete(bookmark);
    }

    public void close() {
        daoSession.clear();
    }
}
