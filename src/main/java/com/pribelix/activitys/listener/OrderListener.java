package com.pribelix.activitys.listener;

/**
 * Order action callbacks, one per action; each method receives a single int from the caller.
 */
public interface OrderListener {

    void cancelSub(int i);

    void changeSub(int i);

    void rate(int i);

    void applyAfter(int i);

    void cancelApply(int i);

    void paid(int i);

    void cancelPaid(int i);

    void deleteOrder(int i);

    void lookOrder(int i);

    void lookRate(int i);

    void goLook(int i);

    void againOrder(int i);
}
