/*
 * Groups the popup id lists for six moments: after login, after activation, before exit, before
 * pay, after pay and level. Each list is exposed only through a getter.
 */
package com.brabevel.yysdk.bean;

import java.util.ArrayList;

/**
 * JSON "popup_config": popup ids per moment. A null list means no popup is configured there.
 */
public class PopupConfigBean {
    /**
     * No list has an initializer, so a getter returns null, not an empty list, when nothing was
     * assigned. Callers must check for null before iterating.
     */
    private ArrayList<String> after_login;
    private ArrayList<String> after_activate;
    private ArrayList<String> before_exit;
    private ArrayList<String> before_pay;
    private ArrayList<String> after_pay;
    private ArrayList<String> level;

    public ArrayList<String> getAfter_login() {
        return after_login;
    }

    public ArrayList<String> getAfter_activate() {
        return after_activate;
    }

    public ArrayList<String> getBefore_exit() {
        return before_exit;
    }

    public ArrayList<String> getBefore_pay() {
        return before_pay;
    }

    public ArrayList<String> getAfter_pay() {
        return after_pay;
    }

    public ArrayList<String> getLevel() {
        return level;
    }
}
