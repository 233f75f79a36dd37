package app.ui;

/**
 * Overrides the inherited builder methods so that chained calls return AppRequestOptions; each
 * cast throws ClassCastException if super returns another type.
 */
public final class AppRequestOptions extends c.d.a.r.f_2 implements Cloneable {
    public AppRequestOptions applyOptions(c.d.a.r.a_2<?> options) {
        // Used by AppRequestManager.q to wrap default options that are not already of this class.
        return (AppRequestOptions) super.b(options);
    }

    @Override
    public c.d.a.r.a_2 b(c.d.a.r.a_2<?> options) {
        return (AppRequestOptions) super.b(options);
    }

    @Override
    public c.d.a.r.a_2 c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public c.d.a.r.a_2 d_5() {
        return (AppRequestOptions) super.d_5();
    }

    @Override
    public c.d.a.r.a_2 e(Class cls) {
        return (AppRequestOptions) super.e(cls);
    }

    @Override
    public c.d.a.r.a_2 f(c.d.a.n.u.k strategy) {
        return (AppRequestOptions) super.f(strategy);
    }

    @Override
    public c.d.a.r.a_2 g(c.d.a.n.w.c.l transformation) {
        return (AppRequestOptions) super.g(transformation);
    }

    @Override
    public c.d.a.r.a_2 i() {
        // Sets u and returns this directly instead of calling super.i().
        u = true;
        return this;
    }

    @Override
    public c.d.a.r.a_2 j() {
        return (AppRequestOptions) super.j();
    }

    @Override
    public c.d.a.r.a_2 k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public c.d.a.r.a_2 l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public c.d.a.r.a_2 n(int width, int height) {
        return (AppRequestOptions) super.n(width, height);
    }

    @Override
    public c.d.a.r.a_2 o(c.d.a.f_2 priority) {
        return (AppRequestOptions) super.o(priority);
    }

    @Override
    public c.d.a.r.a_2 q(c.d.a.n.n option, Object value) {
        return (AppRequestOptions) super.q(option, value);
    }

    @Override
    public c.d.a.r.a_2 r(c.d.a.n.m signature) {
        return (AppRequestOptions) super.r(signature);
    }

    @Override
    public c.d.a.r.a_2 s(boolean skipMemoryCache) {
        return (AppRequestOptions) super.s(skipMemoryCache);
    }

    @Override
    public c.d.a.r.a_2 t(c.d.a.n.s transformation) {
        // Goes through u(transformation, true) rather than super.t.
        return (AppRequestOptions) u(transformation, true);
    }

    @Override
    public c.d.a.r.a_2 y(boolean isTransformationAllowed) {
        return (AppRequestOptions) super.y(isTransformationAllowed);
    }

    @Override
    public Object clone() {
        // Copies through d_5 instead of Object.clone, so the copy is whatever d_5 returns, cast to
        // this class.
        return (AppRequestOptions) super.d_5();
    }
}
