/*
 * Click listener with no-op defaults for a plain click, a click on an index or on an
 * AccountDataBean, and an empty list, so an implementer overrides only what it needs.
 */
package com.brabevel.yysdk.callback;

import com.brabevel.yysdk.bean.AccountDataBean;

public interface ViewOnClickCallback {

    /**
     * 点击
     */
    default void onClick(){
    }

    /**
     * 点击某项
     * @param index
     */
    default void onClick(int index){
    }

    /**
     * 点击某项
     * @param accountDataBean
     */
    default void onClick(AccountDataBean accountDataBean){
    }

    /**
     * 无项
     */
    default void noItem(){
    }
}
