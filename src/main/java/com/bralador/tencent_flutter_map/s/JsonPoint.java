/*
 * A coordinate as strings, the form the channel payloads carry.
 */
package com.bralador.tencent_flutter_map.s;

public class JsonPoint {
    public String lat;
    public String lon;

    public JsonPoint() {
    }

    public JsonPoint(double lat, double lon) {
        this.lat = String.valueOf(lat);
        this.lon = String.valueOf(lon);
    }
}
