// Stand-in for the Tencent QQ SDK's IUiListener: the QQ sign-in callbacks.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
