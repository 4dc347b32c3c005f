package com.vivo.it.college.bean.event;

/**
 * Exposes an account and password pair through getters, and declares no setters.
 */
public class ResetPasswordEvent {

    private String password;
    private String account;

    public String getPassword() {
        return password;
    }

    public String getAccount() {
        return account;
    }
}
