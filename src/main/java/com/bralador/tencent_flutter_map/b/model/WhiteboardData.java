/*
 * Marker variant adding an isShowR flag, set to 1 by default, and a background color defaulting to
 * ColorStringSet.White; both setters keep the default when given null or an empty string.
 */
package com.bralador.tencent_flutter_map.b.model;

import com.bralador.tencent_flutter_map.s.ColorStringSet;

public class WhiteboardData extends MarkerData {

    public Integer isShowR = 1;

    /**
     * 底图背景颜色
     */
    public String bgColor = ColorStringSet.White;

    public WhiteboardData() {

    }

    public WhiteboardData(String key) {
        super(key);
    }

    public void setIsShowR(Integer isShowR) {
        if (isShowR != null) {
            this.isShowR = isShowR;
        }
    }

    public void setBgColor(String bgColor) {
        if (bgColor != null && !bgColor.isEmpty()) {
            this.bgColor = bgColor;
        }
    }

}
