package com.galsario.cobrowser.bookmark.dao;

import de.greenrobot.dao.DaoException;

import java.util.List;

/** 
 * Entity mapped to table "FOLDER".
 */
public class Folder {

    private Long id;
    private String name;
    private int position;
    private long parentId;

    /** Used to resolve relations */
    private transient BookmarkSession session;

    /** Used for active entity operations. */
    private transient FolderDao dao;

    private Folder parent;
    /**
     * Key the cached parent was loaded for; it is compared with parentId on every getParent.
     */
    private Long parentKey;
    private List<Folder> children;
    private List<Bookmark> bookmarks;

    public Folder() {
    }

    public Folder(Long id) {
        this.id = id;
    }

    public Folder(Long id, String name, int position, long parentId) {
        this.id = id;
        this.name = name;
        this.position = position;
        this.parentId = parentId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachSession(BookmarkSession session) {
        this.session = session;
        dao = session != null ? session.getFolderDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /** To-one relationship, resolved on first access. */
    public Folder getParent() {
        long __key = this.parentId;
        if (parentKey == null || !parentKey.equals(__key)) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, so two threads may both load; the last one to write
            // wins.
            Folder parentNew = session.getFolderDao().load(__key);
            synchronized (this) {
                parent = parentNew;
            	parentKey = __key;
            }
        }
        return parent;
    }

    public void setParent(Folder parent) {
        if (parent == null) {
            throw new DaoException("To-one property 'parentId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.parent = parent;
            // This unboxes the parent id, so a parent that was never inserted and has a null id
            // throws NullPointerException.
            parentId = parent.getId();
            parentKey = parentId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Folder> getChildren() {
        if (children == null) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Passing id unboxes it, so calling this on a folder that was never inserted fails.
            List<Folder> childrenNew = session.getFolderDao().findByParentId(id);
            synchronized (this) {
                // Checked again under the lock so the list stored by the first thread is kept and
                // every caller sees the same one.
                if(children == null) {
                    children = childrenNew;
                }
            }
        }
        return children;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildren() {
        children = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Bookmark> getBookmarks() {
        if (bookmarks == null) {
            if (session == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Bookmarks come back ordered by NAME descending, and the list is cached until
            // resetBookmarks is called.
            List<Bookmark> bookmarksNew = session.getBookmarkDao().findByFolderId(id);
            synchronized (this) {
                if(bookmarks == null) {
                    bookmarks = bookmarksNew;
                }
            }
        }
        return bookmarks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBookmarks() {
        bookmarks = null;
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
