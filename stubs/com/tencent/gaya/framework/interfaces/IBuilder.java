/*
 * Stand-in for the gaya SDK framework (the host SDK that loads this component, not part of this code): something that builds an object.
 */
package com.tencent.gaya.framework.interfaces;

public interface IBuilder {
    Object build();
}
