// Stand-in for the Flutter engine's text editing state.
package textinput;

public final class TextEditState {
    public final String text;
    public final int composingStart;
    public final int composingEnd;

    public TextEditState(String text, int composingStart, int composingEnd) {
        this.text = text;
        this.composingStart = composingStart;
        this.composingEnd = composingEnd;
    }
}
