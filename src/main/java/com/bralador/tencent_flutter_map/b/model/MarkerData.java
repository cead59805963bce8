/*
 * Carries the text, colors, flags and anchor offsets for one map marker and its info window, on
 * top of the shared key and position. Each setter only overwrites its field when given a non-null,
 * non-empty value, so callers can pass every optional argument straight through and unsent ones
 * keep their defaults. The info-window anchor setters are the exception: a null there picks a
 * value from infoWindowType, so setInfoWindowType must run before them.
 */
package com.bralador.tencent_flutter_map.b.model;

import com.bralador.tencent_flutter_map.s.ColorStringSet;

/**
 * 标注相关要素
 */
public class MarkerData extends BaseData {

    /**
     * 标记标题
     */
    public String title = "";

    /**
     * 标记标题颜色
     */
    public String titleColor = ColorStringSet.Black;

    /**
     * 标记子标题1
     */
    public String subTitle1 = "";

    /**
     * 标记子标题1颜色
     */
    public String subTitle1Color = ColorStringSet.Black;

    /**
     * 标记子标题2
     */
    public String subTitle2 = "";

    /**
     * 标记子标题2颜色
     */
    public String subTitle2Color = ColorStringSet.Black;

    /**
     * infoWindow背景颜色
     */
    public String infoWindowBgColor = ColorStringSet.White;

    /**
     * 清除类型
     */
    public Integer clearType = 0;

    /**
     * 禁用或启用标记点击功能
     */
    public Integer clickEnable = 0;

    /**
     * 是否展开InfoWindow
     */
    public Integer showInfo = 0;

    public Integer infoWindowEnable = 0;

    /**
     * Read by setInfoAnchorX and setInfoAnchorY when they receive null; values 1 and 2 select
     * their special anchors.
     */
    public Integer infoWindowType = 0;

    /**
     * 方向角
     */
    public Float bearing = 0.0f;

    /**
     * Marker图像锚点位置
     */
    public Float anchorX = 0.25f;

    /**
     * Marker图像锚点位置
     */
    public Float anchorY = 1.3f;

    /**
     * infoWindow锚点位置
     */
    public Float infoAnchorX = 0.5f;

    /**
     * infoWindow锚点位置
     */
    public Float infoAnchorY = 1.7f;

    public Integer widthTitle = 360;

    /**
     * The field initializers above run after BaseData's constructor, so a new marker already has a
     * generated key, an empty point and every default shown.
     */
    public MarkerData() {
    }

    public MarkerData(String key) {
        super(key);
    }

    public void setTitle(String title) {
        // Because empty strings are ignored, a title once set cannot be cleared back to "" through
        // this setter.
        if (title != null && !title.isEmpty()) {
            this.title = title;
        }
    }

    public void setTitleColor(String titleColor) {
        if (titleColor != null && !titleColor.isEmpty()) {
            this.titleColor = titleColor;
        }
    }

    public void setWidthTitle(Integer widthTitle) {
        if(widthTitle != null) {
            this.widthTitle = widthTitle;
        }
    }

    public void setSubTitle1(String subTitle1) {
        if (subTitle1 != null && !subTitle1.isEmpty()) {
            this.subTitle1 = subTitle1;
        }
    }

    public void setSubTitle1Color(String subTitle1Color) {
        if (subTitle1Color != null && !subTitle1Color.isEmpty()) {
            this.subTitle1Color = subTitle1Color;
        }
    }

    public void setSubTitle2(String subTitle2) {
        if (subTitle2 != null && !subTitle2.isEmpty()) {
            this.subTitle2 = subTitle2;
        }
    }

    public void setSubTitle2Color(String subTitle2Color) {
        if (subTitle2Color != null && !subTitle2Color.isEmpty()) {
            this.subTitle2Color = subTitle2Color;
        }
    }

    public void setInfoWindowBgColor(String infoWindowBgColor) {
        if (infoWindowBgColor != null && !infoWindowBgColor.isEmpty()) {
            this.infoWindowBgColor = infoWindowBgColor;
        }
    }

    public void setClearType(Integer clearType) {
        if (clearType != null) {
            this.clearType = clearType;
        }
    }

    public void setClickEnable(Integer clickEnable) {
        if (clickEnable != null) {
            this.clickEnable = clickEnable;
        }
    }

    public void setShowInfo(Integer showInfo) {
        if (showInfo != null) {
            this.showInfo = showInfo;
        }
    }

    public void setInfoWindowEnable(Integer infoWindowEnable) {
        if (infoWindowEnable != null) {
            this.infoWindowEnable = infoWindowEnable;
        }
    }

    public void setInfoWindowType(Integer infoWindowType) {
        if (infoWindowType != null) {
            this.infoWindowType = infoWindowType;
        }
    }

    /**
     * No range check: any float value is stored as given.
     */
    public void setBearing(Float bearing) {
        if (bearing != null) {
            this.bearing = bearing;
        }
    }

    public void setAnchorX(Float anchorX) {
        if (anchorX != null) {
            this.anchorX = anchorX;
        }
    }

    public void setAnchorY(Float anchorY) {
        if (anchorY != null) {
            this.anchorY = anchorY;
        }
    }

    /**
     * With a null argument the value depends on infoWindowType at call time: type 1 gives -0.1,
     * every other type 0.46. The initializer value 0.5 only survives if this setter is never
     * called.
     */
    public void setInfoAnchorX(Float infoAnchorX) {
        if (infoAnchorX != null) {
            this.infoAnchorX = infoAnchorX;
        } else {
            switch (this.infoWindowType) {
                case 1:
                    this.infoAnchorX = -0.1f;
                    break;
                default:
                    this.infoAnchorX = 0.46f;
                    break;
            }
        }
    }

    /**
     * Null picks by infoWindowType: 1 gives 1.2, 2 gives 2.0, anything else 1.9; e.g. after
     * setInfoWindowType(2), setInfoAnchorY(null) leaves 2.0, while calling it before would use the
     * default type 0 and give 1.9.
     */
    public void setInfoAnchorY(Float infoAnchorY) {
        if (infoAnchorY != null) {
            this.infoAnchorY = infoAnchorY;
        } else {
            switch (this.infoWindowType) {
                case 1:
                    this.infoAnchorY = 1.2f;
                    break;
                case 2:
                    this.infoAnchorY = 2.f;
                    break;
                default:
                    this.infoAnchorY = 1.9f;
                    break;
            }
        }
    }

}
