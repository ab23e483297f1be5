/*
 * Stand-in for the mini QQ Music player library's account holder (com.tencent.miniqqmusic.basic),
 * which can't be had: the QQ number the player runs under ("0" for none). changeQQNum stores a
 * different number and says whether it changed.
 */
package com.tencent.miniqqmusic.basic.controller;

public class QQController {

    private static QQController instance;

    private String qqNum = "0";

    public static synchronized QQController getInstance() {
        if (instance == null) {
            instance = new QQController();
        }
        return instance;
    }

    public String getQQNum() {
        return qqNum;
    }

    public boolean changeQQNum(String num) {
        if (num == null || num.equals(qqNum)) {
            return false;
        }
        qqNum = num;
        return true;
    }
}
