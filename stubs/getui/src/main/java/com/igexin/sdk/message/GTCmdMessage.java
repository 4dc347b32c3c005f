// Stand-in for the Getui push SDK (com.getui:gtsdk, not served): the result of an SDK command; the
// app reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
