package com.pribelix.activitys.entity;

import java.io.Serializable;

/**
 * One shooting target of a professional booking: RA as hours, minutes and seconds, DEC as
 * degrees, minutes and seconds, then filter, exposure time, bin and the number of frames.
 */
public class TargetEntity implements Serializable {
    public String ra_h;
    public String ra_m;
    public String ra_s;
    public String dec1;
    public String dec2;
    public String dec3;
    public String filter;
    public String exposure_time;
    public String bin;
    public int number;
}
