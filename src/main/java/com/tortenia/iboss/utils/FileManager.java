/*
 * Builds two storage paths under the CommonUtil root: a cache folder and a file-save folder that
 * ends with a slash.
 */
package com.tortenia.iboss.utils;

public class FileManager {
    public static String getSaveFilePath() {
        return CommonUtil.getRootFilePath() + "/iboss/cache";
    }

    /** 保存文件的路径 */
    public static String getFilePath() {
        return CommonUtil.getRootFilePath() + "/edu/path/";
    }
}
