/*
 * Concrete presenter for the message screen. Its createModel supplies a new MessageModel.
 */
package com.pribelix.activitys.ui.message;

public class MessagePresenter extends MessageContract.MessagePresenter {
    @Override
    protected MessageContract.Model createModel() {
        return new MessageModel();
    }
}
