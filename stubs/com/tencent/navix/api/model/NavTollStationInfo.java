/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): a toll station. Only the observer signatures name it.
 */
package com.tencent.navix.api.model;

public class NavTollStationInfo {
}
