/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): the day/night look in force.
 */
package com.tencent.navix.api.model;

public enum NavDayNightStatus {
    DAY, NIGHT
}
