/*
 * Gson target holding account and organization fields read from JSON. Each @SerializedName key
 * matches its field name, and Gson fills the private fields by reflection because the class
 * exposes getters only. Fields typed Object accept whatever JSON shape arrives, while the counts,
 * id and user type bind to boxed numbers and the user code and names to strings. Any key missing
 * from the JSON leaves its field null.
 */
package com.vivo.it.college.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so the JVM derives one from the class shape,
 * and adding or removing fields makes earlier serialized copies unreadable.
 */
public class Org implements Serializable {
    /**
     * For an Object field Gson picks the runtime type from the JSON: strings stay String, numbers
     * become Double, booleans Boolean, objects LinkedTreeMap and arrays ArrayList.
     */
    @SerializedName("avatar")
    private Object avatar;
    @SerializedName("belongToOrg")
    private Object belongToOrg;
    /**
     * Boxed Integer, so a JSON number binds directly and a missing or null key yields null rather
     * than zero.
     */
    @SerializedName("collectionCount")
    private Integer collectionCount;
    @SerializedName("contributionCount")
    private Integer contributionCount;
    @SerializedName("country")
    private Object country;
    /**
     * Typed Long, so Gson throws JsonSyntaxException when the value cannot be read as a long,
     * while the Object fields accept any shape.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("ik")
    private Object ik;
    @SerializedName("isAdmin")
    private Object isAdmin;
    @SerializedName("isAgreePrivacyAgreement")
    private Object isAgreePrivacyAgreement;
    @SerializedName("isAgreePrivacyStatement")
    private Object isAgreePrivacyStatement;
    @SerializedName("isConfigurePrivacyAgreement")
    private Object isConfigurePrivacyAgreement;
    @SerializedName("isConfigurePrivacyStatement")
    private Object isConfigurePrivacyStatement;
    @SerializedName("isLastPrivacyAgreementVersion")
    private Object isLastPrivacyAgreementVersion;
    @SerializedName("isLastPrivacyStatementVersion")
    private Object isLastPrivacyStatementVersion;
    @SerializedName("landline")
    private Object landline;
    @SerializedName("orgId")
    private Object orgId;
    @SerializedName("orgIdLevel1")
    private Object orgIdLevel1;
    /**
     * orgIdLevel1 to orgIdLevel3 are untyped; a numeric id in them arrives as Double, so it needs
     * conversion before use as a long key.
     */
    @SerializedName("orgIdLevel2")
    private Object orgIdLevel2;
    @SerializedName("orgIdLevel3")
    private Object orgIdLevel3;
    @SerializedName("orgLevel")
    private Object orgLevel;
    @SerializedName("phone")
    private Object phone;
    @SerializedName("positionId")
    private Object positionId;
    @SerializedName("positionName")
    private Object positionName;
    @SerializedName("privacyAgreement")
    private Object privacyAgreement;
    @SerializedName("privacyStatement")
    private Object privacyStatement;
    @SerializedName("relativeUserList")
    private Object relativeUserList;
    @SerializedName("roleId")
    private Object roleId;
    @SerializedName("sex")
    private Object sex;
    /**
     * ssoToken and token are kept as Object too; a JSON string here must be cast to String by the
     * caller.
     */
    @SerializedName("ssoToken")
    private Object ssoToken;
    @SerializedName("status")
    private Object status;
    @SerializedName("teacherStarList")
    private Object teacherStarList;
    @SerializedName("tel")
    private Object tel;
    @SerializedName("token")
    private Object token;
    /**
     * userCode and userName bind as String; a JSON object or array under these keys makes Gson
     * throw.
     */
    @SerializedName("userCode")
    private String userCode;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userType")
    private Integer userType;
    @SerializedName("userTypeName")
    private String userTypeName;

    public Object getAvatar() {
        return avatar;
    }

    public Object getBelongToOrg() {
        return belongToOrg;
    }

    public Integer getCollectionCount() {
        return collectionCount;
    }

    public Integer getContributionCount() {
        return contributionCount;
    }

    public Object getCountry() {
        return country;
    }

    /**
     * Returns the boxed id; callers unboxing it must handle null when the JSON had no id.
     */
    public Long getId() {
        return id;
    }

    public Object getIk() {
        return ik;
    }

    public Object getIsAdmin() {
        return isAdmin;
    }

    public Object getIsAgreePrivacyAgreement() {
        return isAgreePrivacyAgreement;
    }

    public Object getIsAgreePrivacyStatement() {
        return isAgreePrivacyStatement;
    }

    public Object getIsConfigurePrivacyAgreement() {
        return isConfigurePrivacyAgreement;
    }

    public Object getIsConfigurePrivacyStatement() {
        return isConfigurePrivacyStatement;
    }

    public Object getIsLastPrivacyAgreementVersion() {
        return isLastPrivacyAgreementVersion;
    }

    public Object getIsLastPrivacyStatementVersion() {
        return isLastPrivacyStatementVersion;
    }

    public Object getLandline() {
        return landline;
    }

    public Object getOrgId() {
        return orgId;
    }

    public Object getOrgIdLevel1() {
        return orgIdLevel1;
    }

    public Object getOrgIdLevel2() {
        return orgIdLevel2;
    }

    public Object getOrgIdLevel3() {
        return orgIdLevel3;
    }

    public Object getOrgLevel() {
        return orgLevel;
    }

    public Object getPhone() {
        return phone;
    }

    public Object getPositionId() {
        return positionId;
    }

    public Object getPositionName() {
        return positionName;
    }

    public Object getPrivacyAgreement() {
        return privacyAgreement;
    }

    public Object getPrivacyStatement() {
        return privacyStatement;
    }

    public Object getRelativeUserList() {
        return relativeUserList;
    }

    public Object getRoleId() {
        return roleId;
    }

    public Object getSex() {
        return sex;
    }

    public Object getSsoToken() {
        return ssoToken;
    }

    public Object getStatus() {
        return status;
    }

    public Object getTeacherStarList() {
        return teacherStarList;
    }

    public Object getTel() {
        return tel;
    }

    public Object getToken() {
        return token;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Null when the key is absent; compare with equals, or unbox only after a null check.
     */
    public Integer getUserType() {
        return userType;
    }

    public String getUserTypeName() {
        return userTypeName;
    }
}
