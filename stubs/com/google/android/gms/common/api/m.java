// Stand-in for the Play services connection callbacks: a(Bundle) connected, c(int) suspended.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface m {
    void a(Bundle hint);

    void c(int cause);
}
