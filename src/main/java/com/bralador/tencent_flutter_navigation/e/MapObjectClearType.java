/*
 * Clear types of the map objects the navigation view places; the ordinal is the type number
 * clearMarker takes.
 */
package com.bralador.tencent_flutter_navigation.e;

public enum MapObjectClearType {
    DefMarker
}
