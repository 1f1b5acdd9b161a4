package com.weldatra.open;

import android.content.Context;

public class MCApi {

    private Context context;

    /** A game calls this at start; the application context is kept. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void stopFloating(Context context) {
        // No floating view is shown by this code, so there is nothing to hide.
    }
}
