// Stand-in for SpinKit's Wave: five solid bars across the bounds, without the animation.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Wave extends Sprite {

    private static final int BARS = 5;

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float step = b.width() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            float left = b.left + i * step + step / 6;
            canvas.drawRect(left, b.top, left + step * 2 / 3, b.bottom, paint);
        }
    }
}
