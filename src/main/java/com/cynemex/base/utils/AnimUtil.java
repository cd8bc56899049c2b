/*
 * Plays window transitions for activity changes and loads repeat-style animations onto image
 * views. overridePendingTransition takes effect only when called right after startActivity or
 * finish, so the transition methods belong at those call sites.
 */
package com.cynemex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cynemex.anchor.contact.R;

public class AnimUtil {

	public static void setAnim(Activity activity,boolean ifEnter){
		// Entering slides in upward and leaving slides out downward.
		if(ifEnter){
			activity.overridePendingTransition(
					R.anim.push_up_in, R.anim.push_up_out);
		}else {
			activity.overridePendingTransition(
					R.anim.push_down_in, R.anim.push_down_out);
		}
	}
	
	public static void cancelAnim(Activity activity){
		// Passing 0 for both resources turns off the transition entirely.
		activity.overridePendingTransition(0,0);
	}
	
	public static void rotateAnim(ImageView img,Context context){
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.tip);  
        LinearInterpolator lin = new LinearInterpolator();  
        // A linear interpolator keeps the rotation speed constant, so a repeating spin has no
        // slow-down at each loop.
        anim.setInterpolator(lin);
        // setAnimation attaches the animation rather than starting it at once; it runs when the
        // view is next drawn.
        img.setAnimation(anim);  
	}
	
	public static void rotateAnimRadar(ImageView img,Context context){
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.tip_radar);  
        LinearInterpolator lin = new LinearInterpolator();  
        anim.setInterpolator(lin);
        img.setAnimation(anim);
	}
	
	public static void clearAnim(ImageView img){
		img.clearAnimation();
	}

	/**
	 * The animation is returned so the caller can add a listener, for example to act when the
	 * countdown finishes.
	 */
	public static Animation setCountdownAnim(ImageView img,Context context){
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.countdown);
		img.setAnimation(anim);
		return anim;
	}

	public static void setScaleAnim(Activity activity,boolean ifEnter){
		if(ifEnter){
			activity.overridePendingTransition(
					R.anim.scale_in, 0);
		}else {
			activity.overridePendingTransition(
					0, R.anim.scale_out);
		}
	}
	
}
