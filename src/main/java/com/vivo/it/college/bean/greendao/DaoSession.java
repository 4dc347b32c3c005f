/*
 * Holds one DAO instance per entity type for a single session, built from the DaoConfig map that
 * DaoMaster collected. The constructor clones each config and gives the clone an identity scope of
 * the requested type. It then creates the DAO on that clone and registers the DAO under its entity
 * class, so the session's entity-typed calls reach the right DAO. Because only the clones get a
 * scope, the scope set up for one session is never placed on the shared map entries. All sessions
 * still share the same database handle.
 */
package com.vivo.it.college.bean.greendao;

import com.vivo.it.college.bean.BannerReportHistory;
import com.vivo.it.college.bean.DownloadInfo;
import com.vivo.it.college.bean.ExamCache;
import com.vivo.it.college.bean.ExamPaperConfig;
import com.vivo.it.college.bean.MediaParams;
import com.vivo.it.college.bean.MessageLabel;
import com.vivo.it.college.bean.NewExamCache;
import com.vivo.it.college.bean.SearchHistory;
import com.vivo.it.college.bean.SubDownloadInfo;
import com.vivo.it.college.bean.SwitchUser;
import com.vivo.it.college.bean.VideoConfig;
import com.vivo.it.college.bean.VideoConfigHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DaoConfig entries, each carrying the identity scope chosen for
     * this session.
     */
    private final DaoConfig bannerReportHistoryConfig;
    private final DaoConfig downloadInfoConfig;
    private final DaoConfig examCacheConfig;
    private final DaoConfig examPaperConfigConfig;
    private final DaoConfig mediaParamsConfig;
    private final DaoConfig messageLabelConfig;
    private final DaoConfig newExamCacheConfig;
    private final DaoConfig searchHistoryConfig;
    private final DaoConfig subDownloadInfoConfig;
    private final DaoConfig switchUserConfig;
    private final DaoConfig videoConfigConfig;
    private final DaoConfig videoConfigHistoryConfig;

    /**
     * One DAO per entity type; each is final and built once in the constructor.
     */
    private final BannerReportHistoryDao bannerReportHistoryDao;
    private final DownloadInfoDao downloadInfoDao;
    private final ExamCacheDao examCacheDao;
    private final ExamPaperConfigDao examPaperConfigDao;
    private final MediaParamsDao mediaParamsDao;
    private final MessageLabelDao messageLabelDao;
    private final NewExamCacheDao newExamCacheDao;
    private final SearchHistoryDao searchHistoryDao;
    private final SubDownloadInfoDao subDownloadInfoDao;
    private final SwitchUserDao switchUserDao;
    private final VideoConfigDao videoConfigDao;
    private final VideoConfigHistoryDao videoConfigHistoryDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below; otherwise get returns null
     * and the clone call throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the map's shared config, which
        // other sessions clone as well.
        bannerReportHistoryConfig = daoConfigMap.get(BannerReportHistoryDao.class).clone();
        // With IdentityScopeType.Session, this scope caches loaded entities by key; with None, no
        // caching is done.
        bannerReportHistoryConfig.initIdentityScope(type);

        downloadInfoConfig = daoConfigMap.get(DownloadInfoDao.class).clone();
        downloadInfoConfig.initIdentityScope(type);

        examCacheConfig = daoConfigMap.get(ExamCacheDao.class).clone();
        examCacheConfig.initIdentityScope(type);

        examPaperConfigConfig = daoConfigMap.get(ExamPaperConfigDao.class).clone();
        examPaperConfigConfig.initIdentityScope(type);

        mediaParamsConfig = daoConfigMap.get(MediaParamsDao.class).clone();
        mediaParamsConfig.initIdentityScope(type);

        messageLabelConfig = daoConfigMap.get(MessageLabelDao.class).clone();
        messageLabelConfig.initIdentityScope(type);

        newExamCacheConfig = daoConfigMap.get(NewExamCacheDao.class).clone();
        newExamCacheConfig.initIdentityScope(type);

        searchHistoryConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryConfig.initIdentityScope(type);

        subDownloadInfoConfig = daoConfigMap.get(SubDownloadInfoDao.class).clone();
        subDownloadInfoConfig.initIdentityScope(type);

        switchUserConfig = daoConfigMap.get(SwitchUserDao.class).clone();
        switchUserConfig.initIdentityScope(type);

        videoConfigConfig = daoConfigMap.get(VideoConfigDao.class).clone();
        videoConfigConfig.initIdentityScope(type);

        videoConfigHistoryConfig = daoConfigMap.get(VideoConfigHistoryDao.class).clone();
        videoConfigHistoryConfig.initIdentityScope(type);

        // Every config has its scope set before any DAO is built on it, and passing this ties each
        // DAO to this session.
        bannerReportHistoryDao = new BannerReportHistoryDao(bannerReportHistoryConfig, this);
        downloadInfoDao = new DownloadInfoDao(downloadInfoConfig, this);
        examCacheDao = new ExamCacheDao(examCacheConfig, this);
        examPaperConfigDao = new ExamPaperConfigDao(examPaperConfigConfig, this);
        mediaParamsDao = new MediaParamsDao(mediaParamsConfig, this);
        messageLabelDao = new MessageLabelDao(messageLabelConfig, this);
        newExamCacheDao = new NewExamCacheDao(newExamCacheConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryConfig, this);
        subDownloadInfoDao = new SubDownloadInfoDao(subDownloadInfoConfig, this);
        switchUserDao = new SwitchUserDao(switchUserConfig, this);
        videoConfigDao = new VideoConfigDao(videoConfigConfig, this);
        videoConfigHistoryDao = new VideoConfigHistoryDao(videoConfigHistoryConfig, this);

        // Registration maps each entity class to its DAO, so session calls given an entity, such
        // as insert or delete, can find the DAO from the entity's class.
        registerDao(BannerReportHistory.class, bannerReportHistoryDao);
        registerDao(DownloadInfo.class, downloadInfoDao);
        registerDao(ExamCache.class, examCacheDao);
        registerDao(ExamPaperConfig.class, examPaperConfigDao);
        registerDao(MediaParams.class, mediaParamsDao);
        registerDao(MessageLabel.class, messageLabelDao);
        registerDao(NewExamCache.class, newExamCacheDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(SubDownloadInfo.class, subDownloadInfoDao);
        registerDao(SwitchUser.class, switchUserDao);
        registerDao(VideoConfig.class, videoConfigDao);
        registerDao(VideoConfigHistory.class, videoConfigHistoryDao);
    }

    /**
     * Getters exist for eight of the twelve DAOs; the other four are reached through the session's
     * entity-class lookup registered above.
     */
    public BannerReportHistoryDao getBannerReportHistoryDao() {
        return bannerReportHistoryDao;
    }

    public DownloadInfoDao getDownloadInfoDao() {
        return downloadInfoDao;
    }

    public ExamCacheDao getExamCacheDao() {
        return examCacheDao;
    }

    public MediaParamsDao getMediaParamsDao() {
        return mediaParamsDao;
    }

    public NewExamCacheDao getNewExamCacheDao() {
        return newExamCacheDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public SubDownloadInfoDao getSubDownloadInfoDao() {
        return subDownloadInfoDao;
    }

    /**
     * Returns the DAO built in the constructor, which is the same instance for the life of the
     * session.
     */
    public SwitchUserDao getSwitchUserDao() {
        return switchUserDao;
    }

}
