package com.seltetix.create.app.v2.restaurant.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of food_locations: the cities delivered to, each with its locations.
 */
public class LocationModel {

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Info> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<Info> info) {
        this.info = info;
    }

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null, not empty, when the answer has no info key.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<Info> info;

    /**
     * A city.
     */
    public class Info {

        /**
         * Info is an inner class, so building one in code takes a LocationModel, as model.new
         * Info().
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<Location> getLocations() {
            return locations;
        }

        public void setLocations(ArrayList<Location> locations) {
            this.locations = locations;
        }

        @Expose
        @SerializedName("name")
        private String name;

        /**
         * A locations array in the answer replaces this starting list.
         */
        @Expose
        @SerializedName("locations")
        private ArrayList<Location> locations = new ArrayList<>();
    }

    /**
     * One place within its city. It holds only a name.
     */
    public static class Location {

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        @Expose
        @SerializedName("location")
        private String location;
    }
}
