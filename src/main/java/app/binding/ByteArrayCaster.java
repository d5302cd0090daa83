/*
 * Maps a value by casting it to byte[] and returning it unchanged, through one shared instance.
 */
package app.binding;

import functions.Mapper;

public final class ByteArrayCaster
    implements Mapper
{
    public static final ByteArrayCaster INSTANCE;

    @Override
    public final Object apply(Object value)
    {
        // A null value passes through as null; a non-null value that is not a byte[] throws
        // ClassCastException.
        return (byte[])value;
    }

    static
    {
        INSTANCE = new ByteArrayCaster();
    }
}
