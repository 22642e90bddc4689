/*
 * Shows contentView in a full-size popup anchored below the parent view, and closes it when
 * contentView is touched. The two-argument constructor builds, configures and shows the window in
 * one step. dismiss() then closes it if it is still showing. The one-argument constructor stores
 * only the context and never creates a window, so dismiss() does nothing on such an instance.
 */
package com.welrenor.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welrenor.R;

	public class PopMenu {

		private Context context;
		private PopupWindow popupwindow;
		
        public PopMenu(Context context){
      	  this.context=context;
      }
		
		public PopMenu(View parent ,View contentView){

			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
			} else {
				// Both sizes are MATCH_PARENT, so the popup takes the full width and height it is
				// given below the anchor.
				popupwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// 需要设置一下此参数，点击外边可消失
				popupwindow.setFocusable(true);
				// 设置点击窗口外边窗口消失
				popupwindow.setOutsideTouchable(true);
				// 设置此参数获得焦点，否则无法点击
				popupwindow.setBackgroundDrawable(new BitmapDrawable());
				// 设置popupWindow的动画
			    popupwindow.setAnimationStyle(R.style.PopupAnimation);
			    contentView.setOnTouchListener(new View.OnTouchListener(){

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (popupwindow != null && popupwindow.isShowing()) {
							popupwindow.dismiss();
							// Clearing the field after closing makes a later dismiss() a no-op.
							popupwindow = null;
						}
						// The touch is not consumed, so the touched view still handles it as
						// usual.
						return false;
					}
						        	
				      });
				// showAsDropDown places the popup under the parent view instead of centring it.
				popupwindow
						.showAsDropDown(parent);
			
			}
		}

		public void dismiss() {
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
			}
		}
	}
