/*
 * Serializable data holder with id, title, content and ctime.
 */
package com.pribelix.activitys.entity;

import java.io.Serializable;

public class MessageEntity implements Serializable {
    public int id;
    public String title;
    public String content;
    public String ctime;
}
