// Stand-in for the maker's V5 web SDK: a message a page script wrote to the console, read from the
// platform's ConsoleMessage.
package com.vivo.v5.webkit;

public class ConsoleMessage {
    private final android.webkit.ConsoleMessage consoleMessage;

    ConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
        this.consoleMessage = consoleMessage;
    }

    public String message() {
        return consoleMessage.message();
    }
}
