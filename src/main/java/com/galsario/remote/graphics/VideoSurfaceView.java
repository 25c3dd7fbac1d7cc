/*
 * Hosts an IRenderer inside GLSurfaceView, with the view acting as its own Renderer and EGL
 * context factory. Each GL callback first calls initRenderer, so the renderer is set up lazily on
 * the GL thread once a surface exists. Two flags track its life: initialized means init has run in
 * the live context and is cleared by destroy, and released means release has run. onPause and
 * pauseRendering run their teardown as GlThreadTasks and block until the GL thread has finished
 * it.
 */
package com.galsario.remote.graphics;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.galsario.remote.graphics.egl.IRenderer;
import com.galsario.remote.utils.StLogger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class VideoSurfaceView extends GLSurfaceView implements GLSurfaceView.EGLContextFactory, GLSurfaceView.Renderer {
	private static final String LOG_TAG = "Lib.Client-Video";
	private static final StLogger LOG = StLogger.create(LOG_TAG, StLogger.LEVEL_DEBUG); //set log level here
	
	private IRenderer renderer;
	private boolean initialized = false;
	/**
	 * Starts true, so the first initRenderer does not call release on a renderer that was never
	 * initialized.
	 */
	private boolean released = true;
	private int contextVersion;
	
	private final GlThreadTask releaseContextTask = new GlThreadTask(this){
		@Override
		protected void doWork() {
			releaseContext();
		}
	};
	
	private final GlThreadTask releaseSurfaceTask = new GlThreadTask(this){
		@Override
		protected void doWork() {
			releaseRenderer();
		}					
	};
	
	public VideoSurfaceView(Context context) {
		super(context);
		contextVersion = 0;
		setEGLContextFactory(this);
	}

	public void setRenderer(IRenderer renderer){
		this.renderer = renderer;
		super.setRenderer(this);
	}
	
	
	@Override
	@Deprecated
	public void setRenderer(Renderer renderer){
		throw new UnsupportedOperationException();
	}
	
	//the IRenderer is only initialized when the Surface is available, 
	//which corresponds to calls to onSurfaceCreated, onSurfaceChanged, and onDrawFrame 
	private void initRenderer(GL gl){
		if(!initialized){
			// After onPause only initialized is cleared and released is still false, so the
			// renderer is released here before init runs again.
			releaseRenderer();
			initialized = true;
			released = false;
			renderer.init(EGLContext.getEGL(), gl);
		}
	}
	
	final void releaseContext(){
		// destroy is called only while some context is current on this thread; otherwise it is
		// skipped and initialized stays true.
		if(initialized && ((EGL10)EGLContext.getEGL()).eglGetCurrentContext() != EGL10.EGL_NO_CONTEXT){
			renderer.destroy();
			initialized = false;
		}
	}
	
	final void releaseRenderer(){
		if(!released){
			releaseContext();
			renderer.release();
			initialized = false;
			released = true;
		}
	}
		
	@Override
	public void onPause() {
		//releases the context. next time the Surface becomes available, all the GL resources will need to be reinitialized.
		releaseContextTask.post(); 
		// Blocks the caller until the GL thread has run releaseContext, so renderer teardown
		// finishes before GLSurfaceView pauses.
		releaseContextTask.awaitDone();
		
		super.onPause();
	}
	
	public void pauseRendering(){
		//releases the Renderer. 
		releaseSurfaceTask.post();
		releaseSurfaceTask.awaitDone();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		initRenderer(gl);
		renderer.drawFrame();
		
	}


	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		initRenderer(gl);
		renderer.resize(width, height);		
	}


	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		initRenderer(gl);
	}

	@Override
	public void setEGLContextClientVersion(int version) {
		this.contextVersion = version;
		super.setEGLContextClientVersion(version);
	}
	
	@Override
	public EGLContext createContext(javax.microedition.khronos.egl.EGL10 egl, javax.microedition.khronos.egl.EGLDisplay display, javax.microedition.khronos.egl.EGLConfig eglConfig) {
		final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
		int[] attrib_list = { 
				EGL_CONTEXT_CLIENT_VERSION, contextVersion, 
				EGL10.EGL_NONE 
		};
		// With a version of 0 no attribute list is passed, so the context uses EGL's default
		// attributes.
		return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, contextVersion == 0 ? null : attrib_list);
	}

	@Override
	public void destroyContext(javax.microedition.khronos.egl.EGL10 egl, javax.microedition.khronos.egl.EGLDisplay display, javax.microedition.khronos.egl.EGLContext context) {
		egl.eglDestroyContext(display, context);
		// Releasing whenever GLSurfaceView destroys the context means the next GL callback
		// initializes the renderer again.
		releaseRenderer();
	}

}
