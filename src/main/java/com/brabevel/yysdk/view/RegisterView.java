/*
 * Registration callbacks: addRegistration must be implemented, while random registration is an
 * optional empty default.
 */
package com.brabevel.yysdk.view;

import com.brabevel.yysdk.base.BaseView;
import com.brabevel.yysdk.bean.UserDataBean;

/**
 * 功  能 : 注册
 */
public interface RegisterView extends BaseView {

    void addRegistration(UserDataBean dataBean);

    default void addRandomRegistration(UserDataBean dataBean) {

    }
}
