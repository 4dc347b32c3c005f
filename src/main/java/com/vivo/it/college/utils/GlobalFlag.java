/*
 * Holds one package-wide static flag that starts as false.
 */
package com.vivo.it.college.utils;

public class GlobalFlag {

    static boolean enabled = false;
}
