/*
 * Full-screen popup from the popwindow_enroll layout that sends ib_submit clicks to the caller's
 * listener and dims the screen behind it with a half-transparent black background. A touch
 * listener on the root view closes the popup when a finger lifts outside the bounds of the
 * pop_layout child.
 */
package app.part.step.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.wy.sport.R;

@SuppressWarnings("deprecation")
public class EnrollPopwindow extends PopupWindow {

	private View mMenuView;
	private ImageButton confirm;

	public EnrollPopwindow(Context context, View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater)context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popwindow_enroll, null);
		confirm = (ImageButton) mMenuView.findViewById(R.id.ib_submit);
		confirm.setOnClickListener(itemsOnClick);
		
		
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimationFade); 
		// ARGB value: alpha 0x80 (128 of 255, about half opaque) on black.
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
		// Dismiss when the touch is released outside the popup layout
		mMenuView.setOnTouchListener(new View.OnTouchListener() { 
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int height2 = mMenuView.findViewById(R.id.pop_layout).getBottom();
				int weight = mMenuView.findViewById(R.id.pop_layout).getRight();
				int weight2 = mMenuView.findViewById(R.id.pop_layout).getLeft();
				int y=(int) event.getY();
				int x=(int) event.getX();
				// Only the lift is tested. With pop_layout's top at 100 and bottom at 600, lifting
				// at y 50 dismisses the popup.
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height||y>height2||x>weight||x<weight2){
						dismiss();
					}
				}				
				// Consuming ACTION_DOWN as well is what keeps the later ACTION_UP arriving at this
				// listener.
				return true;
			}
		});

	}

}
