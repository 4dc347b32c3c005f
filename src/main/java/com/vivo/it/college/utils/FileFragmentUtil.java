/*
 * Holds selection state for file lists that all callers share. It keeps a static set of selected
 * FileInfo items, which the static toggle and clear methods change, plus a current tab number.
 */
package com.vivo.it.college.utils;

import com.vivo.it.college.bean.FileInfo;

import java.util.HashSet;
import java.util.Set;

public class FileFragmentUtil {

    /**
     * Set membership depends on FileInfo's equals and hashCode. The set is static and
     * unsynchronized, so every caller sees and changes the same selection.
     */
    public static Set<FileInfo> selectedFiles = new HashSet<>();
    public static int currentTab = 1;

    public static void clearSelection(){
        if(selectedFiles.size() > 0){
            selectedFiles.clear();
        }
    }

    /**
     * Flips membership: an item already in the set is removed, otherwise it is added. Two calls
     * with equal items therefore leave the set as it was.
     */
    public static void toggleSelection(FileInfo fileInfo){
        if(selectedFiles.contains(fileInfo)){
            selectedFiles.remove(fileInfo);
        }else{
            selectedFiles.add(fileInfo);
        }
    }

    /**
     * 文件类型
     */
    public enum FileTag {
        PIC,  // 图片文件
        AUDIO,  // 音频文件
        VIDEO,  // 视频文件
        WORD,  // word文件
        WORDX,  // word文件
        PPT,  // ppt文件
        PPTX,  // ppt文件
        EXCEL,  // excel文件
        EXCELX,  // excel文件
        PDF,  // pdf文件
        TXT,   // txt文件
        RAR,  // rar文件
        ZIP,  // zip文件
        APK,  // apk文件
        OTHER; // 其它文件
    }

    public enum TabTag {
        RECENT, LOCAL
    }
}
