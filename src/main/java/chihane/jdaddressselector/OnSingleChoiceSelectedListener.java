package chihane.jdaddressselector;

/**
 * Told the string of the row chosen in a SingleChoiceSelector.
 */
public interface OnSingleChoiceSelectedListener {
    void onSingleChoiceSelected(String item);
}
