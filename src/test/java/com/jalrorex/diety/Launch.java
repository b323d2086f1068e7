package com.jalrorex.diety;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

/**
 * Starts the app in Robolectric as the phone's launcher would: the manifest's MAIN/LAUNCHER
 * activity, then each screen that one starts, printing its class and visible texts.
 * Run: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dtap=step,step,...]
 * Each step acts on the screen in front, as a finger would, then follows the screen it starts:
 * {@code id} clicks the view with that R.id name (in the screen, else in the dialog in front, else the
 * menu item of a bottom bar, drawer or options menu), {@code id=text} types into it, {@code id#n} clicks
 * row n of that list, {@code back} presses back.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        localapi.FoodApiServer.start(java.net.URI.create(com.jalrorex.healthydiet.api.ApiConstants.BASEURL).getPort());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager().queryIntentActivities(main, 0);
        open(main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        String taps = System.getProperty("tap", "");
        for (String step : taps.isEmpty() ? new String[0] : taps.split(",")) {
            Activity a = screens.get(screens.size() - 1).get();
            System.out.println("tap " + step);
            act(a, step.trim());
            settle();
            follow(a);
        }
    }

    /** Starts the screen the intent names, then each screen that one starts in turn. */
    private void open(Intent next) {
        while (next != null) {
            Class<?> type;
            try {
                type = Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("-> " + next + " (not an activity of the build)");
                return;
            }
            if (!screens.isEmpty()) screens.get(screens.size() - 1).pause().stop();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup();
            screens.add(c);
            settle();
            print(c.get());
            next = shadowOf(c.get()).getNextStartedActivity();
        }
    }

    /** After a step: the screen it started, else the screen below when this one finished. */
    private void follow(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next != null) {
            open(next);
        } else if (a.isFinishing() && screens.size() > 1) {
            screens.remove(screens.size() - 1).pause().stop().destroy();
            ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
            below.restart().start().resume();
            settle();
            print(below.get());
        } else {
            print(a);
        }
    }

    private static void act(Activity a, String step) {
        if (step.equals("back")) {
            a.onBackPressed();
            return;
        }
        String name = step.split("[=#]")[0];
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        View root = a.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog.findViewById(id) : root.findViewById(id);
        if (v == null) {
            if (!clickMenuItem(root, id)) shadowOf(a).clickMenuItem(id);
        } else if (step.contains("=")) {
            ((TextView) v).setText(step.substring(step.indexOf('=') + 1));
        } else if (step.contains("#")) {
            int row = Integer.parseInt(step.substring(step.indexOf('#') + 1));
            if (v instanceof RecyclerView) {
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                v.layout(0, 0, 1080, 8000);
                ((RecyclerView) v).findViewHolderForAdapterPosition(row).itemView.performClick();
            } else {
                AdapterView<?> list = (AdapterView<?>) v;
                list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
            }
        } else {
            v.performClick();
        }
    }

    /** Picks a bottom bar's or drawer's menu item. */
    private static boolean clickMenuItem(View v, int id) {
        if (v instanceof BottomNavigationView && ((BottomNavigationView) v).getMenu().findItem(id) != null) {
            ((BottomNavigationView) v).setSelectedItemId(id);
            return true;
        }
        if (v instanceof NavigationView && ((NavigationView) v).getMenu().findItem(id) != null) {
            return ((NavigationView) v).getMenu().performIdentifierAction(id, 0);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickMenuItem(((ViewGroup) v).getChildAt(i), id)) return true;
        return false;
    }

    /** Lets the main looper and the screens' background work run. */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void print(Activity a) {
        List<String> texts = new ArrayList<>();
        collect(a.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            texts.add("| dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("screen: " + a.getClass().getName() + " " + texts);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
