/*
 * Subclasses the push SDK's service without changes.
 */
package com.vivo.it.college.push;

public class PushService extends com.igexin.sdk.PushService {
}
