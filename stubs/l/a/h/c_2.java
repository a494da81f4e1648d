// Stand-in for the promise library's default deferred manager: org.jdeferred's DefaultDeferredManager
// under the short names.
package l.a.h;

import l.a.g_2;

import org.jdeferred.impl.DefaultDeferredManager;
import org.jdeferred.multiple.MultipleResults;

import java.util.ArrayList;
import java.util.List;

public class c_2 implements l.a.c_2 {
    private final DefaultDeferredManager manager = new DefaultDeferredManager();

    @Override
    public <D, F, P> g_2<D, F, P> a(g_2<D, F, P> promise) {
        return promise;
    }

    @Override
    public g_2<List<OneResult>, Object, Object> a(g_2... promises) {
        d_2<List<OneResult>, Object, Object> all = new d_2<>();
        manager.when(promises).done((MultipleResults results) -> {
            List<OneResult> list = new ArrayList<>();
            for (org.jdeferred.multiple.OneResult result : results) {
                list.add(new OneResult(result.getResult()));
            }
            all.resolve(list);
        }).fail(all::reject);
        return all;
    }

    /** One promise's result, read by a(). */
    public static class OneResult {
        private final Object result;

        OneResult(Object result) { this.result = result; }

        public Object a() { return result; }
    }
}
