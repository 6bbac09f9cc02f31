/*
 * Part of the ad SDK stand-ins (stubs/): builds the view their banner, native and splash ads show;
 * not any real SDK.
 */
package standin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 广告 View："广告"和"×"两段文字放进 layout；显示到窗口上回报 shown，点"广告"回报 clicked，点"×"回报 closed。
 */
public final class AdViewStandIn {

    private AdViewStandIn() {
    }

    public static LinearLayout fill(LinearLayout layout, Runnable shown, Runnable clicked, Runnable closed) {
        TextView ad = new TextView(layout.getContext());
        ad.setText("广告");
        ad.setOnClickListener(v -> clicked.run());
        TextView close = new TextView(layout.getContext());
        close.setText("×");
        close.setOnClickListener(v -> closed.run());
        layout.addView(ad);
        layout.addView(close);
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return layout;
    }
}
