/*
 * Opens the version 1 schema over a Database. The constructor registers VideoParseDao so that its
 * config lands in daoConfigMap, newSession passes that map to a DaoSession, and DevOpenHelper
 * creates or rebuilds the VIDEO_PARSE table.
 */
package com.sylevia.markdrop.entity.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1), after the form greenDAO's generator gives.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(VideoParseDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Default sessions use a session identity scope, so loading the same key twice in one
        // session gives back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the table; an upgrade drops and creates it again. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            VideoParseDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any version change discards all saved rows: the table is dropped if present and
            // created again, with no migration of old data.
            VideoParseDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
