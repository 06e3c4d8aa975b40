// Stand-in for XUtil's FileIOUtils: writes bytes to a file.
package com.xuexiang.xutil.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileIOUtils {
    /** Writes data to filePath (creating the folders); true on success. */
    public static boolean writeFileFromBytesByStream(String filePath, byte[] data) {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
