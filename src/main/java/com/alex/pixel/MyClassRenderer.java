/*
 * Draws a full-screen grid of GL points whose colours come from a precomputed per-point pattern
 * that is slowly rotated in colour space and disturbed by touch-driven ripples. ScreenChanged
 * sizes the grid from the surface and Settings.Size, builds the fixed vertex and index buffers,
 * and calls Meditation0 to fill xd, yd and zd using the pattern chosen by Settings.Image. Each
 * onDrawFrame throttles to about 30 frames per second, then Meditation advances three rotation
 * angles, feeds any pending touch into a damped wave simulation, and rewrites the colour buffer in
 * the mode picked by Settings.Brightness. onTouchEvent only stores the latest position and raises
 * move_0, which the next Meditation consumes and clears. Every per-point array is replaced
 * together whenever the width or the Image/Size settings change, so all of them share one (jmax+1)
 * by (imax+1) shape.
 */
package com.alex.pixel;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView calls onSurfaceCreated, onSurfaceChanged and onDrawFrame on its rendering thread,
 * so ScreenChanged and Meditation also run there, while onTouchEvent is called from outside the
 * renderer.
 */
public class MyClassRenderer implements GLSurfaceView.Renderer {
	/**
	 * Direct buffers in native byte order that GL reads in place; vertices and indices are fixed
	 * per grid, while colours are rewritten every frame.
	 */
	private FloatBuffer vertexBuffer;
	private FloatBuffer colorBuffer;
	private ShortBuffer indexBuffer;

	/**
	 * Last surface size; width0 starts at 0, so the first onSurfaceChanged with a nonzero width
	 * always builds the grid.
	 */
	private int width0;
	private int height0;
	/**
	 * Highest column and row index, so the grid has (imax+1)*(jmax+1) points; the initial 49 is
	 * overwritten by ScreenChanged before any drawing.
	 */
	private int imax = 49;
	private int jmax = 49;

	/**
	 * Copies of Settings.Image and Settings.Size taken at the last rebuild, compared each frame to
	 * detect a settings change.
	 */
	private int ImageAlg,PixelSize;

	/**
	 * GL x coordinate of each column and GL y coordinate of each row.
	 */
	private float[] x;
	private float[] y;
	private float[] vertex;
	private float color[];
	/**
	 * Base colour vector of each point, filled once per rebuild by Meditation0 and indexed
	 * [row][column].
	 */
	private float[][] xd;
	private float[][] yd;
	private float[][] zd;
	/**
	 * Wave state: z_0 holds the current heights, vz0 the heights one step earlier, tz0 is scratch
	 * for the swap and tz is the smoothed ripple that is added to colours.
	 */
	private float[][] vz0;
	private float[][] z_0;
	private float[][] tz0;
	private float[][] tz;
	/**
	 * Rotation angles lp, sp and jp in radians, kept bouncing between 0 and about 6.28; lp0, sp0
	 * and jp0 are their signed per-frame rates.
	 */
	private float lp0,sp0,jp0,lp,sp,jp;
	/**
	 * Last touch in pixels; move_0 is 1 while a touch is waiting to be applied.
	 */
	private float ydown,xdown,move_0;

	/**
	 * Time in milliseconds at which the previous frame started its work, used by the frame
	 * throttle.
	 */
	private long fps1=0;
	/**
	 * Number of points drawn, equal to the vertex and index counts.
	 */
	private int sizeindex;

	/**
	 * Rebuilds every grid-shaped array and buffer from width0, height0 and the current settings;
	 * called from onSurfaceChanged and from Meditation.
	 */
	void ScreenChanged(){
		ImageAlg=Settings.Image;
		PixelSize=Settings.Size;

		float kpixelx0,kpixely0;
		kpixelx0=1f/width0;
		kpixely0=1f/height0;
		int k;
		k=0;

		// The shorter side gets PixelSize*2+50 points and k becomes the whole-pixel spacing
		// between points; for 1080x1920 with Size 0 that gives imax 50, jmax 88 and k 21.
		if(width0>height0) {

			jmax=PixelSize*2+50;
			imax=jmax*width0/height0;
			k=(int) (1f*height0/jmax);
		}

		if(width0<=height0) {

			imax=PixelSize*2+50;
			jmax=imax*height0/width0;
			k=(int) (1f*width0/imax);
		}

		// Grows each count by the share of pixels still unused at spacing k, reading the old count
		// on the right side; in the example imax becomes 51 and jmax 91, covering 1071 of 1080
		// pixels.
		imax=(int) (imax+imax*(1-k*kpixelx0*imax));
		jmax=(int) (jmax+jmax*(1-k*kpixely0*jmax));
		// The cap keeps the point count at or below 247*247 = 61009, so every index fits the
		// unsigned 16-bit range used by glDrawElements.
		if(imax>246)imax=246;
		if(jmax>246)jmax=246;


		x=new float[imax+1];y=new float[jmax+1];
		vertex=new float[(imax+1)*(jmax+1)* 3];
		xd=new float[jmax+1][imax+1];
		yd=new float[jmax+1][imax+1];
		zd=new float[jmax+1][imax+1];
		vz0=new float[jmax+1][imax+1];
		z_0=new float[jmax+1][imax+1];
		tz0=new float[jmax+1][imax+1];
		tz=new float[jmax+1][imax+1];

		int ii,jj;
		float p,q;
		// p and q centre the grid: x runs from -0.5*k*imax/width0 to +0.5*k*imax/width0 (about
		// ±0.496 in the example), and y decreases with the row index so row 0 is at the top.
		p=0.5f*(1-k*kpixelx0*imax);
		q=0.5f*(1-k*kpixely0*jmax);
		for(ii=0;ii<=imax;ii++){
			x[ii]=-0.5f+p+k*kpixelx0*ii;}
		for(jj=0;jj<=jmax;jj++){
			y[jj]=0.5f-k*kpixely0*jj-q;}

		// Ініціалізуємо вершинний буфер
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertex.length * 4);

		// GL reads the buffer's raw bytes, so it must use the device's native byte order.
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.position(0);

		// The indices are simply 0..n-1 in the same row-major order as vertices and colours; the
		// short cast wraps above 32767, but GL reads the values back as unsigned.
		sizeindex=(imax+1)*(jmax+1);
		short[] index0 = new short[sizeindex];
		k = 0;
		for (jj = 0; jj <= jmax; jj++) {
			for (ii = 0; ii <= imax; ii++) {
				index0[k] = (short) k;
				k++;
			}
		}

		ByteBuffer ibb = ByteBuffer.allocateDirect(index0.length * 2);
		ibb.order(ByteOrder.nativeOrder());
		indexBuffer = ibb.asShortBuffer();
		indexBuffer.put(index0);
		indexBuffer.position(0);

		// getVertex needs x, y and vertexBuffer set first, which is why it runs here and not
		// earlier.
		getVertex();

		// Ініціалізуємо кольоровий буфер
		color = new float[(imax+1)*(jmax+1)* 4];
		// Four floats per point (RGBA); the contents are first written by the next Meditation.
		ByteBuffer cbb = ByteBuffer.allocateDirect(color.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		colorBuffer = cbb.asFloatBuffer();

		// Meditation0 must come after the xd, yd and zd arrays above are allocated.
		Meditation0();

		// With all angles at 0, the next Meditation picks fresh positive rates.
		lp=0;sp=0;jp=0;
	}

	/**
	 * Writes x, y, 0 for each point with the row loop outermost, so point j*(imax+1)+i has the
	 * same index here, in the colour array and in the index buffer.
	 */
	private void getVertex() {
		int i, j;
		int k=0;

			for (j = 0; j <= jmax; j++) {
				for (i = 0; i <= imax; i++) {
					vertex[k] = x[i];
					k=k+1;
					vertex[k] = y[j];
					k=k+1;
					vertex[k] = 0;
					k=k+1;
				}
			}
		// put moves the position to the end; resetting it to 0 lets GL read from the first vertex.
		vertexBuffer.put(vertex);
		vertexBuffer.position(0);
	}

	/**
	 * Only the newest position is kept, so several moves between frames give one disturbance at
	 * the last spot; other actions are ignored and add nothing.
	 */
	public void onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_DOWN:

				xdown = event.getX();
				ydown = event.getY();

				move_0=1;

				break;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		gl10.glViewport(0, 0, width, height);
		if(width0!=width){
			width0 = width;
			height0 = height;
			ScreenChanged();}

		// Ортографічна проекція
		gl10.glMatrixMode(GL10.GL_PROJECTION);
		gl10.glLoadIdentity();
		gl10.glOrthof(-0.5f,0.5f,-0.5f,0.5f,-1.0f,1.0f);
		// Одиничні матриці моделі
		gl10.glMatrixMode(GL10.GL_MODELVIEW);
		gl10.glLoadIdentity();
		// Фоновий колір
		gl10.glClearColor(0f,0f,0f,0f);
	}

	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
		// Фоновий колір
		gl10.glClearColor(0f,0f,0f,0f);
	}

	@Override
	public void onDrawFrame(GL10 gl10) {
		// Throttles to about 33 ms per frame: 20 ms since the last frame gives a 13 ms sleep,
		// while 40 ms gives none; an interrupted sleep just lets the frame go on.
		long fps;
		fps=System.currentTimeMillis()-fps1;
		if(fps>0&&fps<33) {
			try {
				Thread.sleep(33-fps);
			} catch (InterruptedException e) {

			}
		}
		// Stamped after the sleep, so the next interval includes this frame's simulation and
		// drawing time.
		fps1=System.currentTimeMillis();

		Meditation();

		// Очищуємо буфер кольору
		gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// Point size is close to the pixel spacing k (1080/51 ≈ 21.2 against 21), so neighbouring
		// points just touch.
		gl10.glPointSize(1f*width0/imax);
		gl10.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		gl10.glColorPointer(4,GL10.GL_FLOAT,0, colorBuffer);
		gl10.glVertexPointer(3,GL10.GL_FLOAT,0, vertexBuffer);

		// Draws each grid point once as a square point, coloured from colorBuffer.
		gl10.glDrawElements(GL10.GL_POINTS, sizeindex, GL10.GL_UNSIGNED_SHORT, indexBuffer);

		gl10.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl10.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * Per-frame update: rebuild if the settings changed, step the angles, apply touch and waves,
	 * then write every point's colour.
	 */
	void Meditation(){

		int i,j,k;

		// Rebuilding here keeps the arrays used below in step with the chosen pattern and size.
		if(ImageAlg!=Settings.Image||PixelSize!=Settings.Size){
			ImageAlg=Settings.Image;
			PixelSize=Settings.Size;
			ScreenChanged();
		}

		// A rate of 0 (first call) becomes a random positive value, and reaching 6.28 or 0 flips
		// the sign with a fresh magnitude; lp0 starts between 0.0125 and 0.0125+0.00125*9 =
		// 0.02375.
		Random rnd = new Random();
		if(lp0==0)lp0=0.0125f+0.00125f*rnd.nextInt(10);
		if(sp0==0)sp0=0.0117f+0.00127f*rnd.nextInt(11);
		if(jp0==0)jp0=0.0118f+0.00117f*rnd.nextInt(12);
		if(lp>=6.28f){lp0=-0.0117f-0.00116f*rnd.nextInt(11);}
		if(lp<=0){lp0=0.0113f+0.00124f*rnd.nextInt(12);}
		if(sp>=6.28f){sp0=-0.0115f-0.00122f*rnd.nextInt(13);}
		if(sp<=0){sp0=0.0113f+0.00126f*rnd.nextInt(11);}
		if(jp>=6.28f){jp0=-0.0117f-0.00118f*rnd.nextInt(14);}
		if(jp<=0){jp0=0.0114f+0.00117f*rnd.nextInt(12);}

		// With Speed 10 and lp0 0.0125, lp moves 0.003125 per frame, about 2010 frames (roughly 67
		// s at 30 fps) from 0 to 6.28; Speed 0 freezes the rotation.
		lp=lp+0.025f*Settings.Speed*lp0;
		sp=sp+0.025f*Settings.Speed*sp0;
		jp=jp+0.025f*Settings.Speed*jp0;

		//Матриця повороту
		float l1,l2,l3,m1,m2,m3,n1,n2,n3;

		// Rows of the classical z-x-z Euler-angle rotation matrix built from lp, sp and jp; it is
		// orthonormal, so rotating a colour vector keeps its length.
		l1=(float) (Math.cos(lp)*Math.cos(jp)-Math.cos(sp)*Math.sin(lp)*Math.sin(jp));
		m1=(float) (Math.sin(lp)*Math.cos(jp)+Math.cos(sp)*Math.cos(lp)*Math.sin(jp));
		n1=(float) (Math.sin(sp)*Math.sin(jp));

		l2=(float) (-Math.cos(lp)*Math.sin(jp)-Math.cos(sp)*Math.sin(lp)*Math.cos(jp));
		m2=(float) (-Math.sin(lp)*Math.sin(jp)+Math.cos(sp)*Math.cos(lp)*Math.cos(jp));
		n2=(float) (Math.sin(sp)*Math.cos(jp));

		l3=(float) (Math.sin(sp)*Math.sin(lp));
		m3=(float) (-Math.sin(sp)*Math.cos(lp));
		n3=(float) Math.cos(sp);

		// Both touch coordinates end up in units of the surface height (ix = xdown/height0); grid
		// column i lies at i*asp/imax, so the last column matches a touch at the right edge.
		float asp=1f*width0/height0;
		float ix=(xdown*asp/width0);
		float iy=((1f*ydown)/height0);
		float xy0,dd,dd0;
		float xx,yy;
		// dd0 is the disturbance radius, 0.05 of the surface height, and asp0 its strength; with
		// Touch 2, asp0 is 3, heights cap at 0.15 and a point 0.02 away gains 3*0.03 = 0.09.
		dd0=0.05f;

		float asp0;
		asp0=1.5f*Settings.Touch;

		float dx=asp/imax;
		float dy=(float)1/jmax;

		if(move_0==1){

			for(j=0;j<=jmax;j++){//збурення поверхні навколо точки дотику
				for(i=0;i<=imax;i++) {
					xx = ix - i * dx;
					yy = iy - j * dy;
					xy0 = (float) Math.hypot(xx, yy);
					dd = asp0 * (dd0-xy0);
					// Points outside the radius get nothing, and the sum is capped so repeated
					// moves over one spot cannot raise it above dd0*asp0.
					if(dd<0)dd=0;
					z_0[j][i] =z_0[j][i]+dd;
					if(z_0[j][i]>dd0*asp0)z_0[j][i]=dd0*asp0;
				}
			}
		}
		// Cleared every frame so each recorded touch is applied only once.
		move_0=0;

		float duv_div;
		// Damping factor: Ripple 15 gives 0.95 per step, and Ripple 20 gives 1.0, with no damping.
		duv_div=0.8f+0.01f*Settings.Ripple;

		// Wave step: each interior height becomes half the sum of its four neighbours minus its
		// height one step earlier, which vz0 holds, and the result overwrites vz0 in place; only
		// the upper side is clamped.
		for(j=1;j<jmax;j=j+1){//<.> по z
			for(i=1;i<imax;i=i+1){
				vz0[j][i]=0.5f*(z_0[j-1][i]+z_0[j+1][i]+z_0[j][i-1]+z_0[j][i+1])-vz0[j][i];
					if(vz0[j][i]>dd0*asp0)vz0[j][i]=dd0*asp0;
			}
		}
		// Rotates the buffers: tz0 keeps the current clamped height, z_0 takes the damped new one
		// and vz0 takes the current one, so the next step again finds the earlier height in vz0;
		// the order inside the loop matters because tz0 is read back into vz0.
		for(j=0;j<=jmax;j=j+1){
			for(i=0;i<=imax;i=i+1){
				if(z_0[j][i]>dd0*asp0)z_0[j][i]=dd0*asp0;
				tz0[j][i]=z_0[j][i];
				z_0[j][i]=duv_div*vz0[j][i];
				vz0[j][i]=tz0[j][i];
			}
		}

		// Five-point average of the current heights; border cells of tz are never written and stay
		// 0 from allocation, so edge points show no ripple.
		for(j=1;j<jmax;j=j+1){//<.> по z
			for(i=1;i<imax;i=i+1){
				tz[j][i]=0.2f*(tz0[j][i]+tz0[j-1][i]+tz0[j][i-1]+tz0[j+1][i]+tz0[j][i+1]);
			}
		}
		
		// Brightness selects one of eight colour modes; any other value writes nothing, so the
		// buffer keeps the previous frame's colours.
		int colorv=Settings.Brightness;
		k=0;
		float x00,y00,z00,x00_,y00_,z00_;

		if(colorv==0) {
			for (j = 0; j <= jmax; j = j + 1) {
				for (i = 0; i <= imax; i = i + 1) {

					// Mode 0: the base vector scaled by 1.5 plus the same ripple on each
					// component, rotated by the matrix, with absolute values taken.
					x00 = 1.5f * xd[j][i] + tz[j][i];
					y00 = 1.5f * yd[j][i] + tz[j][i];
					z00 = 1.5f * zd[j][i] + tz[j][i];

					x00_ = Math.abs(x00 * l1 + y00 * m1 + z00 * n1);
					y00_ = Math.abs(x00 * l2 + y00 * m2 + z00 * n2);
					z00_ = Math.abs(x00 * l3 + y00 * m3 + z00 * n3);

					// Folds each value into [0,1] as its distance to the nearest even integer for
					// inputs up to 10; for example 3.7 becomes 2.3, then 1.7, then 0.3.
					if (x00_ > 5f) x00_ = 10f - x00_;
					if (y00_ > 5f) y00_ = 10f - y00_;
					if (z00_ > 5f) z00_ = 10f - z00_;
					if (x00_ > 4f) x00_ = 8f - x00_;
					if (y00_ > 4f) y00_ = 8f - y00_;
					if (z00_ > 4f) z00_ = 8f - z00_;
					if (x00_ > 3f) x00_ = 6f - x00_;
					if (y00_ > 3f) y00_ = 6f - y00_;
					if (z00_ > 3f) z00_ = 6f - z00_;
					if (x00_ > 2f) x00_ = 4f - x00_;
					if (y00_ > 2f) y00_ = 4f - y00_;
					if (z00_ > 2f) z00_ = 4f - z00_;
					if (x00_ > 1f) x00_ = 2f - x00_;
					if (y00_ > 1f) y00_ = 2f - y00_;
					if (z00_ > 1f) z00_ = 2f - z00_;

					if (x00_ > 1f) x00_ = 1f;
					if (y00_ > 1f) y00_ = 1f;
					if (z00_ > 1f) z00_ = 1f;

					color[k] = x00_;
					k = k + 1;
					color[k] = y00_;
					k = k + 1;
					color[k] = z00_;
					k = k + 1;
					// Alpha is always fully opaque.
					color[k] = 1;
					k = k + 1;
				}
			}
		}

		if(colorv==1) {
			for (j = 0; j <= jmax; j = j + 1) {
				for (i = 0; i <= imax; i = i + 1) {

					x00 = 1.5f * xd[j][i] + tz[j][i];
					y00 = 1.5f * yd[j][i] + tz[j][i];
					z00 = 1.5f * zd[j][i] + tz[j][i];

					x00_ = Math.abs(x00 * l1 + y00 * m1 + z00 * n1);
					y00_ = Math.abs(x00 * l2 + y00 * m2 + z00 * n2);
					z00_ = Math.abs(x00 * l3 + y00 * m3 + z00 * n3);

					if (x00_ > 5f) x00_ = 10f - x00_;
					if (y00_ > 5f) y00_ = 10f - y00_;
					if (z00_ > 5f) z00_ = 10f - z00_;
					if (x00_ > 4f) x00_ = 8f - x00_;
					if (y00_ > 4f) y00_ = 8f - y00_;
					if (z00_ > 4f) z00_ = 8f - z00_;
					if (x00_ > 3f) x00_ = 6f - x00_;
					if (y00_ > 3f) y00_ = 6f - y00_;
					if (z00_ > 3f) z00_ = 6f - z00_;
					if (x00_ > 2f) x00_ = 4f - x00_;
					if (y00_ > 2f) y00_ = 4f - y00_;
					if (z00_ > 2f) z00_ = 4f - z00_;
					if (x00_ > 1f) x00_ = 2f - x00_;
					if (y00_ > 1f) y00_ = 2f - y00_;
					if (z00_ > 1f) z00_ = 2f - z00_;

					if (x00_ > 1f) x00_ = 1f;
					if (y00_ > 1f) y00_ = 1f;
					if (z00_ > 1f) z00_ = 1f;

					float bright1 = 1;
					// Mode 1 darkens mid-tones while keeping 0 and 1 fixed: 0.5 becomes 0.5/(1+1)
					// = 0.25.
					x00_ = x00_ * bright1 / (1 + (1 - x00_) * 2);
					y00_ = y00_ * bright1 / (1 + (1 - y00_) * 2);
					z00_ = z00_ * bright1 / (1 + (1 - z00_) * 2);

					color[k] = x00_;
					k = k + 1;
					color[k] = y00_;
					k = k + 1;
					color[k] = z00_;
					k = k + 1;
					color[k] = 1;
					k = k + 1;
				}
			}
		}

		if(colorv==2) {
			for (j = 0; j <= jmax; j = j + 1) {
				for (i = 0; i <= imax; i = i + 1) {

					// Mode 2 uses the unscaled base vector and a gentler fold.
					x00 = xd[j][i] + tz[j][i];
					y00 = yd[j][i] + tz[j][i];
					z00 = zd[j][i] + tz[j][i];

					x00_ = Math.abs(x00 * l1 + y00 * m1 + z00 * n1);
					y00_ = Math.abs(x00 * l2 + y00 * m2 + z00 * n2);
					z00_ = Math.abs(x00 * l3 + y00 * m3 + z00 * n3);

					// Values above 1 map to |1-0.5*(v-1)|, so 2 gives 0.5 and 4 gives 0.5;
					// applying it twice brings larger inputs closer to the range.
					if (x00_ > 1f) x00_ = Math.abs(1 - 0.5f * (x00_ - 1));
					if (y00_ > 1f) y00_ = Math.abs(1 - 0.5f * (y00_ - 1));
					if (z00_ > 1f) z00_ = Math.abs(1 - 0.5f * (z00_ - 1));

					if (x00_ > 1f) x00_ = Math.abs(1 - 0.5f * (x00_ - 1));
					if (y00_ > 1f) y00_ = Math.abs(1 - 0.5f * (y00_ - 1));
					if (z00_ > 1f) z00_ = Math.abs(1 - 0.5f * (z00_ - 1));
		
					// Each channel is divided by 1 plus the product of two channels' darkness
					// 2*(1-c); all channels at 0.5 stay 0.5, while a channel at 1 with zero
					// darkness becomes 2 and is folded back to 0 below.
					float bright1 = 2;
					x00 = bright1 * (1 - x00_);
					y00 = bright1 * (1 - y00_);
					z00 = bright1 * (1 - z00_);
					x00_ = x00_ * bright1 / (1 + x00 * y00);
					y00_ = y00_ * bright1 / (1 + y00 * z00);
					z00_ = z00_ * bright1 / (1 + z00 * x00);

					if (x00_ > 1f) x00_ = 2 - x00_;
					if (y00_ > 1f) y00_ = 2 - y00_;
					if (z00_ > 1f) z00_ = 2 - z00_;

					color[k] = x00_;
					k = k + 1;
					color[k] = y00_;
					k = k + 1;
					color[k] = z00_;
					k = k + 1;
					color[k] = 1;
					k = k + 1;
				}
			}
		}

		if(colorv==3) {
			for (j = 0; j <= jmax; j = j + 1) {
				for (i = 0; i <= imax; i = i + 1) {

					x00 = xd[j][i] + 1f * tz[j][i];
					y00 = yd[j][i] + 1f * tz[j][i];
					z00 = zd[j][i] + 1f * tz[j][i];

					x00_ = Math.abs(x00 * l1 + y00 * m1 + z00 * n1);
					y00_ = Math.abs(x00 * l2 + y00 * m2 + z00 * n2);
					z00_ = Math.abs(x00 * l3 + y00 * m3 + z00 * n3);

					if (x00_ > 5f) x00_ = 10f - x00_;
					if (y00_ > 5f) y00_ = 10f - y00_;
					if (z00_ > 5f) z00_ = 10f - z00_;
					if (x00_ > 4f) x00_ = 8f - x00_;
					if (y00_ > 4f) y00_ = 8f - y00_;
					if (z00_ > 4f) z00_ = 8f - z00_;
					if (x00_ > 3f) x00_ = 6f - x00_;
					if (y00_ > 3f) y00_ = 6f - y00_;
					if (z00_ > 3f) z00_ = 6f - z00_;
					if (x00_ > 2f) x00_ = 4f - x00_;
					if (y00_ > 2f) y00_ = 4f - y00_;
					if (z00_ > 2f) z00_ = 4f - z00_;
					if (x00_ > 1f) x00_ = 2f - x00_;
					if (y00_ > 1f) y00_ = 2f - y00_;
					if (z00_ > 1f) z00_ = 2f - z00_;

					if (x00_ > 1f) x00_ = 1f;
					if (y00_ > 1f) y00_ = 1f;
					if (z00_ > 1f) z00_ = 1f;

					// Mode 3 weights darkness by 3, then resets bright1 to 1 so the numerator is
					// the plain channel; all channels at 0.5 give 0.5/(1+1.5*1.5) ≈ 0.154.
					float bright1 = 3;
					x00 = bright1 * (1 - x00_);
					y00 = bright1 * (1 - y00_);
					z00 = bright1 * (1 - z00_);
					bright1 = 1;

					x00_ = x00_ * bright1 / (1 + x00 * z00);
					y00_ = y00_ * bright1 / (1 + y00 * x00);
					z00_ = z00_ * bright1 / (1 + z00 * y00);

					if (x00_ > 1f) x00_ = x00_ - 0.5f * (x00_ - 1);
					if (y00_ > 1f) y00_ = y00_ - 0.5f * (y00_ - 1);
					if (z00_ > 1f) z00_ = z00_ - 0.5f * (z00_ - 1);

					if (x00_ > 1f) x00_ = 1f;
					if (y00_ > 1f) y00_ = 1f;
					if (z00_ > 1f) z00_ = 1f;

					color[k] = x00_;
					k = k + 1;
					color[k] = y00_;
					k = k + 1;
					color[k] = z00_;
					k = k + 1;
					color[k] = 1;
					k = k + 1;
				}
			}
		}

		if(colorv==4) {
			for (j = 0; j <= jmax; j = j + 1) {
				for (i = 0; i <= imax; i = i + 1) {

					x00 = 1.5f * xd[j][i] + tz[j][i];
					y00 = 1.5f * yd[j][i] + tz[j][i];
					z00 = 1.5f * zd[j][i] + tz[j][i];

					x00_ = Math.abs(x00 * l1 + y00 * m1 + z00 * n1);
					y00_ = Math.abs(x00 * l2 + y00 * m2 + z00 * n2);
					z00_ = Math.abs(x00 * l3 + y00 * m3 + z00 * n3);

					if (x00_ > 5f) x00_ = 10f - x00_;
					if (y00_ > 5f) y00_ = 10f - y00_;
					if (z00_ > 5f) z00_ = 10f - z00_;
					if (x00_ > 4f) x00_ = 8f - x00_;
					if (y00_ > 4f) y00_ = 8f - y00_;
					if (z00_ > 4f) z00_ = 8f - z00_;
					if (x00_ > 3f) x00_ = 6f - x00_;
					if (y00_ > 3f) y00_ = 6f - y00_;
					if (z00_ > 3f) z00_ = 6f - z00_;
					if (x00_ > 2f) x00_ = 4f - x00_;
					if (y00_ > 2f) y00_ = 4f - y00_;
					if (z00_ > 2f) z00_ = 4f - z00_;
					if (x00_ > 1f) x00_ = 2f - x00_;
					if (y00_ > 1f) y00_ = 2f - y00_;
					if (z00_ > 1f) z00_ = 2f - z00_;

					if (x00_ > 1f) x00_ = 1f;
					if (y00_ > 1f) y00_ = 1f;
					if (z00_ > 1f) z00_ = 1f;

					// Mode 4 squares red and green; blue adds green weighted by one minus the blue
					// value.
					color[k] = x00_ * x00_;
					k = k + 1;
					color[k] = y00_ * y00_;
					k = k + 1;
					color[k] = z00_ * z00_ + (1 - z00_) * y00_;
					k = k + 1;
					color[k] = 1;
					k = k + 1;
				}
			}
		}

		if(colorv==5) {
			for (j = 0; j <= jmax; j = j + 1) {
				for (i = 0; i <= imax; i = i + 1) {

					x00 = xd[j][i] + 1f * tz[j][i];
					y00 = yd[j][i] + 1f * tz[j][i];
					z00 = zd[j][i] + 1f * tz[j][i];

					x00_ = Math.abs(x00 * l1 + y00 * m1 + z00 * n1);
					y00_ = Math.abs(x00 * l2 + y00 * m2 + z00 * n2);
					z00_ = Math.abs(x00 * l3 + y00 * m3 + z00 * n3);

					if (x00_ > 5f) x00_ = 10f - x00_;
					if (y00_ > 5f) y00_ = 10f - y00_;
					if (z00_ > 5f) z00_ = 10f - z00_;
					if (x00_ > 4f) x00_ = 8f - x00_;
					if (y00_ > 4f) y00_ = 8f - y00_;
					if (z00_ > 4f) z00_ = 8f - z00_;
					if (x00_ > 3f) x00_ = 6f - x00_;
					if (y00_ > 3f) y00_ = 6f - y00_;
					if (z00_ > 3f) z00_ = 6f - z00_;
					if (x00_ > 2f) x00_ = 4f - x00_;
					if (y00_ > 2f) y00_ = 4f - y00_;
					if (z00_ > 2f) z00_ = 4f - z00_;
					if (x00_ > 1f) x00_ = 2f - x00_;
					if (y00_ > 1f) y00_ = 2f - y00_;
					if (z00_ > 1f) z00_ = 2f - z00_;

					if (x00_ > 1f) x00_ = 1f;
					if (y00_ > 1f) y00_ = 1f;
					if (z00_ > 1f) z00_ = 1f;

					// Mode 5 inverts through a square root: 0.25 becomes 0.5, and 1 becomes 0.
					x00_ = 1 - (float) Math.sqrt(x00_);
					y00_ = 1 - (float) Math.sqrt(y00_);
					z00_ = 1 - (float) Math.sqrt(z00_);

					color[k] = x00_;
					k = k + 1;
					color[k] = y00_;
					k = k + 1;
					color[k] = z00_;
					k = k + 1;
					color[k] = 1;
					k = k + 1;
				}
			}
		}
		
		if(colorv==6) {
			for (j = 0; j <= jmax; j = j + 1) {
				for (i = 0; i <= imax; i = i + 1) {

					// Mode 6 scales the base vector by 2.5, giving more folded bands than mode 0's
					// 1.5.
					x00 = 2.5f * xd[j][i] + tz[j][i];
					y00 = 2.5f * yd[j][i] + tz[j][i];
					z00 = 2.5f * zd[j][i] + tz[j][i];

					x00_ = Math.abs(x00 * l1 + y00 * m1 + z00 * n1);
					y00_ = Math.abs(x00 * l2 + y00 * m2 + z00 * n2);
					z00_ = Math.abs(x00 * l3 + y00 * m3 + z00 * n3);

					if (x00_ > 5f) x00_ = 10f - x00_;
					if (y00_ > 5f) y00_ = 10f - y00_;
					if (z00_ > 5f) z00_ = 10f - z00_;
					if (x00_ > 4f) x00_ = 8f - x00_;
					if (y00_ > 4f) y00_ = 8f - y00_;
					if (z00_ > 4f) z00_ = 8f - z00_;
					if (x00_ > 3f) x00_ = 6f - x00_;
					if (y00_ > 3f) y00_ = 6f - y00_;
					if (z00_ > 3f) z00_ = 6f - z00_;
					if (x00_ > 2f) x00_ = 4f - x00_;
					if (y00_ > 2f) y00_ = 4f - y00_;
					if (z00_ > 2f) z00_ = 4f - z00_;
					if (x00_ > 1f) x00_ = 2f - x00_;
					if (y00_ > 1f) y00_ = 2f - y00_;
					if (z00_ > 1f) z00_ = 2f - z00_;

					if (x00_ > 1f) x00_ = 1f;
					if (y00_ > 1f) y00_ = 1f;
					if (z00_ > 1f) z00_ = 1f;

					color[k] = x00_;
					k = k + 1;
					color[k] = y00_;
					k = k + 1;
					color[k] = z00_;
					k = k + 1;
					color[k] = 1;
					k = k + 1;
				}
			}
		}

		if(colorv==7) {
			for (j = 0; j <= jmax; j = j + 1) {
				for (i = 0; i <= imax; i = i + 1) {

					// Mode 7 mixes pairs of base components, which gives larger sums, so the fold
					// chain starts at 7 and covers inputs up to 14.
					x00 = 0.75f * (xd[j][i] + zd[j][i]) + tz[j][i];
					y00 = 0.75f * (yd[j][i] + xd[j][i]) + tz[j][i];
					z00 = 0.75f * (zd[j][i] + yd[j][i]) + tz[j][i];

					x00_ = Math.abs(x00 * l1 + y00 * m1 + z00 * n1);
					y00_ = Math.abs(x00 * l2 + y00 * m2 + z00 * n2);
					z00_ = Math.abs(x00 * l3 + y00 * m3 + z00 * n3);

					if (x00_ > 7f) x00_ = 14f - x00_;
					if (y00_ > 7f) y00_ = 14f - y00_;
					if (z00_ > 7f) z00_ = 14f - z00_;
					if (x00_ > 6f) x00_ = 12f - x00_;
					if (y00_ > 6f) y00_ = 12f - y00_;
					if (z00_ > 6f) z00_ = 12f - z00_;
					if (x00_ > 5f) x00_ = 10f - x00_;
					if (y00_ > 5f) y00_ = 10f - y00_;
					if (z00_ > 5f) z00_ = 10f - z00_;
					if (x00_ > 4f) x00_ = 8f - x00_;
					if (y00_ > 4f) y00_ = 8f - y00_;
					if (z00_ > 4f) z00_ = 8f - z00_;
					if (x00_ > 3f) x00_ = 6f - x00_;
					if (y00_ > 3f) y00_ = 6f - y00_;
					if (z00_ > 3f) z00_ = 6f - z00_;
					if (x00_ > 2f) x00_ = 4f - x00_;
					if (y00_ > 2f) y00_ = 4f - y00_;
					if (z00_ > 2f) z00_ = 4f - z00_;
					if (x00_ > 1f) x00_ = 2f - x00_;
					if (y00_ > 1f) y00_ = 2f - y00_;
					if (z00_ > 1f) z00_ = 2f - z00_;

					if (x00_ > 1f) x00_ = 1f;
					if (y00_ > 1f) y00_ = 1f;
					if (z00_ > 1f) z00_ = 1f;

					color[k] = x00_;
					k = k + 1;
					color[k] = y00_;
					k = k + 1;
					color[k] = z00_;
					k = k + 1;
					color[k] = 1;
					k = k + 1;
				}
			}
		}
		
		// Position is reset so the next glColorPointer reads from the first colour.
		colorBuffer.put(color);
		colorBuffer.position(0);
	}

	// Початкові значення xd, yd, zd для кожної точки за обраним алгоритмом зображення
	void Meditation0(){

		// For each point, the branch picked by ImageAlg (0 to 21) iterates a two-dimensional map
		// from a start taken from the point's grid position and turns the final state into xd, yd
		// and zd; any other value leaves them at 0 from allocation.
		int i,j,k;

		double mu_re0, mu_im0, mu_re, mu_im;
		double kx,ky,r,a;

		double imphi,imps,x0,ta,ra;

		double h;

		double array_size_x;
		double array_size_y;

		array_size_x=1f*imax;
		array_size_y=1f*jmax;

		for(j=0;j<=jmax;j=j+1){
			for(i=0;i<=imax;i=i+1){

				if(ImageAlg==0){
					// Polar start: u = 1-2j/jmax runs from 1 at the top row to -1 at the bottom,
					// ta is the distance from the centre with 1e-7 keeping it nonzero at the exact
					// centre, and x0 = acos(u/ta) is the angle from the upward axis in [0, π]; the
					// left end of the middle row gives ta ≈ 1 and x0 ≈ π/2.
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=x0;mu_im0=ta;
					mu_re=0;mu_im=0;
					ra=0.015;
					imps=2;imphi=5;
					r=Math.sqrt(mu_re0*mu_re0+mu_im0*mu_im0);
					// Mode 0 fixes the step size from the starting radius, and each pass swaps the
					// roles of the two coordinates; r is taken before the step, so the stored r
					// trails the final point by one step.
					h=0.01f*Math.sin(5*r);
					a=0.5f;
					for(k=0;k<=50;k++) {
						r=Math.sqrt(mu_re0*mu_re0+mu_im0*mu_im0);
						mu_re=Math.sin(imphi*mu_im0+Math.log(a+Math.abs(mu_im0)*imps))*h+mu_re0+ra*mu_re0;
						mu_im=Math.sin(imphi*mu_re0+Math.log(a+Math.abs(mu_re0)*imps))*h+mu_im0+ra*mu_im0;
						mu_re0=mu_im;
						mu_im0=mu_re;
					}
					xd[j][i] = (float) (0.5 * mu_re + 0.2);
					yd[j][i] = (float) (0.5 * mu_im + 0.2);
					zd[j][i] = (float) (0.5 * r + 0.2);
				}

				if(ImageAlg==1){
					// Mode 1 starts from plain coordinates scaled to ±1.5 and stops once the
					// radius passes 3; the escape step k adds 0.01*k, and a point that never
					// escapes ends with k = 201, adding 2.01.
					mu_re0=1.5f*(1-2f*i/imax);mu_im0=1.5f*(1-2f*j/jmax);
					r=0;
					imphi=5;
					h=0.065;
					for(k=0;k<=200;k++) {
						mu_re=mu_re0 - Math.sin(2*imphi * mu_im0) * h;
						mu_im=mu_im0 - Math.sin(imphi * mu_re0) * h;
						mu_re0 = mu_re;
						mu_im0 = mu_im;
						r = Math.sqrt(mu_re0 * mu_re0 + mu_im0 * mu_im0);
						if (r > 3) break;
					}
					xd[j][i] = (float) (0.5 * mu_re0 + 0.01f * k);
					yd[j][i] = (float) (0.5 * mu_im0 + 0.01f * k);
					zd[j][i] = (float) (0.5 * r + 0.01f * k);
				}

				if(ImageAlg==2){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=0.95*x0;mu_im0=ta*ta;
					mu_re=0;mu_im=0;r=0;
					kx=-0.2f;ky=0.2f;
					ra=0.01;
					imps=0.2;imphi=8;
					h=0.005;
					for(k=0;k<=80;k++) {
						// Here r is the squared radius, so the break fires past a radius of √10 ≈
						// 3.16; the stored values use mu_re and mu_im from before the absolute
						// value.
						r=mu_re0*mu_re0+mu_im0*mu_im0;

						mu_re=mu_re0-Math.sin(imphi*mu_im0+Math.exp(Math.abs(mu_im0)*imps))*h+ra*kx;
						mu_im=mu_im0-Math.sin(imphi*mu_re0+Math.exp(Math.abs(mu_re0)*imps))*h+ra*ky;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);
						if(r>10)break;
					}
					xd[j][i] = (float) (0.5 * mu_re) + 0.01f * k;
					yd[j][i] = (float) (0.5 * mu_im) + 0.01f * k;
					zd[j][i] = (float) (0.5 * r) + 0.01f * k;
				}

				if(ImageAlg==3){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=x0;
					mu_im0=ta;
					mu_re=0;mu_im=0;r=0;
					ra=0.0025;
					// Mode 3 runs all 61 steps; the absolute values keep both coordinates
					// non-negative, so the log arguments stay at 1 or more.
					imps=2;imphi=Math.PI*2;
					h=0.0075;

					for(k=0;k<=60;k++) {
						r=Math.sqrt(mu_re0*mu_re0+mu_im0*mu_im0);

						mu_re=Math.sin(imphi*mu_im0+Math.log(1+imps*mu_im0))*h+mu_re0+ra*mu_re0;
						mu_im=Math.sin(imphi*mu_re0+Math.log(1+imps*mu_re0))*h+mu_im0+ra*mu_im0;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);
					}
					xd[j][i] = (float) (0.5 * mu_re + 0.5);
					yd[j][i] = (float) (0.5 * mu_im + 0.5);
					zd[j][i] = (float) (0.5 * r + 0.5);
				}

				if(ImageAlg==4){
					// Mode 4 starts from absolute coordinates, so the pattern is mirrored about
					// both centre lines.
					mu_re0=1.8*Math.abs(1-2.0*i/imax);mu_im0=1.8*Math.abs(1-2.0*j/jmax);
					r=0;
					kx=-0.5;ky=0.5;
					ra=0.025;
					imphi=8;
					h=0.1;

					for(k=0;k<=200;k++) {
						mu_re=mu_re0-Math.sin(imphi*mu_im0+Math.atan2(5,imphi*mu_im0))*h+ra*kx;
						mu_im=mu_im0-Math.sin(imphi*mu_re0+Math.atan2(1,imphi*mu_re0))*h+ra*ky;

						mu_re0=mu_re;
						mu_im0=mu_im;
						r=Math.sqrt(mu_re0*mu_re0+mu_im0*mu_im0);

						if(r>3)break;
					}
					xd[j][i] = (float) (0.25 * mu_re0) + 0.01f * k;
					yd[j][i] = (float) (0.25 * mu_im0) + 0.01f * k;
					zd[j][i] = (float) (0.25 * r) + 0.01f * k;
				}

				if(ImageAlg==5){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=x0;mu_im0=ta;
					mu_re=0;mu_im=0;r=0;
					imps=2;imphi=5;
					h=0.01;

					for(k=0;k<=60;k++) {
						// Start values and the absolute values keep the coordinates non-negative,
						// so log(0.1+...) always has an argument of at least 0.1.
						mu_re=mu_re0+Math.sin(imphi*mu_im0+Math.log(0.1+imps*mu_im0))*h;
						mu_im=mu_im0+Math.sin(imphi*mu_re0+Math.log(0.1+imps*mu_re0))*h;
						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);
						r=Math.sqrt(mu_re0*mu_re0+mu_im0*mu_im0);
					}
					xd[j][i] = (float) (0.5 * mu_re + 0.3);
					yd[j][i] = (float) (0.5 * mu_im + 0.3);
					zd[j][i] = (float) (0.5 * r + 0.3);
				}

				if(ImageAlg==6){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=0.95f*Math.abs(x0);mu_im0=1*Math.abs(ta);
					mu_re=0;mu_im=0;r=0;

					h=0.01;imps=2;imphi=8;

					for(k=0;k<=50;k++) {
						r=Math.sqrt(mu_re0*mu_re0+mu_im0*mu_im0);

						mu_re=mu_re0+Math.sin(imphi*mu_im0+Math.log(0.5+imps*mu_im0))*h;
						mu_im=mu_im0+Math.sin(imphi*mu_re0+Math.log(0.5+imps*mu_re0))*h;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);
					}
					xd[j][i] = (float) (0.5 * mu_re + 0.1);
					yd[j][i] = (float) (0.5 * mu_im + 0.1);
					zd[j][i] = (float) (0.5 * r + 0.1);
				}

				if(ImageAlg==7){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=Math.abs(x0);mu_im0=ta;
					r=0;
					ra=0.005;

					h=0.01;imps=5;

					for(k=0;k<=50;k++) {
						r=Math.sqrt(mu_re0*mu_re0+mu_im0*mu_im0);

						mu_re=mu_re0-Math.abs(Math.sin(imps*mu_im0))*h+ra*mu_im0;
						mu_im=mu_im0-Math.abs(Math.sin(imps*mu_re0))*h+ra*mu_re0;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);
					}

					xd[j][i] = (float) (0.5 * mu_re0) + 0.25f;
					yd[j][i] = (float) (0.5 * mu_im0) + 0.25f;
					zd[j][i] = (float) (0.5 * r) + 0.25f;
				}

				if(ImageAlg==8){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=x0;mu_im0=ta;
					mu_re=0;mu_im=0;r=0;
					kx=-0.2f;ky=0.2f;
					ra=0.01;
					imps=0.2;imphi=10;
					h=0.005;
					for(k=0;k<=70;k++) {
						r=Math.sqrt(mu_re0*mu_re0+mu_im0*mu_im0);

						mu_re=mu_re0-Math.sin(imphi*mu_im0+Math.exp(imps*mu_im0))*h+ra*kx;
						mu_im=mu_im0-Math.sin(imphi*mu_re0+Math.exp(imps*mu_re0))*h+ra*ky;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);
					}
					xd[j][i] = (float) (0.5 * mu_re) + 0.1f;
					yd[j][i] = (float) (0.5 * mu_im) + 0.1f;
					zd[j][i] = (float) (0.5 * r) + 0.1f;
				}

				if(ImageAlg==9){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=0.95*x0;mu_im0=ta;
					mu_re=0;mu_im=0;r=0;
					kx=-0.2f;ky=0.2f;
					ra=0.04;

					imps=0.1;imphi=10;
					h=0.005;
					for(k=0;k<=100;k++) {
						r=mu_re0*mu_re0+mu_im0*mu_im0;

						mu_re=mu_re0-Math.sin(imphi*mu_im0+Math.exp(Math.abs(mu_im0)*imps))*h+ra*kx;
						mu_im=mu_im0-Math.sin(imphi*mu_re0+Math.exp(Math.abs(mu_re0)*imps))*h+ra*ky;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);
						if(r>10)break;
					}
					xd[j][i] = (float) (0.5 * mu_re) + 0.005f * k;
					yd[j][i] = (float) (0.5 * mu_im) + 0.005f * k;
					zd[j][i] = (float) (0.5 * r) + 0.005f * k;
				}

				if(ImageAlg==10){
					// Mode 10 uses asin, giving an angle in [-π/2, π/2] with its sign following
					// the vertical position.
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-6f);
					x0=0;
					if(ta!=0) x0=(float)Math.asin((1-2f*j/array_size_y)/ta);
					// On the exact middle row the angle is recomputed a tenth of a row lower, so
					// it is not exactly zero there.
					if(j/array_size_y==0.5) x0=(float)Math.asin((1-2.0*(j+0.1)/array_size_y)/ta);
					mu_re0=x0;mu_im0=ta;
					mu_re=0;mu_im=0;r=0;
					kx=-0.5;ky=0.5;
					ra=0.005;
					imps=0.85;imphi=7;
					h=0.01;
					for(k=0;k<=50;k++) {
						mu_re=mu_re0-Math.sin(imphi*mu_im0+Math.exp(Math.abs(mu_im0)*imps))*h+ra*kx;
						mu_im=mu_im0-Math.sin(imphi*mu_re0+Math.exp(Math.abs(mu_re0)*imps))*h+ra*ky;
						mu_re0=mu_re;
						mu_im0=mu_im;
						r=Math.sqrt(mu_re0*mu_re0+mu_im0*mu_im0);
					}

					xd[j][i] = (float) (0.5 * mu_re + 0.5);
					yd[j][i] = (float) (0.5 * mu_im + 0.5);
					zd[j][i] = (float) (0.5 * r + 0.5);
				}

				if(ImageAlg==11){
					// Tent-shaped start: 2 at the centre and 0 on the edges; the 0.01 keeps the
					// log finite when a coordinate is 0.
					mu_re0=2.0-2.0*Math.abs(1f-2f*i/imax);mu_im0=2.0-2.0*Math.abs(1f-2f*j/jmax);
					r=0;
					imps=2;imphi=5;
					h=0.0075;

					for(k=0;k<=100;k++) {
						mu_re=mu_re0-Math.sin(imphi*mu_im0+Math.log(0.01f+imps*mu_im0))*h;
						mu_im=mu_im0-Math.sin(imphi*mu_re0+Math.log(0.01f+imps*mu_re0))*h;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);
						r=Math.sqrt(mu_re0*mu_re0+mu_im0*mu_im0);
					}

					xd[j][i] = (float) (0.5 * mu_re0) + 0.1f;
					yd[j][i] = (float) (0.5 * mu_im0) + 0.1f;
					zd[j][i] = (float) (0.5 * r) + 0.1f;
				}

				if(ImageAlg==12){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					// ta reaches about √2 ≈ 1.414 at the corners, so mu_im0 starts near 0.006
					// there; ra = 0 removes the drift terms.
					mu_re0=0.8f*Math.abs(x0);mu_im0=1.42f-Math.abs(ta);
					mu_re=0;mu_im=0;r=0;
					kx=-0.2f;ky=0.2f;
					ra=0;

					imphi=2*Math.PI;
					h=0.01;
					for(k=0;k<=50;k++) {
						r=mu_re0*mu_re0+mu_im0*mu_im0;

						mu_re=Math.sin(Math.sin(Math.abs(mu_im0)*imphi)+imphi)*h+mu_re0+ra*kx;
						mu_im=Math.sin(Math.cos(Math.abs(mu_re0)*imphi)+imphi)*h+mu_im0+ra*ky;

						mu_re0=mu_re;
						mu_im0=mu_im;
						if(r>10)break;
					}
					xd[j][i] = (float) (0.5 * mu_re) + 0.01f * k;
					yd[j][i] = (float) (0.5 * mu_im) + 0.01f * k;
					zd[j][i] = (float) (0.5 * r) + 0.01f * k;
				}

				if(ImageAlg==13){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=Math.abs(x0)+0.3;
					mu_im0=ta;
					mu_re=0;mu_im=0;r=0;
					ra=0.005;

					imps=5;imphi=5;
					h=0.01;
					for(k=0;k<=50;k++) {
						mu_re = mu_re0 - Math.abs(Math.sin(imphi * mu_im0 + Math.log(1 + imps * mu_im0))) * h + ra * mu_im0;
						mu_im = mu_im0 - Math.abs(Math.sin(imphi * mu_re0 + Math.log(1 + imps * mu_re0))) * h + ra * mu_re0;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);
						r=Math.sqrt(mu_re0*mu_re0+mu_im0*mu_im0);
					}

					xd[j][i] = (float) (0.5 * mu_re + 0.2);
					yd[j][i] = (float) (0.5 * mu_im + 0.2);
					zd[j][i] = (float) (0.5 * r + 0.2);
				}

				if(ImageAlg==14){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-6);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=0.95f*Math.abs(x0);
					mu_im0=ta;
					r=0;
					kx=-0.2f;ky=0.2f;
					ra=0.01;

					imps=2;imphi=5;
					h=0.0025;
					for(k=0;k<=60;k++) {
						r=mu_re0*mu_re0+mu_im0*mu_im0;

						mu_re=Math.sin(Math.tan(imphi*mu_im0)+Math.log(Math.abs(mu_im0)*imps))*h+mu_re0+ra*kx;
						mu_im=Math.sin(Math.tan(1.5*imphi*mu_re0)+Math.log(Math.abs(mu_re0)*imps))*h+mu_im0+ra*ky;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);

						if(r>10)break;
					}

					xd[j][i] = (float) (0.5 * mu_re0) + 0.01f * k;
					yd[j][i] = (float) (0.5 * mu_im0) + 0.01f * k;
					zd[j][i] = (float) (0.5 * r) + 0.01f * k;
				}

				if(ImageAlg==15){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7);
					x0=(float)Math.asin((1-2f*j/array_size_y)/ta);
					// Same middle-row adjustment as mode 10, triggered when u is exactly 0.
					if(1-2f*j/array_size_y==0) x0=(float)Math.asin((1-2.0*(j+0.1)/array_size_y)/ta);
					mu_re0=x0;
					mu_im0=ta;
					r=0;
					kx=0.5;ky=-0.5;
					ra=0.005;

					imps=2;imphi=5;
					h=0.002;
					for(k=0;k<=50;k++) {
						r=mu_re0*mu_re0+mu_im0*mu_im0;

						mu_re=Math.sin(Math.tan(imphi*mu_im0)+Math.log(Math.abs(mu_im0)*imps))*h+mu_re0+ra*kx;
						mu_im=Math.sin(Math.tan(1.5*imphi*mu_re0)+Math.log(Math.abs(mu_re0)*imps))*h+mu_im0+ra*ky;

						mu_re0=mu_re;
						mu_im0=mu_im;

						if(r>10)break;
					}

					xd[j][i] = (float) (0.5 * mu_re0 + 0.01f * k);
					yd[j][i] = (float) (0.5 * mu_im0 + 0.01f * k);
					zd[j][i] = (float) (0.5 * r + 0.01f * k);
				}

				if(ImageAlg==16){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=0.85*x0;mu_im0=ta;
					mu_re=0;mu_im=0;r=0;
					kx=-0.2f;ky=0.2f;
					ra=0.1;

					imphi=8;
					h=0.005;
					for(k=0;k<=50;k++) {
						r=mu_re0*mu_re0+mu_im0*mu_im0;

						mu_re=Math.sin(Math.tan(imphi*mu_im0)+Math.tan(0.5*imphi*mu_re0))*h+mu_re0+ra*kx;
						mu_im=Math.sin(Math.tan(imphi*mu_re0)+Math.tan(0.25*imphi*mu_im0))*h+mu_im0+ra*ky;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);

						if(r>10)break;
					}

					xd[j][i] = (float) (0.5 * mu_re) + 0.005f * k;
					yd[j][i] = (float) (0.5 * mu_im) + 0.005f * k;
					zd[j][i] = (float) (0.5 * r) + 0.005f * k;
				}

				if(ImageAlg==17){
					// The vertical term 1-1.5j/jmax runs from 1 at the top to -0.5 at the bottom,
					// so the pole of the angle sits two thirds of the way down; all 101 steps
					// always run.
					mu_im0=(float)Math.sqrt(Math.pow(1-1.5f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					mu_re0=(float)Math.acos((1-1.5f*j/array_size_y)/mu_im0);
					r=0;mu_re=0;mu_im=0;
					kx=0.2f;ky=0.2f;
					ra=0.05;
					imphi=8;
					h=0.005;
					for(k=0;k<=100;k++) {
						r=mu_re0*mu_re0+mu_im0*mu_im0;

						mu_re=Math.sin(imphi*mu_im0+0.5*Math.tan(mu_im0))*h+mu_re0+ra*kx;
						mu_im=Math.sin(2*imphi*mu_re0+0.5*Math.tan(mu_re0))*h+mu_im0+ra*ky;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);
					}

					xd[j][i] = (float) (0.5 * mu_re + 0.1);
					yd[j][i] = (float) (0.5 * mu_im + 0.1);
					zd[j][i] = (float) (0.5 * r + 0.1);
				}

				if(ImageAlg==18){
					// Same tent start as mode 11; the 1e-7 inside the logs keeps them finite on
					// the edges, where the start is 0.
					mu_re0=2.0-2.0*Math.abs(1f-2f*i/imax);mu_im0=2.0-2.0*Math.abs(1f-2f*j/jmax);
					r=0;
					imps=2;imphi=5;
					h=0.0025;
					for(k=0;k<=50;k++) {
						r=mu_re0*mu_re0+mu_im0*mu_im0;

						mu_re=mu_re0-Math.sin(Math.tan(imphi*mu_im0)+Math.log(imps*mu_im0+1e-7))*h;
						mu_im=mu_im0-Math.sin(Math.tan(1.5*imphi*mu_re0)+Math.log(imps*mu_re0+1e-7))*h;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);
						if(r>10)break;
					}

					xd[j][i] = (float) (0.5 * mu_re0) + 0.01f * k;
					yd[j][i] = (float) (0.5 * mu_im0) + 0.01f * k;
					zd[j][i] = (float) (0.5 * r) + 0.01f * k;
				}

				if(ImageAlg==19){
					// Uses the same lower pole as mode 17, but stops when the squared radius
					// passes 10.
					ta=(float)Math.sqrt(Math.pow(1-1.5f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-1.5f*j/array_size_y)/ta);
					mu_re0=Math.abs(x0);
					mu_im0=1*Math.abs(ta);
					r=0;mu_re=0;mu_im=0;
					kx=0.2f;ky=0.2f;
					ra=0.05;
					imphi=8;
					h=0.005;
					for(k=0;k<=100;k++) {
						r=mu_re0*mu_re0+mu_im0*mu_im0;

						mu_re=Math.sin(imphi*mu_im0)*h+mu_re0+ra*kx;
						mu_im=Math.sin(1.5*imphi*mu_re0)*h+mu_im0+ra*ky;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);

						if(r>10)break;
					}
					xd[j][i] = (float) (0.5 * mu_re + 0.01f * k);
					yd[j][i] = (float) (0.5 * mu_im + 0.01f * k);
					zd[j][i] = (float) (0.5 * r + 0.01f * k);
				}

				if(ImageAlg==20){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=0.85*x0;
					mu_im0=ta+0;
					mu_re=0;mu_im=0;r=0;
					kx=-0.2f;ky=0.2f;
					ra=0.1;

					imphi=8;
					h=0.005;
					for(k=0;k<=50;k++) {
						r=mu_re0*mu_re0+mu_im0*mu_im0;

						mu_re=Math.sin(Math.tan(imphi*mu_im0)*Math.atan(0.5*imphi*mu_im0))*h+mu_re0+ra*kx;
						mu_im=Math.sin(Math.tan(imphi*mu_re0)*Math.atan(0.5*imphi*mu_re0))*h+mu_im0+ra*ky;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);

						if(r>10)break;
					}
					xd[j][i] = (float) (0.5 * mu_re) + 0.005f * k;
					yd[j][i] = (float) (0.5 * mu_im) + 0.005f * k;
					zd[j][i] = (float) (0.5 * r) + 0.005f * k;
				}

				if(ImageAlg==21){
					ta=(float)Math.sqrt(Math.pow(1-2f*j/array_size_y,2)+Math.pow(1-2f*i/array_size_x,2)+1e-7f);
					x0=(float)Math.acos((1-2f*j/array_size_y)/ta);
					mu_re0=1*x0;
					mu_im0=ta;
					mu_re=0;mu_im=0;
					kx=-0.2f;ky=0.2f;
					ra=0.075;

					imps=5;imphi=2;
					// With no break, k always ends at 61, so every point gets the same 0.005*61 =
					// 0.305 added.
					r=mu_re0*mu_re0+mu_im0*mu_im0;
					h=0.01f;
					for(k=0;k<=60;k++) {
						mu_re=Math.abs(Math.sin(Math.tan(imps*mu_im0)*Math.atan(imphi*mu_im0)))*h+mu_re0+ra*kx;
						mu_im=Math.abs(Math.sin(Math.tan(imps*mu_re0)*Math.atan(imphi*mu_re0)))*h+mu_im0+ra*ky;

						mu_re0=Math.abs(mu_re);
						mu_im0=Math.abs(mu_im);

						r=mu_re0*mu_re0+mu_im0*mu_im0;
					}
					xd[j][i] = (float) (0.5 * mu_re) + 0.005f * k;
					yd[j][i] = (float) (0.5 * mu_im) + 0.005f * k;
					zd[j][i] = (float) (0.5 * r) + 0.005f * k;
				}

			}}

	}

}
