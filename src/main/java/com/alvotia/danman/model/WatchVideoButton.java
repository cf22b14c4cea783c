/*
 * Extends PublicIntent with an enabled flag and a tips string. The overridden button and skip
 * accessors read and write the inherited button, skip_content and skip_type fields directly, so
 * they behave the same as storing into the parent's state.
 */
package com.alvotia.danman.model;

public class WatchVideoButton extends PublicIntent {

    /**
     * Defaults to false until setEnabled is called.
     */
    private boolean enabled;
    private String tips;

    @Override
    public String getButton() {
        return button;
    }

    @Override
    public String  getSkip_content() {
        return skip_content;
    }

    @Override
    public int getSkip_type() {
        return skip_type;
    }

    public String getTips() {
        return tips;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setButton(String button) {
        this.button = button;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setSkip_content(String skip_content) {
        this.skip_content = skip_content;
    }

    @Override
    public void setSkip_type(int skip_type) {
        this.skip_type = skip_type;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

}
