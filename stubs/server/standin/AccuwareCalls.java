/*
 * Part of the stand-in backend (see StandInServer): the indoor-positioning service that
 * ApiClient.AccuwareManagement reaches at https://its.zalsalin.com/api/v1/sites/ (through the
 * JVM's https proxy settings). It answers a site's floor plans, levels and a level's fingerprints
 * from the "accuware_site" of the app whose "accuware_info" names the site, the floor plan
 * images, and the positioning library's own download (SiteDataLoader: /{site}/nibundle/?levels=..
 * &format=protobuf), the levels' fingerprints trained into the library's IndoorsBundle grids. Every call but the images needs the header "Authorization: Basic <that app's access token>".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

final class AccuwareCalls {
    private AccuwareCalls() {
    }

    static void register(StandInServer server) {
        server.on("/api/v1/sites", request -> answer(server, request));
    }

    private static Object answer(StandInServer server, StandInServer.Request request) throws Exception {
        // /api/v1/sites/{site}/floorplans/, .../levels/, .../levels/{level}/fingerprints/
        String[] parts = request.path.substring("/api/v1/sites/".length()).split("/");
        JsonObject app = null;
        for (JsonElement element : server.data.getAsJsonArray("apps")) {
            JsonObject candidate = element.getAsJsonObject();
            JsonObject info = candidate.getAsJsonObject("accuware_info");
            if (info != null && info.get("site_id").getAsString().equals(parts[0]) && candidate.has("accuware_site")) {
                app = candidate;
            }
        }
        if (app == null) {
            throw new StandInServer.Failure(404, "No site " + parts[0]);
        }
        JsonObject site = app.getAsJsonObject("accuware_site");
        // the images are fetched by the image loader, which sends no token
        if (parts.length == 4 && parts[1].equals("floorplans") && parts[3].equals("image.png")
                && !StandInServer.filter(site.getAsJsonArray("floorplans"), "id", parts[2]).isEmpty()) {
            return StandInServer.image(request.path);
        }
        String token = app.getAsJsonObject("accuware_info").get("access_token").getAsString();
        if (!("Basic " + token).equals(request.headers.get("authorization"))) {
            throw new StandInServer.Failure(401, "Not authorized for site " + parts[0]);
        }
        if (parts.length == 2 && (parts[1].equals("floorplans") || parts[1].equals("levels"))) {
            return site.getAsJsonArray(parts[1]);
        }
        if (parts.length == 4 && parts[1].equals("levels") && parts[3].equals("fingerprints")) {
            JsonElement fingerprints = site.getAsJsonObject("fingerprints").get(parts[2]);
            if (fingerprints == null) {
                throw new StandInServer.Failure(404, "No level " + parts[2]);
            }
            return fingerprints;
        }
        if (parts.length == 2 && parts[1].equals("nibundle")) {
            if (!request.field("format").equals("protobuf")) {
                throw new StandInServer.Failure(400, "Unknown format " + request.field("format"));
            }
            ByteArrayOutputStream bundle = new ByteArrayOutputStream();
            for (String level : request.field("levels").split(",")) {
                JsonElement fingerprints = site.getAsJsonObject("fingerprints").get(level.trim());
                if (fingerprints == null) {
                    throw new StandInServer.Failure(404, "No level " + level);
                }
                message(bundle, 1, levelBundle(Long.parseLong(level.trim()), fingerprints.getAsJsonArray()));
            }
            return bundle.toByteArray();
        }
        throw new StandInServer.Failure(404, "No call " + request.path);
    }

    /**
     * One level of the bundle: a 1 m grid and a 10 m macro grid over the samples (30 m margin),
     * the cells that hold samples, all cells valid, and per access point or beacon the mean signal
     * of each sampled cell, grouped by macro cell.
     */
    private static byte[] levelBundle(long levelId, JsonArray samples) {
        double minLat = 90, minLng = 180, maxLat = -90, maxLng = -180;
        for (JsonElement sample : samples) {
            double lat = sample.getAsJsonObject().get("lat").getAsDouble();
            double lng = sample.getAsJsonObject().get("lng").getAsDouble();
            minLat = Math.min(minLat, lat);
            maxLat = Math.max(maxLat, lat);
            minLng = Math.min(minLng, lng);
            maxLng = Math.max(maxLng, lng);
        }
        double metresPerLat = haversine(minLat, minLng, minLat + 0.000001, minLng) / 0.000001;
        double metresPerLng = haversine(minLat, minLng, minLat, minLng + 0.000001) / 0.000001;
        double lat0 = minLat - 30 / metresPerLat;
        double lng0 = minLng - 30 / metresPerLng;
        int cols = (int) ((maxLng - lng0) * metresPerLng + 30) + 1;
        int rows = (int) ((maxLat - lat0) * metresPerLat + 30) + 1;
        int macroCols = cols / 10 + 1;
        int macroRows = rows / 10 + 1;

        // id -> macro cell -> fine cell -> {sum, count}
        Map<String, Map<Integer, Map<Integer, double[]>>> signals = new TreeMap<>();
        TreeSet<Integer> cells = new TreeSet<>();
        TreeSet<Integer> macroCells = new TreeSet<>();
        for (JsonElement element : samples) {
            JsonObject sample = element.getAsJsonObject();
            int row = (int) ((sample.get("lat").getAsDouble() - lat0) * metresPerLat);
            int col = (int) ((sample.get("lng").getAsDouble() - lng0) * metresPerLng);
            int cell = row * cols + col;
            int macroCell = (row / 10) * macroCols + col / 10;
            cells.add(cell);
            macroCells.add(macroCell);
            for (Map.Entry<String, JsonElement> rss : sample.getAsJsonObject("rss").entrySet()) {
                double[] sum = signals.computeIfAbsent(rss.getKey().replace(":", "").toUpperCase(), k -> new TreeMap<>())
                        .computeIfAbsent(macroCell, k -> new TreeMap<>()).computeIfAbsent(cell, k -> new double[2]);
                sum[0] += rss.getValue().getAsDouble();
                sum[1]++;
            }
        }

        ByteArrayOutputStream level = new ByteArrayOutputStream();
        varintField(level, 1, levelId);
        message(level, 2, grid(lat0, lng0, rows, cols, 1.0));
        message(level, 3, grid(lat0, lng0, macroRows, macroCols, 10.0));
        message(level, 4, packed(cells));
        message(level, 5, packed(macroCells));
        byte[] valid = new byte[(rows * cols + 7) / 8];
        java.util.Arrays.fill(valid, (byte) 0xFF);
        message(level, 6, valid);
        int index = 0;
        for (Map.Entry<String, Map<Integer, Map<Integer, double[]>>> ap : signals.entrySet()) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            message(data, 1, ap.getKey().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            varintField(data, 2, index++);
            for (Map.Entry<Integer, Map<Integer, double[]>> macro : ap.getValue().entrySet()) {
                ByteArrayOutputStream info = new ByteArrayOutputStream();
                varintField(info, 1, macro.getKey());
                List<Integer> means = new ArrayList<>();
                for (double[] sum : macro.getValue().values()) {
                    means.add((int) Math.round(sum[0] / sum[1]));
                }
                double mean = means.stream().mapToInt(Integer::intValue).average().orElse(0);
                double std = Math.sqrt(means.stream().mapToDouble(m -> (m - mean) * (m - mean)).average().orElse(0));
                fixed32Field(info, 2, Float.floatToIntBits((float) mean));
                fixed32Field(info, 3, Float.floatToIntBits((float) Math.max(3, Math.min(20, std))));
                int i = 0;
                for (Map.Entry<Integer, double[]> cell : macro.getValue().entrySet()) {
                    varintField(info, 4, cell.getKey());
                    varintField(info, 5, (long) cell.getValue()[1]);
                    varintField(info, 6, means.get(i++));
                }
                message(data, 3, info.toByteArray());
            }
            message(level, 7, data.toByteArray());
        }
        return level.toByteArray();
    }

    private static byte[] grid(double lat0, double lng0, int rows, int cols, double size) {
        ByteArrayOutputStream grid = new ByteArrayOutputStream();
        fixed64Field(grid, 1, Double.doubleToLongBits(lat0));
        fixed64Field(grid, 2, Double.doubleToLongBits(lng0));
        varintField(grid, 3, rows);
        varintField(grid, 4, cols);
        fixed64Field(grid, 5, Double.doubleToLongBits(size));
        return grid.toByteArray();
    }

    private static byte[] packed(Iterable<Integer> values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int value : values) {
            varint(out, value);
        }
        return out.toByteArray();
    }

    // Protocol buffer encoding: a key (field number and wire type), then the value.
    private static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static void varintField(ByteArrayOutputStream out, int field, long value) {
        varint(out, field << 3);
        varint(out, value);
    }

    private static void fixed64Field(ByteArrayOutputStream out, int field, long bits) {
        varint(out, (field << 3) | 1);
        for (int i = 0; i < 8; i++) {
            out.write((int) (bits >>> (8 * i)));
        }
    }

    private static void fixed32Field(ByteArrayOutputStream out, int field, int bits) {
        varint(out, (field << 3) | 5);
        for (int i = 0; i < 4; i++) {
            out.write(bits >>> (8 * i));
        }
    }

    private static void message(ByteArrayOutputStream out, int field, byte[] bytes) {
        varint(out, (field << 3) | 2);
        varint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
