// Stand-in for the promise library's fail callback: hands on to org.jdeferred.FailCallback.
package l.a;

import org.jdeferred.FailCallback;

public interface e_2<F> extends FailCallback<F> {
}
