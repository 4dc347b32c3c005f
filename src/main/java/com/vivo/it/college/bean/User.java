/*
 * Keeps the signed-in user's profile, role and privacy consent state as one Serializable object.
 * Most fields are read-only. Setters exist only for the user type name, teacher id, the two tutor
 * flags, the privacy agreement and its agreed flag, so these are the values code can change after
 * login before the object is stored again.
 */
package com.vivo.it.college.bean;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it at login; stored under "SP_USER". id, token and ik
 * sign and encrypt requests. isTutor and isTutorStudent are non-zero for users taking part in
 * teaching tasks.
 */
public class User implements Serializable {
    /**
     * Fixed so that a serialized copy still reads back after the class is rebuilt. Changing it
     * makes earlier stored copies fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8256295073420935158L;

    private long id;
    private String userCode;
    private String userName;
    /**
     * Read together with id and ik by request code, so none of the three should be altered
     * locally.
     */
    private String token;
    private String ik;
    private String avatar;
    private String belongToOrg;
    private String positionName;
    private String displayText;
    private int userType;
    private String userTypeName;
    private long teacherId;
    private int teacherType;
    private int isTutor;
    private int isTutorStudent;
    /**
     * Primitive booleans default to false, so a user whose data lacks these flags counts as not
     * admin and not agreed.
     */
    private boolean isAdmin;
    private boolean isConfigurePrivacyAgreement;
    private boolean isAgreePrivacyAgreement;
    private boolean isConfigurePrivacyStatement;
    private boolean isAgreePrivacyStatement;
    /**
     * privacyAgreement and privacyStatement share the PrivacyStatement type. Each is paired with
     * its own isConfigure and isAgree flags.
     */
    private PrivacyStatement privacyAgreement;
    private PrivacyStatement privacyStatement;

    public long getId() {
        return id;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getIk() {
        return ik;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBelongToOrg() {
        return belongToOrg;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getDisplayText() {
        return displayText;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    /**
     * From here only selected fields get setters. Whatever changes these makes must be stored
     * again to outlast the session.
     */
    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public int getIsTutor() {
        return isTutor;
    }

    public void setIsTutor(int isTutor) {
        this.isTutor = isTutor;
    }

    public int getIsTutorStudent() {
        return isTutorStudent;
    }

    public void setIsTutorStudent(int isTutorStudent) {
        this.isTutorStudent = isTutorStudent;
    }

    public PrivacyStatement getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setPrivacyAgreement(PrivacyStatement privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public PrivacyStatement getPrivacyStatement() {
        return privacyStatement;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isConfigurePrivacyAgreement() {
        return isConfigurePrivacyAgreement;
    }

    public boolean isAgreePrivacyAgreement() {
        return isAgreePrivacyAgreement;
    }

    /**
     * Only the agreement's agreed flag is settable. The statement's agreed flag has no setter and
     * keeps its original value.
     */
    public void setAgreePrivacyAgreement(boolean agreePrivacyAgreement) {
        this.isAgreePrivacyAgreement = agreePrivacyAgreement;
    }

    public boolean isConfigurePrivacyStatement() {
        return isConfigurePrivacyStatement;
    }

    public boolean isAgreePrivacyStatement() {
        return isAgreePrivacyStatement;
    }
}
