// Stands in for play-services-tasks' TaskImpl (not served) under the short name n5.q_2: a task that
// has finished, with an exception or not, or was cancelled (d).
package n5;

public class q_2 extends j_2 {
    public boolean d;
    public Exception exception;

    @Override
    public boolean h() {
        return !d && exception == null;
    }

    @Override
    public Exception e() {
        return exception;
    }
}
