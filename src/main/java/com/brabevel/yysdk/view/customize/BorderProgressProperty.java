/*
 * Adapts the border progress of AccountEditText and PasswordEditText to android.util.Property, so
 * property-based animation can read and write it as an Integer through each view's
 * getBorderProgress and setBorderProgress. Both classes are package-private and only forward
 * calls, and the type and name go straight to Property.
 */
package com.brabevel.yysdk.view.customize;

import android.util.Property;

/**
 *************************************
 * @describe ${边框进度Property封装}
 *************************************
 */
final class BorderProgressProperty extends Property<AccountEditText, Integer> {
    BorderProgressProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(AccountEditText editText) {
        return editText.getBorderProgress();
    }

    @Override
    public void set(AccountEditText editText, Integer progress) {
        editText.setBorderProgress(progress);
    }
}

final class PasswordBorderProgressProperty extends Property<PasswordEditText, Integer> {

    PasswordBorderProgressProperty(Class<Integer> type, String name) {
        super(type, name);
    }

    @Override
    public Integer get(PasswordEditText object) {
        return object.getBorderProgress();
    }

    @Override
    public void set(PasswordEditText object, Integer value) {
        object.setBorderProgress(value);
    }

}
