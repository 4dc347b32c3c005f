package com.vivo.it.college.bean;

/**
 * Result of checking an account before a password reset. isCorrect 0 means the account is valid;
 * otherwise tips says why not.
 */
public class ValidateUser {
    private int isCorrect;
    private String phone;
    private String tips;
    private String userCode;

    public int getIsCorrect() {
        return isCorrect;
    }

    public String getPhone() {
        return phone;
    }

    public String getTips() {
        return tips;
    }

    public String getUserCode() {
        return userCode;
    }
}
