package com.pribelix.activitys.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A booking draft handed to PersonalSubActivity (asterName, celestial_body_id, view_id, time,
 * observatory_id, observatoryName) or ProfessionalSubActivity (observatory_id, telescope_id,
 * target, observatoryName, telescope, time, view_duration_time), e.g. to order again.
 */
public class SubConfirmEntity implements Serializable {
    public String asterName;
    public int celestial_body_id;
    public int view_id;
    public String time;
    public int observatory_id;
    public String observatoryName;
    public int telescope_id;
    public List<TargetEntity> target;
    public String telescope;
    public long view_duration_time;
}
