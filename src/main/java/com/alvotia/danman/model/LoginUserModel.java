/*
 * Carries the signed-in user's account, balance and vip data, with each field public and paired
 * with a get and set method. The accessors only read or write the field, so assigning the field
 * directly has the same effect, and no step validates or converts values. Fields that are never
 * set keep Java defaults: null for Strings and objects, 0 for numbers and false for booleans, so a
 * zero balance and a missing one look the same.
 */
package com.alvotia.danman.model;

public class LoginUserModel {

    public String register_time;
    public String uid;
    public String password;
    public String salt;
    /**
     * baoyue_status is a double while the similar auto_sub and is_vip are ints, so a value of 1 is
     * held as 1.0; String.valueOf on it gives "1.0", not "1", so compare it as a number.
     */
    public double baoyue_status;
    public int auto_sub;
    public String user_token;
    public String display_date;
    /**
     * sign_pop, red_packet and preferential_package are nested objects that stay null when unset,
     * so reading through them without a check throws NullPointerException.
     */
    public SignPopBean sign_pop;
    public String avatar;
    public String nickname;
    public String mobile;
    public int status;
    public String udid;
    public int product;
    /**
     * is_new, status, product, from_market and gender are ints whose meanings this class does not
     * define.
     */
    public int is_new;
    public int from_market;
    public String invite_code;
    public int gender;
    public RedPacket red_packet;
    /**
     * Balances mix naming styles, such as total_money beside totalRemain, silverRemain and
     * goldRemain, and the accessors follow suit, for example getTotalRemain next to
     * getTotal_money.
     */
    public int total_money;
    public int totalRemain;
    public int total_coin;
    public int coin_remain;
    public int money_remain;
    public int silverRemain;
    public int ticketRemain;
    /**
     * set_nickname is an int, not a boolean, and its accessors are getSet_nickname and
     * setSet_nickname.
     */
    public int set_nickname;
    /**
     * is_super_vip is a boolean but is_vip is an int, so is_vip reads 0 when unset and the meaning
     * of any other value is left to callers.
     */
    public boolean is_super_vip;
    public int goldRemain;
    public int is_vip;
    /**
     * expiry_date and display_date are Strings, so no date parsing or time-zone handling happens
     * here.
     */
    public String expiry_date;
    /**
     * remain is a String, unlike the int balances above, so it needs parsing before any
     * arithmetic.
     */
    public String remain;
    public String vip_desc;
    public PreferentialPackage preferential_package;

    public String getDisplay_date() {
        return display_date;
    }

    public void setDisplay_date(String display_date) {
        this.display_date = display_date;
    }

    public SignPopBean getSign_pop() {
        return sign_pop;
    }

    public void setSign_pop(SignPopBean sign_pop) {
        this.sign_pop = sign_pop;
    }

    public PreferentialPackage getPreferential_package() {
        return preferential_package;
    }

    public void setPreferential_package(PreferentialPackage preferential_package) {
        this.preferential_package = preferential_package;
    }

    public String getVip_desc() {
        return vip_desc;
    }

    public void setVip_desc(String vip_desc) {
        this.vip_desc = vip_desc;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    /**
     * The boolean getter takes the is prefix, giving isIs_super_vip.
     */
    public boolean isIs_super_vip() {
        return is_super_vip;
    }

    public void setIs_super_vip(boolean is_super_vip) {
        this.is_super_vip = is_super_vip;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * goldRemain, silverRemain and ticketRemain are separate ints, and nothing here keeps them in
     * step with totalRemain.
     */
    public int getGoldRemain() {
        return goldRemain;
    }

    public void setGoldRemain(int goldRemain) {
        this.goldRemain = goldRemain;
    }

    public int getTotalRemain() {
        return totalRemain;
    }

    public void setTotalRemain(int totalRemain) {
        this.totalRemain = totalRemain;
    }

    /**
     * Returns the double as stored; an int such as 1 passed to setBaoyue_status widens to 1.0.
     */
    public double getBaoyue_status() {
        return baoyue_status;
    }

    public void setBaoyue_status(double baoyue_status) {
        this.baoyue_status = baoyue_status;
    }

    public int getAuto_sub() {
        return auto_sub;
    }

    public void setAuto_sub(int auto_sub) {
        this.auto_sub = auto_sub;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getUid() {
        return uid;
    }

    /**
     * uid is kept as a String, so ids are compared with equals rather than ==.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public RedPacket getRed_packet() {
        return red_packet;
    }

    public void setRed_packet(RedPacket red_packet) {
        this.red_packet = red_packet;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }


    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }


    public int getProduct() {
        return product;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    public int getFrom_market() {
        return from_market;
    }

    public void setFrom_market(int from_market) {
        this.from_market = from_market;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getTotal_money() {
        return total_money;
    }

    public void setTotal_money(int total_money) {
        this.total_money = total_money;
    }

    public int getSilverRemain() {
        return silverRemain;
    }

    public void setSilverRemain(int silverRemain) {
        this.silverRemain = silverRemain;
    }

    public int getTicketRemain() {
        return ticketRemain;
    }

    public void setTicketRemain(int ticketRemain) {
        this.ticketRemain = ticketRemain;
    }

    public int getTotal_coin() {
        return total_coin;
    }

    public void setTotal_coin(int total_coin) {
        this.total_coin = total_coin;
    }

    public int getCoin_remain() {
        return coin_remain;
    }

    public void setCoin_remain(int coin_remain) {
        this.coin_remain = coin_remain;
    }

    public int getMoney_remain() {
        return money_remain;
    }

    public void setMoney_remain(int money_remain) {
        this.money_remain = money_remain;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSet_nickname() {
        return set_nickname;
    }

    public void setSet_nickname(int set_nickname) {
        this.set_nickname = set_nickname;
    }

}
