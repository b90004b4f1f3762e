/*
 * Copies a string to the system clipboard as plain text with an empty label, replacing whatever
 * primary clip the clipboard held before.
 */
package com.brabevel.ywl.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyStrToClipBoardUtil {

    public static void copyStrToClipBoard(Context context, String copyStr){
        /**
         * 获得复制文本
         */
        ClipData mClipData = ClipData.newPlainText("", copyStr);
        /**
         * 获得系统剪贴板
         */
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        /**
         * 将ClipData内容放到系统剪贴板里
         */
        manager.setPrimaryClip(mClipData);
    }
}
