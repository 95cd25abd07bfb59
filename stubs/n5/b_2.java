// Stands in for play-services-tasks' Continuation (not served) under the short name n5.b_2.
package n5;

public interface b_2 {
    Object then(j_2 task);
}
