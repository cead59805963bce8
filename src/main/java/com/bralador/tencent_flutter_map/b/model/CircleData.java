/*
 * Describes a circle overlay with a radius, fill color, stroke color and stroke width on top of
 * BaseData. Every setter ignores null, and empty strings for colors, so a field such as radius
 * keeps its default of 1000.0 unless a real value arrives.
 */
package com.bralador.tencent_flutter_map.b.model;

import com.bralador.tencent_flutter_map.s.ColorStringSet;

public class CircleData extends BaseData {
    /**
     * 半径
     */
    public Double radius = 1000.0;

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

    public CircleData() {
    }

    public CircleData(String key) {
        super(key);
    }

    public void setRadius(Double radius){
        if(radius!=null){
            this.radius = radius;
        }
    }

    public void setFColor(String fColor){
        if(fColor!=null&&!fColor.isEmpty()){
            this.fColor = fColor;
        }
    }

    public void setSColor(String sColor){
        if(sColor!=null&&!sColor.isEmpty()){
            this.sColor = sColor;
        }
    }

    /**
     * Any non-null width is stored, including zero or negative values.
     */
    public void setSWidth(Integer sWidth){
        if(sWidth!=null){
            this.sWidth = sWidth;
        }
    }
}
