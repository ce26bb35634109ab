/*
 * Shows 360-degree video on a GL surface that redraws only on request. It wires a renderer, a
 * motion sensor controller, a touch controller and a fixed-rate background task around the same
 * renderer. The two-argument constructor, or init, must run before most other methods, because
 * they use the renderer and controllers that initialize creates. Every zoom change is clamped to
 * the current minimum and maximum, which onSizeChanged recomputes from the aspect ratio, and is
 * then reported to the container. Pause stops the sensors and the task, resume restarts them and
 * resends the stored 3D mode to the GL thread, and onDestroy drops the renderer, sensors,
 * container and context.
 */
package com.lanlaza.nex360sdk;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import com.lanlaza.nexplayerengine.NexVideoViewFactory;

import java.util.Timer;

public class Nex360View extends GLSurfaceView implements GlViewTarget{

	public static final float ZOOM_SCALE_INCREMENT = 0.1f;
	private final String tag = "GLSurfaceView";
	/**
	 * Lower zoom bound for setZoom, zoomIncrement and zoomMultiply; onSizeChanged resets it to 1.5
	 * in landscape or to 1.5 minus zoomAdjustment, 0.9, in portrait.
	 */
	private float minimumZoom = 1.5f;
    private final float defaultMinimumZoom = 1.5f;
    /**
     * Amount the zoom shifts in onSizeChanged when the orientation flips between landscape and
     * portrait.
     */
    private final float zoomAdjustment = 0.6f;
	/**
	 * setMinimumZoom never stores a minimum below this.
	 */
	private float zoomFloor = 0.1f;
	/**
	 * Upper zoom bound; onSizeChanged overwrites it from the aspect ratio, so a value from
	 * setMaximumZoom lasts only until the next size change.
	 */
	private float maximumZoom = 2.8f;
	public static final float ONE_DEGREE_RADIANS = 0.017453292f;
	public static final long MILISECONDS_TO_WAIT_BETWEEN_CHANGES_FROM_VR_AND_NORMAL =  500L;
	/**
	 * Static, so one flag serves every instance: initialize sets it and any onDestroy clears it.
	 */
	public static boolean initialized = false;
	private boolean useDeviceMotion = false;
	private Nex360Renderer renderer;
	private MotionSensorController motionSensors;
	private TouchInputController touchController;
	protected boolean destroyed = false;
	/**
	 * Orientation seen by the last onSizeChanged; the zoom shift there runs only when this flips,
	 * so repeated sizes in one orientation shift nothing.
	 */
	private boolean landscape = true;
	private Context context;
	/**
	 * The task and timer are created and cancelled together by startTimer and stopTimer, and both
	 * are null while paused.
	 */
	private BlackZoneTask blackZoneTask;
	private Timer timer;
	private SurfaceContainer surfaceContainer;
	private VideoViewBridge videoViewBridge;
	/**
	 * Shared engine singleton: prepared in initialize, pointed at this view and resumed on the GL
	 * thread, paused when the surface is destroyed and released in onDestroy.
	 */
	private Nex360Engine sensorHub = Nex360Engine.getInstance();
	/**
	 * Guards notifyInitDone so the container gets initDone at most once per view.
	 */
	private boolean initDone = false;
    private boolean renderPending = false;
    /**
     * Last mode given to set3DMode; onResume and each surface callback resend it to the renderer.
     */
    private int mode3D = 0;

	/**
	 * Optional listener; notifyMatrixUpdated skips it while null.
	 */
	private ICallbackForMatrixUpdates matrixCallback=null;
	
	public Nex360View(SurfaceContainer container, Context context) {
		super(context);
		init(container, context);
	}

	/**
	 * Leaves the view uninitialized; call init before any method that uses the renderer or
	 * controllers.
	 */
	public Nex360View(Context context) {
		super(context);
	}

	public Nex360View(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initialize(SurfaceContainer container, Context context, VideoViewBridge videoViewBridge) {

        // Marks that a view has been initialized
		initialized = true;

		this.videoViewBridge=videoViewBridge;

		this.surfaceContainer = container;

		
		Logger.log(tag, "init");
		
		this.context = context;
	    
		
		sensorHub.prepare();
        
		//Everything needs to be performed in an OGLES 2.0
		setEGLContextClientVersion(2);

		// Configure this drawer
		renderer = new Nex360Renderer(Nex360View.this);
        
		// Create the class for the motion sensors
		motionSensors = new MotionSensorController(this.context, this, renderer);

		// Get the GLSurfaceView to draw this
		setRenderer(renderer);
        
		// Only draw when asked explicitly
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        renderer.setVideoViewBridge(videoViewBridge);
		// startTimer runs before the touch controller exists, so the new task goes to its
		// constructor here; later restarts hand it over through setBlackZoneTask.
		startTimer();
		touchController = new TouchInputController(renderer, Nex360View.this, this.context, blackZoneTask);
		setOnTouchListener(touchController);

	}

    private void notifyZoomChanged() {
        float current_zoom = this.renderer.getZoom();
        // Exact equality works after clamping, because Math.max and Math.min return the bound
        // itself when they clamp.
        boolean zoom_at_minimum = current_zoom == getMinimumZoom();
        boolean zoom_at_maximum =  current_zoom == getMaximumZoom();
        if (this.surfaceContainer!=null) {
            this.surfaceContainer.zoomUpdated(zoom_at_minimum, zoom_at_maximum);
        }
    }

	private void stopTimer() {
		// Does nothing unless both exist; purge drops the cancelled task from the timer queue
		// before both references are cleared, so startTimer can create fresh ones.
		if (timer != null && blackZoneTask != null) {
			blackZoneTask.cancel();
			blackZoneTask = null;
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	private void startTimer() {
		if (timer == null && blackZoneTask == null) {
			timer = new Timer("AGL Thread", true);

			blackZoneTask = new BlackZoneTask(true, this, renderer);
			// Runs the task at once and then every 7 ms at a fixed rate, on a daemon thread that
			// does not keep the process alive.
			timer.scheduleAtFixedRate(blackZoneTask, 0, 7);
			if (touchController != null) {
				touchController.setBlackZoneTask(blackZoneTask);
			}
		}

	}

    private void pauseSensorHub() {
        sensorHub.pause();
    }
    /**
     * Makes the view visible and resumes it, then on the GL thread points the engine at this view,
     * resumes the engine and asks for one frame.
     */
    @Deprecated
    @Override
    public void attachToGLContextAndPrepareToRender() {
		setVisibility(View.VISIBLE);
		this.onResume();
		queueEvent(new Runnable() {
			
			@Override
			public void run() {
				// Setup the callback
				Logger.log("TextureOpenGL", "attachToGLContextAndPrepareToRenderNex360");
				sensorHub.setTarget(Nex360View.this);

				sensorHub.resume();
				requestRender();
			}
		});
	}

	protected void rotateView(float azimuth, float yaw, float roll)
    {
        //Use the renderer, as it is already rotating around this axis.
		if (this.renderer!=null) {
			renderer.rotateLocal(azimuth, yaw, roll);
		}

    }

    void notifyRotationChanged(int newRotation) {
        this.surfaceContainer.rotationChanged(newRotation);
    }

	void notifyMatrixUpdated(float[] newMatrix){
		if(this.matrixCallback!=null){
			this.matrixCallback.matixUpdated(newMatrix);
		}
	}

    /**
     * Clamps to the range from minimum to maximum, applies and reports the result, and returns
     * false when it sits on either bound; with bounds 1.5 and 2.8, setZoom(3.0) stores 2.8 and
     * returns false, while setZoom(2.0) returns true.
     */
    public boolean setZoom(float absolute_value) {
        float next_zoom = Math.max(this.getMinimumZoom(),
                                   Math.min(absolute_value,
                                            this.getMaximumZoom()));
        this.renderer.setZoom(next_zoom);
        this.notifyZoomChanged();
        return next_zoom != this.getMinimumZoom()
               && next_zoom != this.getMaximumZoom();
    }

	boolean attachVr(Nex360VR nex360Vr) {
        // Pauses this view, stopping the sensors and the task, before the renderer switches to the
        // VR target.
        this.onPause();
        return this.renderer.switchToVr(nex360Vr, this.getContext());
	}

	protected void notifyShortPress() {
		if (this.surfaceContainer!=null) {
			this.surfaceContainer.shortPressOnNex360();
		}
	}
	void notifyInitDone() {
        if (!this.initDone) {
            this.surfaceContainer.initDone();
            this.initDone = true;
        }
	}

	/**
	 * Checks whether motion sensors can be used.
	 * @return true if a usable sensor was found
	 */
	public boolean canUseMotionSensors(){
		// A sensor type of -1 means no usable sensor was found.
		return motionSensors.getSensorType() != -1;
	}

	/**
	 * Same as onDestroy.
	 */
    @Deprecated
	public void close() {
		this.onDestroy();
	}



	void notifySensorUnreliable() {
		if (surfaceContainer != null) {
			surfaceContainer.sensorUnreliable();
		}
	}

	/**
	 * Computes the altitude in degrees from the matrix
	 * @param matrix4x4 a 4x4 rotation matrix
	 * @return the altitude in degrees
	 */
	public float getAltitude(float[] matrix4x4) {
		float value = matrix4x4[6];
		// Element 6 is scaled by -90 when visible and by -22.5 otherwise; 0.5 gives -45 degrees
		// visible and -11.25 hidden.
		return this.getVisibility() == View.VISIBLE ? value * -90.f : value * -22.5f;
	}

	/**
	 * Checks the matrix angles and determines the azimuth, between 0 and 360 degrees
	 * @param matrix4x4 a 4x4 rotation matrix
	 * @return the angle between  0 and 360 degrees
	 */
	public float getAzimuth(float[] matrix4x4) {
		float azimuth;
		if (this.getVisibility() == View.VISIBLE) {
			float value = matrix4x4[2];
			// The sign of element 10 picks the half and element 2 the place within it; with
			// element 2 at 0.5 this gives 135 when element 10 is at most 0, else 225. A zero
			// element 10 takes the first formula here but the second in the hidden branch.
			azimuth = matrix4x4[10] <= 0 ? value * 90.f + 90.f : value * -90.f + 270.f;
		} else {
			float value = matrix4x4[2];
			// A quarter of the visible scale, so element 2 between -1 and 1 gives 67.5 to 112.5 or
			// 247.5 to 292.5.
			azimuth = matrix4x4[10] < 0 ? value * 22.5f + 90.f : value * -22.5f + 270.f;
		}
		return azimuth;
	}

	/**
	 * @return whether black zone stabilising is enabled; false if no stabilising task is running
	 */
	public boolean getBlackZoneStabilising() {
		return blackZoneTask == null ? false : blackZoneTask.isStabilising();
	}

	public float getCurrentZoom() {
		return this.renderer.getZoom();
	}

	/**
	 * Get the horizontal degrees set by the method setHorizontalDegree
	 * @return the horizontal degrees
	 */
	public float getHorizontalDegree() {
		return renderer.getHorizontalDegree();
	}

    public NexVideoViewFactory.INexVideoView getINexVideoView() {
    	return this.videoViewBridge.getVideoView();
    }

	public float getMaximumZoom() {
		return maximumZoom;
	}

	public float getMinimumZoom() {
		return minimumZoom;
	}

	public void init(SurfaceContainer container, Context context){
		// Each call builds a new renderer, controllers and video bridge and prepares the engine
		// again.
		initialize(container, context, new VideoViewBridge(context));
	}

	public boolean isInit(){
		// True only after initialize has run and before onDestroy, which clears all four fields.
		return 	((this.motionSensors != null)&&
				 (this.surfaceContainer != null)&&
				 (this.context != null)&&
				 (this.renderer != null));
	}

	/**
	 * returns true if the view is set to move with pointer
	 */
	public boolean isPointerMode() {
		return motionSensors.isPointerMode();
	}

	public boolean isUseDeviceMotion() {
		return useDeviceMotion;
	}

	public void lookAtCenter() {
        // The render mode is when-dirty, so the new view needs an explicit frame request.
        renderer.lookAtCenter();
        requestRender();
	}

	/**
	 * @param degrees A number of degrees to move around the global axis for the current center.
	 * @param currentCenter A vector representing the point in 3D space to which this rotation is to
	 *                      be applied.
	 */
	public void moveAroundGlobalArbitraryAxis(float degrees, float[] currentCenter){
        // Degrees become radians before they reach the renderer, as in every move method here.
        float [] axis = MatrixUtils.toAxis(currentCenter);
        renderer.rotateAroundGlobalAxis((float) Math.toRadians(degrees),
                                        axis);
	}

	/**
	 * @param degrees A number of degrees to move around the local axis for the current center.
	 * @param currentCenter A vector representing the point in 3D space to which this rotation is to
	 *                      be applied.
	 */
	public void moveAroundLocalArbitraryAxis(float degrees, float[] currentCenter){
        float [] axis = MatrixUtils.toAxis(currentCenter);
        renderer.rotateAroundLocalAxis((float) Math.toRadians(degrees),
                                        axis);
	}


	public void moveGlobalX(float degrees){
        renderer.rotateGlobalX((float) Math.toRadians(degrees));

	}

	public void moveGlobalY(float degrees){
        renderer.rotateGlobalY((float) Math.toRadians(degrees));
	}

	public void moveGlobalZ(float degrees){
        renderer.rotateGlobalZ((float) Math.toRadians(degrees));
	}

	public void moveLocalX(float degrees){
        // Local X, Y and Z map to the third, first and second argument of rotateLocal.
        renderer.rotateLocal(0, 0, (float) Math.toRadians(degrees));
	}

	public void moveLocalY(float degrees){
        renderer.rotateLocal((float) Math.toRadians(degrees), 0, 0);
	}

	public void moveLocalZ(float degrees){
        renderer.rotateLocal(0, (float) Math.toRadians(degrees), 0);
	}

    public void onDestroy()
    {
        this.destroyed = true;
        // Motion and touch are switched off before the fields are nulled, because
        // setUseDeviceMotion calls into motionSensors.
        this.setUseDeviceMotion(false);
        this.setUseTouchInput(false);
        this.motionSensors = null;
        this.surfaceContainer = null;
        this.context = null;
        this.renderer = null;
        this.stopTimer();
        // Releasing the shared engine and clearing the static flag affects every view, not just
        // this one.
        Nex360Engine.getInstance().release();
		initialized = false;
    }

    @Override
	public void onPause() {
		// Sensors stop first, then the task, then the GL thread through super.onPause.
		motionSensors.stop();
		stopTimer();
		super.onPause();
		Logger.log(tag, "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sensors restart only if device motion was requested; the timer and the 3D mode are
		// restored either way.
		if (useDeviceMotion) {
			motionSensors.start();
		}
		startTimer();
        set3DMode(mode3D);
		Logger.log(tag, "onResume");
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		int minor;
		int major;
		if (w > h) {
			minor = h;
			major = w;
		} else {
			minor = w;
			major = h;
		}
		// Portrait lowers both the minimum and the maximum zoom by the adjustment
		maximumZoom = (((float)minor / (float)major) * 5.24737f) - (0.25f);

		// A square view, with w equal to h, takes the portrait branch.
		if (w > h) {
			minimumZoom = defaultMinimumZoom;
			if (!landscape) {
                // The bounds are updated before setZoom, so the shifted zoom is clamped to the new
                // range.
                this.setZoom(getCurrentZoom() + this.zoomAdjustment);
                landscape = true;
			}
		} else {
			minimumZoom = (defaultMinimumZoom - this.zoomAdjustment);
			maximumZoom = maximumZoom - this.zoomAdjustment;
			if (landscape) {
                this.setZoom(getCurrentZoom() - this.zoomAdjustment);
                landscape = false;
			}
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

    public void set3DMode(final int mode) {
        // The runnable reads the field when it runs, so a later call made before it runs wins; it
        // skips a renderer that onDestroy has cleared.
        mode3D = mode;
        queueEvent(new Runnable() {

            @Override
            public void run() {
                Nex360Renderer current = renderer;
                if (current != null) {
                    current.set3DMode(mode3D);
                }
            }
        });
    }

	public void setAGLenabled(boolean enable) {
        blackZoneTask.setAglEnabled(enable);
	}

	public void setBlackZoneStabilising(boolean blackZoneEscape) {
		// Ignored while no task exists, such as between onPause and onResume.
		if (blackZoneTask != null) {
			blackZoneTask.setStabilising(blackZoneEscape);
		}
	}

	public void setHorizontalDegree(float degree) {
        Logger.log("GLSurfaceView", "setHorizontalDegree: " + degree);
		renderer.setHorizontalDegree(degree);
	}

	public void setMaximumZoom(float maximumZoom) {
		this.maximumZoom = maximumZoom;
	}

	public void setMinimumZoom(float minimumZoom) {
		// A request of 0.05 is stored as 0.1; the next onSizeChanged overwrites this value anyway.
		this.minimumZoom = (minimumZoom < zoomFloor) ? zoomFloor : minimumZoom;
	}


	public void setOrientationCallbackForMatrixUpdates(ICallbackForMatrixUpdates callback){
		this.matrixCallback = callback;
	}

	/**
	 * In pointer mode the center follows the pointer of the device when using motion sensors
	 * @param isPointerMode
	 */
	public void setPointerMode(boolean isPointerMode) {
		motionSensors.setPointerMode(isPointerMode);
	}

	public void setUseDeviceMotion(boolean useDeviceMotion) {
		// The stored flag also decides whether onResume restarts the sensors.
		this.useDeviceMotion = useDeviceMotion;
		if (useDeviceMotion) {
			motionSensors.enabled = true;
			motionSensors.start();
		}else{
			motionSensors.stop();
		}
	}

	public void setUseTouchInput(boolean value){
		touchController.setEnabled(value);
	}

	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		Logger.log(tag, "surfaceChanged");
        set3DMode(mode3D);
		super.surfaceChanged(holder, format, w, h);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.log(tag, "surfaceCreated");
        set3DMode(mode3D);
		super.surfaceCreated(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.log(tag, "surfaceDestroyed");
        // The engine is paused before super tears the surface down;
        // attachToGLContextAndPrepareToRender resumes it.
        pauseSensorHub();
        set3DMode(mode3D);
		super.surfaceDestroyed(holder);
	}


	public boolean switchTo(Nex360VR view_vr) {
		// The VR object does the switching and gets this view.
		return (view_vr.attachView(this));
	}

    /**
     * Adds to the renderer's current zoom before clamping; at 2.75 with a maximum of 2.8, an
     * increment of 0.1 stores 2.8 and returns false.
     */
    public boolean zoomIncrement(float increment) {
        float next_zoom = Math.max(this.getMinimumZoom(),
                                   Math.min(this.renderer.getZoom()
                                            + increment,
                                            this.getMaximumZoom()));
        this.renderer.setZoom(next_zoom);
        this.notifyZoomChanged();
        return next_zoom != this.getMinimumZoom()
               && next_zoom != this.getMaximumZoom();
    }

    /**
     * Multiplies the current zoom before clamping; 2.0 times 0.5 is 1.0, which is raised to a
     * minimum of 1.5 and returns false.
     */
    public boolean zoomMultiply(float multiplier) {
        float next_zoom = Math.max(this.getMinimumZoom(),
                                   Math.min(this.renderer.getZoom()
                                            * multiplier,
                                            this.getMaximumZoom()));
        this.renderer.setZoom(next_zoom);
        this.notifyZoomChanged();
        return next_zoom != this.getMinimumZoom()
               && next_zoom != this.getMaximumZoom();
    }
}
