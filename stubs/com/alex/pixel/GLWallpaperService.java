/*
 * Stand-in for the GL wallpaper library, which no package registry serves; EGL does not load
 * under Robolectric either. GLEngine drives its renderer on the engine's own lifecycle: a created
 * surface reaches onSurfaceCreated, a changed one onSurfaceChanged, and while the engine has a
 * surface, is visible and renders continuously, frame after frame is posted on the main looper,
 * each one frame interval after the last, as a display shows them.
 * The GL10 that the renderer gets is a stand-in device that draws nothing and keeps what the last
 * frame gave it.
 */
package com.alex.pixel;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class GLWallpaperService extends WallpaperService {

    /** The time from one frame to the next on a 60 Hz display. */
    static final long FRAME_MS = 16;

    public class GLEngine extends Engine {
        /** What the renderer gave the device last, for the start and the tests to read. */
        final Device device = new Device();
        private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[] {GL10.class}, device);
        private final Handler handler = new Handler(Looper.getMainLooper());
        private GLSurfaceView.Renderer renderer;
        private int renderMode;
        private boolean hasSurface, visible;

        private final Runnable frame = new Runnable() {
            public void run() {
                renderer.onDrawFrame(gl);
                draw();
            }
        };

        public void setEGLContextClientVersion(int version) {
            // There is no EGL context here to ask a version of.
        }

        public void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
        }

        public void setRenderMode(int renderMode) {
            this.renderMode = renderMode;
            draw();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            hasSurface = true;
            // The renderer gets a null EGLConfig in this stub, where a GL library passes it the
            // config chosen for the surface.
            renderer.onSurfaceCreated(gl, null);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            renderer.onSurfaceChanged(gl, width, height);
            draw();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            draw();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            hasSurface = false;
            draw();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            visible = false;
            draw();
        }

        /** Posts the next frame while drawing goes on, and takes a waiting one back otherwise. */
        private void draw() {
            handler.removeCallbacks(frame);
            if (hasSurface && visible && renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
                handler.postDelayed(frame, FRAME_MS);
            }
        }
    }

    /** The GL device: draws nothing and keeps what it was given last. */
    static class Device implements InvocationHandler {
        int count;
        float pointSize;
        FloatBuffer colors, vertices;

        public Object invoke(Object gl, Method method, Object[] args) {
            switch (method.getName()) {
                case "glDrawElements":
                    count = (Integer) args[1];
                    break;
                case "glPointSize":
                    pointSize = (Float) args[0];
                    break;
                case "glColorPointer":
                    colors = (FloatBuffer) args[3];
                    break;
                case "glVertexPointer":
                    vertices = (FloatBuffer) args[3];
                    break;
            }
            // Every GL10 call returns null in this stub. A method with a primitive return type,
            // such as glGetError, throws a NullPointerException here on unboxing, unlike on a real
            // GL10.
            return null;
        }
    }
}
