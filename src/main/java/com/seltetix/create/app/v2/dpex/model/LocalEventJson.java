package com.seltetix.create.app.v2.dpex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the bundled asset dpex_events.json: the tracking event codes and their names.
 */
public class LocalEventJson {

    public ArrayList<Event> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<Event> events) {
        this.events = events;
    }

    /**
     * An absent "events" key leaves this null.
     */
    @Expose
    @SerializedName("events")
    private ArrayList<Event> events;

    /**
     * Static so Gson can build it without an enclosing LocalEventJson; codes are text and compared
     * as strings.
     */
    public static class Event {

        public String getEventCode() {
            return eventCode;
        }

        public void setEventCode(String eventCode) {
            this.eventCode = eventCode;
        }

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        @Expose
        @SerializedName("event_code")
        private String eventCode;
        @Expose
        @SerializedName("event_name")
        private String eventName;
    }
}
