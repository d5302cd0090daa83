// Stand-in for the functions library's one-argument mapper that ByteArrayCaster implements.
package functions;

public interface Mapper {
    Object apply(Object value);
}
