/*
 * Adapts an Android View to a Displayable: drawing, size changes, window focus changes and touch
 * events go unchanged to the Displayable given at construction. Two static helpers call hideNotify
 * or showNotify on a Canvas, and log a warning instead when debugging is on and the Canvas is
 * null.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorverel.app.Utils;

public class AndroidView extends View {	
	private Displayable displayable;
	public AndroidView(Context context, Displayable displayable) {
		super(context);
		this.displayable = displayable;
	}
			
	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		displayable.onDraw(canvas);
	}
	
	public void onSizeChange(int width, int height)
	{
		displayable.onSizeChange(width, height);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{		
		displayable.onWindowFocusChanged(hasWindowFocus);		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The Displayable's return value decides whether Android treats the touch as consumed.
		return displayable.onTouchEvent(event);
	}
	
	public static void doHideNotify(Canvas canvas){
		if(canvas != null)
			((Canvas) canvas).hideNotify();
		else{
			if(Utils.debugEnabled){
				Log.w(AndroidView.class.getSimpleName(), "Trying to do hideNotify without canvas");
			}				
		}
	}
	public static void doShowNotify(Canvas canvas){
		if(canvas != null)
			((Canvas) canvas).showNotify();
		else{
			if(Utils.debugEnabled){
				Log.w(AndroidView.class.getSimpleName(), "Trying to do showNotify without canvas");
			}				
		}
	}
}
