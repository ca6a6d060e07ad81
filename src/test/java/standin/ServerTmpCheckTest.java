package standin;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.accuware.FloorPlanListActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTmpCheckTest {
    @Test
    public void floorPlans() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            Activity activity = StartApp.launch();
            ((EditText) activity.findViewById(R.id.app_code_edit_text)).setText("DEMO2024");
            activity.findViewById(R.id.app_code_submit_button).performClick();
            for (int i = 0; i < 3; i++) StartApp.settle();
            GlobalSingleton.currentlyClicked = "accuware";
            GlobalSingleton.currentlyRelationId = "2047";
            Activity screen = Robolectric.buildActivity(FloorPlanListActivity.class).setup().get();
            for (int i = 0; i < 3; i++) StartApp.settle();
            System.out.println("CHECK texts " + StartApp.visibleTexts(screen));
            ListView list = (ListView) screen.findViewById(R.id.floor_plan_list);
            System.out.println("CHECK rows " + list.getAdapter().getCount());
            list.performItemClick(list.getChildAt(1), 1, 1);
            for (int i = 0; i < 6; i++) StartApp.settle();
            System.out.println("CHECK detail " + StartApp.visibleTexts(screen));
        } finally {
            server.stop();
        }
    }
}
