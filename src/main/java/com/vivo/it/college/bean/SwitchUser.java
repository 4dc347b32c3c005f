package com.vivo.it.college.bean;

/**
 * A saved account on the switch-account screen. id is the user's id, so saving the same user
 * again updates its row. The password is stored as typed.
 */
public class SwitchUser {
    private long id;
    private String userCode;
    private String userName;
    private int userType;
    private String avatar;
    private String password;
    /**
     * When this account last signed in, in epoch milliseconds; a saved login stays usable for 30
     * days from it.
     */
    private long loginTime;
    /**
     * When the row was first stored; SwitchUserDBHelper sets it and lists by it.
     */
    private long insertTime;

    /**
     * Copies the account from a signed-in user and stamps loginTime with the current time.
     */
    public SwitchUser(User user, String password) {
        this.id = user.getId();
        this.userCode = user.getUserCode();
        this.userName = user.getUserName();
        this.userType = user.getUserType();
        this.avatar = user.getAvatar();
        this.password = password;
        this.loginTime = System.currentTimeMillis();
    }

    public SwitchUser(long id, String userCode, String userName, int userType, String avatar, String password, long loginTime, long insertTime) {
        this.id = id;
        this.userCode = userCode;
        this.userName = userName;
        this.userType = userType;
        this.avatar = avatar;
        this.password = password;
        this.loginTime = loginTime;
        this.insertTime = insertTime;
    }

    public SwitchUser() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }
}
