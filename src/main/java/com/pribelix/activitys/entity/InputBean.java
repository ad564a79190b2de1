/*
 * Serializable holder of six int fields whose names mirror Obj's string fields.
 */
package com.pribelix.activitys.entity;

import java.io.Serializable;

public class InputBean implements Serializable {
    public int rah;
    public int decd;
    public int ram;
    public int decm;
    public int decs;
    public int ras;
}
