/*
 * Extends the marker model with a title-visibility flag and a background color, defaulting to 0
 * and ColorStringSet.QGreen. Both setters leave the default in place when given null or an empty
 * string.
 */
package com.bralador.tencent_flutter_map.b.model;

import com.bralador.tencent_flutter_map.s.ColorStringSet;

public class LollyPopData extends MarkerData {

    public Integer isShowTitle = 0;

    /**
     * 底图背景颜色
     */
    public String bgColor = ColorStringSet.QGreen;

    public LollyPopData() {

    }

    public LollyPopData(String key) {
        super(key);
    }

    public void setIsShowTitle(Integer isShowTitle) {
        if(isShowTitle!=null){
            this.isShowTitle = isShowTitle;
        }
    }

    public void setBgColor(String bgColor) {
        if(bgColor!=null&&!bgColor.isEmpty()){
            this.bgColor = bgColor;
        }
    }
}
