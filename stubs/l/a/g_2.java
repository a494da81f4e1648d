// Stand-in for the promise library's promise: an org.jdeferred.Promise with done (b) and fail (a).
package l.a;

import org.jdeferred.Promise;

public interface g_2<D, F, P> extends Promise<D, F, P> {
    g_2<D, F, P> b(d_2<D> callback);

    g_2<D, F, P> a(e_2<F> callback);
}
