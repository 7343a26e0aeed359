/*
 * Robolectric tests of the Settings activity. Each test builds the screen and then checks four
 * views of the same six values, which must all agree: the seek bar progress, the static Settings
 * fields, the stored preferences and the two text labels. The arrays BARS, KEYS and DEFAULTS, and
 * the result of fields, all share one order, so index i means the same setting in every one of
 * them. The last test runs the wallpaper and the screen together, to show that slider moves and a
 * reset reach the engine frame by frame.
 */
package com.alex.pixel;

import static com.alex.pixel.WallpaperPicker.frames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Index-aligned with KEYS, DEFAULTS and fields(): bar i is stored under KEYS[i].
     */
    private static final int[] BARS = {R.id.seekBar1, R.id.seekBar2, R.id.seekBar3, R.id.seekBar4,
            R.id.seekBar5, R.id.seekBar6};
    private static final String[] KEYS = {Settings.APP_PREFERENCES_IMAGE, Settings.APP_PREFERENCES_SPEED,
            Settings.APP_PREFERENCES_BRIGHTNESS, Settings.APP_PREFERENCES_SIZE,
            Settings.APP_PREFERENCES_TOUCH, Settings.APP_PREFERENCES_RIPPLE};

    /** The six defaults, in the order of the bars. */
    static final int[] DEFAULTS = {5, 7, 0, 40, 13, 13};

    /**
     * Writes and reads here only matter because Settings and the wallpaper read this same
     * preferences file.
     */
    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(Settings.APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    private static Settings open() {
        // setup drives the activity through create, start, resume and the rest, so its views and
        // listeners are ready.
        return Robolectric.buildActivity(Settings.class).setup().get();
    }

    private static int[] bars(Settings settings) {
        int[] progress = new int[BARS.length];
        for (int i = 0; i < BARS.length; i++) progress[i] = ((SeekBar) settings.findViewById(BARS[i])).getProgress();
        return progress;
    }

    /** Moves slider n (from 1) to n. */
    private static void moveEachSliderToItsPlace(Settings settings) {
        // Distinct values from 1 to 6 make any mix-up between bars and fields show as a mismatch.
        for (int i = 0; i < BARS.length; i++) ((SeekBar) settings.findViewById(BARS[i])).setProgress(i + 1);
    }

    /** The six static settings, in the order of the bars. */
    static int[] fields() {
        return new int[] {Settings.Image, Settings.Speed, Settings.Brightness, Settings.Size,
                Settings.Touch, Settings.Ripple};
    }

    private static int[] saved() {
        int[] values = new int[KEYS.length];
        // The default of -1 tells a missing key apart from a stored 0.
        for (int i = 0; i < KEYS.length; i++) values[i] = preferences().getInt(KEYS[i], -1);
        return values;
    }

    /** Stores the six values, in the order of the bars. */
    static void save(int... values) {
        SharedPreferences.Editor editor = preferences().edit();
        // Exactly six values are needed: fewer throws ArrayIndexOutOfBoundsException, and any
        // extra ones are ignored.
        for (int i = 0; i < KEYS.length; i++) editor.putInt(KEYS[i], values[i]);
        // commit writes before it returns, so a Settings screen or service started next reads
        // these values.
        editor.commit();
    }

    private static void assertLabels(Settings settings, String picture, String variant) {
        // textView1 labels the picture and textView3 the colour variant.
        assertEquals(picture, ((TextView) settings.findViewById(R.id.textView1)).getText().toString());
        assertEquals(variant, ((TextView) settings.findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void opensWithTheDefaultsWhenNothingIsSaved() {
        Settings settings = open();
        assertArrayEquals(DEFAULTS, bars(settings));
        // Labels count from 1: picture 5 shows as "Pictures 6", and variant 0 as "Color Variant
        // 1".
        assertLabels(settings, "Pictures 6", "Color Variant 1");
    }

    @Test
    public void opensWithTheSavedValuesAndClampsOnesAboveABarsMax() {
        save(30, 3, 2, 50, 4, 9);

        Settings settings = open();
        // Only the stored 30 is over its bar's maximum, so it becomes 21. Size 50 and the other
        // values are within range and stay as stored.
        int[] clamped = {21, 3, 2, 50, 4, 9};
        assertArrayEquals(clamped, bars(settings));
        // The fields hold the clamped 21, not the stored 30.
        assertArrayEquals(clamped, fields());
        // 21 + 1 gives "Pictures 22", and brightness 2 gives "Color Variant 3".
        assertLabels(settings, "Pictures 22", "Color Variant 3");
    }

    @Test
    public void movingASliderChangesItsFieldAndLabelAtOnce() {
        Settings settings = open();
        moveEachSliderToItsPlace(settings);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, fields());
        // Picture 1 and variant 3 read one higher, as "Pictures 2" and "Color Variant 4".
        assertLabels(settings, "Pictures 2", "Color Variant 4");
    }

    @Test
    public void saveStoresAllSixAndClosesAndTheWallpaperReadsThem() {
        Settings settings = open();
        moveEachSliderToItsPlace(settings);
        // button1 is the save button; the finishing check below shows that it also closes the
        // screen.
        settings.findViewById(R.id.button1).performClick();
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, saved());
        assertTrue(settings.isFinishing());

        // Zeroing every field means the next check passes only if starting the wallpaper reloads
        // the saved values.
        Settings.Image = Settings.Speed = Settings.Brightness = Settings.Size = Settings.Touch = Settings.Ripple = 0;
        WallpaperPicker.show(100, 200);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, fields());
    }

    @Test
    public void resetRestoresStoresTheDefaultsAndCloses() {
        Settings settings = open();
        moveEachSliderToItsPlace(settings);
        // button2 is the reset button.
        settings.findViewById(R.id.button2).performClick();
        assertArrayEquals(DEFAULTS, fields());
        // A reset stores the defaults as well as applying them, so the -1 of a missing key never
        // shows here.
        assertArrayEquals(DEFAULTS, saved());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void slidersMovedOverTheRunningWallpaperShowOnItsNextFramesAndResetBringsBackTheDefaultGrid() {
        // Only speed is stored, and at 0 it keeps the colours still. A change in colour can then
        // come only from the picture change that follows.
        preferences().edit().putInt(Settings.APP_PREFERENCES_SPEED, 0).commit();
        GLWallpaperService.GLEngine engine = WallpaperPicker.show(200, 300);
        frames(1);
        // The grid at the default size of 40 on a 200 × 300 surface, kept to compare with after
        // the reset.
        int defaultGrid = engine.device.count;
        float[] before = LwpServiceTest.colours(engine);

        Settings settings = open();
        ((SeekBar) settings.findViewById(R.id.seekBar1)).setProgress(14);
        frames(1);
        assertFalse(Arrays.equals(before, LwpServiceTest.colours(engine)));
        ((SeekBar) settings.findViewById(R.id.seekBar4)).setProgress(10);
        frames(1);
        // Size 10 at 200x300: imax 91 and jmax 136.
        assertEquals(92 * 137, engine.device.count);

        settings.findViewById(R.id.button2).performClick();
        frames(1);
        // Resetting brings size back to 40, so the first grid returns.
        assertEquals(defaultGrid, engine.device.count);
    }
}
