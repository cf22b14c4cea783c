/*
 * Page of friend entries built on PublicPage, each entry holding a nickname and a created_at
 * string.
 */
package com.alvotia.danman.model;

import java.util.List;

public class GoodFriendBean  extends PublicPage {
    public class GoodFriendListBean{
        public String nickname;
        public String created_at;
    }
    public List<GoodFriendListBean> list;
}
