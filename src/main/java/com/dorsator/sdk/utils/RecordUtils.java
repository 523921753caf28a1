/*
 * Appends one line per call to camera.txt under HUD/record on external storage.
 */
package com.dorsator.sdk.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** appends camera records to HUD/record/camera.txt on external storage */
public class RecordUtils {
    public static void wirteRecord(String line) {
        File dir = new File(Environment.getExternalStorageDirectory(), "HUD/record");
        FileUtil.createOrExistsDir(dir.getPath());
        // Opened in append mode, and each write adds its own newline.
        try (FileWriter w = new FileWriter(new File(dir, "camera.txt"), true)) {
            w.write(line + "\n");
        } catch (IOException e) {
            // An I/O error only prints the stack trace, and that line is lost.
            e.printStackTrace();
        }
    }
}
