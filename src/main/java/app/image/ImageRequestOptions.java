package app.image;

import android.graphics.drawable.Drawable;

import d.b.a.h_2;
import d.b.a.o.g_2;
import d.b.a.o.k_2;
import d.b.a.o.o.b.j_2;
import d.b.a.s.f_2;

/**
 * Each chained option call is redeclared to return this subtype. The cast assumes the superclass
 * returns this same object, so a plain copy would fail with ClassCastException.
 */
public final class ImageRequestOptions extends f_2 implements Cloneable {

    @Override
    public d.b.a.s.a_2 b(d.b.a.s.a_2 other) {
        return (ImageRequestOptions) super.b(other);
    }

    /**
     * Typed entry point to b. ImageRequestManager.q uses it to wrap options of another class.
     */
    public ImageRequestOptions applyOptions(d.b.a.s.a_2<?> options) {
        return (ImageRequestOptions) super.b(options);
    }

    @Override
    public d.b.a.s.a_2 B(k_2... transformations) {
        return (ImageRequestOptions) super.B(transformations);
    }

    @Override
    public d.b.a.s.a_2 C(boolean isEnabled) {
        return (ImageRequestOptions) super.C(isEnabled);
    }

    @Override
    public d.b.a.s.a_2 c() {
        return (ImageRequestOptions) super.c();
    }

    @Override
    public d.b.a.s.a_2 d() {
        return (ImageRequestOptions) super.d();
    }

    @Override
    public d.b.a.s.a_2 e_5() {
        return (ImageRequestOptions) super.e_5();
    }

    @Override
    public d.b.a.s.a_2 f(Class resourceClass) {
        return (ImageRequestOptions) super.f(resourceClass);
    }

    @Override
    public d.b.a.s.a_2 g(d.b.a.o.m.k_2 diskCacheStrategy) {
        return (ImageRequestOptions) super.g(diskCacheStrategy);
    }

    @Override
    public d.b.a.s.a_2 i(j_2 downsampleStrategy) {
        return (ImageRequestOptions) super.i(downsampleStrategy);
    }

    @Override
    public d.b.a.s.a_2 m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    public d.b.a.s.a_2 n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    public d.b.a.s.a_2 o() {
        return (ImageRequestOptions) super.o();
    }

    @Override
    public d.b.a.s.a_2 q(int width, int height) {
        return (ImageRequestOptions) super.q(width, height);
    }

    @Override
    public d.b.a.s.a_2 r(Drawable errorDrawable) {
        return (ImageRequestOptions) super.r(errorDrawable);
    }

    @Override
    public d.b.a.s.a_2 s(h_2 priority) {
        return (ImageRequestOptions) super.s(priority);
    }

    @Override
    public d.b.a.s.a_2 u(g_2 option, Object value) {
        return (ImageRequestOptions) super.u(option, value);
    }

    @Override
    public d.b.a.s.a_2 v(d.b.a.o.e_2 signature) {
        return (ImageRequestOptions) super.v(signature);
    }

    @Override
    public d.b.a.s.a_2 w(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.w(skipMemoryCache);
    }

    @Override
    public d.b.a.s.a_2 x(k_2 transformation) {
        // Goes to y with true rather than to super.x.
        return (ImageRequestOptions) y(transformation, true);
    }

    @Override
    public d.b.a.s.a_2 l() {
        // Sets t and returns this without calling the superclass.
        t = true;
        return this;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Copies through e_5, so clone and e_5 share one path and this method never throws
        // CloneNotSupportedException.
        return (ImageRequestOptions) super.e_5();
    }
}
