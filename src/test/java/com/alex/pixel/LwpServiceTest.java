/*
 * Robolectric tests of the running wallpaper. Each test starts the service through
 * WallpaperPicker.show, steps the main looper one frame interval at a time with frames, and then
 * reads what the last frame left on the engine's GL device: the point count, the point size and
 * the colour buffer. Settings reach the engine in one of two ways. Values stored in the shared
 * preferences before show are loaded when the service starts. Values written straight into the
 * static Settings fields during a run are picked up on the next frame, with no restart or surface
 * change needed.
 */
package com.alex.pixel;

import static com.alex.pixel.WallpaperPicker.frames;
import static com.alex.pixel.WallpaperPicker.nearest;
import static com.alex.pixel.WallpaperPicker.show;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.function.IntConsumer;

@RunWith(RobolectricTestRunner.class)
public class LwpServiceTest {

    private static void save(int image, int speed, int brightness, int size) {
        // Every test here runs with touch 4 and ripple 0; the touch test depends on this low
        // ripple for the disturbance to fade.
        SettingsTest.save(image, speed, brightness, size, 4, 0);
    }

    static float[] colours(GLWallpaperService.GLEngine engine) {
        // The duplicate has its own position, so reading it leaves the buffer that the renderer
        // handed to glColorPointer untouched.
        FloatBuffer colors = engine.device.colors.duplicate();
        float[] copy = new float[colors.capacity()];
        colors.get(copy);
        return copy;
    }

    private static float[] colour(GLWallpaperService.GLEngine engine, int point) {
        // Each point takes four floats, so point 2, for example, is floats 8 to 11.
        return Arrays.copyOfRange(colours(engine), 4 * point, 4 * point + 4);
    }

    @Test
    public void defaultsWhenNothingIsSaved() {
        show(100, 200);
        // Robolectric gives each test empty preferences, so every value here must come from the
        // defaults.
        assertArrayEquals(SettingsTest.DEFAULTS, SettingsTest.fields());
    }

    @Test
    public void savedValuesReachTheSettingsWhenTheServiceStarts() {
        save(3, 0, 2, 10);
        show(100, 200);
        // The 4 and 0 are the fixed touch and ripple values that save adds.
        assertArrayEquals(new int[] {3, 0, 2, 10, 4, 0}, SettingsTest.fields());
    }

    @Test
    public void aFrameDrawsTheGridAndRotationOrSizeRebuildsIt() {
        save(5, 7, 0, 10);
        GLWallpaperService.GLEngine engine = show(1080, 1920);
        frames(1);
        // The worked example in ScreenChanged: imax 71 and jmax 127.
        assertEquals(72 * 128, engine.device.count);
        assertEquals(1080f / 71, engine.device.pointSize, 1e-4f);

        // Turning to landscape swaps the sides, giving 128 by 72 points and a point size of 1920 /
        // 127, about 15.12.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 1920, 1080);
        frames(1);
        assertEquals(128 * 72, engine.device.count);
        assertEquals(1920f / 127, engine.device.pointSize, 1e-4f);

        // Size is changed with no save and no surface change; the next frame alone must rebuild
        // the grid.
        Settings.Size = 20;
        frames(1);
        // jmax 90 and imax 160, less one: in float, k*imax/width comes out just above 1.
        assertEquals(160 * 91, engine.device.count);

        // A square surface: imax = jmax = 90 with k = 12, so the points span the screen.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBX_8888, 1080, 1080);
        frames(1);
        // 91 × 91 = 8281 points, each 1080 / 90 = 12 wide.
        assertEquals(91 * 91, engine.device.count);
        assertEquals(1080f / 90, engine.device.pointSize, 1e-4f);
    }

    /** Sets each value in turn, one frame apart, and checks that no two gave the same colours. */
    private static void assertEachHasColoursOfItsOwn(int count, IntConsumer set) {
        GLWallpaperService.GLEngine engine = show(200, 300);
        float[][] seen = new float[count][];
        for (int value = 0; value < count; value++) {
            set.accept(value);
            frames(1);
            seen[value] = colours(engine);
            // Each value is compared with every earlier one, so 22 pictures make 231 comparisons.
            for (int other = 0; other < value; other++) {
                assertFalse(other + " and " + value, Arrays.equals(seen[other], seen[value]));
            }
        }
    }

    @Test
    public void eachPictureHasColoursOfItsOwnFromTheNextFrame() {
        // Speed 0 keeps the colours still from frame to frame, so any difference can come only
        // from the change of setting.
        save(0, 0, 0, 0);
        // Pictures 0 to 21, the full range of the first bar.
        assertEachHasColoursOfItsOwn(22, picture -> Settings.Image = picture);
    }

    @Test
    public void eachColourVariantHasColoursOfItsOwn() {
        save(5, 0, 0, 0);
        // Colour variants 0 to 7, on picture 5.
        assertEachHasColoursOfItsOwn(8, variant -> Settings.Brightness = variant);
    }

    @Test
    public void speedZeroKeepsTheColoursStillAndAHigherSpeedMovesThem() {
        save(5, 0, 0, 0);
        GLWallpaperService.GLEngine engine = show(200, 300);
        frames(1);
        float[] before = colours(engine);
        frames(1);
        // A tolerance of 0 demands that every float is exactly unchanged.
        assertArrayEquals(before, colours(engine), 0f);

        Settings.Speed = 20;
        frames(1);
        assertFalse(Arrays.equals(before, colours(engine)));
    }

    @Test
    public void aTouchRipplesNearThePointAndDiesAwayWithALowRipple() {
        save(5, 0, 0, 0);
        GLWallpaperService.GLEngine engine = show(200, 300);
        // A real window delivers touches only when this is on, so the touch below would otherwise
        // test nothing real.
        assertTrue(WallpaperPicker.touchEventsEnabled(engine));
        frames(1);
        // The middle of the 200 × 300 surface is the touch at (100, 150); the far point lies near
        // (10, 15) pixels.
        int touched = nearest(engine, 0.5f, 0.5f), far = nearest(engine, 0.05f, 0.05f);
        float[] touchedBefore = colour(engine, touched), farBefore = colour(engine, far);

        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 150, 0));
        frames(1);
        assertFalse(Arrays.equals(touchedBefore, colour(engine, touched)));
        // The far point must not move at all, so the ripple stays local to the touch.
        assertArrayEquals(farBefore, colour(engine, far), 0f);

        // Sixty frames are 960 ms at 16 ms each. With ripple 0, the touched point must be back to
        // within 1e-3.
        frames(60);
        assertArrayEquals(touchedBefore, colour(engine, touched), 1e-3f);
    }
}
