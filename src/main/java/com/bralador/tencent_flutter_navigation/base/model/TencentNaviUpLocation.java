/*
 * The location attached to the route, as strings, sent with onUpdateAttachedLocationTNaviListener.
 */
package com.bralador.tencent_flutter_navigation.base.model;

public class TencentNaviUpLocation {
    public Coordinate coordinate = new Coordinate();
    public String accuracy;
    public String altitude;
    public String heading;
    public String speed;
    public String timestamp;
    public String isValid;
    public String isMockGPS;
    public String provider;

    public static class Coordinate {
        public String latitude;
        public String longitude;
    }
}
