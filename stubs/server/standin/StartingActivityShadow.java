/*
 * Part of the host (Robolectric) for the start command and the tests. On a device
 * Activity.startActivityIfNeeded starts the activity, as the app relies on when it opens its home;
 * Robolectric records no such start, so this shadow records it the way startActivity is recorded.
 */
package standin;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class StartingActivityShadow extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    public boolean startActivityIfNeeded(Intent intent, int requestCode) {
        // Unlike Android, which hands a requestCode of zero or more back in onActivityResult and
        // returns false when no new activity is needed, this shadow drops the requestCode and
        // always reports a start.
        activity.startActivity(intent);
        return true;
    }
}
