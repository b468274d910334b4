package com.brabevel.yysdk.utils;

import com.brabevel.yysdk.other.SupplementIds;
import com.brabevel.yysdk.other.SupplementIdsInfo;

final class OaidUtils$1 implements SupplementIds.IdsCallback {
    @Override
    public void onIdsCallback(SupplementIdsInfo info) {
        PhoneParameterUtils.getInstance().setOaid(info.oaid, info.vaid, info.aaid);
    }
}
