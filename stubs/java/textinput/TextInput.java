// Stand-in for the Flutter engine's text input configuration.
package textinput;

import app.ble.MultiHolder;

public final class TextInput {
    // the autofill settings; fourth holds the initial TextEditState
    public MultiHolder autofill;
}
