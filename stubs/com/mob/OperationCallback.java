// Stand-in for the Mob SDK (com.mob, not served): the result of an SDK call.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable t);
}
