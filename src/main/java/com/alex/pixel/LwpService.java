/*
 * Gives a live wallpaper service that draws with OpenGL and forwards touches to its renderer.
 * Before any engine exists, onCreate loads six integer settings into the static fields of
 * Settings, using the same preference file and defaults the settings screen uses. Each engine
 * built by onCreateEngine owns one MyClassRenderer, draws continuously and passes every touch
 * event to that renderer.
 */
package com.alex.pixel;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

public class LwpService extends GLWallpaperService {

    public void onCreate() {
        super.onCreate();

        // The file name and private mode match Settings.onCreate, so the service and the settings
        // screen read and write the same stored values.
        Settings.mSettings = getSharedPreferences(Settings.APP_PREFERENCES, Context.MODE_PRIVATE);

        // These defaults repeat the ones Settings.onCreate assigns, and they must be set before
        // the loads below, which fall back to them.
        Settings.Image0 = 5;
        Settings.Speed0 = 7;
        Settings.Brightness0 = 0;
        Settings.Size0 = 40;
        Settings.Touch0 = 13;
        Settings.Ripple0 = 13;

        // A key falls back to its default only when it is absent, so getInt's fallback of 0 is
        // never used; on a fresh install Speed becomes 7 and Size 40.
        if (Settings.mSettings.contains(Settings.APP_PREFERENCES_IMAGE)) {
            Settings.Image = Settings.mSettings.getInt(Settings.APP_PREFERENCES_IMAGE, 0);
        } else Settings.Image = Settings.Image0;
        if (Settings.mSettings.contains(Settings.APP_PREFERENCES_SPEED)) {
            Settings.Speed = Settings.mSettings.getInt(Settings.APP_PREFERENCES_SPEED, 0);
        } else Settings.Speed = Settings.Speed0;
        if (Settings.mSettings.contains(Settings.APP_PREFERENCES_BRIGHTNESS)) {
            Settings.Brightness = Settings.mSettings.getInt(Settings.APP_PREFERENCES_BRIGHTNESS, 0);
        } else Settings.Brightness = Settings.Brightness0;
        if (Settings.mSettings.contains(Settings.APP_PREFERENCES_SIZE)) {
            Settings.Size = Settings.mSettings.getInt(Settings.APP_PREFERENCES_SIZE, 0);
        } else Settings.Size = Settings.Size0;
        if (Settings.mSettings.contains(Settings.APP_PREFERENCES_TOUCH)) {
            Settings.Touch = Settings.mSettings.getInt(Settings.APP_PREFERENCES_TOUCH, 0);
        } else Settings.Touch = Settings.Touch0;
        if (Settings.mSettings.contains(Settings.APP_PREFERENCES_RIPPLE)) {
            Settings.Ripple = Settings.mSettings.getInt(Settings.APP_PREFERENCES_RIPPLE, 0);
        } else Settings.Ripple = Settings.Ripple0;
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // Each call builds a new engine, and with it a separate renderer.
        return new MyClassEngine();
    }

    class MyClassEngine extends GLEngine {
        private MyClassRenderer renderer;

        public MyClassEngine() {
            super();

            // Asks for an OpenGL ES 1.x context, which has to be chosen before setRenderer is
            // called.
            setEGLContextClientVersion(1);

            renderer = new MyClassRenderer();
            setRenderer(renderer);
            // Redraws frame after frame rather than only on request.
            setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
            // Android hands an engine no touch events until it asks for them.
            setTouchEventsEnabled(true);
        }

        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Passes every event through unchanged, and the renderer decides what to do with it.
            renderer.onTouchEvent(event);
        }

    }

}
