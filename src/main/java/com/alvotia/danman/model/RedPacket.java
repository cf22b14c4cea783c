/*
 * Describes a red packet image with its width, its height and an int need_pop flag.
 */
package com.alvotia.danman.model;

/**
 * 红包
 */

public class RedPacket {
    public String packet_img;
    public int height;
    public int width;
    public int need_pop;
}
