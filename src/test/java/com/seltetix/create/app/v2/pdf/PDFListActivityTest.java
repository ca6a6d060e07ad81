package com.seltetix.create.app.v2.pdf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PDF downloads: the list of PDFs; "view" shows one through the document viewer, "download" queues it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class PDFListActivityTest {

    /**
     * The PDF's URL is appended to this prefix as it is, without encoding.
     */
    private static final String VIEWER = "https://docs.google.com/gview?embedded=true&url=";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String shownUrl(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void viewButtonOfARowShowsThatPdf() throws Exception {
        Activity list = StartApp.openModule(StartApp.openHome("DEMO2024"), "pdfDownload");
        ListView pdfs = (ListView) list.findViewById(R.id.pdf_list_view);
        // The demo app has two PDFs; the second row is the Quran Class Schedule.
        assertEquals(2, pdfs.getAdapter().getCount());
        // Built with no view to reuse, so the row's buttons carry their listeners.
        View row = pdfs.getAdapter().getView(1, null, pdfs);
        assertTrue(StartApp.visibleTexts(row).contains("Quran Class Schedule"));

        row.findViewById(R.id.view_pdf_button).performClick();
        Activity pdf = StartApp.next(list);

        // "view" opens ViewPdfActivity, which shows the title and loads the viewer URL.
        assertEquals(ViewPdfActivity.class, pdf.getClass());
        assertTrue(StartApp.visibleTexts(pdf).contains("Quran Class Schedule"));
        assertEquals(VIEWER + "http://www.mobilestudio.example/uploads/pdf/quran_classes.pdf", shownUrl(pdf));
    }

    @Test
    public void downloadButtonOfARowQueuesThatPdf() throws Exception {
        Activity list = StartApp.openModule(StartApp.openHome("DEMO2024"), "pdfDownload");
        ListView pdfs = (ListView) list.findViewById(R.id.pdf_list_view);

        pdfs.getAdapter().getView(1, null, pdfs).findViewById(R.id.download_pdf_button).performClick();

        // The shadow download manager only records requests, so the queued one can be inspected.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) list.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://www.mobilestudio.example/uploads/pdf/quran_classes.pdf", request.getUri().toString());
        // Saved under "download" on external storage with the URL's last path segment as its name,
        // here quran_classes.pdf.
        assertEquals(new File(Environment.getExternalStorageDirectory() + "/download/quran_classes.pdf").getPath(),
                request.getDestination().getPath());
    }

    @Test
    public void singlePdfIsShownWithoutAList() throws Exception {
        // Dropping the second PDF leaves only the Ramadan Timetable; with one PDF the module shows
        // it directly, without a list.
        server.app("app_code", "DEMO2024").getAsJsonArray("pdf").remove(1);

        Activity screen = StartApp.openModule(StartApp.openHome("DEMO2024"), "pdfDownload");

        assertTrue(StartApp.visibleTexts(screen).contains("Ramadan Timetable"));
        assertEquals(VIEWER + "http://www.mobilestudio.example/uploads/pdf/ramadan_timetable.pdf", shownUrl(screen));
    }

    @Test
    public void pdfNamedByAMessageIsFetchedByItsId() throws Exception {
        JsonObject message = new JsonObject();
        // module_view_id names the PDF to fetch; the test expects it to be the Quran Class
        // Schedule, not the first in the list.
        for (String[] member : new String[][]{{"id", "1298"}, {"relation_id", "2014"}, {"message", "New classes"},
                {"image", ""}, {"creation_date", "2026-12-12 10:00:00"}, {"time", "2026-12-12 10:00:00"},
                {"module", "pdfDownload"}, {"module_relation_id", "2021"}, {"module_view_id", "1402"}}) {
            message.addProperty(member[0], member[1]);
        }
        server.app("app_code", "DEMO2024").getAsJsonArray("messages").add(message);
        Activity messages = StartApp.openModule(StartApp.openHome("DEMO2024"), "messages");
        ListView list = (ListView) messages.findViewById(R.id.contact_sub_category_list);

        // Row 0 must be the message added here.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        Activity screen = StartApp.next(messages);

        assertTrue(StartApp.visibleTexts(screen).contains("Quran Class Schedule"));
        assertEquals(VIEWER + "http://www.mobilestudio.example/uploads/pdf/quran_classes.pdf", shownUrl(screen));
    }
}
