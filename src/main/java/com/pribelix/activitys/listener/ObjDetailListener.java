package com.pribelix.activitys.listener;

/**
 * Action callbacks for a detail view; each method receives the position of the item acted on.
 */
public interface ObjDetailListener {

    void zs(int position);

    void bin(int position);

    void time(int position);

    void filter(int position);

    void removeObj(int position);

    void inputObj(int position);
}
