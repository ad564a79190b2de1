/*
 * Serializable holder of six string fields; it must be Serializable because ObjDetailEntity, which
 * is Serializable, holds one.
 */
package com.pribelix.activitys.entity;

import java.io.Serializable;

public class Obj implements Serializable {
    public String dec1;
    public String dec2;
    public String dec3;
    public String rah;
    public String ram;
    public String ras;
}
