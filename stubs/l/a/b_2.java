// Stand-in for the promise library's deferred: an org.jdeferred.Deferred with resolve (a), reject (b)
// and promise (a()).
package l.a;

import org.jdeferred.Deferred;

public interface b_2<D, F, P> extends g_2<D, F, P>, Deferred<D, F, P> {
    b_2<D, F, P> a(D resolve);

    b_2<D, F, P> b(F reject);

    g_2<D, F, P> a();
}
