package com.pribelix.activitys.event;

/**
 * Posted after the user signs out; the stored user then has id "0".
 */
public class LogOutEvent {
}
