/*
 * A ViewPager that turns a horizontal drag longer than a fixed fraction of its width into a single
 * page step, wrapping around at both ends, and tells an optional listener about down, up and page
 * changes. startX also acts as a gesture-start flag: a value of zero or less means a new gesture,
 * and it is reset to 0 after every up or cancel that reaches the threshold check.
 */
package com.tallanor.vending.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {  
private int prePosition;  
private float startX;
private float endX;
private int mWidth = 0;
public MyViewPager(Context context) {  
   super(context);  
}  

public MyViewPager(Context context, AttributeSet attrs) {
	super(context, attrs);
}

@Override  
public boolean onTouchEvent(MotionEvent event) {
	if(mWidth == 0){
		// The threshold is computed lazily on the first touch as width/5.5, so 1100 px gives 200;
		// it is cached, so a later resize does not change it.
		mWidth = (int) (getWidth() / 5.5);
	}
	// The first event of a gesture fires onDown even when that event is not ACTION_DOWN.
	if(startX <= 0){
		startX = event.getX();
		endX = startX;
		if(moveListener != null){
			moveListener.onDown();
		}
	}
    switch (event.getAction()) {  
    case MotionEvent.ACTION_DOWN:  
    	 startX = event.getX();
        break;  
    case MotionEvent.ACTION_MOVE:  
    	endX = event.getX();
        break;  
    case MotionEvent.ACTION_CANCEL:
	case MotionEvent.ACTION_UP:
		if(moveListener != null){
			moveListener.onUp();
		}
	 	// A leftward drag of at least the threshold moves to the next page; starting at 800 and
	 	// ending at 550 gives 250 ≥ 200.
	 	if(startX - endX >= mWidth){
			prePosition = getCurrentItem();  
			prePosition++;  
			// Going past the last page wraps to 0.
			if (prePosition >= pageCount()) {  
			    // With no adapter, pageCount is 0, so the position also resets to 0.
			    prePosition = 0;  
			}
			setCurrentItem(prePosition);
			startX = 0;
			if(moveListener != null){
				moveListener.move(prePosition);
			}
			// Returning true here skips super, so ViewPager's own handling of this up event does
			// not run on top of the manual page change.
			return true;
		}else if(startX - endX <= -mWidth){
			prePosition = getCurrentItem();  
			prePosition--;  
			if (prePosition < 0) {  
			    // With no adapter this gives -1.
			    prePosition = pageCount() - 1;  
			}
			setCurrentItem(prePosition);
			startX = 0;
			if(moveListener != null){
				moveListener.move(prePosition);
			}
			return true;
		}else{
			// A short drag only resets the flag and falls through to super, so normal paging
			// handles it.
			startX = 0;
		}
        
    }  
    return super.onTouchEvent(event);  
}  

private int pageCount() {
	return getAdapter() == null ? 0 : getAdapter().getCount();
}

OnMoveListener moveListener;

public void setOnMoveListener(OnMoveListener l){
	this.moveListener =  l;
}

public interface OnMoveListener{
	public void move(int position);
	public void onUp();
	public void onDown();
}

}
