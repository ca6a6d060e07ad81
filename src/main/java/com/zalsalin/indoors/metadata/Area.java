/*
 * Models a polygon marked include or exclude, built from a JSON object, and answers whether a
 * coordinate pair falls inside it. fromJson validates the type and behavior strings, reads the
 * first nested array under "vertexes" as two-number points, and returns null when anything is
 * missing or malformed.
 */
package com.zalsalin.indoors.metadata;

import java.util.ArrayList;
import java.util.List;

import com.zalsalin.indoors.b.GeoPoint;

import org.json.JSONArray;
import org.json.JSONObject;

public class Area extends MetadataElement {

    public enum Behavior {
        INCLUDE, EXCLUDE;

        /**
         * Matches case-insensitively; any other text returns null, which makes fromJson reject the
         * object.
         */
        public static Behavior fromString(String strval) {
            return "include".compareToIgnoreCase(strval) == 0 ? INCLUDE : 
                  ("exclude".compareToIgnoreCase(strval) == 0 ? EXCLUDE : null) ;
        }
    }

    public Behavior behavior;
    public GeoPoint[] vertexes;
    
    /**
     * Always AREA, even though fromJson accepts either recognized type string.
     */
    public Type type = MetadataElement.Type.AREA;
    
    public Area(Behavior behavior, List<GeoPoint> vertexes) {
        super(ElementClass.GEOMETRY);
        this.behavior = behavior;
        // An empty list is allowed and makes containsPoint always return false.
        this.vertexes = new GeoPoint[vertexes.size()];
        for (int i = 0; i < vertexes.size(); i++) {
            this.vertexes[i] = vertexes.get(i);
        }
    }
    
    public static Area fromJson(JSONObject obj) {
        Area ret = null;
        if (obj != null) {
            Type type = Type.fromString(obj.optString("type"));
            Behavior behavior = Behavior.fromString(obj.optString("behavior"));
            if (type != null && behavior != null) {
                List<GeoPoint> points = new ArrayList<GeoPoint>();
                JSONArray jvertexes = obj.optJSONArray("vertexes");
                // Only the first element of "vertexes" is read, and it must itself be an array of
                // points.
                jvertexes = jvertexes != null ? jvertexes.optJSONArray(0) : null;
                if (jvertexes != null) {
                    for (int i = 0; i < jvertexes.length(); i++) {
                        JSONArray jpoint = jvertexes.optJSONArray(i);
                        // optDouble gives NaN for a missing or non-numeric entry, so one bad point
                        // discards every point collected so far.
                        if (jpoint == null || Double.isNaN(jpoint.optDouble(0)) || Double.isNaN(jpoint.optDouble(1))) {
                            points.clear();
                            break;
                        }
                        points.add(new GeoPoint(jpoint.optDouble(0), jpoint.optDouble(1)));
                    }
                }
                ret = points.size() > 0 ? new Area(behavior, points) : null;
            }
        }
        return ret;
    }
    
    // Ray casting point-in-polygon test
    public boolean containsPoint(double x, double y) {
        int countOfPoints = vertexes.length;
        boolean result = false;
        // j trails i and starts at the last vertex, so the edges include the closing one from last
        // back to first.
        for (int i = 0, j = countOfPoints - 1; i < countOfPoints; j = i++) {
            // An edge counts only when its ends lie on opposite sides of x, which also keeps the
            // divisor nonzero. Example: square (0,0),(4,0),(4,4),(0,4) with point (2,1); the edges
            // crossing x=2 give y=0 and y=4, only 1<4 flips, so the result is true.
            if (((vertexes[i].x > x) != (vertexes[j].x > x)) &&
                    (y < (vertexes[j].y - vertexes[i].y) * (x - vertexes[i].x) / (vertexes[j].x - vertexes[i].x) + vertexes[i].y)) {
                result = !result;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return String.format("Area %s, %d vertexes", behavior, vertexes.length);
    }

}
