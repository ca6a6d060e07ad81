package com.seltetix.create.app.v2.dpex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model of the dpex_tracking answer: one entry per reference number asked for, and the
 * payment methods the merchant accepts.
 */
public class TrackingResponseModel {

    public ArrayList<Tracking> getTracking() {
        return tracking;
    }

    public void setTracking(ArrayList<Tracking> tracking) {
        this.tracking = tracking;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    /**
     * One entry per reference number asked for; each carries its number, so results can be matched
     * by it.
     */
    @Expose
    @SerializedName("tracking")
    private ArrayList<Tracking> tracking;
    /**
     * Covers the whole answer, not one shipment.
     */
    @Expose
    @SerializedName("payment")
    private Payment payment;

    /**
     * One shipment. A non-empty message means the number was not found, and the rest is empty.
     */
    public static class Tracking {

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public void setReferenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ArrayList<Event> getEvent() {
            return event;
        }

        public void setEvent(ArrayList<Event> event) {
            this.event = event;
        }

        public EventState getEventState() {
            return eventState;
        }

        public void setEventState(EventState eventState) {
            this.eventState = eventState;
        }

        public boolean isSubscribeStatus() {
            return subscribeStatus;
        }

        public void setSubscribeStatus(boolean subscribeStatus) {
            this.subscribeStatus = subscribeStatus;
        }

        public boolean isPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(boolean paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        @Expose
        @SerializedName("reference_number")
        private String referenceNumber;
        /**
         * Check message first: when it is non-empty, event may be null or empty and eventState
         * absent.
         */
        @Expose
        @SerializedName("message")
        private String message;
        @Expose
        @SerializedName("event")
        private ArrayList<Event> event;
        @Expose
        @SerializedName("event_state")
        private EventState eventState;
        /**
         * Primitive flags: an absent key reads as false, indistinguishable from a false sent by
         * the server.
         */
        @Expose
        @SerializedName("subscribe_status")
        private boolean subscribeStatus;
        @Expose
        @SerializedName("payment_status")
        private boolean paymentStatus;
    }

    /**
     * A different class from LocalEventJson.Event; import the right one.
     */
    public static class Event {

        public String getEventID() {
            return eventID;
        }

        public void setEventID(String eventID) {
            this.eventID = eventID;
        }

        public String getEventDateTime() {
            return eventDateTime;
        }

        public void setEventDateTime(String eventDateTime) {
            this.eventDateTime = eventDateTime;
        }

        public String getEventLocation() {
            return eventLocation;
        }

        public void setEventLocation(String eventLocation) {
            this.eventLocation = eventLocation;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * Date and time stay as the server's text; nothing here parses or orders them.
         */
        @Expose
        @SerializedName("event_id")
        private String eventID;
        @Expose
        @SerializedName("event_date_time")
        private String eventDateTime;
        @Expose
        @SerializedName("event_location")
        private String eventLocation;
        @Expose
        @SerializedName("remarks")
        private String remarks;
    }

    /**
     * How many of the shipment stages are reached, and when each was.
     */
    public static class EventState {

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public ArrayList<Datum> getData() {
            return data;
        }

        public void setData(ArrayList<Datum> data) {
            this.data = data;
        }

        /**
         * Counts stages reached: with four stages and state 2, the first two are done. An absent
         * key gives 0, no stage.
         */
        @Expose
        @SerializedName("state")
        private int state;
        /**
         * Each Datum's key names a stage, as DpexStatusModel.getKey does; its time is text.
         */
        @Expose
        @SerializedName("data")
        private ArrayList<Datum> data;
    }

    public static class Datum {

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Expose
        @SerializedName("key")
        private String key;
        @Expose
        @SerializedName("time")
        private String time;
    }

    public static class Payment {

        public PaymentMethod getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(PaymentMethod paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        /**
         * An absent payment_method leaves this null; check before reading the flags.
         */
        @Expose
        @SerializedName("payment_method")
        private PaymentMethod paymentMethod;
    }

    public static class PaymentMethod {

        public Boolean getPaypal() {
            return paypal;
        }

        public void setPaypal(Boolean paypal) {
            this.paypal = paypal;
        }

        public Boolean getEghl() {
            return eghl;
        }

        public void setEghl(Boolean eghl) {
            this.eghl = eghl;
        }

        /**
         * Boxed Boolean, unlike Tracking's flags: an absent key stays null, and unboxing it, as in
         * if (getPaypal()), throws NullPointerException. Boolean.TRUE.equals(getPaypal()) treats
         * null as false.
         */
        @Expose
        @SerializedName("paypal")
        private Boolean paypal;
        @Expose
        @SerializedName("eghl")
        private Boolean eghl;
    }
}
