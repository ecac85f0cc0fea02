package RalriTia;

import java.util.Vector;

//
// A receiver of the text runs drawn on a DrawArea (DrawArea.textRenderer).
//
interface TextRenderer
{
    void drawText(Vector runs, int start, int end, int x, int y, int argb);
}
