/*
 * Static helpers that hide, show or toggle the on-screen keyboard through InputMethodManager. Two
 * of them first make an EditText focusable and focused so that the show request targets it, and
 * one of these waits 300 ms first.
 */
package com.alvotia.danman.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class SoftInputUtil {
    /**
     * 隐藏软键盘
     *
     * @param context
     * @param view
     */
    public static void hideSoftInput(Context context, View view) {
        // Only the view's window token is used, so any view attached to the same window can be
        // passed to hide the keyboard.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     *
     * @param context
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
    /**
     * 切换软键盘
     *
     * @param context
     */
    public static void showSoftInput(Context context) {
        // Despite the method name, this flips the keyboard's current visibility. No view is needed
        // because the toggle applies to whatever currently has input focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示键盘
     * 设置EditText可编辑 然后全选，延迟显示输入法
     * @param editText
     */
    public static void showSoftInputFrom(final EditText editText) {
        // Selecting all first means the next typed character replaces the whole existing text.
        editText.selectAll();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The 300 ms delay gives the focus request time to take effect before the keyboard is
        // requested. The show call runs on the Timer's own thread, and the timer cancels itself
        // after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 300);
    }

    /**
     * 显示键盘
     * 抓去editText窗口，显示键盘
     *
     * @param editText 窗口焦点在editText上的位置
     */
    public static void showSoftInputFromWindow(EditText editText) {
        // Same focus steps as above, but the keyboard is requested immediately and no text is
        // selected.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }
}
