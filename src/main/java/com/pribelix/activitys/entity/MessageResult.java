/*
 * Holds a page of MessageEntity items with an int total.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class MessageResult {
    public List<MessageEntity> list;
    public int total;
}
