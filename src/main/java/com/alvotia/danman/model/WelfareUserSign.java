/*
 * Holds the user's sign-in state: a numeric status and display strings, with remain and goldRemain
 * kept as text.
 */
package com.alvotia.danman.model;

public class WelfareUserSign {
    public String sign_tips;
    public String s_title;
    public String tips;
    public String remain;
    public String sign_word;
    public String goldRemain;
    public String title;
    public int sign_status;

}
