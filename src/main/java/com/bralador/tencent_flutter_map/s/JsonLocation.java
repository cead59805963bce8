/*
 * A location fix as strings, sent with onMyLocationChangeTMapListener.
 */
package com.bralador.tencent_flutter_map.s;

public class JsonLocation {
    public String latitude;
    public String longitude;
    public String accuracy;
    public String altitude;
    public String bearing;
    public String speed;
    public String time;
}
