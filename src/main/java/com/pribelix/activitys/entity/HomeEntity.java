/*
 * Public-field data holder that groups several lists: banners, AsterEntity, InformationEntity,
 * ObservatoryEntity and orders. BannerBean and OrderBean are nested here because no other type in
 * this document uses them. Any of the lists may be null when it is not filled.
 */
package com.pribelix.activitys.entity;

import java.util.List;

public class HomeEntity {

    public List<BannerBean> banner;
    public List<AsterEntity> celestial_body;
    public List<InformationEntity> information;
    public List<ObservatoryEntity> observatory;
    public List<OrderBean> order;


    public static class BannerBean {
        public String src;
        public String url;
    }

    public static class OrderBean {
        public int id;
        public int status;
        public String target_name;
        public String target_src;
        public String status_name;
        public String view_time;
    }
}
