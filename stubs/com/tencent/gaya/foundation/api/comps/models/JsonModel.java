/*
 * Stand-in for the gaya SDK's foundation API (the host SDK that loads this component, not part of this code): a model that JsonUtils turns into JSON.
 */
package com.tencent.gaya.foundation.api.comps.models;

public abstract class JsonModel {
}
