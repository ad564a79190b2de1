/*
 * Public-field reply data holder. UserBean and ToUserBean have identical fields but are distinct
 * types, so a value of one cannot be assigned to a field of the other.
 */
package com.pribelix.activitys.entity;

public class ReplayEntity {
    public int id;
    public String content;
    public String time;
    public UserBean user;
    public ToUserBean to_user;
    public static class UserBean {
        public int id;
        public String headimg;
        public String nickname;
    }

    public static class ToUserBean {
        public int id;
        public String headimg;
        public String nickname;
    }

}
