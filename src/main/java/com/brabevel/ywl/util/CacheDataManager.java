/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory as well. The size is summed recursively over all files, then shown
 * in megabytes, gigabytes or terabytes with two decimals. Clearing deletes each tree depth-first
 * and stops at the first entry that cannot be deleted.
 */
package com.brabevel.ywl.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheDataManager {
    //获取缓存
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    //清除缓存
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    //递归删除目录
    private static boolean deleteDir(File dir) {
        // Plain files skip the loop and are deleted directly; a directory is removed only after
        // its children, because File.delete fails on a non-empty directory.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    // The first failure stops the walk, leaving the remaining siblings and this
                    // directory in place.
                    return false;
                }
            }
        }
        return dir.delete();
    }

    //获取文件

    //Context.getExternalFilesDir() --> SDCard/Android/data/你的应用的包名/files/ 目录，一般放一些长时间保存的数据
    //Context.getExternalCacheDir() --> SDCard/Android/data/你的应用包名/cache/目录，一般存放临时缓存数据
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();

            // If listFiles returns null because the path is unreadable or not a directory, reading
            // length throws; the catch below then returns the size summed so far, which is 0 here.
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */

    public static String getFormatSize(double size) {
        // Example: 1572864 bytes gives 1536 KB, then 1.5 MB; that is under 1 GB, so the result is
        // "1.50M". Anything under 1 MB is also shown in M, such as "0.50M".
        double kiloByte = size / 1024;
        double megaByte;
        double gigaByte;
        double teraByte;

        megaByte = kiloByte / 1024;

        gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }
}
