// Stands in for the anonymous AbsSavedState.EMPTY_STATE of androidx.customview (it exists only inside the
// library): the saved state that has no super state.
package app.state;

public final class EmptyState extends AbsSavedState {
}
