/*
 * Message object for the app's event bus. The one-argument form leaves name and id null; the
 * three-argument form also carries them.
 */
package com.talnoro.wuye.evenbus;

/**
 * A text message; "选择客户" also carries the chosen customer's name and id.
 */
public class StrEvent {
    String msg;
    String name;
    String id;

    public StrEvent(String msg) {
        this.msg = msg;
    }

    public StrEvent(String msg, String name, String id) {
        this.msg = msg;
        this.name = name;
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
