/*
 * Marker variant with a title-visibility flag and a background color defaulting to white. Both
 * constructors then change titleColor to white and anchorX to 0.0.
 */
package com.bralador.tencent_flutter_map.b.model;

import com.bralador.tencent_flutter_map.s.ColorStringSet;

public class SimoCircleData extends MarkerData {

    public Integer isShowTitle = 0;

    /**
     * 底图背景颜色
     */
    public String bgColor = ColorStringSet.White;

    public SimoCircleData() {
        // These overrides hold because MarkerData's field initializers have already run by the
        // time this body executes.
        super();
        this.titleColor = ColorStringSet.White;
        this.anchorX = 0.0f;
    }

    public SimoCircleData(String key) {
        super(key);
        this.titleColor = ColorStringSet.White;
        this.anchorX = 0.0f;
    }

    public void setIsShowTitle(Integer isShowTitle) {
        if (isShowTitle != null) {
            this.isShowTitle = isShowTitle;
        }
    }

    public void setBgColor(String bgColor) {
        if (bgColor != null && !bgColor.isEmpty()) {
            this.bgColor = bgColor;
        }
    }
}
