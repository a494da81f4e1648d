// Stand-in for the promise library's done callback: hands on to org.jdeferred.DoneCallback.
package l.a;

import org.jdeferred.DoneCallback;

public interface d_2<D> extends DoneCallback<D> {
}
