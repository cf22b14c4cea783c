/*
 * Tells what kind of shelf change happened through flag, using the constants below, optionally
 * with one Comic. baseComics is never set by either constructor and stays null until assigned.
 */
package com.alvotia.danman.eventbus;

import com.alvotia.danman.model.Comic;

import java.util.List;

public class RefreshShelf {
    public static final int LOGIN = 0;
    public static final int ADD = 1;
    public static final int REFRESH = 2;
    public static final int REFRESH_DOWN = 3;
    public static final int REMOVE = -1;
    public int flag;
    public List<Comic> baseComics;
    public Comic comic;

    //0：登录刷新
    //1，添加书籍
    //2，刷新书籍
    //3，下载刷新
    //-1：移出书籍
    public RefreshShelf(int flag) {
        // comic stays null with this constructor.
        this.flag = flag;
    }

    public RefreshShelf(int flag, Comic comic) {
        this.flag = flag;
        this.comic = comic;
    }
}
