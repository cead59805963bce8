/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): the day/night mode asked for.
 */
package com.tencent.navix.api.model;

public enum NavDayNightMode {
    DAY, NIGHT, AUTO
}
