/*
 * Holds a training project with its nodes, stages, enrolment places and materials. It is
 * Serializable with a fixed serialVersionUID, so it can pass through Java serialization. The only
 * setter is for noticeUnReadCount; every other field is read-only once the object is filled. It
 * implements ICourseInfo by returning background, target and description from part1() to part3().
 * Start and end are long values, while the enrolment deadline is a Date.
 */
package com.vivo.it.college.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A training project with its timeline nodes, stages, enrolment places and materials. part1() to
 * part3() give the background, target and description shown by CourseInfoAdapter.
 */
public class Project implements Serializable, ICourseInfo {
    /**
     * Keeps serialized Projects readable after recompiling. Changing this number makes data
     * written under the old number fail with InvalidClassException.
     */
    private static final long serialVersionUID = 295275535383630322L;

    private long trainingProjectId;
    private String name;
    private String coverUrl;
    /**
     * Plain long values, unlike enrollEndTime, which is a Date that can be null.
     */
    private long startTime;
    private long endTime;
    private Date enrollEndTime;
    private String managerUserName;
    private String managerBelongToOrg;
    private int memberCount;
    private int noticeCount;
    /**
     * The one counter with a setter, so the unread badge can drop in place, for example from 3 to
     * 0, without reloading the project.
     */
    private int noticeUnReadCount;
    private int isComplete;
    private int isDivideStage;
    private int projectStatus;
    private int userEnrollStatus;
    private int authorityStatus;
    /**
     * The node total, with the complete, expired and going counts beside it. The class does not
     * check that those counts add up to nodeCount.
     */
    private int nodeCount;
    private int completeNodeCount;
    private int expiredNodeCount;
    private int goingNodeCount;
    private String background;
    private String target;
    private String description;
    /**
     * Material is Serializable. The elements of the other lists must be too, or serializing a
     * Project with a non-empty list throws NotSerializableException.
     */
    private List<ProjectNode> nodeList;
    private List<StageList> stageList;
    private List<TeachingPlace> enrollPlaceList;
    private List<Material> materials;

    public long getTrainingProjectId() {
        return trainingProjectId;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Date getEnrollEndTime() {
        return enrollEndTime;
    }

    public String getManagerUserName() {
        return managerUserName;
    }

    public String getManagerBelongToOrg() {
        return managerBelongToOrg;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public int getNoticeUnReadCount() {
        return noticeUnReadCount;
    }

    public void setNoticeUnReadCount(int noticeUnReadCount) {
        this.noticeUnReadCount = noticeUnReadCount;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public int getIsDivideStage() {
        return isDivideStage;
    }

    public int getProjectStatus() {
        return projectStatus;
    }

    public int getUserEnrollStatus() {
        return userEnrollStatus;
    }

    public int getAuthorityStatus() {
        return authorityStatus;
    }

    public int getNodeCount() {
        return nodeCount;
    }

    public int getCompleteNodeCount() {
        return completeNodeCount;
    }

    public int getExpiredNodeCount() {
        return expiredNodeCount;
    }

    public int getGoingNodeCount() {
        return goingNodeCount;
    }

    public List<ProjectNode> getNodeList() {
        return nodeList;
    }

    public List<StageList> getStageList() {
        return stageList;
    }

    public List<TeachingPlace> getEnrollPlaceList() {
        return enrollPlaceList;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    @Override
    public String part1() {
        // Returns background unchanged, and null when it was not filled.
        return background;
    }

    @Override
    public String part2() {
        // Returns target unchanged, and null when it was not filled.
        return target;
    }

    @Override
    public String part3() {
        // Returns description unchanged, and null when it was not filled.
        return description;
    }
}
