/*
 * Looks up a MIME type from the file name's last extension, matched without regard to case against
 * a fixed table.
 */
package com.minovia.jsty.utils;

import java.io.File;
import java.util.Locale;

/**
 * The MIME type of a file by its extension; an unknown one gives the wildcard type.
 */
public class FileType {
    /**
     * Pairs of a lower-case extension with its leading dot and a MIME type; the lookup scans them
     * in order and returns the first match.
     */
    private static final String[][] MIME_TYPES = {
            {".apk", "application/vnd.android.package-archive"},
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".pdf", "application/pdf"},
            {".txt", "text/plain"},
            {".htm", "text/html"},
            {".html", "text/html"},
            {".jpg", "image/jpeg"},
            {".jpeg", "image/jpeg"},
            {".png", "image/png"},
            {".gif", "image/gif"},
            {".mp3", "audio/x-mpeg"},
            {".mp4", "video/mp4"},
            {".zip", "application/zip"},
            {".rar", "application/x-rar-compressed"},
    };

    public static String getMIMEType(File file) {
        String name = file.getName();
        // lastIndexOf takes only the final extension, so "report.tar.zip" gives ".zip"; a name
        // with no dot skips the table.
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            // Keeps the dot and lowers the case with Locale.ROOT, so "PHOTO.JPG" gives ".jpg" and
            // image/jpeg whatever the device language.
            String end = name.substring(dot).toLowerCase(Locale.ROOT);
            for (String[] type : MIME_TYPES) {
                if (type[0].equals(end)) {
                    return type[1];
                }
            }
        }
        // Also returned for a name that ends in a dot, since "." matches no entry.
        return "*/*";
    }
}
