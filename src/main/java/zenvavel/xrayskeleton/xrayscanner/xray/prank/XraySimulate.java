/*
 * Draws the chosen x-ray picture as a custom View inside ActivityXraySimulation. When it is built,
 * it reads the static ActivityXraySimulation.xraytype and decodes one matching drawable. Whenever
 * its size changes, it writes the new width and height back into the activity. Each draw paints
 * the bitmap at the activity's current bmX/bmY, so the activity moves the picture by changing
 * those fields and redrawing.
 */
package zenvavel.xrayskeleton.xrayscanner.xray.prank;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

class XraySimulate extends View {

     /**
      * Decoded once in the constructor; it stays null when xraytype is outside 1 to 11.
      */
     Bitmap _Xraybitmap;
     ActivityXraySimulation simulationactivity;
     Context currCtx;
    public XraySimulate(Context context, AttributeSet attrs) {
        super(context,attrs);

        // The hosting context must be an ActivityXraySimulation, or this cast throws
        // ClassCastException.
        simulationactivity=(ActivityXraySimulation)context;
        // Reads xraytype at construction time, so it must be set before the layout inflates this
        // view; the numbers match XraySelection's "type" values, for example 7 selects the teeth
        // picture.
        if(ActivityXraySimulation.xraytype==1)
        {
            _Xraybitmap= BitmapFactory.decodeResource(context
                    .getResources(),R.drawable.xrayrknees);
        }
        else if(ActivityXraySimulation.xraytype==2)
        {
            _Xraybitmap= BitmapFactory.decodeResource(context
                    .getResources(),R.drawable.xrayleftkne);
        }
        else if(ActivityXraySimulation.xraytype==3)
        {
            _Xraybitmap= BitmapFactory.decodeResource(context
                    .getResources(),R.drawable.xraylegs);
        }  else if(ActivityXraySimulation.xraytype==4)
        {
            _Xraybitmap= BitmapFactory.decodeResource(context
                    .getResources(),R.drawable.xrayhips);
        }   else if(ActivityXraySimulation.xraytype==5)
        {
            _Xraybitmap= BitmapFactory.decodeResource(context
                    .getResources(),R.drawable.xrayback);
        }   else if(ActivityXraySimulation.xraytype==6)
        {
            _Xraybitmap= BitmapFactory.decodeResource(context
                    .getResources(),R.drawable.xraychest);
        }   else if(ActivityXraySimulation.xraytype==7)
        {
            _Xraybitmap= BitmapFactory.decodeResource(context
                    .getResources(),R.drawable.xrayteeth);
        }  else if(ActivityXraySimulation.xraytype==8)
        {
            _Xraybitmap= BitmapFactory.decodeResource(context
                    .getResources(),R.drawable.xrayhead);
        }
        else if(ActivityXraySimulation.xraytype==9)
        {
            _Xraybitmap= BitmapFactory.decodeResource(context
                    .getResources(),R.drawable.xraymanbody);
        }   else if(ActivityXraySimulation.xraytype==10)
        {
            _Xraybitmap= BitmapFactory.decodeResource(context
                    .getResources(),R.drawable.xraybody);
        }  else if(ActivityXraySimulation.xraytype==11)
        {
            _Xraybitmap= BitmapFactory.decodeResource(context
                    .getResources(),R.drawable.xraybeachgirl);
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Publishes the laid-out size into the activity's dHeight and dWidth fields, where the
        // activity can read it.
        simulationactivity.dHeight = h;
        simulationactivity.dWidth = w;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {

            // The position is read from the activity on each draw, so new bmX/bmY values show
            // on the next redraw.
            canvas.drawBitmap(_Xraybitmap, simulationactivity.bmX, simulationactivity.bmY, null);



        // View's own onDraw draws nothing, so calling it after drawBitmap does not change the
        // output.
        super.onDraw(canvas);
    }

}
