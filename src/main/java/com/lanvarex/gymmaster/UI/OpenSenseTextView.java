/*
 * A TextView that replaces its typeface with the OpenSans-Light font from the app's assets,
 * whichever constructor the system or code uses.
 */
package com.lanvarex.gymmaster.UI;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class OpenSenseTextView extends TextView
{

    Context context;
    public OpenSenseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context =context;
        init();

    }

    public OpenSenseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        init();

    }

    public  OpenSenseTextView(Context context) {
        super(context);
        this.context =context;
        init();


    }


    /**
     * Each constructor stores context before calling this, because the asset lookup reads it; a
     * missing font file makes createFromAsset throw, so the view fails to build.
     */
    private void init()
    {

        Typeface  tf = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Light.ttf");
        setTypeface(tf);

    }

}
