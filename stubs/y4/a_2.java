// Stands in for play-services-tasks' Tasks (not served) under the short name y4.a_2: t() is
// forException.
package y4;

import n5.q_2;

public final class a_2 {
    private a_2() {
    }

    public static q_2 t(Exception exception) {
        q_2 task = new q_2();
        task.exception = exception;
        return task;
    }
}
