/*
 * Chooses a type icon from a file extension and loads it into the ImageView through GlideUtil.
 * Matching is exact and case-sensitive, so "DOC" or ".doc" fall to the default.
 */
package com.brabevel.ywl.util;

import android.content.Context;
import android.widget.ImageView;

import com.brabevel.ywl.R;

public class FileTypeImgUtil {

    public static void showTypeImg(Context context, String fileType, ImageView img){
        // fileType must not be null, since switching on a null String throws NullPointerException.
        switch (fileType){
            case "doc":
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_word, img);
                break;
            // Plain text shares the word icon.
            case "txt":
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_word, img);
                break;
            case "ppt":
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_ppt, img);
                break;
            // "pptx" shares the ppt icon.
            case "pptx":
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_ppt, img);
                break;
            case "xls":
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_excel, img);
                break;
            case "pdf":
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_pdf, img);
                break;
            case "mp4":
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_video, img);
                break;
            case "mp3":
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_music, img);
                break;
            case "zip":
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_zip, img);
                break;
            case "png":
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_png, img);
                break;
            // "jpg" shares the png icon.
            case "jpg":
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_png, img);
                break;
            // Any unlisted extension, such as "docx" or "xlsx", gets the zip icon.
            default:
                GlideUtil.loadLocalImageView(context,R.mipmap.img_type_zip, img);
        }
    }
}
