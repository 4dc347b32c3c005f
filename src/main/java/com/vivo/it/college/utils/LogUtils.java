/*
 * Wraps android.util.Log so every tag gets the vCollege- prefix and each level is switched by its
 * own static flag.
 */
package com.vivo.it.college.utils;

import android.util.Log;

public class LogUtils {

  static String tagPrefix = "vCollege-";
  /**
   * With these values, debug, error and errorWithThrowable write nothing, while verbose, info and
   * warn do. The flags are package-visible and not final, so code in this package can change them
   * at run time.
   */
  static boolean debugEnabled = false;
  static boolean verboseEnabled = true;
  static boolean infoEnabled = true;
  static boolean warnEnabled = true;
  static boolean errorEnabled = false;

  public static void verbose(String tag, String message) {
    if (verboseEnabled) {
      Log.v(tagPrefix + tag, message);
    }
  }

  public static void debug(String tag, String message) {
    if (debugEnabled) {
      Log.d(tagPrefix + tag, message);
    }
  }

  public static void info(String tag, String message) {
    if (infoEnabled) {
      Log.i(tagPrefix + tag, message);
    }
  }

  public static void warn(String tag, String message) {
    if (warnEnabled) {
      Log.w(tagPrefix + tag, message);
    }
  }

  public static void error(String tag, String message) {
    if (errorEnabled) {
      Log.e(tagPrefix + tag, message);
    }
  }

  public static void errorWithThrowable(String tag, String message, Throwable e) {
    if (errorEnabled) {
      Log.e(tagPrefix + tag, message, e);
    }
  }
}
