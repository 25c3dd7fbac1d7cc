/*
 * Holds one bookmark row. Once the DAO attaches a session, it loads its folder on demand and
 * forwards update, delete and refresh to that session's BookmarkDao. The folder is cached together
 * with the folderId it was loaded for, so changing folderId makes the next getFolder call load
 * again. setFolder fills both at once, so no query follows it. Operations that need the database
 * throw DaoException while no session is attached.
 */
package com.galsario.cobrowser.bookmark.dao;

import de.greenrobot.dao.DaoException;

import java.util.Date;

/** 
 * Entity mapped to table "BOOKMARK".
 */
public class Bookmark {

    /**
     * Null until the row is inserted; BookmarkDao writes the new row id back here after insert.
     */
    private Long id;
    private long folderId;
    private String name;
    private String url;
    /**
     * Stored in an INTEGER column as milliseconds since the epoch, so a Date of 1500 ms comes back
     * as 1500.
     */
    private Date createDate;
    private Date accessDate;
    private int accessCount;

    /** Used to resolve relations */
    private transient BookmarkSession session;

    /** Used for active entity operations. */
    private transient BookmarkDao dao;

    private Folder folder;
    /**
     * The folderId value the cached folder belongs to; null means nothing has been loaded or set
     * yet.
     */
    private Long folderKey;

    public Bookmark() {
    }

    public Bookmark(Long id) {
        this.id = id;
    }

    public Bookmark(Long id, long folderId, String name, String url, Date createDate, Date accessDate, int accessCount) {
        this.id = id;
        this.folderId = folderId;
        this.name = name;
        this.url = url;
        this.createDate = createDate;
        this.accessDate = accessDate;
        this.accessCount = accessCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachSession(BookmarkSession session) {
        this.session = session;
        // A null session also clears dao, so update, delete and refresh then throw DaoException.
        dao = session != null ? session.getBookmarkDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getAccessDate() {
        return accessDate;
    }

    public void setAccessDate(Date accessDate) {
        this.accessDate = accessDate;
    }

    public int getAccessCount() {
        return accessCount;
    }

    public void setAccessCount(int accessCount) {
        this.accessCount = accessCount;
    }

    /** To-one relationship, resolved on first access. */
    public Folder getFolder() {
        long __key = this.folderId;
        // Reloads when nothing is cached or folderId changed since the last load; e.g. cached for
        // 3, folderId then set to 5, so folder 5 is loaded and folderKey becomes 5.
        if (folderKey == null || !folderKey.equals(__key)) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the two assignments are synchronized so folder
            // and folderKey change together.
            Folder folderNew = session.getFolderDao().load(__key);
            synchronized (this) {
                folder = folderNew;
            	folderKey = __key;
            }
        }
        return folder;
    }

    public void setFolder(Folder folder) {
        if (folder == null) {
            throw new DaoException("To-one property 'folderId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.folder = folder;
            // The folder must already have an id, since it is unboxed into the primitive folderId
            // here.
            folderId = folder.getId();
            // Marks the cache as matching the new folderId, so the next getFolder returns this
            // folder without a query.
            folderKey = folderId;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        dao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        dao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (dao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        dao.refresh(this);
    }

}
