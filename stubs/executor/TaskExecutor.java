// Stands in for a class that the shrinker merged inside play-services-base (executor.TaskExecutor, not served); kind 24
// is GoogleApi.Settings' default ApiExceptionMapper, which turns a failed call's Status into an exception.
package executor;

public final class TaskExecutor {
    public TaskExecutor(int kind) {
    }
}
