/*
 * Builds directory path strings under the external storage root when the class loads, and exposes
 * a flag and two shared mutable path lists.
 */
package com.lb.kitchenalarm.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {
    /**
     * The cache, image and apk paths derive from this root. serviceDir sits directly under the
     * storage root instead.
     */
    private static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "expresscarpooling";
    public static final String netCacheDir = rootDir + File.separator + "net_cache";
    public static final String imageDir = rootDir + File.separator + "image";
    public static final String serviceDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/service";

    public static final String apkDir = rootDir + File.separator + "update" + File.separator + "apk";
    public static boolean enabled = true;

    public static List<String> pendingPaths = new ArrayList<>();
    public static List<String> finishedPaths = new ArrayList<>();
}
