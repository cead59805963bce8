/*
 * A mutable latitude and longitude pair held as two public doubles.
 */
package com.bralador.tencent_flutter_navigation.base.model;

public class LatLon {
    public double lat;
    public double lon;
}
