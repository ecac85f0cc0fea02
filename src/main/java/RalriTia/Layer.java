package RalriTia;

//
// The base class of the chart layers (bar, line and box-whisker layers).
//
public abstract class Layer {

    // Opaque flags left by the obfuscator. They are always 0.
    static int flowFlag;
    static int controlFlag;
    static int flowMode;
    static int modeFlag;
    static int N;
    static int flowControl;
}
