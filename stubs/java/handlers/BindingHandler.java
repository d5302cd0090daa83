// Stand-in for the encoder library's object handler that the BindingSet* classes implement.
package handlers;

public interface BindingHandler {
    void handle(Object target, Object request);
}
