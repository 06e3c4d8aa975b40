/*
 * Maps VideoParse objects to rows of the VIDEO_PARSE table and back for greenDAO. Properties fixes
 * each column's index, and both bindValues and readEntity rely on it: index 0 is the _id key, and
 * indexes 1 to 7 are the text columns in the table's order. DaoMaster's open helper calls
 * createTable and dropTable. greenDAO calls the bind, read and key methods while inserting,
 * updating and loading.
 */
package com.sylevia.markdrop.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_PARSE", in the form greenDAO's generator gives.
 */
public class VideoParseDao extends AbstractDao<VideoParse, Long> {

    public static final String TABLENAME = "VIDEO_PARSE";

    /**
     * Properties of entity VideoParse. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoName = new Property(1, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property VideoPath = new Property(2, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property VideoSource = new Property(3, String.class, "videoSource", false, "VIDEO_SOURCE");
        public final static Property VideoRawUrl = new Property(4, String.class, "videoRawUrl", false, "VIDEO_RAW_URL");
        public final static Property VideoDate = new Property(5, String.class, "videoDate", false, "VIDEO_DATE");
        public final static Property VideoSize = new Property(6, String.class, "videoSize", false, "VIDEO_SIZE");
        public final static Property VideoCover = new Property(7, String.class, "videoCover", false, "VIDEO_COVER");
    }

    public VideoParseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails on an existing table. DevOpenHelper passes false
        // because it runs only on a fresh database or right after a drop.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_PARSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_NAME\" TEXT," + // 1: videoName
                "\"VIDEO_PATH\" TEXT," + // 2: videoPath
                "\"VIDEO_SOURCE\" TEXT," + // 3: videoSource
                "\"VIDEO_RAW_URL\" TEXT," + // 4: videoRawUrl
                "\"VIDEO_DATE\" TEXT," + // 5: videoDate
                "\"VIDEO_SIZE\" TEXT," + // 6: videoSize
                "\"VIDEO_COVER\" TEXT);"); // 7: videoCover
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_PARSE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoParse entity) {
        // Statements are reused, so clearing first keeps the previous entity's value from staying
        // bound where this entity has null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite stores as NULL, so AUTOINCREMENT
        // assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The array order must match the column order, because texts[i] binds to parameter i + 2:
        // videoName (i = 0) goes to 2 and videoCover (i = 6) to 8.
        String[] texts = {entity.getVideoName(), entity.getVideoPath(), entity.getVideoSource(),
                entity.getVideoRawUrl(), entity.getVideoDate(), entity.getVideoSize(), entity.getVideoCover()};
        for (int i = 0; i < texts.length; i++) {
            // Null text fields stay unbound and are stored as NULL.
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoParse entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Reads one text column, giving null for SQL NULL instead of a string.
     */
    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // and the seven texts at offset + 1 through offset + 7.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public VideoParse readEntity(Cursor cursor, int offset) {
        VideoParse entity = new VideoParse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoParse entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setVideoName(text(cursor, offset + 1));
        entity.setVideoPath(text(cursor, offset + 2));
        entity.setVideoSource(text(cursor, offset + 3));
        entity.setVideoRawUrl(text(cursor, offset + 4));
        entity.setVideoDate(text(cursor, offset + 5));
        entity.setVideoSize(text(cursor, offset + 6));
        entity.setVideoCover(text(cursor, offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoParse entity, long rowId) {
        // The row id from SQLite becomes the entity's id, so a later update or delete on the same
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoParse entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(VideoParse entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
