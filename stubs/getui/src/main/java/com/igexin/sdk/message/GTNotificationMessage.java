// Stand-in for the Getui push SDK (com.getui:gtsdk, not served): a notification that the SDK
// showed itself; the app reads nothing from it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
