package com.dorsator.sdk.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

/** A firmware file starts with its device type (label), major and minor version bytes. */
public class ByteUtils {
    public static HashMap<String, Object> getVersionFromFile(File file) {
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(file)) {
            if (in.read(head) != 3) return null;
        } catch (IOException e) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("device_service_label", (int) head[0]);
        map.put("device_service_version", head[1] + "." + head[2]);
        return map;
    }
}
