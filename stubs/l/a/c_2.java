// Stand-in for the promise library's deferred manager: when (a) over org.jdeferred's.
package l.a;

import l.a.h.c_2.OneResult;

import java.util.List;

public interface c_2 {
    <D, F, P> g_2<D, F, P> a(g_2<D, F, P> promise);

    /** Resolves with each promise's result in argument order once all are resolved; rejects on the first rejection. */
    g_2<List<OneResult>, Object, Object> a(g_2... promises);
}
