/*
 * Carries one night-mode flag set by the constructor.
 */
package com.alvotia.danman.eventbus;

//监听夜间模式
public class UseNightModeEvent {

    public boolean isNight;

    public UseNightModeEvent(boolean isNight) {
        this.isNight = isNight;
    }
}
