// Stand-in for the carrier one-tap sign-in SDK (com.rich.oauth, not served on Maven): only what BrabeVelSDK uses.
// This stand-in shows no auth page, so the page settings are accepted and not kept.
package com.rich.oauth.core;

import android.view.View;

public class UIConfigBuild {

    private UIConfigBuild() {
    }

    public static class Builder {

        public Builder setAuthContentView(View v) {
            return this;
        }

        public Builder setStatusBar(int v1, boolean v2) {
            return this;
        }

        public Builder setNumberColor(int v) {
            return this;
        }

        public Builder setNumberSize(int v1, boolean v2) {
            return this;
        }

        public Builder setNumberOffsetX(int v) {
            return this;
        }

        public Builder setNumFieldOffsetY(int v) {
            return this;
        }

        public Builder setLoginBtnBg(int v) {
            return this;
        }

        public Builder setLoginBtnText(String v) {
            return this;
        }

        public Builder setLoginBtnTextSize(int v) {
            return this;
        }

        public Builder setLoginBtnTextBold(boolean v) {
            return this;
        }

        public Builder setLoginBtnWidth(int v) {
            return this;
        }

        public Builder setLoginBtnHight(int v) {
            return this;
        }

        public Builder setLoginBtnTextColor(int v) {
            return this;
        }

        public Builder setLogBtnOffsetY_B(int v) {
            return this;
        }

        public Builder setLogBtnOffsetY(int v) {
            return this;
        }

        public Builder setLogBtnMarginLeft(int v) {
            return this;
        }

        public Builder setLogBtnMarginRight(int v) {
            return this;
        }

        public Builder setProtocolSelected(boolean v) {
            return this;
        }

        public Builder setProtocol(String v1, String v2) {
            return this;
        }

        public Builder setSecondProtocol(String v1, String v2) {
            return this;
        }

        public Builder setPrivacyContentText(String v) {
            return this;
        }

        public Builder setPrivacyColor(int v1, int v2) {
            return this;
        }

        public Builder setPrivacyOffsetY(int v) {
            return this;
        }

        public Builder setPrivacyOffsetY_B(int v) {
            return this;
        }

        public Builder setPrivacyMarginLeft(int v) {
            return this;
        }

        public Builder setPrivacyMarginRight(int v) {
            return this;
        }

        public Builder setPrivacyTextSize(int v) {
            return this;
        }

        public Builder setClauseBaseColor(int v) {
            return this;
        }

        public Builder setClauseColor(int v) {
            return this;
        }

        public Builder setIsGravityCenter(boolean v) {
            return this;
        }

        public Builder setCheckBoxLocation(int v) {
            return this;
        }

        public Builder setCheckBoxImageWidth(int v) {
            return this;
        }

        public Builder setCheckBoxImageheight(int v) {
            return this;
        }

        public Builder setPrivacyNavBgColor(int v) {
            return this;
        }

        public Builder setPrivacyNavTextColor(int v) {
            return this;
        }

        public Builder setPrivacyNavTextSize(int v) {
            return this;
        }

        public Builder setAuthPageWindowMode(boolean v) {
            return this;
        }

        public Builder setAuthPageWindowWith(int v) {
            return this;
        }

        public Builder setAuthPageWindowHight(int v) {
            return this;
        }

        public Builder setAuthPageWindowOffsetX(int v) {
            return this;
        }

        public Builder setAuthPageWindowOffsetY(int v) {
            return this;
        }

        public Builder setAuthPageWindowThemeId(int v) {
            return this;
        }

        public Builder setAuthPageWindowBottom(int v) {
            return this;
        }

        public Builder setAuthPageActIn(String v1, String v2) {
            return this;
        }

        public Builder setAuthPageActOut(String v1, String v2) {
            return this;
        }

        public Builder setAutoClosAuthPage(boolean v) {
            return this;
        }

        public UIConfigBuild build() {
            return new UIConfigBuild();
        }
    }
}
