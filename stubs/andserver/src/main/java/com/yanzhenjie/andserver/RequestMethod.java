// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): the HTTP methods a RequestMapping names.
package com.yanzhenjie.andserver;

public enum RequestMethod {
    GET, POST
}
