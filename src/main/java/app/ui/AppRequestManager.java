package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Swaps in AppRequestBuilder and AppRequestOptions for the builders and default options this
 * manager produces.
 */
public class AppRequestManager extends c.d.a.i_2 {
    public AppRequestManager(c.d.a.c_2 glide, c.d.a.o.h_2 lifecycle,
                             c.d.a.o.m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void q(c.d.a.r.f_2 defaultRequestOptions) {
        // Wraps plain options so that the casts to AppRequestOptions in that class hold.
        if (!(defaultRequestOptions instanceof AppRequestOptions)) {
            defaultRequestOptions = new AppRequestOptions().applyOptions(defaultRequestOptions);
        }
        super.q(defaultRequestOptions);
    }

    @Override
    public c.d.a.h_2 i(Class resourceClass) {
        return new AppRequestBuilder<>(b_4, this,
                resourceClass, c_4);
    }

    @Override
    public c.d.a.h_2 j() {
        // Builds a Bitmap request and applies c.d.a.i_2.m through b.
        return (AppRequestBuilder) i(Bitmap.class).b(c.d.a.i_2.m);
    }

    @Override
    public c.d.a.h_2 k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public c.d.a.h_2 m(Integer resourceId) {
        return (AppRequestBuilder) k().H(resourceId);
    }

    @Override
    public c.d.a.h_2 n(String string) {
        c.d.a.h_2 builder = k();
        // Called for its effect on builder; its return value is dropped.
        builder.J(string);
        return (AppRequestBuilder) builder;
    }
}
