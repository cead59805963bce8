/*
 * File helpers for the location logs.
 */
package com.bralador.tencent_flutter_location.u;

import java.io.File;

public class FileUtil {

    /**
     * Deletes the file if it exists; a missing file is left as it is.
     */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
