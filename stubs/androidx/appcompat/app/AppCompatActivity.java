package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX AppCompat's AppCompatActivity, which Maven serves only as AARs: Example
 * uses nothing beyond Activity's own members.
 */
public class AppCompatActivity extends Activity {
}
