/*
 * Plain data holder for one payment channel, listed per item in PayModel's pal_channel. Every
 * field is public, and all but one also have a getter and setter.
 */
package com.alvotia.danman.model;

public class PayChannel {

    public String channel_code;
    public int channel_id;
    public String gateway;
    public String icon;
    public int pay_type;
    public String title;
    /**
     * choose has no getter or setter, so the selection flag can be read or set only through the
     * public field, and it starts false on a new instance.
     */
    public boolean choose;

    public String getChannel_code() {
        return channel_code;
    }

    public void setChannel_code(String channel_code) {
        this.channel_code = channel_code;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
