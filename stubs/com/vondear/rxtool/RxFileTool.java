// Stand-in for RxTool (not served): listing, sizing and deleting files, and the app's FileProvider
// uri of a file.
package com.vondear.rxtool;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RxFileTool {

    /**
     * The files in the folder (and, when isRecursive, in its sub folders); null when it is no folder.
     */
    public static List<File> listFilesInDir(String dirPath, boolean isRecursive) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return null;
        }
        List<File> list = new ArrayList<>();
        for (File file : files) {
            list.add(file);
            if (isRecursive && file.isDirectory()) {
                list.addAll(listFilesInDir(file.getPath(), true));
            }
        }
        return list;
    }

    /**
     * The file's length in B, KB, MB or GB.
     */
    public static String getFileSize(File file) {
        long size = file.length();
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.2f%s", value, units[unit]);
    }

    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    /**
     * The uri of the app's FileProvider, whose authority is the package name + ".fileprovider".
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
