package app.binding;

/**
 * Key type under which the BindingSet* handlers register their numbered entries.
 */
public interface BindingKey {
}
