// Stand-in for the client loader library's component config (a library piece despite the package).
package app.binding;

public class ConfigHolder {
}
