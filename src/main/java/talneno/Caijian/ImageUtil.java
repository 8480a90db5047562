/*
 * Crops a bitmap to a square and masks it to a circle. toRoundBitmap paints an opaque white disc
 * on a new ARGB_8888 square canvas. It then draws the cropped source with SRC_IN, so pixels
 * survive only inside the disc and the corners stay transparent.
 */
package talneno.Caijian;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public abstract class ImageUtil
{

    public ImageUtil()
    {
    }

    /**
     * 图片变圆形
     */
    
    public static Bitmap toRoundBitmap(Bitmap bitmap)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float radius;
        float left;
        float right;
        float bottom;
        // A tall or square image keeps its top square, rows 0 to width, not a centred one. For
        // 200x300 the source rect is (0,0,200,200) and the output is 200x200.
        if (width <= height)
        {
            // Integer division happens before the float conversion, so an odd width of 101 gives a
            // radius of 50.0, not 50.5.
            radius = width / 2;
            right = width;
            bottom = right;
            left = 0F;
        } else
        {
            // 宽图：取中间的正方形区域
            radius = height / 2;
            left = (width - height) / 2;
            bottom = height;
            right = width - left;
            width = height;
        }
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect srcRect = new Rect((int)left, 0, (int)right, (int)bottom);
        Rect dstRect = new Rect(0, 0, (int)bottom, (int)bottom);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffffffff"));

        canvas.drawCircle(radius, radius, radius, paint);
        // SRC_IN keeps the drawn bitmap only where the destination already has alpha, which here
        // is the white circle drawn just before.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        return output;
    }
}
