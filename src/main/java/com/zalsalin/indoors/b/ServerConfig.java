/*
 * Value object naming one site, building and floor, with its levels and server base URL. The
 * levels are copied, sorted and wrapped read-only, so the order given by the caller does not
 * affect equality.
 */
package com.zalsalin.indoors.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ServerConfig {

    public final String siteId;
    public final String buildingId;
    public final String floorId;
    public final List<Integer> levels;
    public final String baseUrl;

    public ServerConfig(String siteId, String buildingId, String floorId, List<Integer> levels, String baseUrl) {
        this.siteId = siteId;
        this.buildingId = buildingId;
        this.floorId = floorId;

        // Sorting makes levels [3, 1, 2] and [1, 2, 3] compare equal; a null list throws here.
        ArrayList<Integer> sortedLevels = new ArrayList<Integer>(levels);
        Collections.sort(sortedLevels);
        this.levels = Collections.unmodifiableList(sortedLevels);
        this.baseUrl =  baseUrl == null ? "https://positioning.example" : baseUrl;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if(other != null && other instanceof ServerConfig) {
            ServerConfig server = (ServerConfig) other;
            // siteId, buildingId and floorId of this object must be non-null, since equals is
            // called on them.
            result = (siteId.equals(server.siteId) &&
                      buildingId.equals(server.buildingId) &&
                      floorId.equals(server.floorId) &&
                      levels.size() == server.levels.size() &&
                      baseUrl.equals(server.baseUrl));
            if (result) {
                for (int i = 0; i < levels.size(); i++) {
                    Integer level = levels.get(i);
                    Integer otherLevel = server.levels.get(i);
                    if (level == null ? otherLevel != null : !level.equals(otherLevel)) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, and the list hash depends on its
        // elements in order.
        return Arrays.hashCode(new Object[] {siteId, buildingId, floorId, levels, baseUrl});
    }
}
