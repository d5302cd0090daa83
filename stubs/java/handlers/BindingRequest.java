// Stand-in for the encoder library's request context that BindingSet*.handle casts to.
package handlers;

public interface BindingRequest {
}
