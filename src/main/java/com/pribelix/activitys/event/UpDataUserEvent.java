package com.pribelix.activitys.event;

/**
 * Posted when the user's account data changed, so screens reload the user.
 */
public class UpDataUserEvent {
}
