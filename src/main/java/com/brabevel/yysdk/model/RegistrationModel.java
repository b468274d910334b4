/*
 * Declares registration by name and password, and random registration that needs only the
 * listener.
 */
package com.brabevel.yysdk.model;

/**
 * 功  能 : 注册数据层
 */
public interface RegistrationModel {

    void loadOrdinaryRegistration(String name, String password, OnRegistrationDetailListener listener);

    void loadRandomRegistration(OnRegistrationDetailListener listener);
}
