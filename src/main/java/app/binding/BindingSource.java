package app.binding;

/**
 * Delegate that IndexedWrapper keeps and hands to BindingBase.
 */
public interface BindingSource {
}
