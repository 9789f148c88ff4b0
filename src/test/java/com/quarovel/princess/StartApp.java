package com.quarovel.princess;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import servers.AdSwitchServer;
import servers.ShopServer;

/**
 * Starts the app: the stand-in servers on their default ports, AppActivity with its splash, then
 * the game agreeing to the policy with the permissions granted. Prints the app's log and the
 * scripts sent to the game, and saves the screen at the splash to target/start.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Sends Log output to stdout so the run prints the app's log.
        ShadowLog.stream = System.out;
        // Default ports, and SERVER is left unchanged, so the app uses its own addresses.
        ShopServer.start(ShopServer.PORT);
        AdSwitchServer.start(AdSwitchServer.PORT);
        AppActivity a = Robolectric.buildActivity(AppActivity.class).setup().get();
        View screen = a.getWindow().getDecorView();
        // The decor view has its size once setup is done; NATIVE graphics mode makes draw()
        // produce real pixels for the PNG.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a.getApplication()).grantPermissions(a.getPermissions());
        AppActivity.policeAgree(1);
        // Ends when the first script reaches the game, or fails after about 5 s.
        ShellTest.waitFor(() -> !Cocos2dxJavascriptJavaBridge.scripts.isEmpty());
        System.out.println("Scripts sent to the game: " + Cocos2dxJavascriptJavaBridge.scripts);
        System.out.println("Screen saved to target/start.png (" + shot.getWidth() + "x" + shot.getHeight() + ")");
    }
}
