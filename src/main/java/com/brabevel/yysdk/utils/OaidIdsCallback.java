/*
 * Receives the ids of a SupplementIds lookup and stores oaid, vaid and aaid on the
 * PhoneParameterUtils singleton, where setXData later reads them.
 */
package com.brabevel.yysdk.utils;

import com.brabevel.yysdk.other.SupplementIds;
import com.brabevel.yysdk.other.SupplementIdsInfo;

/**
 * Hands the device ids from the OAID lookup to PhoneParameterUtils.
 */
final class OaidIdsCallback implements SupplementIds.IdsCallback {
    @Override
    public void onIdsCallback(SupplementIdsInfo info) {
        PhoneParameterUtils.getInstance().setOaid(info.oaid, info.vaid, info.aaid);
    }
}
