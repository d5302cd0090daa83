// Stand-in for AndroidX's fragment manager.
package fragments;

public class FragmentManager {
}
