/*
 * Concrete, empty model for the message screen, created by MessagePresenter.
 */
package com.pribelix.activitys.ui.message;

public class MessageModel extends MessageContract.Model {
}
