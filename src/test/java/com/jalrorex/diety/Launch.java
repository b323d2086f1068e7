package com.jalrorex.diety;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as the phone's launcher would: the manifest's MAIN/LAUNCHER
 * activity, then each screen that one starts, printing its class and visible texts.
 * Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        localapi.FoodApiServer.start(java.net.URI.create(com.jalrorex.healthydiet.api.ApiConstants.BASEURL).getPort());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager().queryIntentActivities(main, 0);
        Intent next = main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int screen = 0; next != null && screen < 10; screen++) {
            Class<?> type;
            try {
                type = Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                System.out.println("-> " + next.getComponent().getClassName() + " (not in the build yet)");
                return;
            }
            Activity a = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            List<String> texts = new ArrayList<>();
            collect(a.getWindow().getDecorView(), texts);
            System.out.println("screen " + (screen + 1) + ": " + type.getName() + " " + texts);
            next = shadowOf(a).getNextStartedActivity();
        }
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
