// Stand-in for the Flutter engine's text input client types.
package io.flutter.plugin.editing;

public enum h_2 {
    FRAMEWORK_CLIENT,
    VIRTUAL_DISPLAY_PLATFORM_VIEW,
    PHYSICAL_DISPLAY_PLATFORM_VIEW
}
