/*
 * TableLayout that enlarges itself with a pinch gesture. Touch events go to a
 * ScaleGestureDetector, whose listener multiplies mScaleFactor, clamps it and invalidates. onDraw
 * then applies the factor as the view's X and Y scale.
 */
package es.telnotix.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TableLayout;

public class MiVistaZoom extends TableLayout implements View.OnTouchListener {
    private ScaleGestureDetector scaleGestureDetector;
    private float mScaleFactor = 1.0f;

    public MiVistaZoom(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; this turns drawing on so the scale gets applied.
        this.setWillNotDraw(false);
    }

    public MiVistaZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
    }

    /**
     * Must be called before the first touch reaches the view, since scaleGestureDetector is null
     * until then.
     */
    public void setApplicationContext(Activity ac){
        scaleGestureDetector = new ScaleGestureDetector(ac.getApplicationContext(), new ScaleListener());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setScaleX(mScaleFactor);
        setScaleY(mScaleFactor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        scaleGestureDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            // Keeps the zoom between 1x and 5x: 4.0 times a gesture factor of 1.5 gives 6.0, which
            // is stored as 5.0.
            mScaleFactor = Math.max(1f, Math.min(mScaleFactor, 5f));
            invalidate();
            return true;
        }
    }
}
