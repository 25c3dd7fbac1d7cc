/*
 * Maps Bookmark objects to and from rows of the BOOKMARK table, binding fields into statements by
 * column position and reading them back from cursors at an offset. Besides the plain reads, it
 * builds one cached SELECT that left-joins each bookmark with its FOLDER row. findById, queryDeep
 * and loadAllDeepFromCursor use it to fill a bookmark and its folder from the same cursor row.
 * findByFolderId serves Folder.getBookmarks through a query built once and copied per thread. The
 * join and the folder lookups need the session passed to the two-argument constructor.
 */
package com.galsario.cobrowser.bookmark.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * DAO for table "BOOKMARK".
*/
public class BookmarkDao extends AbstractDao<Bookmark, Long> {

    public static final String TABLENAME = "BOOKMARK";

    /**
     * Properties of entity Bookmark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column position that bindValues (plus one) and readEntity (plus the
         * cursor offset) rely on; _id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FolderId = new Property(1, long.class, "folderId", false, "FOLDER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property CreateDate = new Property(4, Date.class, "createDate", false, "CREATE_DATE");
        public final static Property AccessDate = new Property(5, Date.class, "accessDate", false, "ACCESS_DATE");
        public final static Property AccessCount = new Property(6, int.class, "accessCount", false, "ACCESS_COUNT");
    }

    private BookmarkSession session;

    private String selectSql;

    public BookmarkDao(DaoConfig config) {
        super(config);
    }

    public BookmarkDao(DaoConfig config, BookmarkSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Dates go into INTEGER columns as milliseconds, and an INTEGER PRIMARY KEY lets SQLite
        // assign the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "'BOOKMARK' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FOLDER_ID' INTEGER NOT NULL ," + // 1: folderId
                "'NAME' TEXT NOT NULL ," + // 2: name
                "'URL' TEXT NOT NULL ," + // 3: url
                "'CREATE_DATE' INTEGER NOT NULL ," + // 4: createDate
                "'ACCESS_DATE' INTEGER NOT NULL ," + // 5: accessDate
                "'ACCESS_COUNT' INTEGER NOT NULL );"); // 6: accessCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BOOKMARK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Bookmark entity) {
        // The statement is reused, so clearing first means a null id leaves position 1 NULL
        // instead of a value left over from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFolderId());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getUrl());
        // Each Date is reduced to epoch milliseconds, the form readEntity turns back into a Date.
        stmt.bindLong(5, entity.getCreateDate().getTime());
        stmt.bindLong(6, entity.getAccessDate().getTime());
        stmt.bindLong(7, entity.getAccessCount());
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Bookmark entity) {
        super.attachEntity(entity);
        // Gives each entity this DAO hands out the session, so its folder lookup and update,
        // delete and refresh work.
        entity.attachSession(session);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Bookmark readEntity(Cursor cursor, int offset) {
        // Reads the seven columns starting at offset, so the same code works on a joined row whose
        // bookmark columns come first.
        Bookmark entity = new Bookmark( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // folderId
            cursor.getString(offset + 2), // name
            cursor.getString(offset + 3), // url
            new Date(cursor.getLong(offset + 4)), // createDate
            new Date(cursor.getLong(offset + 5)), // accessDate
            cursor.getInt(offset + 6) // accessCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Bookmark entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFolderId(cursor.getLong(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setUrl(cursor.getString(offset + 3));
        entity.setCreateDate(new Date(cursor.getLong(offset + 4)));
        entity.setAccessDate(new Date(cursor.getLong(offset + 5)));
        entity.setAccessCount(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Bookmark entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Bookmark entity) {
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "bookmarks" to-many relationship of Folder. */
    public List<Bookmark> findByFolderId(long folderId) {
        // The query is built once under the lock; later calls clone it with forCurrentThread() so each call sets
        // its own parameter without touching the shared template.
        synchronized (this) {
            // Builds the query on the first call only; the lock keeps two threads from building it
            // at once.
            if (bookmarksQuery == null) {
                QueryBuilder<Bookmark> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FolderId.eq((Object) null));
                // Bookmarks come back sorted by name in descending order.
                queryBuilder.orderRaw("NAME DESC");
                bookmarksQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query owned by this thread, so setting parameter 0 here leaves
        // the shared template and other callers untouched.
        Query<Bookmark> query = bookmarksQuery.forCurrentThread();
        query.setParameter(0, Long.valueOf(folderId));
        return query.list();
    }

    /** Selects the bookmark columns followed by the columns of its folder. */
    protected String buildSelectSql() {
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Bookmark columns come first under alias T, then folder columns under alias T0;
            // loadCurrentWithFolder depends on this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", session.getFolderDao().getAllColumns());
            builder.append(" FROM BOOKMARK T");
            // A left join keeps bookmarks whose FOLDER_ID matches no folder; their folder columns
            // are all NULL.
            builder.append(" LEFT JOIN FOLDER T0 ON T.'FOLDER_ID'=T0.'_id'");
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    protected Bookmark loadCurrentWithFolder(Cursor cursor, boolean lock) {
        // lock tells greenDAO whether to take the identity scope lock itself;
        // loadAllDeepFromCursor passes false because it already holds it.
        Bookmark entity = (Bookmark) loadCurrent(cursor, 0, lock);
        
        // Folder columns start right after the seven bookmark columns, so offset is 7 here.
        int offset = getAllColumns().length;
        Folder folder = loadCurrentOther(session.getFolderDao(), cursor, offset);
        // When the join found no folder the result is null, and setFolder rejects null, so the
        // folder is left to be loaded on demand.
        if(folder != null) {
            entity.setFolder(folder);
        }

        return entity;    
    }

    public Bookmark findById(Long key) {
        assertSinglePk();
        if(key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(buildSelectSql());
        // buildSelectSql ends with a space, so WHERE can follow directly; the key condition is on
        // T, the bookmark alias.
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument; e.g. key 42 becomes "42".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentWithFolder(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows of a buildSelectSql cursor (bookmark and folder columns) and returns a list of new Bookmark objects. */
    public List<Bookmark> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Bookmark> list = new ArrayList<Bookmark>(count);
        
        if (cursor.moveToFirst()) {
            // Holding the identity scope lock for the whole loop and reserving room for every row
            // avoids locking per row; an empty cursor skips this and returns an empty list.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentWithFolder(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<Bookmark> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Bookmark> queryDeep(String where, String... selectionArg) {
        // where is appended right after the join SQL, so it should start with a keyword such as
        // WHERE and name columns through the T and T0 aliases.
        Cursor cursor = db.rawQuery(buildSelectSql() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * Built on the first findByFolderId call and guarded by this DAO's monitor.
     */
    private Query<Bookmark> bookmarksQuery;

}
