package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import d.b.a.i_2;
import d.b.a.j_2;
import d.b.a.p.h_2;
import d.b.a.p.m_2;
import d.b.a.s.f_2;

public class ImageRequestManager extends j_2 {
    public ImageRequestManager(d.b.a.e_2 glide, h_2 lifecycle, m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public i_2 j(Class resourceClass) {
        // Every builder this manager creates is an ImageRequestBuilder, which keeps the casts
        // below valid.
        return new ImageRequestBuilder(this.a, this, resourceClass, this.b);
    }

    @Override
    public i_2 k() {
        return (ImageRequestBuilder) super.k();
    }

    @Override
    public j_2 d(f_2 requestOptions) {
        synchronized (this) {
            super.d(requestOptions);
            return this;
        }
    }

    @Override
    public i_2 l() {
        // Drawable requests go through j, so they also get an ImageRequestBuilder.
        return (ImageRequestBuilder) this.j(Drawable.class);
    }

    // Options are always stored as ImageRequestOptions
    @Override
    public void q(f_2 options) {
        if (options instanceof ImageRequestOptions) {
            super.q(options);
        } else {
            // Options of any other class are copied into a new ImageRequestOptions before being
            // stored.
            super.q(new ImageRequestOptions().applyOptions(options));
        }
    }

    @Override
    public i_2 n(String string) {
        // Builds a Drawable request and sets the string as its model through L.
        i_2 builder = this.l();
        builder.L(string);
        return (ImageRequestBuilder) builder;
    }
}
