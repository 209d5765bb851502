package com.obnorex.merge;

/**
 * Event names passed to reporting. Each constant carries a lower-case wire string, for example
 * Event1 maps to "event1".
 */
public enum EventEnum {


    Event1("event1"),

    Event2("event2"),

    Event3("event3"),

    Event4("event4"),

    Event5("event5");

    private final String value;

    private EventEnum(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }

}
