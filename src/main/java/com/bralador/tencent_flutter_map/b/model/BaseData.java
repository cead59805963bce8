/*
 * Holds the state all map overlay models share: a key, one LatLng, a LatLng list, an image name
 * and two scale factors. Both constructors route the key through setKey, so no instance keeps an
 * empty key.
 */
package com.bralador.tencent_flutter_map.b.model;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BaseData {
    /**
     * String
     */
    public String key;

    /**
     * LatLng
     */
    public LatLng point;

    public List<LatLng> points;


    /**
     * 图片名称
     */
    public String imgName;

    /**
     * 图片缩放倍率
     */
    public Float sx;

    /**
     * 图片缩放倍率
     */
    public Float sy;

    public BaseData() {
        setKey(null);
        this.point = new LatLng();
        this.points = new ArrayList<>();
    }

    public BaseData(String key) {
        setKey(key);
        this.point = new LatLng();
        this.points = new ArrayList<>();
    }

    public void setKey(String key) {
        // A null or empty key becomes a random UUID with its dashes stripped, 32 hex characters;
        // uniqueness against other instances is not checked here.
        this.key = key == null || key.isEmpty() ? getMarkerKey() : key;
    }

    public void setPoint(Double lat, Double lon) {
        if (this.point == null) this.point = new LatLng();
        this.point.setLatitude(lat == null ? 0.0 : lat);
        this.point.setLongitude(lon == null ? 0.0 : lon);
    }

    public void setImgName(String imgName) {
        this.imgName = imgName == null ? "" : imgName;
    }

    /**
     * sx and sy stay null until this runs; a null argument then means 0.5, so setZoom(null, 2f)
     * gives sx 0.5 and sy 2.
     */
    public void setZoom(Float sx, Float sy) {
        this.sx = sx == null ? 0.5f : sx;
        this.sy = sy ==null ? 0.5f : sy;
    }

    public String getMarkerKey(){
        return UUID.randomUUID().toString().replace("-", "");
    }

}
