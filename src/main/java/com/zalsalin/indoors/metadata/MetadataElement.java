/*
 * Base for parsed metadata elements, plus the dispatcher that turns a JSON object into one. parse
 * matches "class" and "type" case-insensitively and hands only geometry areas to Area.fromJson;
 * tracks, unrecognized values and null input all yield null.
 */
package com.zalsalin.indoors.metadata;

import org.json.JSONObject;

public abstract class MetadataElement {
    
    public static enum ElementClass {
        GEOMETRY;
        static ElementClass fromString(String strval) {
            return "geometry".compareToIgnoreCase(strval) == 0 ? GEOMETRY : null;
        }
    }

    public static enum Type {
        AREA, TRACK;
        /**
         * Returns a separate array, so callers can modify it without affecting later calls.
         */
        public static Type[] copyValues() {
            return values().clone();
        }
        public static Type fromString(String strval) {
            return "area".compareToIgnoreCase(strval) == 0 ? AREA : 
                  ("track".compareToIgnoreCase(strval) == 0 ? TRACK : null) ;
        }
    }
    
    private static final String TAG = "nvz_indoors/" + MetadataElement.class.getSimpleName();
    public ElementClass elementClass;
    
    protected MetadataElement(ElementClass clazz) {
        this.elementClass = clazz;
    }
    
    public static MetadataElement parse(JSONObject element) {
        MetadataElement ret = null;
        if (element != null) {
            // A missing or unrecognized "class" or "type" produces no match, so parse returns
            // null.
            ElementClass elementClass = ElementClass.fromString(element.optString("class"));
            Type type = Type.fromString(element.optString("type"));
            if (elementClass == ElementClass.GEOMETRY && type != null) {
                switch (type) {
                case AREA:
                    ret = Area.fromJson(element);
                    break;

                // TRACK is recognized but builds nothing, so the result stays null.
                case TRACK:
                    break;
                };
            }
        }
        return ret;
    }
    
    @Override
    public String toString() {
        return String.format("MetadataElement %s", elementClass);
    }

}
