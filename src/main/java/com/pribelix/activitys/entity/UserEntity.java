package com.pribelix.activitys.entity;

/**
 * The signed-in user as stored by UserHelper. id holds digits ("0" after a logout). Every field
 * starts as "", so a user saved at login with only its id can still be read field by field.
 */
public class UserEntity {
    public String id = "";
    public String nickname = "";
    public String headimg = "";
    public String phone = "";
    public String email = "";
}
