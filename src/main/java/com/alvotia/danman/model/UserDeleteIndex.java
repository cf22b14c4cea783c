/*
 * Groups the deletion tips, the user's avatar, uid and nickname, the bound accounts, and the
 * current deletion state.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 账号注销
 */

public class UserDeleteIndex {
    public  String delete_tips;
    public  String avatar;
    public  String uid;
    public  String nickname;
    public  List<MineModel> bound_list;
    public UserDelete delete_info;
}
