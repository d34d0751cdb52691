// Stand-in for the Play services banner ad view: no network, a loaded banner takes its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String unitId;
    private e size;
    private boolean loaded;

    public AdView(Context context) {
        super(context);
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(e size) {
        this.size = size;
    }

    public void a(b_2 request) {
        loaded = unitId != null && size != null;
        requestLayout();
    }

    @Override
    protected void onMeasure(int w, int h) {
        float d = getResources().getDisplayMetrics().density;
        if (loaded) setMeasuredDimension((int) (size.b * d), (int) (size.c * d));
        else setMeasuredDimension(0, 0);
    }
}
