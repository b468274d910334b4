package com.brabevel.yysdk.view.customize;

import android.util.Property;

final class BorderProgressProperty extends Property<PasswordEditText, Integer> {

    BorderProgressProperty(Class<Integer> type, String name) {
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
