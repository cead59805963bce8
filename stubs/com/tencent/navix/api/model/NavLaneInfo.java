/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): lane guidance. Only the observer signatures name it.
 */
package com.tencent.navix.api.model;

public class NavLaneInfo {
}
