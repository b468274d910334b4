/*
 * Presenter contract for named or random account registration, answered through the RegisterView
 * given.
 */
package com.brabevel.yysdk.persenter;

import com.brabevel.yysdk.view.RegisterView;

/**
 * 功  能 : 注册
 */
public interface RegisterPresenter {

    void loadOrdinaryRegistration(String name, String password, RegisterView registerView);

    void loadRandomRegistration(RegisterView registerView);
}
