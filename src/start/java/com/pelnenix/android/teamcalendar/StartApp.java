/*
 * Runs the app end to end inside a Robolectric test. It starts the local API server and repoints
 * the API client at it, then resolves the first activity from a launcher or view intent. Each
 * started activity is then built, given time for the server's replies, and its visible texts
 * printed and its window saved as a PNG. The loop follows the intents the app itself starts,
 * screen after screen, until none is started or nine screens have been shown.
 */
package com.pelnenix.android.teamcalendar;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenix.android.teamcalendar.repository.api.API;
import com.pelnenix.android.teamcalendar.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would, on Robolectric: the stand-in API server on loopback, the app
 * pointed at it, then the launcher activity, or with -Dlink=… that link through the deep link
 * handler. Each screen that opens is printed and saved as a PNG under target/screens.
 * Run with: mvn test -Dtest=StartApp [-Dlink=spl://pelnenix.com?seed=…]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiServer server = new ApiServer();
        server.start();
        // Must run before any activity is built, so the app's requests go to the loopback server.
        API.init(API.getRetrofit().newBuilder().baseUrl(server.url()).build());

        String link = System.getProperty("link");
        // An empty -Dlink counts as no link, so the launcher activity starts.
        Intent next = link == null || link.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        next.setPackage(app.getPackageName());
        // Finds the activity of this package that handles the intent; when none does,
        // resolveActivity gives null and this line throws.
        String component = app.getPackageManager().resolveActivity(next, 0).activityInfo.name;
        // An explicit component is needed because the loop reads the class name from getComponent.
        next.setClassName(app, component);

        File dir = new File("target/screens");
        dir.mkdirs();
        // Screens are numbered from 1 and capped at 9, so an app that keeps starting activities
        // still ends the run.
        for (int screen = 1; next != null && screen < 10; screen++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // setup drives the activity through create, start, resume and making its window
            // visible, so the decor view has a size to draw.
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            // An activity that finishes during setup is taken as a router: it is named but not
            // drawn.
            System.out.println("== " + type.getSimpleName() + (activity.isFinishing() ? " (routes and finishes)" : ": " + activity.getTitle()));
            if (!activity.isFinishing()) {
                View root = activity.getWindow().getDecorView();
                printTexts(root);
                // Real pixels need the NATIVE graphics mode; a zero width or height would make
                // createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File png = new File(dir, screen + "-" + type.getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   saved " + png);
            }
            // Takes the next intent started in the application that has not been taken yet; null
            // ends the loop.
            next = shadowOf(app).getNextStartedActivity();
        }
        server.close();
    }

    /** Lets the server's answers reach the main thread. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of running queued main-thread tasks with 100 ms pauses give about two
        // seconds for replies from server threads to be posted back and handled.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so each text stays on one indented line under its screen's
            // header.
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        // Children are visited depth first in child index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
