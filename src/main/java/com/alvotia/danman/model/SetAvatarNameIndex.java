/*
 * Holds the current nickname, a tips text and the avatar choices, which come as banner items.
 */
package com.alvotia.danman.model;

import java.util.List;

/**
 * 修改头像和昵称 展示所有头像数据
 */

public class SetAvatarNameIndex {
    public String nickname;
    public List<BaseComic> banner;
    public String tips;
}
