/*
 * Three public mutable strings, null until assigned, with no methods.
 */
package com.brabevel.yysdk.other;

/**
 * Device ids delivered through SupplementIds.IdsCallback.
 */
public class SupplementIdsInfo {
    public String oaid;
    public String vaid;
    public String aaid;
}
