package com.pribelix.activitys.event;

/**
 * Posted after a post was published or changed, so the posts feed reloads.
 */
public class UpDataFoundEvent {
}
