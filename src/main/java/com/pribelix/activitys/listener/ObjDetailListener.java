package com.pribelix.activitys.listener;

/**
 * Action callbacks for a detail view; each method receives a single int from the caller.
 */
public interface ObjDetailListener {

    void zs(int i);

    void bin(int i);

    void time(int i);

    void filter(int i);

    void removeObj(int i);

    void inputObj(int i);
}
