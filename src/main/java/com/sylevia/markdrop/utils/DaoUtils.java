/*
 * Opens the writable app database through DaoMaster's DevOpenHelper and keeps one DaoSession for
 * the whole process. instance() returns null until init has run, and each call to init replaces
 * the instance with a fresh session.
 */
package com.sylevia.markdrop.utils;

import android.content.Context;

import com.sylevia.markdrop.entity.dao.DaoMaster;
import com.sylevia.markdrop.entity.dao.DaoSession;
import com.sylevia.markdrop.entity.dao.VideoParseDao;

/**
 * Holds the greenDAO session of the app database "markdrop.db". init(Context) runs once at start.
 */
public final class DaoUtils {
    private static DaoUtils sInstance;
    private final DaoSession daoSession;

    private DaoUtils(Context context) {
        // The application context is used so the static instance does not hold on to an activity.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "markdrop.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static void init(Context context) {
        sInstance = new DaoUtils(context);
    }

    public static DaoUtils instance() {
        return sInstance;
    }

    public VideoParseDao getVideoParseDao() {
        return daoSession.getVideoParseDao();
    }
}
