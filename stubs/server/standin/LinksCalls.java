/*
 * Part of the stand-in backend (see StandInServer): the link, social, newsletter, feedback,
 * message, tell-a-friend and PDF calls of ApiInterface.ModuleManagementApi (WebsiteLinkInfo,
 * googlePlus, the social {module} calls, newsletter, insertFeedback, messages, tell_a_friend, pdf),
 * built from the app's members of those names in the demo data ("social_links" for the social
 * calls). Sign-ups and feedback are kept in memory. It also serves the photo feed that the
 * instagram link's redirect_url names (read by the app as Instagram's JSON) and the PDF files
 * that the pdf items name.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class LinksCalls {
    /** The module identifiers that SocialWebLinkActivity, GooglePlusActivity and InstagramActivity ask for. */
    private static final String[] SOCIAL = {"googlePlus", "twitter", "linkedIn", "facebook", "QQ", "wechat",
            "sina-weibo", "instagram"};
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final String[] MOODS = {"Happy", "Neutral", "Sad"};

    private LinksCalls() {
    }

    static void register(StandInServer server) {
        server.on("/apiv2/WebsiteLinkInfo", request -> InfoCalls.listed(InfoCalls.ofModule(server, request, "WebsiteLinkInfo")));
        for (String identifier : SOCIAL) {
            server.on("/apiv2/" + identifier, request -> social(server, request, identifier));
        }
        server.on("/apiv2/instagram_feed", request -> instagramFeed(server, request));
        server.on("/apiv2/newsletter", request -> newsletter(server, request));
        server.on("/apiv2/insertFeedback", request -> feedback(server, request));
        server.on("/apiv2/messages", request -> messages(server, request));
        server.on("/apiv2/tell_a_friend", request -> InfoCalls.listed(InfoCalls.ofModule(server, request, "tell_a_friend")));
        server.on("/apiv2/pdf", request -> InfoCalls.listed(InfoCalls.ofModule(server, request, "pdf")));
        server.on("/uploads/pdf", request -> pdfFile(server, request));
    }

    /**
     * The links of the module the relation id names, when that module is one of this identifier:
     * another module's relation id gets an empty list.
     */
    private static JsonObject social(StandInServer server, StandInServer.Request request, String identifier)
            throws StandInServer.Failure {
        JsonObject app = InfoCalls.app(server, request);
        JsonArray modules = StandInServer.filter(app.getAsJsonArray("modules"), "relation_id", request.field("relation_id"));
        boolean ofThisModule = modules.size() > 0
                && modules.get(0).getAsJsonObject().get("identifier").getAsString().equals(identifier);
        return InfoCalls.listed(ofThisModule ? InfoCalls.ofModule(server, request, "social_links") : new JsonArray());
    }

    /** Instagram's shape: {"data": [{"images": {"low_resolution": {"url": ...}}}]}. */
    private static JsonObject instagramFeed(StandInServer server, StandInServer.Request request)
            throws StandInServer.Failure {
        // Each item holds only images.low_resolution.url, and the answer has no pagination or meta
        // members. Instagram's own media JSON also gives the thumbnail and standard_resolution
        // images and each post's id, link and caption.
        JsonArray data = new JsonArray();
        for (JsonElement photo : InfoCalls.ofModule(server, request, "instagram_feed")) {
            JsonObject url = new JsonObject();
            url.add("url", photo.getAsJsonObject().get("image"));
            JsonObject images = new JsonObject();
            images.add("low_resolution", url);
            JsonObject item = new JsonObject();
            item.add("images", images);
            data.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject newsletter(StandInServer server, StandInServer.Request request)
            throws StandInServer.Failure {
        JsonObject app = InfoCalls.app(server, request);
        String email = request.field("email").trim();
        if (request.field("name").trim().isEmpty() || !EMAIL.matcher(email).matches()) {
            return outcome("0", "error", "Please give your name and a valid email address.");
        }
        JsonArray subscribers = stored(app, "newsletter");
        for (JsonElement subscriber : StandInServer.filter(subscribers, "relation_id", request.field("relation_id"))) {
            if (subscriber.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return outcome("0", "error", email + " is already subscribed.");
            }
        }
        subscribers.add(record(request, "relation_id", "name", "email"));
        return outcome("1", "message", "Thank you for subscribing, " + request.field("name").trim() + ".");
    }

    private static JsonObject feedback(StandInServer server, StandInServer.Request request)
            throws StandInServer.Failure {
        JsonObject app = InfoCalls.app(server, request);
        List<String> missing = new ArrayList<>();
        for (String field : new String[]{"name", "date_of_visit", "email", "contact", "smiley"}) {
            if (request.field(field).trim().isEmpty()) {
                missing.add(field);
            }
        }
        if (!missing.isEmpty()) {
            return outcome("0", "error", "Missing " + String.join(", ", missing) + ".");
        }
        boolean knownMood = false;
        for (String mood : MOODS) {
            knownMood |= mood.equals(request.field("smiley"));
        }
        if (!knownMood) {
            return outcome("0", "error", "Unknown rating " + request.field("smiley") + ".");
        }
        stored(app, "feedback").add(record(request, "relation_id", "name", "date_of_visit", "email", "contact",
                "smiley", "comments"));
        return outcome("1", "message", "Feedback stored.");
    }

    /** The module's messages, newest first. */
    private static JsonObject messages(StandInServer server, StandInServer.Request request)
            throws StandInServer.Failure {
        List<JsonElement> list = new ArrayList<>();
        InfoCalls.ofModule(server, request, "messages").forEach(list::add);
        list.sort((a, b) -> b.getAsJsonObject().get("creation_date").getAsString()
                .compareTo(a.getAsJsonObject().get("creation_date").getAsString()));
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        JsonObject answer = InfoCalls.listed(sorted);
        answer.addProperty("status", "1");
        return answer;
    }

    /** A small one-page PDF for each file that a pdf item of some app names; others are not found. */
    private static byte[] pdfFile(StandInServer server, StandInServer.Request request) throws StandInServer.Failure {
        for (JsonElement app : server.data.getAsJsonArray("apps")) {
            for (JsonElement item : InfoCalls.items(app.getAsJsonObject(), "pdf")) {
                JsonObject pdf = item.getAsJsonObject();
                if (pdf.get("pdf_file").getAsString().endsWith(request.path)) {
                    return onePagePdf(pdf.get("title").getAsString());
                }
            }
        }
        throw new StandInServer.Failure(404, "No file " + request.path);
    }

    private static byte[] onePagePdf(String title) {
        String text = title.replaceAll("[()\\\\]", " ");
        String stream = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The app's in-memory list of this name, made on first use. */
    private static JsonArray stored(JsonObject app, String member) {
        if (!app.has(member)) {
            app.add(member, new JsonArray());
        }
        return app.getAsJsonArray(member);
    }

    private static JsonObject record(StandInServer.Request request, String... fields) {
        JsonObject record = new JsonObject();
        for (String field : fields) {
            record.addProperty(field, request.field(field).trim());
        }
        return record;
    }

    private static JsonObject outcome(String status, String key, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty(key, text);
        return answer;
    }
}
