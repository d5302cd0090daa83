// Stand-in for the components library's looked-up key.
package keys;

public class ServiceKey {
}
