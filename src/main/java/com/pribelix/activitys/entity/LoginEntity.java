/*
 * Holds a user_id, kept as a String and not as an int.
 */
package com.pribelix.activitys.entity;

public class LoginEntity {
    public String user_id;
}
