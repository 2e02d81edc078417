/*
 * Swaps which of two views is shown, playing a slide animation on one view and changing both
 * visibilities only when that animation ends.
 */
package com.lanvarex.gymmaster.UI;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanvarex.gymmaster.R;

public class slideAnimation {



        /**
         * Animates visibleView with slide_up; until the end callback both views keep their current
         * visibility.
         */
        public  void SlideUP(final View visibleView , final View goneView , Context context){

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_up);
            visibleView.startAnimation(animation);

            // The listener is attached right after startAnimation in the same call; the animation
            // advances only as frames are drawn, so the end callback still arrives.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    visibleView.setVisibility(View.VISIBLE);
                    goneView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });



        }


        /**
         * Parameter order is the reverse of SlideUP: the first view is the one animated with
         * slide_down and then hidden, and the second is shown.
         */
        public  void SlideDown(final View goneView , final View visibleView , Context context){

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_down);
            goneView.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    goneView.setVisibility(View.GONE);
                    visibleView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
}
