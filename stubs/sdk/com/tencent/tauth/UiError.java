// Stand-in for the Tencent QQ SDK's UiError: the error a QQ sign-in reports.
package com.tencent.tauth;

public class UiError {
}
