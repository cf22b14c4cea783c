package com.alvotia.danman.ui.theme;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus event posted when the day/night theme changes. Fragments repaint on every event;
 * activities only when isChangeAllPage is set.
 */
public class ThemeManager {
    public boolean isChangeAllPage;

    private ThemeManager(boolean isChangeAllPage) {
        this.isChangeAllPage = isChangeAllPage;
    }

    /**
     * The app switched the theme (settings, reader): every open page applies it.
     */
    public static void setThemeMode(boolean isChangeAllPage) {
        EventBus.getDefault().post(new ThemeManager(isChangeAllPage));
    }

    /**
     * The activity named has already repainted itself after a system change; the fragments follow.
     */
    public static void setThemeMode(String activityName) {
        EventBus.getDefault().post(new ThemeManager(false));
    }
}
