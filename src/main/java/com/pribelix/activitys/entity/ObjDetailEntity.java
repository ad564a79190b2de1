/*
 * Serializable data holder with four string fields and a nested Obj.
 */
package com.pribelix.activitys.entity;

import java.io.Serializable;

public class ObjDetailEntity implements Serializable {
    public String bin;
    public String time;
    public String filter;
    public String zs;
    public Obj obj;
}
