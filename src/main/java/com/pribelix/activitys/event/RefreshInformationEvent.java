package com.pribelix.activitys.event;

/**
 * Posted when a news detail has loaded, so the news list reloads.
 */
public class RefreshInformationEvent {
}
