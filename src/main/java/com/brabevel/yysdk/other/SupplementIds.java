/*
 * Only wraps the nested IdsCallback, which delivers one SupplementIdsInfo.
 */
package com.brabevel.yysdk.other;

/**
 * Device-ID (OAID) lookup: only the callback that hands the ids back.
 */
public class SupplementIds {

    public interface IdsCallback {
        void onIdsCallback(SupplementIdsInfo info);
    }
}
