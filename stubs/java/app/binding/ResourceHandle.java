// Stand-in for the client loader library's loader factory (a library piece despite the package).
package app.binding;

import loader.LoaderSpec;

public interface ResourceHandle {
    LoaderSpec createLoader();
}
