/*
 * Sets a view's layout width and height to design sizes scaled by StaticConstant.sWidth / 640, so
 * sWidth must already be set.
 */
package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tsou.lib.config.StaticConstant;

/**
 * Scales a size given on a 640-wide design to the screen width.
 */
public class UIResize {
    public static void setRelativeResizeUINew2(View view, int width, int height) {
        // The view's existing params must be RelativeLayout.LayoutParams, or the cast throws.
        resize(view, (RelativeLayout.LayoutParams) view.getLayoutParams(), width, height);
    }

    public static void setLinearResizeUINew2(View view, int width, int height) {
        resize(view, (LinearLayout.LayoutParams) view.getLayoutParams(), width, height);
    }

    private static void resize(View view, ViewGroup.LayoutParams params, int width, int height) {
        // Multiplying before dividing keeps integer precision: on a 720-pixel screen, 100 becomes
        // 72000 / 640 = 112.
        params.width = StaticConstant.sWidth * width / 640;
        params.height = StaticConstant.sWidth * height / 640;
        view.setLayoutParams(params);
    }
}
