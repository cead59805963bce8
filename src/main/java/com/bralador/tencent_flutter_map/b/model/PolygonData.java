/*
 * Describes a polygon overlay styled by fill color, stroke color and stroke width, whose setters
 * ignore null or empty input; addPoint appends to the inherited points list.
 */
package com.bralador.tencent_flutter_map.b.model;

import com.bralador.tencent_flutter_map.s.ColorStringSet;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

public class PolygonData extends BaseData {

    /**
     * 填充颜色
     */
    public String fColor = ColorStringSet.CGray;

    /**
     * 绘制线条颜色
     */
    public String sColor = ColorStringSet.Black;

    /**
     * 绘制线条宽度
     */
    public Integer sWidth = 1;

    public PolygonData() {

    }

    public PolygonData(String key) {
        super(key);
    }

    public void setFColor(String fColor) {
        if (fColor != null && !fColor.isEmpty()) {
            this.fColor = fColor;
        }
    }

    public void setSColor(String sColor) {
        if (sColor != null && !sColor.isEmpty()) {
            this.sColor = sColor;
        }
    }

    public void setSWidth(Integer sWidth) {
        if (sWidth != null) {
            this.sWidth = sWidth;
        }
    }

    public void addPoint(LatLng p){
        // points is public and may have been set to null, so it is recreated before appending; a
        // null LatLng is appended as given and insertion order is kept.
        if(this.points==null) this.points = new ArrayList<>();
        this.points.add(p);
    }
}
