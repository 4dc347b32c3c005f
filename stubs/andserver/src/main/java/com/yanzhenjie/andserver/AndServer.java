// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): the entry point, only the members
// the app calls.
package com.yanzhenjie.andserver;

public class AndServer {
    public static Server.Builder serverBuilder() {
        return new Core.Builder();
    }
}
