/*
 * Builds the text command sent over the live-video websocket: a JSON object with cmd "live" and
 * the given cameraId, or null if building it throws.
 */
package com.tordalia.roadlens.livivideo;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePostData {

    public static String sendLive(String cameraId) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("cmd", "live");
            jsonObject.put("cameraId", cameraId);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
