// Stand-in for the JiGuang JVerification SDK's JVerifyUIConfig: the look of the one-click login
// page, which is never shown here, so the builder keeps none of its settings.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.List;

/**
 * Every setter returns the same builder, so calls chain as they do with the SDK. The config styles
 * nothing, though: setCustomUIWithConfig ignores it here, whereas the SDK applies it to its login
 * page.
 */
public class JVerifyUIConfig {
    public static class Builder {
        /**
         * The callback is never called and the view is never added, since no login page exists
         * here.
         */
        public Builder addCustomView(View view, boolean finishPage, JVerifyUIClickCallback callback) {
            return this;
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return this;
        }

        public Builder setAuthBGImgPath(String s) {
            return this;
        }

        public Builder setCheckedImgPath(String s) {
            return this;
        }

        public Builder setLogBtnHeight(int i) {
            return this;
        }

        public Builder setLogBtnImgPath(String s) {
            return this;
        }

        public Builder setLogBtnOffsetY(int i) {
            return this;
        }

        public Builder setLogBtnText(String s) {
            return this;
        }

        public Builder setLogBtnTextBold(boolean b) {
            return this;
        }

        public Builder setLogBtnTextColor(int i) {
            return this;
        }

        public Builder setLogBtnTextSize(int i) {
            return this;
        }

        public Builder setLogBtnWidth(int i) {
            return this;
        }

        public Builder setLogoHeight(int i) {
            return this;
        }

        public Builder setLogoImgPath(String s) {
            return this;
        }

        public Builder setLogoOffsetY(int i) {
            return this;
        }

        public Builder setLogoWidth(int i) {
            return this;
        }

        public Builder setNavReturnBtnHeight(int i) {
            return this;
        }

        public Builder setNavReturnBtnRightOffsetX(int i) {
            return this;
        }

        public Builder setNavReturnBtnWidth(int i) {
            return this;
        }

        public Builder setNavText(String s) {
            return this;
        }

        public Builder setNavTextColor(int i) {
            return this;
        }

        public Builder setNavTextSize(int i) {
            return this;
        }

        public Builder setNavTransparent(boolean b) {
            return this;
        }

        public Builder setNeedCloseAnim(boolean b) {
            return this;
        }

        public Builder setNumFieldOffsetY(int i) {
            return this;
        }

        public Builder setNumberColor(int i) {
            return this;
        }

        public Builder setNumberSize(int i) {
            return this;
        }

        public Builder setNumberTextBold(boolean b) {
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean b) {
            return this;
        }

        public Builder setPrivacyCheckboxInCenter(boolean b) {
            return this;
        }

        public Builder setPrivacyCheckboxSize(int i) {
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) {
            return this;
        }

        public Builder setPrivacyNavColor(int i) {
            return this;
        }

        public Builder setPrivacyNavReturnBtn(View view) {
            return this;
        }

        public Builder setPrivacyNavTitleTextColor(int i) {
            return this;
        }

        public Builder setPrivacyOffsetX(int i) {
            return this;
        }

        public Builder setPrivacyStatusBarColorWithNav(boolean b) {
            return this;
        }

        public Builder setPrivacyStatusBarDarkMode(boolean b) {
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean b) {
            return this;
        }

        public Builder setPrivacyTextSize(int i) {
            return this;
        }

        public Builder setPrivacyTopOffsetY(int i) {
            return this;
        }

        public Builder setSloganOffsetY(int i) {
            return this;
        }

        public Builder setSloganTextColor(int i) {
            return this;
        }

        public Builder setSloganTextSize(int i) {
            return this;
        }

        public Builder setStatusBarDarkMode(boolean b) {
            return this;
        }

        public Builder setStatusBarTransparent(boolean b) {
            return this;
        }

        public Builder setUncheckedImgPath(String s) {
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
