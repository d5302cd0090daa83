package app.binding;

/**
 * Base of the wrappers; keeps the source handed in by the subclass.
 */
public abstract class BindingBase {

    public final BindingSource source;

    protected BindingBase(BindingSource source) {
        this.source = source;
    }
}
