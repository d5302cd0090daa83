package app.binding;

/**
 * One registered BindingKey: its number and signing mode.
 */
public final class BindingEntry implements BindingKey {

    public final int id;

    public final SigningMode mode;

    public BindingEntry(int id, SigningMode mode) {
        this.id = id;
        this.mode = mode;
    }
}
