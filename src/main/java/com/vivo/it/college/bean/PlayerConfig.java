/*
 * Flattens one playable item into the values the player needs. There are three sources: a single
 * Material, an OnlineCourseDetail (sourceFrom 0) or a ChapterCourse (sourceFrom 1). The two course
 * constructors copy course-level fields first and call setMaterials last, because setMaterials
 * works out playSecond from playProgress, which must already be set by then. After construction,
 * only playSecond, extCourseReminder and lastClickTime can change.
 */
package com.vivo.it.college.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the player needs to show one playable item: the course (or single material) it belongs to,
 * the user's progress in it, and the file of its first material. type picks the overlay view.
 * Progress values are fractions from 0 to 1; playSecond is where playback resumes.
 */
public class PlayerConfig {
    private long id;
    private String title;
    private String authName;
    /**
     * Stays DEFAUL_TTYPE when no material is given, because setMaterials returns before it assigns
     * the type.
     */
    private MediaType type = MediaType.DEFAUL_TTYPE;
    /**
     * 0 when the item is a standalone course, 1 when it is a course inside a series (chapterId).
     */
    private int sourceFrom;
    private long chapterId;
    private int extCourseReminder;
    private boolean learned;
    private double playProgress;
    private double learningProgress;
    private int playSecond;
    private int duration;
    private int totalLearningDuration;
    private Integer completeStatus;
    private Long userTrainingNodeId;
    /**
     * Only a setter exists for this field.
     */
    private long lastClickTime;

    private long fileId;
    private String name;
    private String fileName;
    private String sourceFileName;
    private String playUrl;
    private long fileSize;
    private int mediaDuration;
    private int hasVideoId;
    private String videoId;
    private List<StreamInfo> streamInfo;
    /**
     * Stays null, not empty, when setMaterials gets no materials.
     */
    private ArrayList<String> imgArrays;

    public PlayerConfig() {
    }

    /**
     * Course fields keep their defaults here, so playProgress is 0 and playback starts at second
     * 0. The id is the file id, not a course id.
     */
    public PlayerConfig(Material material) {
        List<Material> materials = new ArrayList<>();
        materials.add(material);
        setMaterials(materials);
        this.id = material.getFileId();
    }

    public PlayerConfig(OnlineCourseDetail detail, Integer completeStatus, Long userTrainingNodeId) {
        this.id = detail.getId();
        this.title = detail.getTitle();
        this.authName = detail.getAuthorName();
        this.sourceFrom = 0;
        this.extCourseReminder = detail.getExtCourseReminder();
        this.learned = detail.isLearned();
        this.playProgress = detail.getPlayProgress();
        this.learningProgress = detail.getLearningProgress();
        // The long duration is narrowed to int; this is exact for values up to 2147483647.
        this.duration = (int) detail.getDuration();
        this.totalLearningDuration = (int) detail.getTotalLearningDuration();
        this.completeStatus = completeStatus;
        this.userTrainingNodeId = userTrainingNodeId;
        setMaterials(detail.getMaterials());
    }

    public PlayerConfig(ChapterCourse course, String authName, Integer completeStatus, Long userTrainingNodeId) {
        this.id = course.getId();
        this.title = course.getTitle();
        this.authName = authName;
        this.sourceFrom = 1;
        // chapterId takes the same value as id, course.getId().
        this.chapterId = course.getId();
        this.learned = course.isLearned();
        this.playProgress = course.getPlayProgress();
        this.learningProgress = course.getLearningProgress();
        this.duration = (int) course.getDuration();
        this.totalLearningDuration = (int) course.getTotalLearningDuration();
        this.completeStatus = completeStatus;
        this.userTrainingNodeId = userTrainingNodeId;
        setMaterials(course.getMaterials());
    }

    /**
     * The first material gives the file; an image array shows the files of all materials.
     */
    private void setMaterials(List<Material> materials) {
        // When there are no materials, the file fields, playUrl and imgArrays stay null and
        // playSecond stays 0.
        if (materials == null || materials.isEmpty()) {
            return;
        }
        Material material = materials.get(0);
        this.type = MediaType.valuesOf(material.getMediaType());
        this.fileId = material.getFileId();
        this.name = material.getName();
        this.fileName = material.getFileName();
        this.sourceFileName = material.getSourceFileName();
        // A video with a video id plays the playlist that the local server (http/LocalServer) keeps.
        this.playUrl = material.getHasVideoId() == 1 ? "http://127.0.0.1:7788/" + material.getVideoId() + ".m3u8" : material.getFileUrl();
        this.fileSize = material.getFileSize();
        this.mediaDuration = material.getMediaDuration();
        this.hasVideoId = material.getHasVideoId();
        this.videoId = material.getVideoId();
        this.streamInfo = material.getStreamInfo();
        // Truncates toward zero; for example, 0.5 × 301 gives 150.5, which is stored as 150. It
        // relies on playProgress having been assigned before setMaterials runs.
        this.playSecond = (int) (playProgress * mediaDuration);
        // Holds one URL per material in list order, the first material included, whatever each
        // material's media type is.
        this.imgArrays = new ArrayList<>();
        for (Material m : materials) {
            imgArrays.add(m.getFileUrl());
        }
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthName() {
        return authName;
    }

    public MediaType getType() {
        return type;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public long getChapterId() {
        return chapterId;
    }

    public int getExtCourseReminder() {
        return extCourseReminder;
    }

    public void setExtCourseReminder(int extCourseReminder) {
        this.extCourseReminder = extCourseReminder;
    }

    public boolean isLearned() {
        return learned;
    }

    public double getPlayProgress() {
        return playProgress;
    }

    public double getLearningProgress() {
        return learningProgress;
    }

    public int getPlaySecond() {
        return playSecond;
    }

    /**
     * Replaces the resume second that setMaterials worked out.
     */
    public void setPlaySecond(int playSecond) {
        this.playSecond = playSecond;
    }

    public int getDuration() {
        return duration;
    }

    public int getTotalLearningDuration() {
        return totalLearningDuration;
    }

    public Integer getCompleteStatus() {
        return completeStatus;
    }

    public Long getUserTrainingNodeId() {
        return userTrainingNodeId;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public long getFileId() {
        return fileId;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getMediaDuration() {
        return mediaDuration;
    }

    public int getHasVideoId() {
        return hasVideoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public List<StreamInfo> getStreamInfo() {
        return streamInfo;
    }

    public ArrayList<String> getImgArrays() {
        return imgArrays;
    }
}
