package RalriTia;

//
// The characters of one line of plain text for a TextBlock, with their font and colours.
//
class TextFormatter
{
    int color;                          // the text colour; -1 means the colour the text is drawn with
    int backgroundColor = Chart.Transparent;   // the background colour of the characters; Chart.Transparent means none
    int underline = 0;                  // the underline thickness; 0 means none
    int offsetX = 0;                    // the shift of the glyphs
    int offsetY = 0;
    int marginX = 0;                    // a pending gap before the next character
    int marginY = 0;
    int aaMode = -1;                    // the antialias mode of the glyphs; -1 is the font's default

    private String text;
    private int pos = 0;
    private FontBase font;

    TextFormatter(String text, FontBase font, int color)
    {
        this.text = text;
        this.font = font;
        this.color = color;
    }

    //
    // Gets the next character, or 0 at the end of the line.
    //
    char nextChar()
    {
        // A '\0' character in the text reads the same as the end of the line.
        return (pos < text.length()) ? text.charAt(pos++) : 0;
    }

    FontBase getFont(DrawArea d)
    {
        // The DrawArea is not used; this is always the font given to the constructor.
        return font;
    }
}
