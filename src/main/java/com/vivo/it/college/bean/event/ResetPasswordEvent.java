package com.vivo.it.college.bean.event;

/**
 * Posted when a password has been reset: the screens waiting for it log in with the account and
 * its new password, or close.
 */
public class ResetPasswordEvent {

    private String password;
    private String account;

    public ResetPasswordEvent(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getAccount() {
        return account;
    }
}
