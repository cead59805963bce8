/*
 * Stand-in for the gaya SDK framework (the host SDK that loads this component, not part of this code): the base of a component that keeps no state of its own between calls.
 */
package com.tencent.gaya.framework;

public abstract class StatelessComponent {
}
