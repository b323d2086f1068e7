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
 * row n of that list ({@code id#n/child} the view child in it), {@code id~dx} drags a finger dx pixels sideways across it (a ruler or picker),
 * {@code back} presses back. A toast a step shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * screens and requests stay index-aligned. requests holds the intent that started the screen
     * at the same index, which the screen below later needs to receive its result.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<Intent> requests = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        localapi.FoodApiServer.start(java.net.URI.create(com.jalrorex.healthydiet.api.ApiConstants.BASEURL).getPort());
        seedStore(new java.io.File(System.getProperty("diety.firestore.data", "stubs/firestore")));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager().queryIntentActivities(main, 0);
        // The first resolved launcher activity is taken; if none resolves, this throws.
        open(main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        String taps = System.getProperty("tap", "");
        // An empty property must give no steps, since splitting "" on commas yields one empty
        // step.
        for (String step : taps.isEmpty() ? new String[0] : taps.split(",")) {
            Activity a = screens.get(screens.size() - 1).get();
            System.out.println("tap " + step);
            // The toast from before the step is kept so that any new toast, compared by identity,
            // is printed after the step.
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            act(a, step.trim());
            settle();
            if (org.robolectric.shadows.ShadowToast.getLatestToast() != toast) System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            follow(a);
        }
    }

    /** Fills the Firestore stand-in as the app's server holds it: each file there is a collection, an array of documents. */
    private static void seedStore(java.io.File dir) throws java.io.IOException {
        // listFiles yields null for a missing directory, and then nothing is seeded.
        java.io.File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) return;
        for (java.io.File f : files) {
            // "meals.json" fills the collection meals.
            String collection = f.getName().substring(0, f.getName().length() - ".json".length());
            // Gson reads the JSON numbers of a Map<String, Object> as Double.
            List<java.util.Map<String, Object>> docs = new com.google.gson.Gson().fromJson(
                    new String(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8),
                    new com.google.gson.reflect.TypeToken<List<java.util.Map<String, Object>>>() {}.getType());
            for (java.util.Map<String, Object> doc : docs)
                com.google.firebase.firestore.FirebaseFirestore.getInstance().collection(collection).add(doc);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen the intent names, then each screen that one starts in turn. */
    private void open(Intent next) {
        // A screen that starts another while being set up is followed, and so on until one starts
        // nothing.
        while (next != null) {
            Class<?> type;
            try {
                // An intent with no component, or one naming a class outside the test class path,
                // ends the chain and is printed instead.
                type = Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("-> " + next + " (not an activity of the build)");
                return;
            }
            if (!screens.isEmpty()) screens.get(screens.size() - 1).pause().stop();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup();
            // Finished screens are swept only after the new one is set up, so a screen that
            // finishes while starting the next one still hands over. Walking backwards keeps the
            // indices of entries not yet visited, and both lists lose the same index.
            for (int i = screens.size() - 1; i >= 0; i--)
                if (screens.get(i).get().isFinishing()) {
                    screens.remove(i).destroy();
                    requests.remove(i);
                }
            screens.add(c);
            requests.add(next);
            settle();
            print(c.get());
            next = shadowOf(c.get()).getNextStartedActivity();
        }
    }

    /** After a step: the screen it started, else the screen below when this one finished. */
    private void follow(Activity a) {
        // Robolectric takes the next started intent off its queue, so each started screen is
        // followed once.
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next != null) {
            open(next);
        } else if (a.isFinishing() && screens.size() > 1) {
            ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
            Intent request = requests.remove(requests.size() - 1);
            done.pause().stop().destroy();
            ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
            // The screen below comes back as on a device: restart and start, then the result, then
            // resume.
            below.restart().start();
            try {
                shadowOf(below.get()).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            } catch (RuntimeException notStartedForResult) {
                // the screen below started this one without asking for a result
            }
            below.resume();
            settle();
            print(below.get());
        } else {
            // The step neither started nor finished a screen, so the same screen is printed to
            // show what the step changed.
            print(a);
        }
    }

    private static void act(Activity a, String step) {
        if (step.equals("back")) {
            a.onBackPressed();
            return;
        }
        // The id name is the text before the first =, # or ~, so "weight=70" and "list#2/icon"
        // name weight and list. getIdentifier gives 0 for an unknown name.
        String name = step.split("[=#~]")[0];
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        View root = a.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog wins when it holds the id. Otherwise the reachable view on screen is
        // used, else the first view with that id.
        View v = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog.findViewById(id) : onScreen(root, id, root.findViewById(id));
        if (v == null) {
            // Order matters: a bottom bar or drawer item first, then the options menu, then a
            // toolbar's own menu. The first one that handles the id ends the search.
            if (!clickMenuItem(root, id) && !shadowOf(a).clickMenuItem(id)) toolbarItem(root, id);
        } else if (step.contains("=")) {
            ((TextView) v).setText(step.substring(step.indexOf('=') + 1));
        } else if (step.contains("~")) {
            float x = v.getWidth() / 2f, dx = Float.parseFloat(step.substring(step.indexOf('~') + 1));
            long t = android.os.SystemClock.uptimeMillis();
            // Only DOWN and UP are sent, 100 ms apart on the top pixel row, starting at the view's
            // horizontal centre; a negative dx drags left.
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 1, 0));
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x + dx, 1, 0));
        } else if (step.contains("#")) {
            // "list#3/icon" gives row 3 and child icon; rows count from 0.
            String[] at = step.substring(step.indexOf('#') + 1).split("/");
            int row = Integer.parseInt(at[0]);
            if (v instanceof RecyclerView) {
                // Rows get view holders only once laid out, here at 1080 by 8000 px. A row beyond
                // that height has no holder, and reading its itemView throws.
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                v.layout(0, 0, 1080, 8000);
                View item = ((RecyclerView) v).findViewHolderForAdapterPosition(row).itemView;
                (at.length > 1 ? item.findViewById(a.getResources().getIdentifier(at[1], "id", a.getPackageName())) : item).performClick();
            } else if (v instanceof android.widget.Spinner) {
                ((android.widget.Spinner) v).setSelection(row);
            } else if (v instanceof com.google.android.material.tabs.TabLayout) {
                ((com.google.android.material.tabs.TabLayout) v).getTabAt(row).select();
            } else {
                AdapterView<?> list = (AdapterView<?>) v;
                // The row view handed to the listener is built fresh from the adapter.
                list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
            }
        } else {
            v.performClick();
        }
    }

    /** The view with that id a finger can reach (not a pager's neighbouring page), else the first one. */
    private static View onScreen(View v, int id, View first) {
        // A view counts only if it and its ancestors are shown and part of it is visible on
        // screen; a pager's neighbouring page carries the same ids but fails this. Children are
        // searched without a fallback, so only the outermost call can return first.
        if (v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) v).getChildAt(i), id, null);
                if (found != null) return found;
            }
        return first;
    }

    /** Picks a bottom bar's or drawer's menu item. */
    private static boolean clickMenuItem(View v, int id) {
        if (v instanceof BottomNavigationView && ((BottomNavigationView) v).getMenu().findItem(id) != null) {
            ((BottomNavigationView) v).setSelectedItemId(id);
            return true;
        }
        if (v instanceof NavigationView && ((NavigationView) v).getMenu().findItem(id) != null) {
            // A drawer item its menu does not handle returns false, and the search goes on through
            // the rest of the tree.
            return ((NavigationView) v).getMenu().performIdentifierAction(id, 0);
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickMenuItem(((ViewGroup) v).getChildAt(i), id)) return true;
        return false;
    }

    /** Picks an item of a toolbar's own menu (one the screen handles with the toolbar's item listener). */
    private static boolean toolbarItem(View v, int id) {
        if (v instanceof androidx.appcompat.widget.Toolbar && ((androidx.appcompat.widget.Toolbar) v).getMenu().findItem(id) != null)
            return ((androidx.appcompat.widget.Toolbar) v).getMenu().performIdentifierAction(id, 0);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (toolbarItem(((ViewGroup) v).getChildAt(i), id)) return true;
        return false;
    }

    /** Lets the main looper and the screens' background work run. */
    private static void settle() {
        // Twenty rounds advance the main looper by 2 s in all. The 15 ms real sleeps, about 300 ms
        // together, let background threads post their results to it.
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
        // A hidden or gone view drops its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
