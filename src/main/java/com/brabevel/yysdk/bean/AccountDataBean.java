/*
 * Holds one account's login name, password and token in plain fields, all three changeable after
 * construction.
 */
package com.brabevel.yysdk.bean;

import java.io.Serializable;

/**
 * A saved account, stored with Java serialization in SharedPreferencesUtil ("optionalAccount").
 */
public class AccountDataBean implements Serializable {
    /**
     * Fixed, so that saved accounts still deserialize after the class changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Java serialization stores fields by name, so renaming one makes saved values for it read
     * back as null, even with the fixed serialVersionUID.
     */
    private String account;
    private String password;
    private String token;

    public AccountDataBean(String account, String password, String token) {
        this.account = account;
        this.password = password;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
