/*
 * Stand-in for the Tencent navigation SDK (a navigation engine that can't run here): a section without guidance. Only the observer signatures name it.
 */
package com.tencent.navix.api.model;

public class NavIdleSectionInfo {
}
