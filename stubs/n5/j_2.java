// Stands in for play-services-tasks' Task (com.google.android.gms.tasks.Task, not served) under the
// short name n5.j_2: h() is isSuccessful, e() is getException.
package n5;

public abstract class j_2 {
    public abstract boolean h();

    public abstract Exception e();
}
