package com.vivo.it.college.bean;

/**
 * A member of a training project or of one of its groups.
 */
public class ProjectMember {
    private Long memberUserId;
    private String memberName;

    public Long getMemberUserId() {
        return memberUserId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
