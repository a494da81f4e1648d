// Stand-in for the promise library's deferred object: org.jdeferred's DeferredObject under the short names.
package l.a.h;

import l.a.b_2;
import l.a.e_2;
import l.a.g_2;

import org.jdeferred.impl.DeferredObject;

public class d_2<D, F, P> extends DeferredObject<D, F, P> implements b_2<D, F, P> {
    @Override
    public b_2<D, F, P> a(D resolve) {
        resolve(resolve);
        return this;
    }

    @Override
    public b_2<D, F, P> b(F reject) {
        reject(reject);
        return this;
    }

    @Override
    public g_2<D, F, P> a() { return this; }

    @Override
    public g_2<D, F, P> b(l.a.d_2<D> callback) {
        done(callback);
        return this;
    }

    @Override
    public g_2<D, F, P> a(e_2<F> callback) {
        fail(callback);
        return this;
    }
}
