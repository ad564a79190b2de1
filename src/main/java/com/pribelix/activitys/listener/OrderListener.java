package com.pribelix.activitys.listener;

/**
 * Order action callbacks, one per action; each method receives the position of the item acted on.
 */
public interface OrderListener {

    void cancelSub(int position);

    void changeSub(int position);

    void rate(int position);

    void applyAfter(int position);

    void cancelApply(int position);

    void paid(int position);

    void cancelPaid(int position);

    void deleteOrder(int position);

    void lookOrder(int position);

    void lookRate(int position);

    void goLook(int position);

    void againOrder(int position);
}
