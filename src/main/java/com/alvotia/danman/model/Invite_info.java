/*
 * Serializable holder of three strings: desc, my_code and qr_code.
 */
package com.alvotia.danman.model;

import java.io.Serializable;

public class Invite_info implements Serializable {

    public String desc;
    public String my_code;
    public String qr_code;
}
