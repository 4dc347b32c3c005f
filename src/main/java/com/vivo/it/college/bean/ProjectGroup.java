/*
 * Holds one group of a training project and offers it to IPartShadow users, which read the group's
 * name through getName and get 0 from getLeftDrawable for every group.
 */
package com.vivo.it.college.bean;

/**
 * A learning group of a training project. A null id stands for "all groups".
 */
public class ProjectGroup implements IPartShadow {
    /**
     * Boxed so it can be null; the primitive groupLeaderId beside it reads 0 when never set.
     */
    private Long id;
    private String groupName;
    private long groupLeaderId;
    private boolean hasVchatGroup;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getGroupLeaderId() {
        return groupLeaderId;
    }

    public boolean isHasVchatGroup() {
        return hasVchatGroup;
    }

    public void setHasVchatGroup(boolean hasVchatGroup) {
        this.hasVchatGroup = hasVchatGroup;
    }

    @Override
    public String getName() {
        return groupName;
    }

    @Override
    public int getLeftDrawable() {
        return 0;
    }
}
