/*
 * Builds a JSON crash-log report from a CrashLogRecord plus optional named JsonModel sections.
 * Builder.buildReport stamps the record with the current time, converts it through
 * JsonUtils.modelToJson, adds each model under its map key, and wraps the result in a
 * CrashLogReport. toUtf8Bytes then nests that object in a "logs" array and encodes it.
 */
package com.tencent.gaya.foundation.internal;

import com.tencent.gaya.foundation.api.comps.models.JsonModel;
import com.tencent.gaya.foundation.api.comps.models.info.AndroidSystem;
import com.tencent.gaya.framework.annotation.Json;
import com.tencent.gaya.framework.interfaces.IBuilder;
import com.tencent.gaya.framework.tools.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashLogReport {
    private CrashLogReport(JSONObject json) {
        this.json = json;
    }

    final JSONObject json;

    private JSONObject getJson() {
        return json;
    }

    // Wraps the json in a "logs" array and encodes it as UTF-8
    private byte[] toUtf8Bytes() {
        // Produces {"logs":[ ...record json... ]}. If a put fails, the exception is printed and
        // whatever was built so far is still encoded.
        JSONObject reportJson = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            arr.put(json);
            reportJson.put("logs", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String reportText = reportJson.toString();
        try {
            return reportText.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // UTF-8 is a charset every Java platform must support, so this empty-array fallback is not
        // expected to be reached.
        return new byte[0];
    }


    /**
     * Builds on the caller's record rather than a copy, so buildReport's timestamp change is
     * visible through info.
     */
    public static final class Builder implements IBuilder {
        public final CrashLogRecord info;
        public Map<String, JsonModel> models;

        public Builder(CrashLogRecord info) {
            this.info = info;
        }

        private Builder setNetworkType(AndroidSystem.NetworkType networkState) {
            // Stores the enum constant's name, which is what appears under "nt".
            this.info.networkType = networkState.name();
            return this;
        }

        private Builder setModels(Map<String, JsonModel> models) {
            this.models = models;
            return this;
        }

        public final CrashLogReport buildReport() {
            // Overwritten on every call, so building twice gives two different times on the same
            // record.
            info.timestamp = System.currentTimeMillis();
            JSONObject reportJson = JsonUtils.modelToJson(info);
            if (models != null) {
                for (Map.Entry<String, JsonModel> e : models.entrySet()) {
                    JSONObject modelJson = JsonUtils.modelToJson(e.getValue());
                    try {
                        // JSONObject.put replaces existing keys, so a model keyed "time" or "pid"
                        // would replace that record field in the output.
                        reportJson.put(e.getKey(), modelJson);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            return new CrashLogReport(reportJson);
        }

        @Override
        public final Object build() {
            return buildReport();
        }
    }

    public static final class CrashLogRecord extends JsonModel {
        // 时间戳
        @Json(name = "time")
        public long timestamp;
        @Json(name = "key")
        public String key;
        @Json(name = "key2")
        public String secondKey;
        @Json(name = "pid")
        public String productId;
        @Json(name = "pid2")
        public String productIdAlt;
        @Json(name = "pf")
        public String platform;
        @Json(name = "os")
        public String osName;
        @Json(name = "psv")
        public String systemVersion;
        @Json(name = "hm")
        public String hardwareModel;

        @Json(name = "suid")
        public String userId;
        // 网络状态
        @Json(name = "nt")
        public String networkType;
        @Json(name = "ver")
        public String version;

        CrashLogRecord() {}
    }
}
