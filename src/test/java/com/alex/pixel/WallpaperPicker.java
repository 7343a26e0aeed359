/*
 * A manual run of the app, driven by system properties, and the helpers that both test classes
 * share. start shows the wallpaper at the size that the properties give, and drags each slider
 * that a property names. It then presses save or reset and may deliver one touch, printing after
 * each step what the engine drew. show brings an engine up to the point where frames run, and
 * frames advances the paused main looper to play them. nearest and colour read back the device's
 * vertex and colour buffers.
 */
package com.alex.pixel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.Locale;

/**
 * The start: plays the wallpaper picker and the window manager around the app, as a phone would.
 * Run it with the README's start command; surefire's default run leaves it out by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPicker {

    /**
     * Five frames are 80 ms of looper time at 16 ms each.
     */
    static final int FRAMES = 5;

    @Test
    public void start() {
        // Read from system properties such as -Dwidth=720; a size not given defaults to 1080 ×
        // 1920.
        int width = Integer.getInteger("width", 1080), height = Integer.getInteger("height", 1920);
        GLWallpaperService.GLEngine engine = show(width, height);
        report("The wallpaper is shown", engine);

        // The picker's Settings button opens the Settings screen over the running wallpaper.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        drag(settings, R.id.seekBar1, "picture");
        drag(settings, R.id.seekBar2, "speed");
        drag(settings, R.id.seekBar3, "colour");
        drag(settings, R.id.seekBar4, "size");
        drag(settings, R.id.seekBar5, "strength");
        drag(settings, R.id.seekBar6, "ripple");
        report("The sliders are dragged", engine);

        // Boolean.getBoolean is true only when the property equals "true", ignoring case.
        boolean reset = Boolean.getBoolean("reset");
        settings.findViewById(reset ? R.id.button2 : R.id.button1).performClick();
        report((reset ? "Reset" : "Saved") + ", screen closed: " + settings.isFinishing(), engine);

        String at = System.getProperty("touch");
        // Without a touch property, the run ends after the save or reset.
        if (at == null) return;
        // The touch is given in pixels as "x,y": -Dtouch=540,960 on 1080 × 1920, for example,
        // picks the point nearest (0.5, 0.5).
        String[] xy = at.split(",");
        float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
        int touched = nearest(engine, x / width, y / height);
        System.out.println("Touched point before the touch: " + colour(engine, touched));
        // Checked first, because a window with touches turned off would never pass this event to
        // the engine.
        if (!touchEventsEnabled(engine)) {
            System.out.println("The engine takes no touch events: the touch is not delivered");
            return;
        }
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(FRAMES);
        System.out.println("Touched point after the touch: " + colour(engine, touched));
    }

    /** Lets the engine draw, then prints the settings in force and what the last frame drew. */
    private static void report(String when, GLWallpaperService.GLEngine engine) {
        // Frames run before printing, so the changes just made are already drawn.
        frames(FRAMES);
        System.out.println(when);
        System.out.printf(Locale.ROOT, "Settings in force: picture %d, speed %d, colour %d, size %d,"
                        + " touch %d, ripple %d%n", Settings.Image, Settings.Speed, Settings.Brightness,
                Settings.Size, Settings.Touch, Settings.Ripple);
        System.out.printf(Locale.ROOT, "Drew %d points of size %.2f%n", engine.device.count,
                engine.device.pointSize);
        System.out.println("First point: " + colour(engine, 0));
        System.out.println("Middle point: " + colour(engine, engine.device.count / 2));
        System.out.println("Last point: " + colour(engine, engine.device.count - 1));
    }

    /** A user's drag of one slider to the value that the named option gives, if it gives one. */
    private static void drag(Settings settings, int id, String option) {
        // null when the property is missing or is not an integer; that slider is then left where
        // it is.
        Integer value = Integer.getInteger(option);
        if (value == null) return;
        SeekBar bar = settings.findViewById(id);
        // These are Settings' own tracking callbacks, wrapped around the change as a finger drag
        // would; whatever Settings does at the start or end of a drag runs too.
        settings.onStartTrackingTouch(bar);
        bar.setProgress(value);
        settings.onStopTrackingTouch(bar);
    }

    /** Starts the wallpaper service and shows its engine on a surface of the given size. */
    static GLWallpaperService.GLEngine show(int width, int height) {
        LwpService service = Robolectric.buildService(LwpService.class).create().get();
        GLWallpaperService.GLEngine engine = (GLWallpaperService.GLEngine) service.onCreateEngine();
        // This order matters: the engine posts frames only once it has a surface and is visible,
        // so frames can run only after all three calls.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, width, height);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** Lets the engine draw the given number of frames, running all else that falls due meanwhile. */
    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // Each call moves the paused main looper's clock on by one frame interval and runs
            // every task due by then, including the next posted frame, which is due 16 ms later.
            // So one call plays exactly one frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GLWallpaperService.FRAME_MS));
        }
    }

    static boolean touchEventsEnabled(GLWallpaperService.GLEngine engine) {
        // WallpaperService.Engine keeps its window flags in this private field.
        // setTouchEventsEnabled clears FLAG_NOT_TOUCHABLE in it to turn touches on.
        int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
        return (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    /** The index of the drawn point nearest to a screen position given in screen widths and heights. */
    static int nearest(GLWallpaperService.GLEngine engine, float x, float y) {
        FloatBuffer vertices = engine.device.vertices;
        // glOrthof maps -0.5..0.5 onto the screen, with y upward.
        float gx = x - 0.5f, gy = 0.5f - y;
        int best = 0;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < engine.device.count; i++) {
            // Each vertex takes three floats; only x and y count toward the distance.
            float distance = (float) Math.hypot(vertices.get(3 * i) - gx, vertices.get(3 * i + 1) - gy);
            // The strict comparison keeps the first of several equally near points.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    static String colour(GLWallpaperService.GLEngine engine, int point) {
        FloatBuffer colors = engine.device.colors;
        // The four floats per point are read as r, g and b; the fourth is not printed.
        return String.format(Locale.ROOT, "#%d r=%.3f g=%.3f b=%.3f", point, colors.get(4 * point),
                colors.get(4 * point + 1), colors.get(4 * point + 2));
    }
}
