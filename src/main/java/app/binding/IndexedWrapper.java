/*
 * Wraps a BindingSource together with an int index.
 */
package app.binding;

public final class IndexedWrapper
    extends BindingBase
{
    public final int index;

    public final BindingSource delegate;

    public IndexedWrapper(BindingSource delegate, int index)
    {
        // The delegate is handed to BindingBase and also kept in this class's own field.
        super(delegate);
        this.index = index;
        this.delegate = delegate;
    }
}
