/*
 * Builds the VideoParseDao for one session from the master's config map and registers it under
 * VideoParse.class, so generic session calls on VideoParse entities reach it.
 */
package com.sylevia.markdrop.entity.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session holding the DAOs, in the form greenDAO's generator gives.
 */
public class DaoSession extends AbstractDaoSession {

    private final VideoParseDao videoParseDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so this session's identity scope stays its own. If daoConfigMap
        // holds no VideoParseDao entry, get returns null and this line throws.
        DaoConfig videoParseDaoConfig = daoConfigMap.get(VideoParseDao.class).clone();
        videoParseDaoConfig.initIdentityScope(type);
        videoParseDao = new VideoParseDao(videoParseDaoConfig, this);
        registerDao(VideoParse.class, videoParseDao);
    }

    public VideoParseDao getVideoParseDao() {
        return videoParseDao;
    }
}
