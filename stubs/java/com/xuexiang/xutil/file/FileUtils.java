// Stand-in for XUtil's FileUtils: cache folders, file names and readable file sizes.
package com.xuexiang.xutil.file;

import android.content.Context;

import com.xuexiang.xutil.XUtil;

import java.io.File;
import java.util.Locale;

public final class FileUtils {
    /** The app's external cache folder, or its internal one when there is none. */
    public static String getDiskCacheDir() {
        Context c = XUtil.getContext();
        File dir = c.getExternalCacheDir();
        return (dir != null ? dir : c.getCacheDir()).getPath();
    }

    public static String getDiskCacheDir(String dirName) {
        return getDiskCacheDir() + File.separator + dirName;
    }

    /** Size of the file as text such as "1.2MB"; "" when there is no such file. */
    public static String getFileSize(String filePath) {
        File f = new File(filePath);
        if (!f.isFile()) {
            return "";
        }
        long n = f.length();
        if (n < 1024) {
            return n + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double v = n / 1024.0;
        int i = 0;
        while (v >= 1024 && i < units.length - 1) {
            v /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", v, units[i]);
    }

    /** The part after the last separator. */
    public static String getFileName(String filePath) {
        return filePath == null ? "" : filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
    }
}
