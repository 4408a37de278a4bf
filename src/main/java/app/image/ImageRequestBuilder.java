package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import d.b.a.h_2;
import d.b.a.i_2;
import d.b.a.j_2;
import d.b.a.o.g_2;
import d.b.a.o.k_2;

/**
 * Request builder whose chained calls keep returning ImageRequestBuilder. The casts expect the
 * superclass to return this object.
 */
public class ImageRequestBuilder<TranscodeType> extends i_2<TranscodeType> implements Cloneable {
    public ImageRequestBuilder(d.b.a.e_2 glide, j_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public i_2 D(d.b.a.s.e_2 requestListener) {
        // Returns this whatever super.D returns, so chaining stays on this builder.
        super.D(requestListener);
        return this;
    }

    @Override
    public d.b.a.s.a_2 B(k_2... transformations) {
        return (ImageRequestBuilder) super.B(transformations);
    }

    @Override
    public d.b.a.s.a_2 C(boolean isEnabled) {
        return (ImageRequestBuilder) super.C(isEnabled);
    }

    // Replaces any previously set listeners with the given one
    @Override
    public i_2 J(d.b.a.s.e_2 requestListener) {
        G = null;
        super.D(requestListener);
        return this;
    }

    @Override
    public i_2 K(Object model) {
        F = model;
        I = true;
        return this;
    }

    @Override
    public i_2 L(String model) {
        F = model;
        I = true;
        return this;
    }

    @Override
    public d.b.a.s.a_2 b(d.b.a.s.a_2 requestOptions) {
        // b is routed to E_2 rather than to super.b, so both names apply options the same way.
        return (ImageRequestBuilder) super.E_2(requestOptions);
    }

    @Override
    public d.b.a.s.a_2 d() {
        return (ImageRequestBuilder) super.d();
    }

    @Override
    public i_2 E_2(d.b.a.s.a_2 requestOptions) {
        return (ImageRequestBuilder) super.E_2(requestOptions);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public d.b.a.s.a_2 e_5() {
        // Copies through clone, so e_5 and clone give the same kind of copy.
        return clone();
    }

    @Override
    public d.b.a.s.a_2 f(Class resourceClass) {
        return (ImageRequestBuilder) super.f(resourceClass);
    }

    @Override
    public d.b.a.s.a_2 g(d.b.a.o.m.k_2 diskCacheStrategy) {
        return (ImageRequestBuilder) super.g(diskCacheStrategy);
    }

    @Override
    public d.b.a.s.a_2 i(d.b.a.o.o.b.j_2 downsampleStrategy) {
        return (ImageRequestBuilder) super.i(downsampleStrategy);
    }

    @Override
    public d.b.a.s.a_2 m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    public d.b.a.s.a_2 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public d.b.a.s.a_2 o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    public d.b.a.s.a_2 q(int width, int height) {
        return (ImageRequestBuilder) super.q(width, height);
    }

    @Override
    public d.b.a.s.a_2 r(Drawable errorDrawable) {
        return (ImageRequestBuilder) super.r(errorDrawable);
    }

    @Override
    public d.b.a.s.a_2 s(h_2 priority) {
        return (ImageRequestBuilder) super.s(priority);
    }

    @Override
    public d.b.a.s.a_2 u(g_2 option, Object value) {
        return (ImageRequestBuilder) super.u(option, value);
    }

    @Override
    public d.b.a.s.a_2 v(d.b.a.o.e_2 signature) {
        return (ImageRequestBuilder) super.v(signature);
    }

    @Override
    public d.b.a.s.a_2 w(boolean skipMemoryCache) {
        return (ImageRequestBuilder) super.w(skipMemoryCache);
    }

    @Override
    public d.b.a.s.a_2 x(k_2 transformation) {
        // Same as in ImageRequestOptions: goes to y with true rather than to super.x.
        return (ImageRequestBuilder) y(transformation, true);
    }
}
